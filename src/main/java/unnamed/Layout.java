/*
 * Holds the widget list as an array that is copied on every insert or removal. Focus lives in each
 * widget's selected flag, and focusIndex caches its position. While the menu is open it takes
 * every key and tap. Otherwise the soft key -6 opens the menu, tab pages use left and right and
 * taps on the tab strip to change tabs, and other keys go to navigate and then to the focused
 * widget. drawFrame paints the page through paintGreeting, paint and paintPreview, then the
 * visible children, the tab strip and the open menu. repaint only sets a flag for MainCanvas to
 * act on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The base of every page MainCanvas shows: its area, its widgets with one focused, a pop-up menu
 * of ActionItems, and the paint, tick, key and pointer dispatch.
 */
public abstract class Layout {
	/** Height of the soft-key bar at the bottom of the screen (the tab strip). */
	public static int commandBarHeight;
	/** Height of a line of title text; Fonts.init sets both. */
	public static int textHeight;

	/** 0 idle, 1 whole frame, 2 content only; MainCanvas paints and resets it. */
	public int repaintState = 1;
	public int left = 0;
	public int top = 0;
	public int width = MainCanvas.screenWidth;
	public int height = MainCanvas.screenHeight;
	public int visibleHeight;
	public int padding;
	public int titleHeight;

	public Widget[] children;
	/**
	 * -1 means no focus. getFocus rewrites it from the selected flags, which take precedence.
	 */
	public int focusIndex = -1;
	public Widget pressedWidget;
	public boolean isFocusable;
	public boolean paintBackground = true;
	public int shade;
	/** 1 for the pages that show the tab strip. */
	public int layoutType;
	public boolean shown;
	public boolean busy;
	public int transitionOffset;
	public int state;
	public boolean animationEnabled = true;
	public boolean needsRedraw;

	/** The page menu; menuState is 1 while it is open. */
	public PopupMenu menu = new PopupMenu();
	public int menuState;
	/** The page's own list, kept while a submenu or a list's pop-up (subMenu) stands in for it. */
	private ObjectList mainMenu;
	private boolean subMenu;
	public ActionItem[] extraItems;

	/**
	 * false during the first handleKey of a press and true afterwards, so later handleKey calls
	 * for a held key go to pressKey.
	 */
	private boolean keyHeld;
	/**
	 * The last pointer position, which onPointerDragged subtracts to get the drag deltas.
	 */
	private int lastX;
	private int lastY;

	protected Layout() {
		menu.setParent(this);
	}

	// ---> paint and tick

