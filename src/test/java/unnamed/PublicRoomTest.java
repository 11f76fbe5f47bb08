package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job: a public room: the room list, enter, members, message, leave. */
public class PublicRoomTest {

	@Test
	public void room() throws Exception {
		Phone.start("room");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		binh.send(85, 100, 1L);
		binh.reply(85);
		Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Thread.sleep(500);
		ChatTest.shot("r1");
		Phone.press(Phone.FIRE);
		System.out.println("JOIN " + Peer.text(binh.reply(85)));
		Thread.sleep(500);
		ChatTest.shot("r2");
		Phone.press(Phone.MENU);
		ChatTest.shot("r3");
		Phone.press(Phone.DOWN, Phone.FIRE);
		ChatTest.shot("r4");
		Phone.press(Phone.FIRE);
		ChatTest.shot("r5");
		Phone.press(Phone.FIRE);
		Phone.type("hello room");
		Phone.press(Phone.FIRE);
		System.out.println("MSG " + Peer.text(binh.reply(87)));
		binh.send(87, 100, 1L, 8, "hi room");
		Thread.sleep(800);
		ChatTest.shot("r6");
	}
}
