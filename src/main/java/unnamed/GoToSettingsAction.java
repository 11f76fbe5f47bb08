package unnamed;

final class GoToSettingsAction implements Action
{
    /**
     * The screen argument is not kept. execute only opens the recorder.
     */
    GoToSettingsAction(Layout screen)
    {
    }

    public final void run()
    {
        MainCanvas.openVideoRecorder();
    }
}
