package unnamed;

import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

public class RulesExploreTest {
	static int n;
	static void shot() throws Exception {
		Phone.sync(); Thread.sleep(300);
		ImageIO.write((java.awt.image.BufferedImage)((org.microemu.device.j2se.J2SEMutableImage) org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage(), "png", new File("/tmp/rules/s" + (n++) + ".png"));
		Layout l = MainCanvas.getDisplayedScreen();
		System.out.println("SHOT " + (n-1) + " " + l + " " + l.getName() + " menu=" + l.menuState + " items=" + (l.menu.items == null ? -1 : l.menu.items.size()));
	}
	@Test
	public void explore() throws Exception {
		Phone.start("explore");
		Phone.login("an", "secret1");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE); shot();
		for (int k = 0; k < 5; k++) { Phone.press(Phone.RIGHT); shot(); }
		for (int k = 0; k < 5; k++) { Phone.press(Phone.LEFT); shot(); }
		Phone.press(Phone.MENU); shot();
		Phone.press(Phone.FIRE); shot();
		Phone.press(Phone.LEFT); shot();
		Phone.press(Phone.MENU, '2'); shot();
		Phone.press(Phone.RIGHT); shot();
		System.out.println("WRAP " + java.util.Arrays.asList(Fonts.wrap("aaa bbb ccc", Fonts.normal.stringWidth("aaa bbb"), Fonts.normal)));
		System.out.println("WRAP " + java.util.Arrays.asList(Fonts.wrap("abcdefghij", Fonts.normal.stringWidth("abc"), Fonts.normal)));
		System.out.println("WRAP " + java.util.Arrays.asList(Fonts.wrap("ab\ncd ef ", 200, Fonts.normal)));
		System.out.println("WRAP " + java.util.Arrays.asList(Fonts.wrap("ab |000 cd", Fonts.normal.stringWidth("ab ") + 20, Fonts.normal)));
		System.out.println("EMO " + Emoticons.replaceEmoticons("hi:-)x :)) ok:)"));
		System.out.println("EMO " + Emoticons.replaceEmoticons(">:D< :D x|nb"));
	}
}
