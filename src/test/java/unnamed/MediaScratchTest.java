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

	static String upload(Peer p, byte[] data, int type) throws Exception {
		int total = Math.max(1, (data.length + 4095) / 4096);
		if (type == 9) p.send(113, 213, new byte[] {0, (byte) total}, 212, new byte[] {1}, 37, data.length);
		else p.send(113, 213, new byte[] {0, (byte) total}, 212, new byte[] {1}, 37, data.length, 68, new byte[] {(byte) type});
		for (int i = 0; i < total; i++) {
			p.reply(113);
			p.send(113, 214, new byte[] {0, (byte) i}, 23, java.util.Arrays.copyOfRange(data, i * 4096, Math.min(data.length, i * 4096 + 4096)));
		}
		return new String((byte[]) p.reply(113).get(24), "UTF-8");
	}

	@Test
	public void explore() throws Exception {
		Phone.start("scratch");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 30; x++) for (int y = 0; y < 20; y++) img.setRGB(x, y, x * 7919 ^ y * 104729);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		System.out.println("PNG " + png.size());
		String id = upload(binh, png.toByteArray(), 9);
		binh.send(39, 7, "an", 24, id);
		byte[] snd = new byte[9000];
		String sid = upload(binh, snd, 13);
		Thread.sleep(1000);
		Phone.press(Phone.RIGHT);
		Phone.closeDialogs();
		shot("list");
		Phone.press(Phone.MENU);
		shot("list menu");
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		shot("store");
		Phone.press(Phone.FIRE);
		Thread.sleep(1000);
		shot("photo box");
		Phone.press(Phone.FIRE);
		Thread.sleep(1000);
		shot("category");
		Phone.press(Phone.DOWN);
		shot("down");
		Phone.press(Phone.FIRE);
		shot("photo menu");
		for (int k = 0; k < MainCanvas.getDisplayedScreen().menu.items.size(); k++) System.out.println("ITEM " + k + " " + ((ActionItem) MainCanvas.getDisplayedScreen().menu.items.get(k)).label);
		Phone.press(Phone.FIRE);
		Thread.sleep(1500);
		shot("view");
		Phone.press(Phone.MENU);
		for (int k = 0; k < MainCanvas.getDisplayedScreen().menu.items.size(); k++) System.out.println("ITEM " + k + " " + ((ActionItem) MainCanvas.getDisplayedScreen().menu.items.get(k)).label);
		Phone.press(Phone.UP, Phone.FIRE);
		shot("closed viewer");
		Phone.press(Phone.FIRE);
		shot("photo menu");
		Phone.press(Phone.UP, Phone.FIRE);
		shot("delete?");
		Phone.press(Phone.FIRE);
		Thread.sleep(1000);
		shot("deleted");
	}
}
