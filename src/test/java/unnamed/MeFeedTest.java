package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job: the Me feed: a buddy's page (103) with the next page by its cursor (72), follow (104), a text post (106). */
public class MeFeedTest {

	@Test
	public void pagesFollowAndPost() throws Exception {
		AppContext t = AppContext.getInstance();
		Phone.start("me");
		Peer binh = new Peer("binh", "secret2");
		for (int i = 1; i <= 12; i++) {
			binh.send(106, 8, "post " + i);
		}
		Phone.login("an", "secret1");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("binh's Me page", () -> MainCanvas.meScreen != null && MainCanvas.meScreen.roomCount == 10);
		for (int i = 0; i < 10; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		Phone.waitFor("the next page", () -> MainCanvas.meScreen.roomCount == 12);
		assertEquals(0, MainCanvas.meScreen.status);
		Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
		assertEquals("[7=an]", Peer.text(binh.reply(104)));
		Phone.waitFor("following", () -> MainCanvas.meScreen.status == 1);
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.type("hello me");
		Phone.press(Phone.MENU);
		Phone.waitFor("the posted note", () -> Phone.dialog().equals(t.msgPostMeSuccess));
		binh.send(103, 7, "an");
		String page = Peer.text(binh.reply(103));
		assertTrue(page, page.contains("8=hello me"));
	}
}
