package unnamed;

final class GoToMainAction implements Action
{
    /**
     * The screen argument is not kept. execute only opens settings.
     */
    GoToMainAction(Layout screen)
    {
    }

    public final void run()
    {
        MainCanvas.openAudioRecorder();
    }
}
