/*
 * Reads MainCanvas.notifyScreen's string when run, so it takes whatever the box holds at that
 * moment; the whole parent layout is repainted, not the field alone.
 */
package unnamed;

/**
 * Copies the text typed in the native text box into the field.
 */
final class TextBoxResultAction implements Action {

    private OlaTextField field;

    TextBoxResultAction(OlaTextField field) {
        this.field = field;
    }

    public final void run() {
        field.setText(MainCanvas.notifyScreen.getString());
        field.parent.repaint();
    }
}
