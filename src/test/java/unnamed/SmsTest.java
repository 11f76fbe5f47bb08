/*
 * From the login form's menu, sends the reset-password SMS for an and an invitation SMS to a typed
 * number, then reads back the outbox file named by the sms.outbox property that Phone.start sets.
 * The lines are checked in sending order: the first exactly, the second only by its beginning.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** Job: the SMS of the login form: reset the password (the nick to 8131), invite a friend (send Ola). */
public class SmsTest {

	@Test
	public void resetPasswordAndInviteAFriendSendTheirSms() throws Exception {
		Phone.start("sms");
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.type("an");
		Phone.press(Phone.MENU);
		Phone.waitFor("the sent alert", () -> Phone.dialog().equals(AppContext.getInstance().msgSendSuccess));
		Phone.closeDialogs();
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.MENU);
		Phone.type("0909123456");
		Phone.waitFor("the sent alert", () -> Phone.dialog().startsWith(AppContext.getInstance().msgMediaSentToPhone));
		// Every sent SMS is one line of this file, in the order sent.
		List<String> sent = Files.readAllLines(new File(System.getProperty("sms.outbox")).toPath());
		assertEquals("SMS to 8131: an", sent.get(0));
		assertTrue(sent.get(1), sent.get(1).startsWith("SMS to 8131: olam 39 4 0909123456 "));
	}
}
