package unnamed;

import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

public class AcctScratchTest {
	static int n;
	static void shot(String name) throws Exception {
		Thread.sleep(400);
		ImageIO.write((java.awt.image.BufferedImage) ((org.microemu.device.j2se.J2SEMutableImage) org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage(), "png", new File("/tmp/acct/shots/" + (n++) + "-" + name + ".png"));
		System.out.println("SHOT " + name + " screen=" + MainCanvas.getDisplayedScreen() + " dialog=" + Phone.dialog() + " current=" + Phone.current());
	}

	static String captcha() throws Exception {
		java.lang.reflect.Field f = standin.ChatServer.class.getDeclaredField("conns");
		f.setAccessible(true);
		for (Object c : (java.util.Set<?>) f.get(Phone.server)) {
			try {
				java.lang.reflect.Field cf = c.getClass().getDeclaredField("captcha");
				cf.setAccessible(true);
				if (cf.get(c) != null) return (String) cf.get(c);
			} catch (NoSuchFieldException e) {}
		}
		return null;
	}

	@Test
	public void explore() throws Exception {
		Phone.start("scratch");
		Phone.closeDialogs();
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE);
		shot("settings");
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
		shot("settings-lang");
		Phone.press(Phone.RIGHT);
		shot("settings-lang-right");
		Phone.press(Phone.MENU);
		shot("settings-menu");
		Phone.press(Phone.FIRE);
		shot("settings-saved");
		System.out.println("SETTINGS " + java.util.Arrays.toString(ContactStore.settings));
		Phone.press(Phone.FIRE);
		Phone.type("an");
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.type("secret1");
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitForTabs();
		Peer binh = new Peer("binh", "secret2");
		shot("tabs");
		Phone.press(Phone.MENU);
		shot("tabs-menu");
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		shot("account-menu");
		Phone.press(Phone.UP);
		shot("account-up");
		Phone.press(Phone.FIRE);
		shot("logout-confirm");
		Phone.press(Phone.FIRE);
		shot("logout-done");
		System.out.println("PEER " + Peer.text(binh.reply(21)));
		Phone.press(Phone.FIRE);
		Phone.type("an");
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.type("secret1");
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitForTabs();
		shot("relogin");
		System.out.println("PEER " + Peer.text(binh.reply(21)));
	}
}
