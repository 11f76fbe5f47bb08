/*
 * Uses the Account menu twice: first its About entry and back to the tabs, then logout with its
 * confirmation. The form must return, and the server must end the session. A logged-in peer checks
 * that by watching the presence pushes (21).
 */
package unnamed;

import java.util.Hashtable;

import org.junit.Test;

/**
 * Job: logout from the Account menu of the buddy list: back to the login form, and the server
 * ends the session (a buddy sees the nick go offline). The About entry of that menu returns to
 * the tabs.
 */
public class LogoutTest {

	@Test
	public void logoutEndsTheSessionAndShowsTheLoginForm() throws Exception {
		Phone.start("logout");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		// UP UP from the Account submenu's first entry reaches About; UP alone, below, reaches
		// logout.
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP, Phone.FIRE);
		Phone.waitFor("the About page", () -> MainCanvas.getDisplayedScreen() instanceof SplashScreen);
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE);
		Phone.waitForTabs();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.FIRE);
		Phone.waitFor("the question", () -> Phone.dialog().equals(AppContext.getInstance().msgConfirmLogout));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the login form", () -> MainCanvas.getDisplayedScreen() instanceof ConnectForm);
		Hashtable presence;
		// Presence pushes come in any number, so replies are read until the one with nick an and
		// key 12 set to a single zero byte.
		do {
			presence = binh.reply(21);
		} while (!Peer.text(presence).equals("[7=an, 12=\0]"));
	}
}
