/*
 * Returns to the previous screen through MainCanvas.goBack, then shows the given screen if
 * showAfter is set.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import javax.microedition.lcdui.Displayable;

final class ScreenSwitchAction implements Action {

	private final boolean showAfter;
	private final Displayable screen;

	ScreenSwitchAction(boolean show, Displayable d) {
		showAfter = show;
		screen = d;
	}

	public final void run() {
		MainCanvas.goBack();
		if (showAfter)
			OlaMIDlet.display.setCurrent(screen);
	}

}
