package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job: a message to a whole buddy group from the buddy list's menu. */
public class GroupMessageTest {

	@Test
	public void chatToGroup() throws Exception {
		Phone.start("group");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		Peer chi = new Peer("chi", "secret3");
		Phone.press(Phone.MENU);
		ChatTest.shot("g1");
		Phone.press(Phone.FIRE);
		ChatTest.shot("g2");
		Phone.press(Phone.DOWN, Phone.FIRE);
		ChatTest.shot("g3");
		Phone.press(Phone.FIRE);
		ChatTest.shot("g4");
		System.out.println("CUR " + Phone.current() + " dialog " + Phone.dialog());
		Phone.type("hi all");
		ChatTest.shot("g5");
		Phone.press(Phone.DOWN);
		ChatTest.shot("g7");
		Phone.press(Phone.FIRE);
		ChatTest.shot("g6");
		System.out.println("B " + Peer.text(binh.reply(14)));
		System.out.println("C " + Peer.text(chi.reply(14)));
	}
}
