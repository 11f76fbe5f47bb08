/*
 * Captures three photos with the capture helper and sends each one a different way, checking from
 * binh's side or from the SMS outbox: to binh in the chat, by SMS to a typed number, and as a post
 * on binh's Me page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * Job: camera capture and upload, from the chat window (sent to the buddy, or by SMS straight after
 * the capture, uploaded first) and from a Me page (posted to Me).
 */
public class CameraTest {

	@Test
	public void capturedPhotoIsSentToTheBuddyBySmsAndPostedToMe() throws Exception {
		AppContext t = AppContext.getInstance();
		Phone.start("camera");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		capture();
		// The preview must hold 120 × 160 pixels, compared as a product so either orientation
		// passes.
		assertEquals(120 * 160, CameraScreen.previewImage.getWidth() * CameraScreen.previewImage.getHeight());
		Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
		// Key 24 of binh's type-39 reply holds the photo id, which must start with "MP1".
		String id = new String((byte[]) binh.reply(39).get(new Integer(24)), "UTF-8");
		assertTrue(id, id.startsWith("MP1"));
		Phone.waitFor("the sent note", () -> Phone.dialog().equals(t.msgSendSuccess));
		Phone.closeDialogs();

		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		capture();
		// Chooses sending by SMS, which asks for the receiver's number.
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.type("0909123456");
		Phone.waitFor("the SMS note", () -> Phone.dialog().startsWith(t.msgMediaSentToPhone));
		String sms = lastSms();
		// The SMS goes to 8131 with the receiver, the sender an and a photo id. That id must
		// differ from the one sent to binh, since this capture was uploaded anew before the SMS.
		assertTrue(sms, sms.startsWith("SMS to 8131: olam 39 4 0909123456 7 an 24 MP1") && !sms.endsWith(id));
		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.UP, Phone.FIRE);

		// Moves from the tabs to binh's Me page, which is shown as a HomeScreen.
		Phone.press(Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("binh's Me page", () -> MainCanvas.getDisplayedScreen() instanceof HomeScreen);
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		capture();
		Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
		String page = Phone.postMe("my photo", binh);
		assertTrue(page, page.contains("8=my photo \033MP1"));
	}

	/** The last SMS the phone sent. */
	static String lastSms() throws Exception {
		List<String> sent = Files.readAllLines(new File(System.getProperty("sms.outbox")).toPath());
		// The outbox gains one line per SMS, so the last line is the newest.
		return sent.get(sent.size() - 1);
	}

	/** Waits for the camera form, captures, and waits for the picture on the camera page. */
	static void capture() throws Exception {
		// The camera is a native Form, so the wait is on Phone.current rather than on the
		// displayed screen.
		Phone.waitFor("the camera", () -> Phone.current() instanceof Form);
		Phone.command(AppContext.getInstance().labelCapture);
		Phone.waitFor("the picture", () -> MainCanvas.getDisplayedScreen() instanceof CameraScreen && CameraScreen.previewImage != null
				&& Phone.dialog().equals(""));
	}
}
