package unnamed;

final class HideAction implements Action {

    HideAction(Dialog owner) {
    }

    /**
     * Disables the left menu and refreshes the screen; the owner dialog is not kept.
     */
    public final void run() {
        MainCanvas.menuLeft.enabled = false;
        MainCanvas.refreshScreen();
    }
}
