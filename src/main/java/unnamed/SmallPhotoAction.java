package unnamed;

final class SmallPhotoAction implements Action
{
    private GameScreen screen;

    SmallPhotoAction(GameScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        // Same flow as the full-size capture, but at 120x160.
        CameraScreen.captureEncoding = "encoding=jpeg&width=120&height=160";
        MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
        MainCanvas.closeGameBox();
    }
}
