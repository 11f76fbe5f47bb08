package unnamed;

import static org.junit.Assert.*;

import java.util.Hashtable;
import org.junit.Test;

/** Job: a conference made from the buddy list's invite mode: create, invite, message, leave. */
public class ConferenceTest {

	@Test
	public void conference() throws Exception {
		Phone.start("conf");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.MENU, Phone.FIRE);
		byte[] id = (byte[]) binh.reply(27).get(25);
		Phone.press(Phone.FIRE);
		Phone.type("hello conf");
		Phone.press(Phone.FIRE);
		System.out.println("MSG " + Peer.text(binh.reply(31)));
		binh.send(31, 25, id, 8, "hi conf");
		Thread.sleep(1000);
		ChatTest.shot("c7");
		Phone.press(Phone.LEFT);
		ChatTest.shot("c8");
		Phone.press(Phone.MENU);
		ChatTest.shot("c9");
		Phone.press(Phone.DOWN, Phone.FIRE);
		ChatTest.shot("c10");
		System.out.println("LEFT " + Peer.text(binh.reply(30)));
	}
}
