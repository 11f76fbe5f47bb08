package unnamed;

/**
 * Replies to a chat line: focuses the input and, for a line of a group chat, starts it with the
 * sender's "nick: ".
 */
final class ShowReplyAction implements Action {

    private ChatText line;

    ShowReplyAction(ChatContent content, ChatText line) {
        this.line = line;
    }

    public final void run() {
        MainCanvas.chatWindow.focusInput();
        // end is the first ": " in the first row. "ann: hi" gives 3, so substring(0, 5) inserts
        // "ann: ".
        int end = line.lines[0].indexOf(": ");
        // end > 0 skips rows without ": " (-1) or starting with it (0). Lines of other types only
        // get the focus.
        if (line.type == 2 && end > 0)
            MainCanvas.chatWindow.inputField.insertText(line.lines[0].substring(0, end + 2));
    }
}
