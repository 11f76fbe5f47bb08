/*
 * Triggering this action calls onSizeChanged on the GameBoxScreen passed at construction.
 */
package unnamed;

final class CloseScreenAction implements Action {
    private GameBoxScreen controller;

    CloseScreenAction(GameBoxScreen screenController) {
        controller = screenController;
    }

    public final void run() {
        controller.onSizeChanged();
    }
}