	public void drawFrame(Graphics g) {
		// paintGreeting comes first, so the background and page content lie under the widgets.
		paintGreeting(g);
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				if (children[i].visible) {
					children[i].paint(g);
				}
			}
		}
		if (layoutType == 1 && MainCanvas.tabBar != null) {
			MainCanvas.tabBar.paint(g);
		}
		// The menu is painted last and covers the children and the tab strip.
		if (menuState != 0) {
			menu.paint(g);
		}
	}

	protected void paint(Graphics g) {
		if (paintBackground) {
			g.setColor(0xffffff);
			g.fillRect(left, top, width, height);
		}
		paintPreview(g);
	}

	/** The content drawing of a page; CameraScreen draws its picture here. */
	protected void paintPreview(Graphics g) {
	}

	/** The frame's own drawing; HomeScreen overrides it under this name. */
	protected void paintGreeting(Graphics g) {
		paint(g);
	}

	public void repaint() {
		repaintState = 1;
	}

	public void refreshLayout() {
		repaint();
	}

	public void invalidate() {
		repaint();
	}

	/**
	 * Each frame runs capture, then scroll, then each child's animate followed by its reset. The
	 * menu is animated only while it is open.
	 */
	protected void tick() {
		processCapture();
		animateScroll();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				children[i].animate();
				children[i].reset();
			}
		}
		if (menuState != 0) {
			menu.animate();
			menu.reset();
		}
	}

	/** The per-frame work of a page; CameraScreen takes its snapshot here. */
	protected void processCapture() {
	}

	protected void animateScroll() {
	}

	protected void scrollBy(int dy) {
	}

	/** Scrolls the focused widget into view (ScrollScreen). */
	protected void keepItemVisible() {
	}

	// ---> keys

	/** The left soft key opens the menu; on tab pages left and right change tabs. */
	public void onKeyPressed(int key) {
		// While the menu is open every key goes to it, including -6, so the soft key cannot reopen
		// it.
		if (menuState != 0) {
			menu.onKeyPressed(key);
			repaint();
			return;
		}
		if (key == -6) {
			openMenu();
			return;
		}
		// On tab pages, left and right change tabs and never reach navigate, so navigate's left
		// and right focus steps apply only to other pages.
		if (layoutType == 1 && MainCanvas.tabBar != null && (key == -3 || key == -4)) {
			MainCanvas.tabBar.step(key == -3 ? -1 : 1);
			return;
		}
		// With keyHeld false, afterKey calls the widget's onKeyPressed. Setting it to true
		// afterwards makes later repeats use pressKey.
		keyHeld = false;
		handleKey(key);
		keyHeld = true;
	}

	/** Called for the first press and for every auto-repeat of a held key. */
	protected void handleKey(int key) {
		// Repeats that arrive while the menu is open are dropped.
		if (menuState != 0) {
			return;
		}
		navigate(key);
		afterKey(key);
	}

	public void onKeyReleased(int key) {
	}

	/** Arrows move the focus. */
	protected void navigate(int key) {
		// -1 and -3 step focus back and -2 and -4 forward; InputHandler pairs these codes with 2,
		// 8, 4 and 6.
		if (key == -1 || key == -3) {
			moveFocus(-1);
		} else if (key == -2 || key == -4) {
			moveFocus(1);
		}
	}

	/** Up and down move the focus. */
	protected void softKey(int key) {
		if (key == -1) {
			moveFocus(-1);
		} else if (key == -2) {
			moveFocus(1);
		}
	}

	/** Gives the key to the focused widget: a press to onKeyPressed, a repeat to pressKey. */
	protected void afterKey(int key) {
		int i = getFocus();
		// With no focused widget the key is dropped and nothing is repainted.
		if (i < 0) {
			return;
		}
		if (keyHeld) {
			children[i].pressKey(key);
		} else {
			children[i].onKeyPressed(key);
		}
		repaint();
	}

	// ---> pointer

	protected void onPointerPressed(int x, int y) {
		onKeyPair(x, y);
	}

	/** The press itself; HomeScreen overrides it under this name. */
	public void onKeyPair(int x, int y) {
		// The position is recorded before any branch, so a drag that starts on the menu or the tab
		// strip still has a starting point.
		lastX = x;
		lastY = y;
		if (menuState != 0) {
			menu.onPointerPressed(x, y);
			return;
		}
		if (layoutType == 1 && MainCanvas.tabBar != null && y >= MainCanvas.tabBar.top) {
			MainCanvas.tabBar.onPointerPressed(x, y);
			return;
		}
		pressedWidget = null;
		if (children == null) {
			return;
		}
		// Searches from the last child, so when widgets overlap the one added last, which is drawn
		// on top, gets the tap.
		for (int i = children.length - 1; i >= 0; i--) {
			Widget w = children[i];
			// The bounds are half-open: a widget at posX 10 with width 50 takes x from 10 to 59.
			if (w.visible && x >= w.posX && x < w.posX + w.width && y >= w.posY && y < w.posY + w.height) {
				pressedWidget = w;
				// Focus changes only if the widget is not already selected; focusIndex is set
				// either way.
				if (!w.isSelected()) {
					clearFocus();
					w.setSelected(true);
				}
				focusIndex = i;
				w.onPointerPressed(x, y);
				break;
			}
		}
		repaint();
	}

	protected void onPointerReleased(int x, int y) {
		if (menuState != 0) {
			menu.onPointerReleased(x, y);
		} else if (pressedWidget != null) {
			pressedWidget.onPointerReleased(x, y);
		}
		// Clearing pressedWidget stops later drags from reaching a widget that is no longer
		// pressed.
		pressedWidget = null;
		repaint();
	}

	/** A drag goes to the pressed widget (onDragX: dx, onDragY: dy) and to the page. */
	protected void onPointerDragged(int x, int y) {
		// From a last y of 100 to 92, dy is -8; that value goes to onDragY and then to the page's
		// scrollBy.
		int dx = x - lastX;
		int dy = y - lastY;
		lastX = x;
		lastY = y;
		// The position is stored even while the menu is open, so the first drag after it closes
		// does not jump.
		if (menuState != 0) {
			return;
		}
		if (pressedWidget != null) {
			pressedWidget.onDragX(dx);
			pressedWidget.onDragY(dy);
		}
		setPosX(dx);
		onPointerDragged(dy);
		repaint();
	}

	/** The vertical part of a drag. */
	protected void onPointerDragged(int dy) {
		scrollBy(dy);
	}

	/** The horizontal part of a drag. */
	protected void setPosX(int dx) {
	}

	// ---> life cycle

	public void onShow() {
		shown = true;
		repaint();
	}

	public void onHide() {
		shown = false;
		// Closes the menu without a repaint.
		menuState = 0;
	}

	public void dispose() {
		onHide();
		// onHide has just set menuState to 0, so clearMenu saves the current list as mainMenu,
		// unless a submenu was showing, before clearing it.
		children = null;
		clearMenu();
	}

	public String getName() {
		return "layout";
	}

	public String getKind() {
		return getName();
	}

	public boolean isBusy() {
		return busy;
	}

	// ---> widgets and focus

	public Widget[] getWidgets() {
		return children;
	}

	public void addChild(Widget w) {
		insertChild(w, children == null ? 0 : children.length);
	}

	public void insertChild(Widget w, int index) {
		// index must be between 0 and the current length. Inserting C at 1 into A, B gives A, C,
		// B.
		int n = children == null ? 0 : children.length;
		Widget[] a = new Widget[n + 1];
		for (int i = 0, j = 0; i <= n; i++) {
			a[i] = i == index ? w : children[j++];
		}
		children = a;
		w.setParent(this);
		repaint();
	}

	public void removeChildAt(int index) {
		// index must be valid. Selected flags are left untouched, and getFocus rebuilds focusIndex
		// from them.
		Widget[] a = new Widget[children.length - 1];
		for (int i = 0, j = 0; i < children.length; i++) {
			if (i != index) {
				a[j++] = children[i];
			}
		}
		children = a;
		repaint();
	}

	/** Removes the widget with that name. */
	public void removeNamed(String name) {
		// Only the first widget with that name is removed; name must not be null.
		for (int i = 0; children != null && i < children.length; i++) {
			if (name.equals(children[i].getName())) {
				removeChildAt(i);
				return;
			}
		}
	}

	public void clearWidgets() {
		// Drops every widget at once without deselecting any.
		children = null;
		focusIndex = -1;
		repaint();
	}

	/** Deselects every widget. */
	public void clearFocus() {
		for (int i = 0; children != null && i < children.length; i++) {
			children[i].setSelected(false);
		}
	}

	private int getFocus() {
		// The first selected child wins, and its index is cached in focusIndex.
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i].isSelected()) {
				return focusIndex = i;
			}
		}
		return -1;
	}

	private void moveFocus(int step) {
		int i = getFocus();
		if (i < 0) {
			return;
		}
		// Skips hidden or disabled widgets and does not wrap. With focus on child 1 and child 2
		// hidden, a step of 1 moves to child 3; at either end nothing changes.
		for (int j = i + step; j >= 0 && j < children.length; j += step) {
			if (children[j].visible && children[j].isEnabled()) {
				children[i].setSelected(false);
				children[j].setSelected(true);
				focusIndex = j;
				return;
			}
		}
	}

	// ---> menu

	public void clearMenu() {
		// With the menu closed, the current list is saved as mainMenu unless a submenu was
		// showing, so the page's own list survives. With the menu open, the items are only
		// cleared.
		if (menuState == 0) {
			if (!subMenu) {
				mainMenu = menu.items;
			}
			subMenu = false;
		}
		menu.items = null;
	}

	public void addMenuItem(ActionItem item) {
		menu.addHandler(item);
	}

	/** Shows the menu at (x, y); a negative y puts it above the soft-key bar. */
	public void showMenu(int x, int y) {
		// Any list other than mainMenu marks a submenu; the mark stays until openMenu or clearMenu
		// resets it.
		subMenu = subMenu || menu.items != mainMenu;
		menu.layout(x, 0, y, 0, 0);
		// A null or empty list leaves the menu closed.
		menuState = menu.items != null && menu.items.size() > 0 ? 1 : 0;
		repaint();
	}

	/** Opens the menu from the soft key or the tab; a submenu shown last gives way to its list. */
	final void openMenu() {
		// If a submenu was shown last, its page list is put back before it is recorded as the main
		// list, so the soft key always opens the page's own menu.
		if (subMenu) {
			menu.items = mainMenu;
			subMenu = false;
		}
		mainMenu = menu.items;
		refreshMenu(13, -1);
	}

	/** Called when the menu opens; pages fill it here and then call super. */
	protected void refreshMenu(int x, int y) {
		// The chain refreshMenu, layoutItems, showMenu lets a page override either hook and still
		// reach showMenu through super.
		layoutItems(x, y);
	}

	/** The same hook under MediaListScreen's name. */
	protected void layoutItems(int x, int y) {
		showMenu(x, y);
	}

	public void closeMenu() {
		menuState = 0;
		repaint();
	}

	// ---> shorthands HomeScreen uses

	public final void relayout() { repaint(); }
	/**
	 * onKey moves focus only with up and down, then scrolls the focused widget into view.
	 */
	public void onKey(int key) { softKey(key); keepItemVisible(); }
}
