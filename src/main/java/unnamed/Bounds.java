/*
 * A mutable rectangle of position and size whose toString prints all four values for logging.
 */
package unnamed;

public final class Bounds {
	public int x;
	public int y;
	public int width;
	public int height;

	public Bounds(int x0, int y0, int width0, int height0) {
		x = x0;
		y = y0;
		width = width0;
		height = height0;
	}

	public final String toString() {
		return "[X]: " + x + " [Y]: " + y + " [W]: " + width + " [H]: " + height;
	}
}
