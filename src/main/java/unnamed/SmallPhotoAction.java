package unnamed;

final class SmallPhotoAction implements Action
{
    private Layout screen;

    SmallPhotoAction(Layout screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        // Same flow as the full-size capture, but at 120x160.
        CameraScreen.captureEncoding = "encoding=jpeg&width=120&height=160";
        MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
        MainCanvas.openCamera();
        // Only the chat window's capture goes back to the chat; the Me page's goes back to Me.
        MainCanvas.mediaScreen.chatMode = screen instanceof GameScreen;
    }
}
