/*
 * Makes menuLeft read-only and repaints so the change shows.
 */
package unnamed;

final class HideAction implements Action {

    HideAction(Dialog owner) {
    }

    HideAction() {
    }

    public final void run() {
        MainCanvas.menuLeft.editable = false;
        MainCanvas.refreshScreen();
    }
}
