package unnamed;

final class PhotoUploadAction implements Action
{
    private GameScreen screen;

    PhotoUploadAction(GameScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        // The 480x640 JPEG encoding is set before the video screen opens.
        CameraScreen.captureEncoding = "encoding=jpeg&width=480&height=640";
        MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
        MainCanvas.closeGameBox();
    }
}
