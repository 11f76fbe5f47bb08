/*
 * Shows a page's fields on an LCDUI form and, on OK, turns their values into one text message. The
 * constructor loads the page through setTemplate, which rebuilds the form's items. commandAction
 * then requires a non-empty value in every field, joins the page prefix and the values with
 * spaces, returns to the home canvas and sends the text to the page's target. Any other command
 * goes back to the stored previous screen and empties and drops the shared SMS composer.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ConfirmForm
extends Form
implements CommandListener {
    /**
     * Screen restored when the form is closed with any command other than OK.
     */
    public Displayable previous;
    /**
     * Page whose fields are shown; commandAction reads their values and the page's prefix and
     * target from it.
     */
    private Page template;

    public ConfirmForm(String title, Page pageConf, Displayable previous) {
        super(title);
        this.previous = previous;
        this.setTemplate(pageConf);
        // commandAction tells the two commands apart by label text, not by type, so the OK and
        // close labels must differ.
        this.addCommand(new Command(AppContext.getInstance().btnOk, Command.OK, 1));
        this.addCommand(new Command(AppContext.getInstance().labelClose, Command.BACK, 1));
        this.setCommandListener(this);
    }

    /**
     * The form is cleared first so a new template replaces the old items. The page's own
     * ChoiceGroup is emptied before its choices are appended, so each call shows each choice once.
     */
    public final void setTemplate(Page template) {
        this.template = template;
        this.deleteAll();
        for (int i = 0; i < template.getFields().length; ++i) {
            String[] choices;
            // Other items, and choice groups for which the page gives no choices, are appended
            // unchanged.
            if (template.getFields()[i].getComponent() instanceof ChoiceGroup && (choices = template.getFields()[i].getChoices()) != null) {
                ((ChoiceGroup)template.getFields()[i].getComponent()).deleteAll();
                for (int j = 0; j < choices.length; ++j) {
                    ((ChoiceGroup)template.getFields()[i].getComponent()).append(choices[j], null);
                }
            }
            this.append(template.getFields()[i].getComponent());
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getLabel().equals(AppContext.getInstance().btnOk)) {
            for (int i = 0; i < this.template.getFields().length; ++i) {
                // A single null or empty value stops the send: the alert is shown and the display
                // then returns to this form, not to the previous screen.
                if (this.template.getFields()[i].getValue() == null || this.template.getFields()[i].getValue().length() == 0) {
                    OlaMIDlet.display.setCurrent(new Alert(AppContext.getInstance().msgInvalidInformation), this);
                    return;
                }
            }
            // The message is the prefix followed by each value after one space; prefix "REG" with
            // values "a" and "b" gives "REG a b".
            String content = this.template.getPrefix();
            if (this.template.getFields() != null) {
                for (int i = 0; i < this.template.getFields().length; ++i) {
                    content = String.valueOf(content) + " " + this.template.getFields()[i].getValue();
                }
            }
            LogScreen.log(ConfirmForm.class, "Content: " + content);
            // The home canvas is made current before sendSms runs, so the form is already gone
            // while the message is sent.
            MainCanvas.openHome();
            OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
            MainCanvas.sendSms(content, this.template.getTarget(), new SmsSentAction(null));
        } else {
            OlaMIDlet.display.setCurrent(this.previous);
            ((Form) MainCanvas.smsComposer).deleteAll();
            MainCanvas.smsComposer = null;
        }
    }
}
