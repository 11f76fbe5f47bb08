package unnamed;

import java.io.*;
import javax.imageio.ImageIO;
import org.junit.Test;

public class MediaScratchTest {
	static int n;
	static void shot(String what) throws Exception {
		Phone.sync();
		Thread.sleep(400);
		ImageIO.write((java.awt.image.BufferedImage)((org.microemu.device.j2se.J2SEMutableImage) org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage(), "png", new File("/tmp/media/s" + (n++) + ".png"));
		System.out.println("SHOT " + (n - 1) + " " + what + " screen=" + MainCanvas.getDisplayedScreen() + " current=" + Phone.current() + " dialog=" + Phone.dialog());
	}

	@Test
	public void explore() throws Exception {
		Phone.start("scratch");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.FIRE);
		shot("video");
		Phone.command(AppContext.getInstance().labelStart);
		Thread.sleep(1000);
		shot("recording");
		Phone.command(AppContext.getInstance().labelStop);
		Thread.sleep(1000);
		shot("stopped");
		Phone.command(AppContext.getInstance().btnSend);
		Thread.sleep(2000);
		shot("sent");
		System.out.println("BINH " + Peer.text(binh.reply(39)));
		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP, Phone.FIRE);
		shot("audio");
		Phone.command(AppContext.getInstance().labelStart);
		Thread.sleep(1000);
		Phone.command(AppContext.getInstance().labelStop);
		Thread.sleep(500);
		shot("audio stopped");
		Phone.command(AppContext.getInstance().labelSendAudio);
		Thread.sleep(2000);
		shot("audio sent");
	}
}
