/*
 * Every method reads or shifts the tab list and the current index. Adding and dropping tabs only
 * fix the index so it keeps naming the same tab. showScreen, step, removeAll and taps are what
 * hand a page to MainCanvas.setDisplayedScreen, so after hideScreen a caller uses removeAll to
 * display the tab the index now names. paint and onPointerPressed split the width into the same
 * equal cells, so a tap maps to the tab drawn there.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The tab host: the pages kept open, shown one at a time, and the strip of their large icons at
 * the bottom of the screen. Each tab is {page, id, title, {icon, selected icon, slot}}; tabs are
 * kept in slot order and transient ones (slot -1) come last.
 */
public final class TabBar extends Layout {
	/** Set by MainCanvas on touch devices. */
	public static int pointerTimeout;

	/**
	 * Each entry is Object[] {page, id, title, int[] {icon, selected icon, slot}}; pageAt and
	 * slotAt unpack it.
	 */
	private ObjectList tabs = new ObjectList();
	/**
	 * Index into tabs of the shown tab; it is 0 when the list is empty.
	 */
	private int current;

	public TabBar(int x, int y, int w, int h) {
		left = x;
		top = y;
		width = w;
		height = h;
		layoutType = 1;
	}

	public final void addScreen(Layout page, String id, String title, int icon, int iconSel, int slot) {
		// Dropping any tab with this id first keeps ids unique, so adding an existing id moves
		// that tab to its new slot.
		hideScreen(id);
		int i = 0;
		// Walks past tabs whose slot is at most the new one and stops at the first larger or
		// transient slot, so equal slots keep their adding order. With slots [0, 2, -1], slot 1
		// goes in at index 1 and slot 5 at index 2, ahead of the transient tab.
		while (slot >= 0 && i < tabs.size() && slotAt(i) >= 0 && slotAt(i) <= slot) {
			i++;
		}
		if (slot < 0) {
			i = tabs.size();
		}
		tabs.insert(new Object[]{page, id, title, new int[]{icon, iconSel, slot}}, i);
		// Shifts current so it still names the same tab: with [A, B] and current 1, inserting at 0
		// makes current 2, still B. On an empty list the condition fails and current stays 0,
		// which is the new tab.
		if (i <= current && current < tabs.size() - 1) {
			current++;
		}
	}

	/** Shows the tab with that id. */
	public final void showScreen(String id) {
		int i = indexOf(id);
		if (i >= 0) {
			current = i;
			MainCanvas.setDisplayedScreen(pageAt(i), false);
		}
	}

	/** Drops the tab with that id; the page is not shown anew until removeAll. */
	public final void hideScreen(String id) {
		int i = indexOf(id);
		if (i >= 0) {
			tabs.removeAt(i);
			// Keeps current on the same tab when an earlier one goes. If the current tab itself
			// goes, current moves to the tab before it, or at 0 to the tab that slid into place.
			// With [A, B, C] and current 2, dropping B gives current 1, still C.
			if (current >= i && current > 0) {
				current--;
			}
		}
	}

	/** Shows the current tab again, for instance after one was dropped. */
	public final void removeAll() {
		if (tabs.size() > 0) {
			MainCanvas.setDisplayedScreen(pageAt(current), false);
		}
	}

	/** Makes the tab of the displayed page the current one. */
	public final void refreshVisible() {
		for (int i = 0; i < tabs.size(); i++) {
			// There is no break, so if a page is in several tabs the last one wins; if the
			// displayed page is in no tab, current stays as it was.
			if (pageAt(i) == MainCanvas.getDisplayedScreen()) {
				current = i;
			}
		}
		MainCanvas.refreshScreen();
	}

	public final void clear() {
		tabs.clear();
		current = 0;
	}

	/** Shows the tab before (-1) or after (1) the current one. */
	final void step(int dir) {
		if (tabs.size() > 0) {
			// Adding the size before the modulo keeps the result non-negative when going back:
			// current 0 of 3 with dir -1 gives (0 - 1 + 3) % 3 = 2, the last tab.
			current = (current + dir + tabs.size()) % tabs.size();
			MainCanvas.setDisplayedScreen(pageAt(current), false);
		}
	}

	/** Draws the strip: each tab's icon, the current one framed and titled. */
	protected final void paint(Graphics g) {
		MainCanvas.drawVerticalGradient(g, left, top, width, height, 50, 70);
		if (tabs.size() == 0) {
			return;
		}
		// Cells are equal by integer division and the remainder stays blank at the right: a width
		// of 240 with 7 tabs gives cells of 34 and 2 spare pixels.
		int w = width / tabs.size();
		for (int i = 0; i < tabs.size(); i++) {
			int[] icons = (int[]) ((Object[]) tabs.get(i))[3];
			int x = left + i * w;
			if (i == current) {
				MainCanvas.drawGradientFrame(g, x + 2, top + 2, w - 4, height - 4, 40, 75);
				Fonts.font.setColor(0xffffff);
				// The title is centred on the whole bar, not on its own tab's cell, and sits below
				// the icon row.
				Fonts.font.drawText(g, (String) ((Object[]) tabs.get(i))[2], left + width / 2, top + MainCanvas.iconWidth + 10, 1);
			}
			// Icons sit side by side in MainCanvas.largeIcons, iconWidth apart, so the icon number
			// times iconWidth is its source x. Each icon is centred in its cell, 5 pixels below
			// the top.
			g.drawRegion(MainCanvas.largeIcons, (i == current ? icons[1] : icons[0]) * MainCanvas.iconWidth, 0, MainCanvas.iconWidth,
					MainCanvas.largeIcons.getHeight(), Sprite.TRANS_NONE, x + (w - MainCanvas.iconWidth) / 2, top + 5, 0);
		}
	}

	/** A tap on a tab shows it; a tap on the current tab opens its page's menu. */
	protected final void onPointerPressed(int x, int y) {
		if (tabs.size() == 0 || y < top) {
			return;
		}
		// Uses the same cell width as paint. Integer division truncates toward zero, so a tap less
		// than one cell left of left still gives 0, and a tap in the blank remainder gives
		// tabs.size(), which the range check below rejects.
		int i = (x - left) / (width / tabs.size());
		if (i == current) {
			pageAt(i).openMenu();
		} else if (i >= 0 && i < tabs.size()) {
			current = i;
			MainCanvas.setDisplayedScreen(pageAt(i), false);
		}
	}

	public final String getName() {
		return "tabBar";
	}

	private int indexOf(String id) {
		for (int i = 0; i < tabs.size(); i++) {
			if (id.equals(((Object[]) tabs.get(i))[1])) {
				return i;
			}
		}
		return -1;
	}

	private Layout pageAt(int i) {
		return (Layout) ((Object[]) tabs.get(i))[0];
	}

	private int slotAt(int i) {
		return ((int[]) ((Object[]) tabs.get(i))[3])[2];
	}
}
