/*
 * Sets the capture to a 480 by 640 JPEG, shows a please-wait screen and opens the camera. It then
 * records whether the capture returns to the chat.
 */
package unnamed;

final class LargePhotoAction implements Action
{
    private Layout screen;

    LargePhotoAction(Layout screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        // The 480x640 JPEG encoding is set before the video screen opens.
        CameraScreen.captureEncoding = "encoding=jpeg&width=480&height=640";
        MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
        MainCanvas.openCamera();
        // Only the chat window's capture goes back to the chat; the Me page's goes back to Me.
        MainCanvas.mediaScreen.chatMode = screen instanceof GameScreen;
    }
}
