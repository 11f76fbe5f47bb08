/*
 * Focuses the chat window's input and then inserts the chosen option's label into it; options and
 * index are read only when the action runs.
 */
package unnamed;

/**
 * Picks option i of a chat tip: its label goes into the chat input as a ready reply.
 */
final class TipOptionAction implements Action {

    private Option[] options;
    private int index;

    TipOptionAction(ChatContent content, Option[] options, int index) {
        this.options = options;
        this.index = index;
    }

    public final void run() {
        MainCanvas.chatWindow.focusInput();
        MainCanvas.chatWindow.inputField.insertText(options[index].getLabel());
    }
}
