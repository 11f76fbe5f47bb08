package unnamed;

final class RedrawAction implements Action {

    private GameScreen screen;

    RedrawAction(GameScreen owner) {
        this.screen = owner;
    }

    /**
     * Inserts the clipboard text into the input field, moves the cursor to the end and repaints.
     */
    public final void run() {

        screen.inputField.insertText(MainCanvas.clipboardText);
        screen.inputField.moveCursorToEnd();
        screen.repaint();
    }
}
