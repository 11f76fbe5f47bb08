/*
 * Sends one text to a whole group: the menu's group chat, a typed line and the send entry must
 * reach every member, each with its own request 14.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job: "chat to group" from the buddy list's menu sends one message (14) to each buddy of the group. */
public class GroupMessageTest {

	@Test
	public void chatToGroup() throws Exception {
		Phone.start("group");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		Peer chi = new Peer("chi", "secret3");
		Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.type("hi all");
		Phone.press(Phone.DOWN, Phone.FIRE);
		// Key 8 of request 14 holds the text; both peers must get it, one message each.
		assertEquals("hi all", ChatTest.text(binh.reply(14), 8));
		assertEquals("hi all", ChatTest.text(chi.reply(14), 8));
	}
}
