/*
 * Registers a new account from the login form. The form is filled field by field and submitted
 * three times: first with two different passwords, then before the picture's number is typed, and
 * finally with the number read out of the server's connection by reflection. The new account then
 * logs in. submitAndExpect submits the form and waits for the given alert. captcha() reads the
 * private conns collection of standin.ChatServer.
 */
package unnamed;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Job: registration from the login form (request 1: picture and key, then the form, request 2);
 * the form's own check and the server's refusal of a wrong number come first; then the new
 * account logs in.
 */
public class RegisterTest {

	@Test
	public void registeredAccountCanLogIn() throws Exception {
		Phone.start("register");
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the picture", () -> MainCanvas.getDisplayedScreen() instanceof ImageScreen);
		Phone.press(Phone.MENU, Phone.FIRE);
		// Each value is typed into the focused row and DOWN moves on. The third value differs from
		// the second, so the form's own check fails first.
		for (String text : new String[] {"dung", "secret4", "secret5", "Dung Le", "0901234567", "01/02/1990", "1"}) {
			Phone.press(Phone.FIRE);
			Phone.type(text);
			Phone.press(Phone.DOWN);
		}
		submitAndExpect(AppContext.getInstance().msgPasswordMismatch);
		// The four UP keys return to the row that is retyped to match the password, and the four
		// DOWN keys come back down.
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		Phone.type("secret4");
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
		submitAndExpect(AppContext.getInstance().msgValidationNumberInvalid);
		Phone.press(Phone.FIRE);
		Phone.type(captcha());
		submitAndExpect(AppContext.getInstance().msgRegisterSuccess);
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the login form", () -> MainCanvas.getDisplayedScreen() instanceof ConnectForm);
		// Moves the focus back up to the row where login's key sequence expects to start.
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP);
		Phone.login("dung", "secret4");
	}

	private static void submitAndExpect(String alert) throws Exception {
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitFor(alert, () -> Phone.dialog().equals(alert));
		Phone.closeDialogs();
	}

	/** The number in the picture, from the stand-in's connection. */
	private static String captcha() throws Exception {
		Field conns = standin.ChatServer.class.getDeclaredField("conns");
		conns.setAccessible(true);
		// conns may hold objects other than connections, so only classes whose name ends in $Conn
		// are read. The first one with a captcha set gives the number.
		for (Object c : (Iterable<?>) conns.get(Phone.server)) {
			if (!c.getClass().getName().endsWith("$Conn")) {
				continue;
			}
			Field f = c.getClass().getDeclaredField("captcha");
			f.setAccessible(true);
			if (f.get(c) != null) {
				return (String) f.get(c);
			}
		}
		// null when no connection holds a number.
		return null;
	}
}
