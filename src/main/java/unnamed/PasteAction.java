/*
 * Bound to one GameScreen, it copies the app-wide MainCanvas.clipboardText into that screen's
 * input field, reading the text when run is called.
 */
package unnamed;

final class PasteAction implements Action {

    private GameScreen screen;

    PasteAction(GameScreen owner) {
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
