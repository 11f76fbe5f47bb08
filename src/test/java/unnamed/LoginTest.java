package unnamed;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Job: login, with a refused password first, through the login form. */
public class LoginTest {

	@Test
	public void refusedThenAcceptedLoginShowsTheBuddyList() throws Exception {
		Phone.start("login");
		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
		Phone.type("an");
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.type("wrong");
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitFor("the refusal", () -> Phone.dialog().equals(AppContext.getInstance().msgInvalidNickOrPassword));
		Phone.closeDialogs();
		Phone.press(Phone.FIRE);
		Phone.type("secret1");
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitForTabs();
		assertNotNull(((ListView) MainCanvas.getDisplayedScreen()).getChatModel().findItem("binh"));
	}
}
