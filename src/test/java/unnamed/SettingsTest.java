/*
 * Changes settings on the settings page before login, then restarts on the saved store and checks
 * the values read back. First a theme colour is tried and abandoned with BACK, which must restore
 * both the palette index and the sample shade. Then vibrate is switched off and the language is
 * changed, saved, and checked in ContactStore.settings and in the login menu's label after the
 * restart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Jobs: the settings page saved and read back at the next start; the switch to English (settings
 * 16); leaving it without Save keeps the theme.
 */
public class SettingsTest {

	@Test
	public void vibrateOffAndEnglishAreKeptAcrossARestart() throws Exception {
		Phone.start("settings");
		Phone.press(Phone.MENU, Phone.FIRE);
		// Back without Save puts the theme colour tried back.
		int theme = MainCanvas.paletteIndex, shade = MainCanvas.gradientColors[20];
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.RIGHT);
		Phone.waitFor("the next theme colour", () -> MainCanvas.gradientColors[20] != shade);
		Phone.press(Phone.BACK);
		assertEquals(theme, MainCanvas.paletteIndex);
		assertEquals(shade, MainCanvas.gradientColors[20]);
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE);
		// rows: theme, font, sound, vibrate, flying effect, language
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.RIGHT, Phone.DOWN, Phone.DOWN, Phone.RIGHT);
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.restart();
		// After the restart, slots 13 and 16 hold the saved vibrate and language values, read back
		// from the store.
		assertEquals("0", ContactStore.settings[13]);
		assertEquals("1", ContactStore.settings[16]);
		Phone.press(Phone.MENU);
		// The first menu item's label is compared with btnLogin from a new UiText.
		assertEquals(new UiText().btnLogin, ((ActionItem) MainCanvas.getDisplayedScreen().menu.items.get(0)).label);
	}
}
