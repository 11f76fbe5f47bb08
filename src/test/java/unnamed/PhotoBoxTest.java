/*
 * Tests the photo box end to end. A second account uploads an 8 by 8 PNG and sends its id to an as
 * a question, which an answers. The photo is then found in the gallery under that id, opened in
 * the viewer and deleted through the menus. Each key sequence is followed by a waitFor on the
 * screen or the model it should produce, and group() reads the first category straight from the
 * photo box's chat model.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job: the photo box (GalleryScreen): categories (67), a category's photos (23), view, delete (24). */
public class PhotoBoxTest {

	@Test
	public void photoIsListedViewedAndDeleted() throws Exception {
		Phone.start("photobox");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// Type 1 is BufferedImage.TYPE_INT_RGB; the image only has to encode as a valid PNG.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, 1), "png", png);
		String id = DownloadTest.upload(binh, png.toByteArray(), 9);
		binh.send(39, 7, "an", 24, id);
		Phone.waitFor("the question", () -> Phone.dialog().length() > 0);
		// RIGHT then FIRE chooses the question's second button.
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.waitFor("the photo box", () -> MainCanvas.getDisplayedScreen() instanceof GalleryScreen);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the photos", () -> group().getChildren() != null);
		assertEquals(id, group().getChildren()[0].getTitle());
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.waitFor("the viewer", () -> MainCanvas.getDisplayedScreen() instanceof ImageViewScreen);
		Phone.press(Phone.MENU, Phone.UP, Phone.FIRE, Phone.FIRE, Phone.UP, Phone.FIRE, Phone.FIRE);
		Phone.waitFor("the photo gone", () -> group().getChildren().length == 0);
		// The pause lets any late alert appear before the test checks that no dialog is shown.
		Thread.sleep(500);
		assertEquals("", Phone.dialog());
	}

	private static ItemGroup group() {
		// The first item of the photo box model is cast to ItemGroup. Its children stay null until
		// the category's photos have arrived, which is why the test waits for them.
		return (ItemGroup) MainCanvas.photoBoxScreen.chatModel.items[0];
	}
}
