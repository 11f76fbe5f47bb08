package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import javax.microedition.lcdui.Displayable;

/**
 * Opens a URL. The MIDlet exits only when the platform says it must before the request runs.
 */
final class UrlCallAction implements Action {

	private final String url;
	private final boolean showAfter;
	private final Displayable screen;

	UrlCallAction(String url, boolean show, Displayable d) {
		this.url = url;
		showAfter = show;
		screen = d;
	}

	public final void run() {
		try {
			if (OlaMIDlet.instance.platformRequest(url))
				OlaMIDlet.instance.notifyDestroyed();
			else
				MainCanvas.goBack();
		} catch (Exception e) {
			MainCanvas.goBack();
			MainCanvas.showAlert(AppContext.getInstance().msgDeviceNotSupported);
		}
		if (showAfter)
			OlaMIDlet.display.setCurrent(screen);
	}

}
