/*
 * Second step of sending an invite by SMS. It shows a phone-number prompt, wires its result to
 * SendInviteSmsAction and switches the display to that prompt. The SendOlaAction given to the
 * constructor is not stored; only this action is handed on to the listener.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

/**
 * Asks for the receiver's phone number
 */
final class AskPhoneAction implements Action {

	/**
	 * Instantiates a new action.
	 *
	 * @param owner the owner
	 */
	AskPhoneAction( SendOlaAction owner) {
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// This asks for the receiver number with an empty default. The listener is attached before
		// going back, and only then is the notify screen made current.
		MainCanvas.showNotification(AppContext.getInstance().labelReceiverPhoneNumber, "", 20, 3);
		MainCanvas.notifyScreen.setListener(new SendInviteSmsAction(this));
		MainCanvas.goBack();
		OlaMIDlet.display.setCurrent(MainCanvas.notifyScreen);
	}
}
