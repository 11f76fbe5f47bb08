/*
 * Unchecks the shared Dialog buttons 1 to 3, leaving button4 as it is, then repaints the owning
 * dialog.
 */
package unnamed;

final class ResetAction implements Action {

    private Dialog dialog;

    ResetAction(Dialog owner) {
        this.dialog = owner;
    }

    public final void run() {
        Dialog.button1.checked = false;
        Dialog.button2.checked = false;
        Dialog.button3.checked = false;
        this.dialog.repaint();
    }
}
