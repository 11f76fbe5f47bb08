/*
 * Records clips through RecordForm's Start and Stop commands, compares the sizes of a short clip
 * and a long one, then posts the long one to Me and reads it back through a peer. It then records
 * a new clip, sends it by SMS and checks the outbox line. record() reads form.data once
 * RecordForm.ready is set, so it must be called while a RecordForm is shown.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: video recording (RecordForm): the clip grows with the time recorded, then is posted to Me; a
 * new clip sent by SMS is uploaded first and the SMS carries its own id.
 */
public class RecordTest {

	@Test
	public void longerClipHasMoreBytesIsPostedToMeAndANewClipGoesBySms() throws Exception {
		AppContext t = AppContext.getInstance();
		Phone.start("record");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.FIRE);
		int shortClip = record(200);
		int longClip = record(1500);
		// 1300 ms more recording must add more than 4000 bytes, which shows that the clip's size
		// follows the time recorded.
		assertTrue(shortClip + " then " + longClip, longClip > shortClip + 4000);
		Phone.command(t.labelPostMe);
		Phone.press(Phone.FIRE);
		String page = Phone.postMe("my clip", binh);
		assertTrue(page, page.contains("8=my clip \033MVm"));

		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.FIRE);
		Phone.waitFor("the recorder", () -> Phone.current() instanceof RecordForm);
		record(200);
		Phone.command(t.labelSendBySms);
		Phone.press(Phone.FIRE);
		Phone.type("0909123456");
		Phone.waitFor("the SMS note", () -> Phone.dialog().startsWith(t.msgMediaSentToPhone));
		String sms = CameraTest.lastSms();
		// The last word of the SMS followed by '#' must not appear in the Me page, so the SMS
		// carries a new id rather than the posted clip's.
		assertTrue(sms, sms.startsWith("SMS to 8131: olam 39 4 0909123456 7 an 24 MVm") && !page.contains(sms.substring(sms.lastIndexOf(' ') + 1) + "#"));
	}

	private static int record(long millis) throws Exception {
		RecordForm form = (RecordForm) Phone.current();
		Phone.command(AppContext.getInstance().labelStart);
		// Recording counts as started only once both the record stream and the player exist.
		Phone.waitFor("recording", () -> RecordForm.getRecordStream(form) != null && RecordForm.getPlayer(form) != null);
		Thread.sleep(millis);
		Phone.command(AppContext.getInstance().labelStop);
		Phone.waitFor("the clip", () -> RecordForm.ready);
		return form.data.length;
	}
}
