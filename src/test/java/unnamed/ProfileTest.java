/*
 * Edits an's full name through the menu and a text box, then checks that another account asking
 * for an's profile gets the new name from the server. It then opens binh's profile from the buddy
 * list and closes it. The first half checks what the server saved; the second checks what
 * ProfileScreen shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs: editing one's own profile (request 12) and a buddy's profile (request 11, ProfileScreen). */
public class ProfileTest {

	@Test
	public void ownNameIsSavedAndBuddyProfileIsShown() throws Exception {
		Phone.start("profile");
		Phone.login("an", "secret1");
		BuddyEditTest.waitRows("*Friends(0/2)|binh|chi|Family(0/0)|");
		AppContext t = AppContext.getInstance();
		// '5' and '3' are digit keys passed as their char codes, choosing menu entries by number.
		Phone.press(Phone.MENU, '5', '3', Phone.FIRE);
		Phone.type("An N.");
		Phone.press(Phone.MENU);
		Phone.waitFor("the saved notice", () -> Phone.dialog().equals(t.msgUpdateProfileSuccess));
		Phone.closeDialogs();
		Peer binh = new Peer("binh", "secret2");
		binh.send(11, 7, "an");
		// Field 22 of the profile reply holds the full name as UTF-8 bytes.
		assertEquals("An N.", new String((byte[]) binh.reply(11).get(new Integer(22)), "UTF-8"));
		binh.close();

		Phone.press(Phone.DOWN, Phone.FIRE, '3');
		Phone.waitFor("the profile", () -> MainCanvas.getDisplayedScreen() instanceof ProfileScreen);
		// lines[1] is the full-name row: its label, one space, then the name.
		assertEquals(t.labelFullName + " Binh Tran", ((ProfileScreen) MainCanvas.getDisplayedScreen()).lines[1]);
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitFor("the profile to close", () -> !(MainCanvas.getDisplayedScreen() instanceof ProfileScreen));
	}
}
