/*
 * Holds no state, and every run does the same thing.
 */
package unnamed;

final class RecordAudioAction implements Action
{
    /**
     * The screen argument is not kept. run only opens the audio recorder.
     */
    RecordAudioAction(Layout screen)
    {
    }

    public final void run()
    {
        MainCanvas.openAudioRecorder();
    }
}
