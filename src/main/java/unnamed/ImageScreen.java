/*
 * Paints one image at the centre of the page. The screen is itself the Register action behind its
 * only menu item. Key -7 is caught before Layout sees it, so it always goes to the login form.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one image sent by the server (MainCanvas.showImage), centred: the registration picture.
 * Its menu's Register opens the registration form (ProfileForm); the right soft key goes back to
 * the login form.
 */
public class ImageScreen extends Layout implements Action {
	private Image image;

	public ImageScreen(Image image) {
		this.image = image;
		addMenuItem(new ActionItem(AppContext.getInstance().labelRegister, this));
	}

	/** Register: the form, where the number of the picture is typed. */
	public void run() {
		MainCanvas.setDisplayedScreen(new ProfileForm(), false);
	}

	protected void paint(Graphics g) {
		super.paint(g);
		// Drawn after super.paint, so the image lies over the white background. With HCENTER and
		// VCENTER the image's middle goes to the area's middle: a 240 by 320 area centres it at
		// 120, 160.
		g.drawImage(image, left + width / 2, top + height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void onKeyPressed(int key) {
		if (key == -7) {
			MainCanvas.showLoginForm(true);
			return;
		}
		super.onKeyPressed(key);
	}
}
