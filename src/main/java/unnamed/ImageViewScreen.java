/*
 * Screen that shows the image held in CameraScreen's shared static previewImage, lets keys,
 * pointer drag and setPosX move it, and offers a menu of image actions. The image is centered when
 * the screen is built and by centerImage, and dispose clears the shared image so it can be
 * released.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ImageViewScreen
    extends Layout {

  public ImageViewScreen(String path) {
    imagePath = path;
    if (CameraScreen.previewImage != null) {
      // Centering uses the screen size; width 176 and a 120-pixel image give imageX 28. Nothing is
      // centered if no image is loaded yet.
      imageX = (width - CameraScreen.previewImage.getWidth()) /
          2;
      imageY = (height - CameraScreen.previewImage.getHeight()) /
          2;
    }
    layoutButtons();
  }

  /**
   * Builds a new close and view-on-WAP item each call but reuses the static forward, SMS, delete
   * and avatar items; delete is added only when RuntimeFlags.deleteEnabled is set.
   */
  private void layoutButtons() {
	  closeItem = new ActionItem(AppContext.getInstance().labelClose, new CloseImageAction(this ) );
    viewOnWapItem = new ActionItem(AppContext.getInstance().labelViewOnWap, new ViewOnWapAction(this));
    addMenuItem(GalleryScreen.galleryCommand);
    addMenuItem(forwardItem);
    addMenuItem(sendBySmsItem);
    addMenuItem(viewOnWapItem);
    addMenuItem(setAvatarItem);
    if (RuntimeFlags.deleteEnabled) {
      addMenuItem(deleteItem);
    }
    addMenuItem(closeItem);
  }

  protected final void onPointerReleased(int mouseX, int mouseY) {
    // The menu is cleared and rebuilt on every pointer release before the base class handles it.
    clearMenu();
    layoutButtons();
    super.onPointerReleased(mouseX, mouseY);
  }

  public final void dispose() {
    // Clearing the static field drops the shared image; System.gc only requests a collection.
    CameraScreen.previewImage = null;
    System.gc();
    super.dispose();
  }

  protected final void paint(Graphics g) {
    g.setColor(0x00ffffff);
    g.fillRect(left, top, width, height);
    if (CameraScreen.previewImage != null) {
      g.drawImage(CameraScreen.previewImage,
                  imageX, imageY, 0);
    }
  }

  public final String getName() {
    return "viewImageScreen";
  }

  public final void onKeyPressed(int keyCode) {
	    if (menuState == 0) {
	      if (keyCode == -1) {
	        // Key -1 moves the image down 5 pixels only while imageY is at most 5, so it stops at
	        // 10 at most.
	        if (imageY <= 5) {
	          imageY += 5;
	        }
	      } else if (keyCode == -2) {
	        if (CameraScreen.previewImage == null) {
	          return;
	        }
	        // Key -2 moves it up 5 pixels only while its bottom edge is at or below the command
	        // bar less 5 pixels.
	        if (imageY + CameraScreen.previewImage.getHeight() >= MainCanvas.screenHeight - commandBarHeight -
	            5) {
	          imageY -= 5;
	        }
	      } else {
	        super.onKeyPressed(keyCode);
	      }
	      repaint();
	      return;
	    }
	    super.onKeyPressed(keyCode);
	  }

  public final void onKeyReleased(int keyCode) {
    if (menuState == 0) {
      // With no menu open, releasing -1 or -2 repeats the press step, so one press and release
      // moves 10 pixels; other keys go to the base press handler.
      if (keyCode == -1 || keyCode == -2) {
        onKeyPressed(keyCode);
        return;
      }
      super.onKeyPressed(keyCode);
      return;
    }
    super.onKeyReleased(keyCode);
  }

  protected final void onPointerDragged(int counter) {
    // Dragging moves the image without the limits the keys apply.
    imageY += counter;
    repaint();
  }

  protected final void setPosX(int posX) {
    // The argument is added to imageX, not assigned.
    imageX += posX;
    repaint();
  }

  public final void centerImage() {
    if (CameraScreen.previewImage != null) {
      imageX = (width - CameraScreen.previewImage.getWidth()) /
          2;
      imageY = (height - CameraScreen.previewImage.getHeight()) /
          2;
    }
  }

  static String getImagePath(ImageViewScreen screen) {
    return screen.imagePath;
  }

  private String imagePath;
  public static String currentPath;

  private int imageX = 0;
  private int imageY = 0;
  private ActionItem closeItem;
  private static ActionItem viewOnWapItem;

  private static ActionItem forwardItem = new ActionItem(AppContext.getInstance().labelForward, new ForwardAction());
  public static ActionItem sendBySmsItem = new ActionItem(AppContext.getInstance().labelSendBySms, new SendBySmsAction());
  private static ActionItem deleteItem = new ActionItem(AppContext.getInstance().labelDelete, new DeleteImageAction());
  private static ActionItem setAvatarItem = new ActionItem(AppContext.getInstance().labelSetAvatar, new SetAvatarAction());
}
