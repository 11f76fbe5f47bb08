/*
 * Keeps a fixed position and kind from construction; twinkleRate is set afterwards through the
 * static setter. A negative-kind star needs a nonzero rate before it paints, or the modulo throws
 * ArithmeticException.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One star of the splash sky. Kind 0 is a dot, kind 1 a small cross; a negative kind is a dot
 * that twinkles, hidden on about one frame in twinkleRate.
 */
final class Star {
	private NightCityCanvas canvas;
	private int x;
	private int y;
	private int kind;
	private int twinkleRate;

	Star(NightCityCanvas canvas, int x, int y, int kind) {
		this.canvas = canvas;
		this.x = x;
		this.y = y;
		this.kind = kind;
	}

	static int getY(Star star) {
		return star.y;
	}

	static void setTwinkleRate(Star star, int rate) {
		star.twinkleRate = rate;
	}

	void paint(Graphics g) {
		// nextInt may be negative, but the remainder is 0 only for multiples of twinkleRate. With
		// a rate of 4, the star is hidden on about a quarter of frames.
		if (kind < 0 && NightCityCanvas.getRandom(canvas).nextInt() % twinkleRate == 0) {
			return;
		}
		g.setColor(0xffffff);
		g.fillRect(x, y, 1, 1);
		if (kind == 1) {
			// The cross adds 3-pixel horizontal and vertical bars centred on the dot.
			g.fillRect(x - 1, y, 3, 1);
			g.fillRect(x, y - 1, 1, 3);
		}
	}
}
