package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import javax.microedition.midlet.MIDlet;

/**
 * Exits the application, or closes the Yahoo list
 */
final class ExitAppAction implements Action {

	/** recognize action */
	private final byte action;

	/**
	 * Instantiates a new exit application action.
	 *
	 * @param form the form
	 * @param action the action
	 */
	ExitAppAction(ConnectForm form, byte action) {
		// Only this byte is kept, and the form argument is ignored.
		this.action = action;
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// Only 0 ends the MIDlet. Every other value closes the Yahoo list and leaves the
		// application running.
		if (action == 0) {
			((MIDlet) OlaMIDlet.instance).notifyDestroyed();
		}
		else {
			MainCanvas.closeYahooList();
		}
	}
}
