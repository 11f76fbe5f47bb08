/*
 * A plain data holder whose spacing is computed once in the constructor. Its fields stay
 * package-visible so the panel can read them.
 */
package unnamed;

/**
 * One row of the smiley panel: icons firstIndex..lastIndex spread evenly over the row width.
 */
final class SmileyRow {
	SmileyPanel panel;
	int firstIndex;
	int lastIndex;
	int x;
	int y;
	int height;
	/** The gap before each icon. */
	int offset;

	SmileyRow(SmileyPanel panel, int first, int last, int x, int y, int w, int h) {
		this.panel = panel;
		this.firstIndex = first;
		this.lastIndex = last;
		this.x = x;
		this.y = y;
		this.height = h;
		int used = 0;
		for (int i = first; i <= last; i++) {
			used += Emoticons.iconWidths[i];
		}
		// The free width is split into one more gap than there are icons, and the remainder is
		// dropped. With w 100 and three 20-pixel icons, 40/4 gives a gap of 10.
		this.offset = (w - used) / (last - first + 2);
	}
}
