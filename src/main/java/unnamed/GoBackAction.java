/*
 * When run, steps MainCanvas back to the previous screen.
 */
package unnamed;

final class GoBackAction implements Action {

    GoBackAction(Dialog owner) {
    }

    /**
     * Only goes back; the owner dialog is ignored.
     */
    public final void run() {
        MainCanvas.goBack();
    }
}
