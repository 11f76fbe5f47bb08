/*
 * Stacks a ThemeColorItem and five ChoiceSelectors down the page. Each starts from MainCanvas or
 * ContactStore.settings, and run writes them back. run stores MainCanvas.paletteIndex itself
 * rather than a value kept here, so the theme choice lives in MainCanvas while the page is open.
 * paletteIndex keeps the value at open so it can be restored. navigate moves all children
 * together.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The settings page (opened from the login form or the tabs): theme, font, sound, vibrate,
 * flying effect and language. Save stores them in ContactStore; font and language apply after a
 * restart. The right soft key goes back without saving.
 */
public class SettingsScreen extends Layout implements Action {
	private ThemeColorItem theme;
	/** Font, sound, vibrate, flying effect, language. */
	private ChoiceSelector[] choices = new ChoiceSelector[5];
	/**
	 * The body line height is the unit for all vertical spacing on this page.
	 */
	private int lh = Fonts.body.getHeight();
	/** The theme colour when the page opened, put back when leaving without Save. */
	private int paletteIndex = MainCanvas.paletteIndex;

	public SettingsScreen() {
		AppContext t = AppContext.getInstance();
		String[] onOff = {t.labelOn, t.labelOff};
		String[][] options = {{t.labelOlaFont, t.labelSystemFont}, onOff, onOff, onOff, {t.labelVietnamese, t.labelEnglish}};
		String[] titles = {t.labelFont, t.labelSound, t.labelVibrate, t.labelFlyingEffect, t.labelLanguage};
		// Two line heights are left above the theme row for the painted title. With top 20 and lh
		// 12, the row starts at 48.
		int y = top + 2 * lh + 4;
		addChild(theme = new ThemeColorItem(y));
		y += theme.height + lh + 4;
		for (int i = 0; i < choices.length; i++) {
			// Each selector starts lh + 6 below the previous bottom, at x = width/8 with 3/4 of
			// the width. A width of 240 gives x 30 and a selector width of 180.
			addChild(choices[i] = new ChoiceSelector(options[i], titles[i], width / 8, y += lh + 6, width * 3 / 4));
			y += choices[i].height;
		}
		// fontSize is used directly as an index, so it must be 0 or 1.
		choices[0].selectedIndex = MainCanvas.fontSize;
		// Index 0 is On and 1 is Off, matching the order of onOff.
		choices[1].selectedIndex = MainCanvas.soundEnabled ? 0 : 1;
		choices[2].selectedIndex = MainCanvas.vibrateEnabled ? 0 : 1;
		choices[3].selectedIndex = MainCanvas.flyingEffect ? 0 : 1;
		// A stored "1" selects English, index 1, and any other value selects Vietnamese.
		// settings[16] must not be null.
		choices[4].selectedIndex = ContactStore.settings[16].equals("1") ? 1 : 0;
		theme.setSelected(true);
		addMenuItem(new ActionItem(t.labelSave, this));
	}

	/** Save: stores the settings (10, 11, 12, 13, 15, 16), applies the switches and goes back. */
	public final void run() {
		String[] s = ContactStore.settings;
		// Each switch is set in MainCanvas and its string is stored in the same step. Font and
		// language go only to settings.
		s[10] = String.valueOf(MainCanvas.paletteIndex);
		s[11] = String.valueOf(choices[0].selectedIndex);
		s[12] = (MainCanvas.soundEnabled = choices[1].selectedIndex == 0) ? "1" : "0";
		s[13] = (MainCanvas.vibrateEnabled = choices[2].selectedIndex == 0) ? "1" : "0";
		s[15] = (MainCanvas.flyingEffect = choices[3].selectedIndex == 0) ? "1" : "0";
		// The language is stored as "0" or "1", the form the constructor reads back.
		s[16] = String.valueOf(choices[4].selectedIndex);
		ContactStore.getInstance().save();
		MainCanvas.closeSettings();
	}

	protected void paint(Graphics g) {
		super.paint(g);
		Fonts.header.setColor(0x000000);
		// The title sits in the gap left above the theme row.
		Fonts.header.drawString(g, AppContext.getInstance().labelSettings, width / 2, theme.posY - 2 * lh, 1);
		Fonts.normal.setColor(0x000000);
		// The restart note goes just below the last selector, 4 pixels in from each side, in a box
		// up to three lines high.
		Fonts.drawCenteredText(g, Fonts.normal, AppContext.getInstance().msgRestartToApply, 4, choices[4].posY + choices[4].height + 2, width - 8, 3 * lh, 1);
	}

	/** Up and down move between the rows and keep the focused one on the screen. */
	protected void navigate(int key) {
		// softKey runs for every key; after that, only -1 and -2 move the rows.
		softKey(key);
		if (key != -1 && key != -2) {
			return;
		}
		Widget w = children[focusIndex];
		// If the focused row's bottom plus the command bar passes the height, the rows move up by
		// the excess. If its top is less than two lines below top, they move down by the
		// shortfall; otherwise dy is 0. For example, height 320, bar 30 and a row at 280 of height
		// 20 give dy = -10.
		int dy = w.posY + w.height + commandBarHeight > height ? height - commandBarHeight - w.posY - w.height
				: w.posY - 2 * lh < top ? top + 2 * lh - w.posY : 0;
		// Every child moves, not just the focused one, so the spacing between rows is kept.
		for (int i = 0; i < children.length; i++) {
			children[i].posY += dy;
		}
	}

	public void onKeyPressed(int key) {
		if (key == -7) {
			// Puts back the palette index saved at open and reapplies its colour, so a theme
			// change made without Save is undone.
			MainCanvas.setThemeColor(MainCanvas.palette[MainCanvas.paletteIndex = paletteIndex]);
			MainCanvas.closeSettings();
			return;
		}
		// All other keys go to Layout.
		super.onKeyPressed(key);
	}
}
