/*
 * Drives the login form with keys against the server. The class's start opens the form, and both
 * tests then share it. The name order makes the blank-field test run first, so the form is still
 * empty when it runs. The login test then reuses the nick field that test filled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job: login, with a refused password first, through the login form; blank fields stop it first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start("login");
		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.FIRE);
	}

	/** Runs first (by name): a blank nick, then a blank password, is told in the bar and nothing is sent. */
	@Test
	public void blankNickOrPasswordIsToldAndNotSent() throws Exception {
		// The bar's list is private, so it is read by reflection; its last element is the newest
		// notice.
		Field field = MainCanvas.class.getDeclaredField("messageTexts");
		field.setAccessible(true);
		ObjectList bar = (ObjectList) field.get(null);
		Phone.press(Phone.MENU, Phone.FIRE);
		// The menu is pressed with both fields blank, so the nick notice comes first.
		Phone.waitFor("the nick alert", () -> AppContext.getInstance().msgEnterNick.equals(bar.get(bar.size() - 1)));
		Phone.press(Phone.FIRE);
		Phone.type("an");
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitFor("the password alert", () -> AppContext.getInstance().msgEnterPassword.equals(bar.get(bar.size() - 1)));
		// An empty dialog shows that no login was tried.
		assertEquals("", Phone.dialog());
	}

	@Test
	public void refusedThenAcceptedLoginShowsTheBuddyList() throws Exception {
		Phone.press(Phone.FIRE);
		Phone.type("an");
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.type("wrong");
		Phone.press(Phone.MENU, Phone.FIRE);
		// The form's nick already holds "an" from the first test, and typing adds "an" again; the
		// password "wrong" gets the refusal dialog.
		Phone.waitFor("the refusal", () -> Phone.dialog().equals(AppContext.getInstance().msgInvalidNickOrPassword));
		Phone.closeDialogs();
		Phone.press(Phone.FIRE);
		Phone.type("secret1");
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitForTabs();
		// The displayed screen is cast to ListView, which holds only once the tabs are shown.
		Phone.waitFor("binh in the list", () -> ((ListView) MainCanvas.getDisplayedScreen()).getChatModel().findItem("binh") != null);
	}
}
