/*
 * Logs in and watches the buddy list react as Peer binh logs in and sets a status, toggles the
 * online-only filter twice, and then checks from binh's side what the phone sends for its own
 * presence and status message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

/**
 * Jobs: the buddy list (groups, online counts, the online-only filter) with a peer coming online
 * and changing its status text; one's own presence and status message as the peer sees them.
 */
public class BuddyListTest {

	@Test
	public void presenceAndStatusTextGoBothWays() throws Exception {
		Phone.start("buddylist");
		Phone.login("an", "secret1");
		BuddyEditTest.waitRows("*Friends(0/2)|binh|chi|Family(0/0)|");
		// messageTexts is private, so reflection reads it; the test compares its last entry with
		// the online alert.
		java.lang.reflect.Field field = MainCanvas.class.getDeclaredField("messageTexts");
		field.setAccessible(true);
		ObjectList bar = (ObjectList) field.get(null);
		Peer binh = new Peer("binh", "secret2");
		// binh's login alone raises Friends to one online.
		BuddyEditTest.waitRows("*Friends(1/2)|binh|chi|Family(0/0)|");
		Phone.waitFor("the online alert", () -> ("binh " + AppContext.getInstance().msgOnline).equals(bar.get(bar.size() - 1)));
		// A type-21 message carrying fields 12 and 13; the text of field 13 then follows the name
		// in binh's row.
		binh.send(21, 12, new byte[] {2}, 13, "Busy");
		BuddyEditTest.waitRows("*Friends(1/2)|binh - Busy|chi|Family(0/0)|");
		// '4' and '1' filter to online buddies: chi drops out and the counts lose the total, and
		// the same keys again bring back the full list.
		Phone.press(Phone.MENU, '4', '1');
		BuddyEditTest.waitRows("*Friends(1)|binh - Busy|Family(0)|");
		Phone.press(Phone.MENU, '4', '1');
		BuddyEditTest.waitRows("*Friends(1/2)|binh - Busy|chi|Family(0/0)|");

		Phone.press(Phone.MENU, '5', '1');
		Hashtable seen = binh.reply(21);
		// Peer.text lists the reply's fields by key; '5' and '1' send field 7 with the phone's
		// name and field 12.
		assertEquals("[7=an, 12=\0]", Peer.text(seen));
		Phone.press(Phone.MENU, '5', '2', Phone.FIRE);
		Phone.type("At work");
		Phone.press(Phone.MENU);
		// Setting a status message adds it as field 13 next to field 12.
		assertEquals("[7=an, 12=\2, 13=At work]", Peer.text(binh.reply(21)));
		binh.close();
	}
}
