/*
 * Accepts the first-run page on a fresh store and then restarts. The restart must open straight on
 * the login form, every settings slot must have been read back as non-null, and the server list in
 * the store must equal Protocol.DEFAULT_SERVERS.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job: the start (splash, first-run page, login form); the accepted terms and the server list kept in the store. */
public class StartTest {

	@Test
	public void firstRunPageOnceThenTheLoginFormFromTheStore() throws Exception {
		Phone.start("start");
		assertTrue(MainCanvas.getDisplayedScreen() instanceof TermsScreen);
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitFor("the login form", () -> MainCanvas.getDisplayedScreen() instanceof ConnectForm);
		Phone.restart();
		assertTrue(MainCanvas.getDisplayedScreen() instanceof ConnectForm);
		// A null slot here means that a setting was not written or not read back.
		for (int i = 0; i < ContactStore.settings.length; i++) {
			assertNotNull("slot " + i, ContactStore.settings[i]);
		}
		assertArrayEquals(Protocol.DEFAULT_SERVERS, ContactStore.getInstance().getServers());
	}
}
