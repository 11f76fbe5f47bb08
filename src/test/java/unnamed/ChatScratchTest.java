package unnamed;

import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

public class ChatScratchTest {
	static void shot(String n) throws Exception {
		ImageIO.write((java.awt.image.BufferedImage)((org.microemu.device.j2se.J2SEMutableImage) org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage(), "png", new File("/tmp/chat/scratch/" + n + ".png"));
	}
	@Test
	public void conf() throws Exception {
		Phone.start("cs");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		Phone.press(Phone.MENU, Phone.FIRE);
		shot("x1");
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
		shot("x2");
		Phone.press(Phone.FIRE);
		shot("x3");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.MENU);
		shot("x4");
	}
}
