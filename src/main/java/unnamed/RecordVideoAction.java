/*
 * An action that keeps no state; its run only asks MainCanvas to open the video recorder.
 */
package unnamed;

final class RecordVideoAction implements Action
{
    /**
     * The screen argument is not kept. run only opens the video recorder.
     */
    RecordVideoAction(Layout screen)
    {
    }

    public final void run()
    {
        MainCanvas.openVideoRecorder();
    }
}
