/*
 * Base for fonts that draw text. Subclasses implement measuring, drawing and bold or italic
 * switching, while this class keeps the colour and adds alias methods that give the same results.
 * The colour field is package-visible, so a subclass's drawText can read it at draw time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text style: a colour and a font that can be switched to bold or italic. Callers set the colour
 * before each draw; the colour starts black.
 */
public abstract class BaseStyle {
	/**
	 * An RGB value as passed to setColor; Button, for example, uses 0xffffff for white text. It is
	 * 0 (black) after construction and after reset.
	 */
	int color;

	public abstract int getHeight();

	public abstract int stringWidth(String s);

	/** anchor 0 draws left-aligned, 1 centred on x, 2 right-aligned; all from the top. */
	public abstract void drawText(Graphics g, String s, int x, int y, int anchor);

	public abstract int charWidth(char c);

	public abstract int getBaseline();

	public abstract void setBold(boolean enabled);

	public abstract void setPlain();

	public abstract void setItalic(boolean enabled);

	public final void setColor(int color) {
		this.color = color;
	}

	public final void drawString(Graphics g, String s, int x, int y, int anchor) {
		drawText(g, s, x, y, anchor);
	}

	public final int getWidth(String s) {
		return stringWidth(s);
	}

	public final int getStringWidth(String s) {
		return stringWidth(s);
	}

	public final int getLineHeight() {
		return getHeight();
	}

	public final void resetStyle() {
		setPlain();
	}

	/** Back to the starting colour. */
	public final void reset() {
		color = 0;
	}

	public final void resetColor() {
		color = 0;
	}
}
