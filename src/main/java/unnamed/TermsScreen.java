/*
 * Builds the terms page with two menu items, Accept and Exit, whose labels come from AppContext,
 * and paints the terms question over the base layout.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The first-run page: asks to accept the terms. Accept (AcceptTermsAction) remembers it and opens the
 * login form; Exit quits.
 */
public class TermsScreen extends Layout {

	public TermsScreen() {
		AppContext t = AppContext.getInstance();
		addMenuItem(new ActionItem(t.labelAccept, new AcceptTermsAction(this)));
		addMenuItem(new ActionItem(t.btnExit, new ExitAppAction(null, (byte) 0)));
	}

	protected void paint(Graphics g) {
		// The base layout paints first, so the question lies on top of it.
		super.paint(g);
		Fonts.normal.setColor(0x000000);
		// The text box keeps a 5-pixel margin on each side and stops above the command bar by
		// taking commandBarHeight off the height.
		Fonts.drawCenteredText(g, Fonts.normal, AppContext.getInstance().msgAcceptTermsQuestion, left + 5, top, width - 10, height - commandBarHeight, 1);
	}
}
