/*
 * Unchecks the shared Dialog.button4 if it is checked, then repaints the dialog given at
 * construction.
 */
package unnamed;

final class ClearFlagAction implements Action {

    private Dialog dialog;

    ClearFlagAction(Dialog owner) {
        this.dialog = owner;
    }

    public final void run() {
        if (Dialog.button4.checked) {
            Dialog.button4.checked = false;
        }
        this.dialog.repaint();
    }
}
