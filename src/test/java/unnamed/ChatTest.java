package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

/** Job: 1:1 chat both ways between the phone and a Peer. */
public class ChatTest {

	static void shot(String n) throws Exception {
		ImageIO.write((java.awt.image.BufferedImage)((org.microemu.device.j2se.J2SEMutableImage) org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage(), "png", new File("/tmp/chat/scratch/" + n + ".png"));
	}

	@Test
	public void chatBothWays() throws Exception {
		Phone.start("chat");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		shot("a");
		Phone.press(Phone.DOWN);
		shot("b");
		Phone.press(Phone.FIRE);
		shot("c");
		Phone.press(Phone.FIRE);
		shot("d");
		Phone.press(Phone.FIRE);
		Phone.type("hello binh");
		Phone.press(Phone.FIRE);
		System.out.println("GOT " + Peer.text(binh.reply(14)));
		shot("e");
		binh.send(14, 7, "an", 8, "hi an");
		Thread.sleep(1500);
		shot("f");
		ChatMessage m = new ChatMessage(); m.setSenderId("binh"); m.setText("xx");
		try { new OlaEventHandler().onMessage(m, (short) 0); } catch (Throwable t) { t.printStackTrace(System.out); }
	}
}
