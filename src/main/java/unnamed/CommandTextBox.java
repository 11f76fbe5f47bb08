/*
 * Native text box used as a full-screen editor that always ends by returning the display to the
 * main canvas. Back only returns. Paste appends the shared clipboard text and keeps the box open.
 * Any other command, which here is OK, runs the listener given to setListener and then returns.
 * The paste command is added only when clipboard text exists at construction.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class CommandTextBox extends TextBox implements CommandListener {

    private Action listener;

    /**
     * Constructs a text box with back, OK and, if there is clipboard text,
     * paste commands.
     */
    public CommandTextBox(String title, String text, int maxSize, int constraints) {
        super(title, text, maxSize, constraints);
        this.addCommand(new Command(AppContext.getInstance().btnBack, Command.BACK, 1));
        this.addCommand(new Command(AppContext.getInstance().btnOk, Command.OK, 1));
        if (MainCanvas.clipboardText != null && MainCanvas.clipboardText.length() > 0) {
            this.addCommand(new Command(AppContext.getInstance().labelPaste, Command.ITEM, 2));
        }
        this.setCommandListener(this);
    }

    public final void setListener(Action listener) {
        this.listener = listener;
    }

    public final void commandAction(Command c, Displayable d) {
        // Commands are told apart by comparing label strings, not command types.
        if (!c.getLabel().equals(AppContext.getInstance().btnBack)) {
            if (c.getLabel().equals(AppContext.getInstance().labelPaste)) {
                this.setString(this.getString() + MainCanvas.clipboardText);
                return;
            } else if (listener != null) {
                listener.run();
            }
        }
        OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
    }
}
