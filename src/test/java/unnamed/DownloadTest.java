/*
 * Plays the phone's side of receiving media from a buddy, three times over. The buddy uploads a
 * file through the helper below, then sends its media id to the phone in request 39. Each time the
 * test answers the view-now question with FIRE and waits for the screen that file should open.
 * Every round depends on the previous screen being left first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.CustomItem;

import org.junit.Test;

/**
 * Job: media download and view: a buddy's media id (39) asks "view now?", and OK downloads it in
 * 114 chunks; a photo opens in the image viewer, a sound in the media form, a video in the media
 * form with its picture, and both play (Play, Pause).
 */
public class DownloadTest {

	@Test
	public void receivedPhotoSoundAndVideoAreDownloadedAndShown() throws Exception {
		AppContext t = AppContext.getInstance();
		Phone.start("download");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64 * 48; i++) {
			// Each pixel gets a value computed from its own index, so the PNG stays large; the
			// assertion below needs more than two 4096-byte chunks, which makes the download take
			// at least three.
			picture.setRGB(i % 64, i / 64, i * 7919 ^ i * 104729);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		assertTrue(png.size() > 2 * 4096);
		// Key 24 carries the media id returned by upload; request 39 delivers it to an, which then
		// asks whether to view it now.
		binh.send(39, 7, "an", 24, upload(binh, png.toByteArray(), 9));
		Phone.waitFor("the question", () -> Phone.dialog().endsWith(t.msgViewNowQuestion));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the viewer", () -> MainCanvas.getDisplayedScreen() instanceof ImageViewScreen);
		// The preview must hold the whole 64 × 48 = 3072 pixels, so the whole picture was decoded.
		assertEquals(64 * 48, CameraScreen.previewImage.getWidth() * CameraScreen.previewImage.getHeight());

		// The second and third files are both 5000 zero bytes, so two chunks each; only the type
		// byte passed to upload differs between them.
		binh.send(39, 7, "an", 24, upload(binh, new byte[5000], 13));
		Phone.waitFor("the question", () -> Phone.dialog().endsWith(t.msgViewNowQuestion));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the media form", () -> Phone.current() instanceof MediaForm);
		Phone.command(t.labelPlay);
		// Back leaves the media form so the next question can be seen.
		Phone.command(t.btnBack);

		binh.send(39, 7, "an", 24, upload(binh, new byte[5000], 10));
		Phone.waitFor("the question", () -> Phone.dialog().endsWith(t.msgViewNowQuestion));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the media form", () -> Phone.current() instanceof MediaForm);
		MediaForm clip = (MediaForm) Phone.current();
		// Item 1 of the video's form is a CustomItem, which is where its picture is shown.
		assertTrue(clip.get(1) instanceof CustomItem);
		Phone.command(t.labelPlay);
		Phone.command(t.labelPause);
	}

	/** Uploads as the client does (113 start, then each chunk asked); returns the new media id. */
	static String upload(Peer peer, byte[] data, int type) throws Exception {
		// Rounds the chunk count up: for 5000 bytes, (5000 + 4095) / 4096 = 2 chunks, holding
		// bytes 0–4095 and 4096–4999.
		int total = (data.length + 4095) / 4096;
		// The start request carries the chunk count in key 213 (two bytes), the data length as a
		// four-byte int in key 37, and the type byte in key 68.
		peer.send(113, 213, new byte[] {0, (byte) total}, 212, new byte[] {1}, 37, data.length, 68, new byte[] {(byte) type});
		for (int i = 0; i < total; i++) {
			// Each chunk is sent only after a 113 reply, which keeps one request per chunk that
			// was asked for.
			peer.reply(113);
			peer.send(113, 214, new byte[] {0, (byte) i}, 23, Arrays.copyOfRange(data, i * 4096, Math.min(data.length, i * 4096 + 4096)));
		}
		// After the last chunk, one more 113 reply carries the new media id under key 24, as UTF-8
		// bytes.
		return new String((byte[]) peer.reply(113).get(new Integer(24)), "UTF-8");
	}
}
