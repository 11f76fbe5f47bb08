package unnamed;

final class ClearPhotoAction implements Action
{
    private GameScreen screen;

    ClearPhotoAction(GameScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        // A null encoding is set before the video screen opens, replacing any size chosen earlier.
        CameraScreen.captureEncoding = null;
        MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
        MainCanvas.closeGameBox();
    }
}
