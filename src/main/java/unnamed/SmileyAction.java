/*
 * Each screen creates its popup once and then reuses it. Whether the popup is visible decides what
 * run does, so the same instance opens the panel and later inserts the choice.
 */
package unnamed;

/**
 * The chat window's Smiley item: opens the smiley panel over the chat. The same action is the
 * panel's listener: then it puts the chosen emoticon's code into the input line and closes it.
 */
final class SmileyAction implements Action {

    private GameScreen screen;

    SmileyAction(GameScreen owner) {
        this.screen = owner;
    }

    public final void run() {
        if (screen.popup != null && screen.popup.visible) {
            // The panel's selected index picks the code in Emoticons.emoticons, the cursor moves
            // to the end, and screen.close is called.
            screen.inputField.insertText(Emoticons.emoticons[screen.popup.selected]);
            screen.inputField.moveCursorToEnd();
            screen.close();
            return;
        }
        if (screen.popup == null) {
            screen.popup = new SmileyPanel();
            screen.popup.setParent(screen);
            // Because the listener is this action, choosing a smiley calls run again with the
            // panel visible.
            screen.popup.listener = this;
        }
        screen.popup.visible = true;
        screen.repaint();
    }
}
