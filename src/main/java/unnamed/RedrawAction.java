package unnamed;

final class RedrawAction implements Action {

    private GameScreen screen;

    RedrawAction(GameScreen owner) {
        this.screen = owner;
    }

    /**
     * Inserts the clipboard text into the input field, then updates the cursor, the layout and the
     * screen in that order.
     */
    public final void run() {

        screen.inputField.insertText(MainCanvas.clipboardText);
        screen.inputField.updateCursor();
        screen.updateLayout();
        screen.refresh();
    }
}
