package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one image sent by the server (MainCanvas.showImage), centred; any soft key goes back to
 * the login form.
 */
public class ImageScreen extends Layout {
	private Image image;

	public ImageScreen(Image image) {
		this.image = image;
	}

	protected void paint(Graphics g) {
		super.paint(g);
		g.drawImage(image, left + width / 2, top + height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void onKeyPressed(int key) {
		if (key == -6 || key == -7) {
			MainCanvas.showLoadingScreen(true);
		}
	}
}
