/*
 * Runs the Me feed end to end. Before the phone logs in, binh posts eleven texts and one clip, so
 * its page has twelve posts and needs two pages. The phone opens binh's page, plays the clip,
 * loads the next page and follows. It then posts, deletes its own post, and fills and sends a
 * post's SMS form. roomCount, status, greeting and targetScroll on meScreen are read as the
 * screen's state after each step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * Job: the Me feed: a buddy's page (103) with the next page by its cursor (72), a post's media
 * opened from its menu (114), follow (104), a text post (106), one's own post deleted from its
 * menu (111), a post's SMS form opened again, filled and sent.
 */
public class MeFeedTest {

	@Test
	public void pagesFollowAndPost() throws Exception {
		AppContext t = AppContext.getInstance();
		Phone.start("me");
		Peer binh = new Peer("binh", "secret2");
		for (int i = 1; i <= 11; i++) {
			binh.send(106, 8, "post " + i);
		}
		// A 3-byte upload fits in one chunk; its last 113 reply gives the clip's id under key 24,
		// which the next post carries.
		binh.send(113, 213, new byte[] {0, 1}, 212, new byte[] {1}, 37, 3, 68, new byte[] {13});
		binh.reply(113);
		binh.send(113, 214, new byte[] {0, 0}, 23, new byte[] {1, 2, 3});
		String clip = new String((byte[]) binh.reply(113).get(new Integer(24)), "UTF-8");
		binh.send(106, 8, "my song", 24, clip);
		Phone.login("an", "secret1");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		// The first page stops at 10 of binh's 12 posts.
		Phone.waitFor("binh's Me page", () -> MainCanvas.meScreen != null && MainCanvas.meScreen.roomCount == 10);
		Phone.press(Phone.FIRE, Phone.FIRE);
		Phone.waitFor("the clip", () -> Phone.current() instanceof MediaForm);
		Phone.command(t.btnBack);
		for (int i = 0; i < 10; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		// Ten DOWN presses reach the More row, and FIRE loads the rest, giving 12.
		Phone.waitFor("the next page", () -> MainCanvas.meScreen.roomCount == 12);
		assertEquals(0, MainCanvas.meScreen.status);
		Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
		// Follow sends 104 carrying only the followed nick in key 7.
		assertEquals("[7=an]", Peer.text(binh.reply(104)));
		Phone.waitFor("following", () -> MainCanvas.meScreen.status == 1);
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		String page = Phone.postMe("hello me", binh);
		assertTrue(page, page.contains("8=hello me"));
		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.waitFor("an's own page", () -> MainCanvas.meScreen.greeting.equals("an") && MainCanvas.meScreen.roomCount > 0);
		Phone.press(Phone.FIRE, Phone.FIRE);
		binh.send(103, 7, "an");
		page = Peer.text(binh.reply(103));
		// binh reads an's page with 103; the deleted post "hello me" is no longer on it.
		assertFalse(page, page.contains("8=hello me"));
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("chi's page", () -> MainCanvas.meScreen.greeting.equals("chi") && MainCanvas.meScreen.roomCount > 0);
		Phone.press(Phone.DOWN);
		int y = MainCanvas.screenHeight / 2;
		MainCanvas.getInstance().pointerPressed(5, y);
		MainCanvas.getInstance().pointerDragged(5, y - 20);
		MainCanvas.getInstance().pointerReleased(5, y - 20);
		// Dragging 20 pixels up from mid-screen leaves targetScroll at 0.
		assertEquals(0, MainCanvas.meScreen.targetScroll);
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE, Phone.FIRE);
		Phone.waitFor("the SMS form", () -> Phone.current() instanceof ConfirmForm);
		Phone.command(t.labelClose);
		Phone.press(Phone.FIRE, Phone.FIRE);
		Phone.waitFor("the SMS form again", () -> Phone.current() instanceof ConfirmForm);
		ConfirmForm form = (ConfirmForm) Phone.current();
		// The form's first item offers two choices, and the second is the text field that gets
		// filled.
		assertEquals(2, ((ChoiceGroup) form.get(0)).size());
		((TextField) form.get(1)).setString("An Nguyen");
		Phone.command(t.btnOk);
		File outbox = new File(System.getProperty("sms.outbox"));
		// Sending writes a line to the file named by the sms.outbox property, which is waited for
		// until the file holds this line.
		Phone.waitFor("the vote", () -> outbox.exists() && Files.readAllLines(outbox.toPath()).contains("SMS to 8077: VOTE 1 \"An Nguyen\""));
	}
}
