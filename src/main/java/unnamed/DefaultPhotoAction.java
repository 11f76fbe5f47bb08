/*
 * Shows a please-wait screen and opens the camera with the default encoding. It then marks whether
 * the capture belongs to a chat window.
 */
package unnamed;

final class DefaultPhotoAction implements Action
{
    private Layout screen;

    DefaultPhotoAction(Layout screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        // A null encoding is set before the video screen opens, replacing any size chosen earlier.
        CameraScreen.captureEncoding = null;
        MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
        MainCanvas.openCamera();
        // Only the chat window's capture goes back to the chat; the Me page's goes back to Me.
        MainCanvas.mediaScreen.chatMode = screen instanceof GameScreen;
    }
}
