/*
 * Joins the about texts with newlines and wraps them once to width − 10 in the normal font. It
 * paints from line first downward, and navigate only moves first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The About page: version, makers and credits, one text a line; up and down scroll. Its menu has
 * Support Ola (SupportOlaAction, a donation) and Back (SplashBackAction).
 */
public class SplashScreen extends Layout {
	private String[] lines;
	/** The first line shown. */
	private int first;

	public SplashScreen() {
		AppContext t = AppContext.getInstance();
		String[] texts = {t.labelAboutOla, t.labelOlaBetaVersion, t.msgDevelopedBy, t.labelServer, t.creditPerson1,
				t.creditPerson2, t.labelMobile, t.creditPerson3, t.creditPerson4, t.labelWeb, t.urlMeOla, t.creditPerson5,
				t.labelGraphics, t.creditPerson6, t.creditPerson7, t.creditPerson8};
		String text = texts[0];
		for (int i = 1; i < texts.length; i++) {
			text += "\n" + texts[i];
		}
		// lines is built only here, so a later change of width does not rewrap it.
		lines = Fonts.wrap(text, width - 10, Fonts.normal);
		addMenuItem(new ActionItem(t.labelSupportOla, new SupportOlaAction(this)));
		addMenuItem(new ActionItem(t.btnBack, new SplashBackAction(this)));
	}

	protected void paint(Graphics g) {
		super.paint(g);
		Fonts.normal.setColor(0x000000);
		for (int i = first; i < lines.length; i++) {
			// Each line is centred at width/2 and placed by its distance from first, so with first
			// 2, lines[2] is drawn at top + 4.
			Fonts.normal.drawString(g, lines[i], width / 2, top + 4 + (i - first) * Fonts.normal.getHeight(), 1);
		}
	}

	protected void navigate(int key) {
		// first stays between 0 and lines.length − 1, so the last line can always be shown.
		if (key == -1 && first > 0) {
			first--;
		} else if (key == -2 && first < lines.length - 1) {
			first++;
		}
		// Every key repaints, even when first did not change.
		repaint();
	}
}
