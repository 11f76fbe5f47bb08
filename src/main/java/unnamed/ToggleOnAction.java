/*
 * Makes menuLeft editable again and repaints the screen.
 */
package unnamed;

final class ToggleOnAction implements Action {

    ToggleOnAction(Dialog owner) {
    }

    public final void run() {
        MainCanvas.menuLeft.editable = true;
        MainCanvas.refreshScreen();
    }
}
