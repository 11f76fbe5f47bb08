/*
 * Drives the phone by key presses and holds at each waitFor until the screen or dialog matches.
 * The outbox file is checked only after the thanks dialog appears, and dialogs are closed before
 * the Back keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Job: the About page from the login form, its donation by SMS (Support Ola) and its Back. */
public class AboutTest {

	@Test
	public void donateFromTheAboutPageThenBack() throws Exception {
		Phone.start("about");
		Phone.press(Phone.MENU, Phone.FIRE);
		// Three DOWNs move to the fourth menu row, which opens SplashScreen as the About page.
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the About page", () -> MainCanvas.getDisplayedScreen() instanceof SplashScreen);
		Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
		Phone.type("good luck");
		Phone.press(Phone.MENU);
		Phone.waitFor("the thanks", () -> Phone.dialog().equals(AppContext.getInstance().msgThanksForSupport));
		// The file named by the sms.outbox property holds one line per SMS; its first line must
		// carry the number and DONATE followed by the typed words.
		assertEquals("SMS to 8731: DONATE good luck", Files.readAllLines(new File(System.getProperty("sms.outbox")).toPath()).get(0));
		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE);
		// Back returns to ConnectForm.
		Phone.waitFor("the login form", () -> MainCanvas.getDisplayedScreen() instanceof ConnectForm);
	}
}
