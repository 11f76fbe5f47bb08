package unnamed;

final class ClearAction implements Action {

    ClearAction(Dialog owner) {
    }

    /**
     * Only goes back; the owner dialog is ignored.
     */
    public final void run() {
        MainCanvas.goBack();
    }
}
