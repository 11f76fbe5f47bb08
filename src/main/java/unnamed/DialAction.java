/*
 * Hands the stored number or link to platformRequest; if the request is accepted the MIDlet exits,
 * otherwise the previous screen returns, with a not-supported alert on failure.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

final class DialAction implements Action {

	/** What platformRequest opens: "tel:" and a number, or a link. */
	private final String phoneNumber;
	private final boolean showAfter;
	private final Displayable screen;

	DialAction(String phone, boolean show, Displayable d) {
		phoneNumber = phone;
		showAfter = show;
		screen = d;
	}

	public final void run() {
		try {
			if (((MIDlet) OlaMIDlet.instance).platformRequest(phoneNumber))
				((MIDlet) OlaMIDlet.instance).notifyDestroyed();
			else
				MainCanvas.goBack();
		} catch (Exception e) {
			MainCanvas.goBack();
			MainCanvas.showAlert(AppContext.getInstance().msgDeviceNotSupported);
		}
		// This runs after every outcome, even after notifyDestroyed.
		if (showAfter)
			OlaMIDlet.display.setCurrent(screen);
	}

}
