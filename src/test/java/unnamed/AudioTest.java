/*
 * Records a clip three times with the record helper, each time ending with a different command on
 * the AudioRecordForm: send to binh, post to Me, or save. The Peer binh checks each result from
 * the server side, and each round returns to the recorder by the same keys from the chat window.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Job: audio recording (AudioRecordForm) from the chat window: recorded, uploaded as 13 and sent to the buddy, then posted to Me, then saved. */
public class AudioTest {

	@Test
	public void recordedClipGoesToTheBuddy() throws Exception {
		AppContext t = AppContext.getInstance();
		Phone.start("audio");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		// Selects binh in the list, opens the chat, and then goes through its menu to the audio
		// recorder.
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP, Phone.FIRE);
		record(t);
		Phone.command(t.labelSendAudio);
		// The reply of type 39 is a Hashtable keyed by Integer; key 24 holds the clip's id as
		// UTF-8 bytes, which must start with "MSa".
		String id = new String((byte[]) binh.reply(39).get(new Integer(24)), "UTF-8");
		assertTrue(id, id.startsWith("MSa"));
		Phone.waitFor("the sent note", () -> Phone.dialog().equals(t.msgSendSuccess));
		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP, Phone.FIRE);
		record(t);
		Phone.command(t.labelPostMe);
		Phone.press(Phone.FIRE);
		String page = Phone.postMe("my song", binh);
		// The page text from Phone.postMe must hold the caption, then ESC, then an id starting
		// with "MSa".
		assertTrue(page, page.contains("8=my song \033MSa"));
		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP, Phone.FIRE);
		record(t);
		Phone.command(t.labelSave);
		Phone.waitFor("the saved note", () -> Phone.dialog().equals(t.msgSaveSuccess));
	}

	private static void record(AppContext t) throws Exception {
		Phone.command(t.labelStart);
		Phone.waitFor("recording", () -> shown().equals(t.msgRecordingPressStop));
		// Half a second of recording, so the clip has length before Stop.
		Thread.sleep(500);
		Phone.command(t.labelStop);
		Phone.waitFor("the clip", () -> shown().startsWith(t.msgRecordedFileSize));
	}

	private static String shown() {
		AudioRecordForm form = (AudioRecordForm) Phone.current();
		// Gives an empty string while the form has no items, so the wait can keep polling before
		// the first item appears.
		return form.size() == 0 ? "" : ((StringItem) form.get(0)).getText();
	}
}
