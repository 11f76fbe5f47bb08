/*
 * Shows a live camera viewfinder inside an LCDUI Form, takes one snapshot, then either previews it
 * on the canvas or sends it straight to upload, and swaps in a menu of follow-up actions. The
 * constructor opens and starts the MMAPI Player and its VideoControl. The Capture command only
 * sets exitRequested and returns to the canvas; the snapshot itself is taken in processCapture,
 * and only once that flag is set. The Player, the VideoControl, the captured bytes, the preview
 * image, the encoding and the state flags are static, so the action classes can read them.
 * exitCamera and releasePlayer close the player and drop the form.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraScreen extends Layout implements CommandListener {
	/**
	 * MMAPI snapshot encoding string. It is set to null when only the default snapshot encoding
	 * worked, so the later size check then ignores the encoding.
	 */
	public static String captureEncoding;
	public static String pendingTarget;
	public static Image previewImage = null;
	public static String lastError = null;
	/**
	 * Bytes of the last capture that was small enough to preview. It is set to null when the
	 * capture goes to upload instead.
	 */
	public static byte[] imageData;
	/**
	 * The MMAPI handler
	 */
	private static Player player;
	private static VideoControl videoControl;
	/**
	 * Static flags that the constructor and processCapture both reset to false, so nothing from an
	 * earlier capture carries into a new one.
	 */
	public static boolean imageReady = false;
	public static boolean videoReady = false;
	public static boolean zoomed = false;
	public static boolean flipped = false;
	public static boolean rotated = false;
	public static boolean showPreview = false;

	private Item videoItem = null;
	private Form form = null;

	private ActionItem resumeCommand;

	private ActionItem saveCommand;

	private ActionItem cancelCommand;

	private ActionItem backCommand;

	private ActionItem retakeCommand;

	private ActionItem switchCommand;


	public boolean imageTooLarge = false;
	public boolean chatMode = true;
	private int imageSizeKb;

	/**
	 * Set by the Capture command and cleared by processCapture, so each press causes at most one
	 * snapshot.
	 */
	private boolean exitRequested = false;
	/**
	 * Set only at the end of the constructor. processCapture does nothing while it is false.
	 */
	private boolean initialized = false;

	/**
	 * Builds the form with Capture and Back commands and shows it. It then opens a capture player:
	 * vendorId 0 tries the image locator first, and any other vendorId tries the video locator
	 * first, each falling back to the other.
	 */
	public CameraScreen() {
		this.initialized = false;
		MainCanvas.openHome();

		this.form = new Form(AppContext.getInstance().labelCamera);
		this.form.addCommand(new Command(AppContext.getInstance().labelCapture, Command.OK, 1));
		this.form.addCommand(new Command(AppContext.getInstance().btnBack, Command.BACK, 1));
		this.form.setCommandListener(this);

		OlaMIDlet.display.setCurrent(this.form);

		// The labelled block lets a failed player creation or realize skip the viewfinder setup.
		// The Back menu item and the flag resets after the block still run in that case.
		setup: {
			try {
				if (MainCanvas.vendorId == 0) {
					// Try image first.
					try {
	                    player = Manager.createPlayer("capture://image");
					}
					catch (Exception e) {
	                    player = Manager.createPlayer("capture://video");
					}
				}

				else {
	                try {
						player = Manager.createPlayer("capture://video");
	                }
	                catch (Exception e) {
	                    player = Manager.createPlayer("capture://image");
	                }
	            }

				player.realize();
	        }
			catch (Exception e) {
				MainCanvas.showAlert(AppContext.getInstance().msgCameraNotActive);
				break setup;
	        }

			// getControl returns null when the player has no VideoControl. That case is only
			// alerted and logged, and no item is added to the form.
			videoControl = (VideoControl) ((Controllable) player)
					.getControl("VideoControl");

			if (videoControl == null) {
				MainCanvas.showAlert(AppContext.getInstance().msgCameraNotActive);
				LogScreen.log(CameraScreen.class, "Null Video Controller");
			}

			else {
				// With USE_GUI_PRIMITIVE and a null argument, MMAPI returns an LCDUI Item, which
				// is why it can be appended to the Form below.
				this.videoItem = (Item) videoControl.initDisplayMode(
						VideoControl.USE_GUI_PRIMITIVE, null);

				try {
					videoControl.setDisplayLocation(0, 0);
					// The height leaves room for the menu bar. For example, a height of 300 with a
					// 16-pixel menu font gives 300 - 16 + 4 = 288. If sizing throws, the
					// full-screen fallback is tried instead, and its failure is only logged.
					videoControl.setDisplaySize(width, height - Fonts.menuFont.getHeight() + 4);
				}
				catch (Exception e) {
					LogScreen.logException(CameraScreen.class, e);
					try {
						videoControl.setDisplayFullScreen(true);
					}
					catch (Exception e2) {
						LogScreen.logException(CameraScreen.class, e2);
					}
				}

				this.form.append(this.videoItem);
				videoControl.setVisible(true);

				MainCanvas.closeAllScreens();

				try {
					// prefetch must come before start. A failure here is only logged, so the form
					// stays up even without a live preview.
					player.prefetch();

					player.start();
				} catch (Exception e) {
					LogScreen.logException(CameraScreen.class, e);
				}

			}
		}

		MainCanvas.closeAllScreens();
		backCommand = new ActionItem(AppContext.getInstance().btnBack, new DisableVideoAction(this));
		addMenuItem(backCommand);
		this.initialized = true;

		// Resets the shared flags every time a camera screen is constructed.
		imageReady = false;
		imageTooLarge = false;
		videoReady = false;
		zoomed = false;
		flipped = false;
		rotated = false;
	}

	/**
	 * Fills the area with gradient colour 70 and centres the preview, then draws two rounded
	 * borders and restores the full-screen clip. For example, width 240 with a 160-pixel image
	 * gives x = (240 - 160) / 2 = 40. Without an image, only the background and borders are drawn.
	 */
	protected final void paintPreview(Graphics graphics) {
		if (previewImage != null) {
			graphics.setClip(0, 0, width, height);

			graphics.setColor(MainCanvas.gradientColors[70]);
			graphics.fillRect(0, 0, width, height);
			graphics.drawImage(previewImage, (width - previewImage.getWidth()) / 2, (height - previewImage.getHeight()) / 2, 0);

			MainCanvas.drawRoundedBorder(graphics, MainCanvas.gradientColors[40], 1, 1, width - 3, height - 2, 1);
			MainCanvas.drawRoundedBorder(graphics, MainCanvas.gradientColors[30], 0, 0, width - 1, height, 1);

			graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		}
		else {
			graphics.setClip(0, 0, width, height);

			graphics.setColor(MainCanvas.gradientColors[70]);
			graphics.fillRect(0, 0, width, height);
			MainCanvas.drawRoundedBorder(graphics, MainCanvas.gradientColors[40], 1, 1, width - 3, height - 2, 1);
			MainCanvas.drawRoundedBorder(graphics, MainCanvas.gradientColors[30], 0, 0, width - 1, height, 1);

			graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		}
	}

	public void commandAction(Command cmd, Displayable disp) {
		// Commands are matched by label text, not by object. Capture returns to the canvas and
		// defers the snapshot to processCapture by setting exitRequested.
		if (cmd.getLabel().equals(AppContext.getInstance().labelCapture)) {
			OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
			this.exitRequested = true;
			MainCanvas.setDisplayedScreen(MainCanvas.mediaScreen, false);
			return;
		}

		if (cmd.getLabel().equals(AppContext.getInstance().btnBack)) {
			exitCamera(false);
		}
	}

	protected final void processCapture() {
		byte[] snapshotBytes;
		snapshotBytes = null;

		// The flag is cleared first, so a repeated call does not capture twice.
		if (this.exitRequested) {
			exitRequested = false;

			CameraScreen cameraScreen = this;

			if (!cameraScreen.initialized) {
				return;
			}

			cameraScreen.imageReady = false;
			cameraScreen.imageTooLarge = false;
			cameraScreen.zoomed = false;
			cameraScreen.flipped = false;
			cameraScreen.rotated = false;
			cameraScreen.videoReady = false;
			pendingTarget = null;

			OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
			MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);

			try {
				// On vendorId 0 the two portrait encodings are first swapped to their landscape
				// form: 480x640 becomes 640x480, and 120x160 becomes 160x120. If that throws, the
				// original string is restored and tried again.
				if (MainCanvas.vendorId == 0) {
					String tempEncoding = captureEncoding;
					if (captureEncoding.equals("encoding=jpeg&width=480&height=640"))
						captureEncoding = "encoding=jpeg&width=640&height=480";
					else if (captureEncoding.equals("encoding=jpeg&width=120&height=160"))
						captureEncoding = "encoding=jpeg&width=160&height=120";

					try {
						snapshotBytes = videoControl.getSnapshot(captureEncoding);
					}
					catch (Exception e) {
						captureEncoding = tempEncoding;
						snapshotBytes = videoControl.getSnapshot(captureEncoding);
					}
				}
				else {
					snapshotBytes = videoControl.getSnapshot(captureEncoding);
				}
			}
			catch (Exception e) {
				try {
					// Last fallback is the default snapshot encoding. If this also fails, the
					// camera is closed and the user is alerted.
					snapshotBytes = videoControl.getSnapshot(null);
					captureEncoding = null;
				}
				catch (Exception ex) {
					exitCamera(false);

					MainCanvas.showAlert(AppContext.getInstance().msgCannotCapture);
					return;
				}
			}

			if (snapshotBytes == null) {
				exitCamera(false);

				MainCanvas.showAlert(AppContext.getInstance().msgCannotCapture);
				return;
			}

			// The player is closed as soon as the bytes are in hand. From here on only the
			// snapshot is used.
			releasePlayer();
			imageData = snapshotBytes;

			// Integer division rounds down: 20479 bytes gives 19 and is previewed, while 20480
			// bytes gives 20 and is uploaded. Either large encoding also forces the upload path,
			// whatever the byte count.
			imageSizeKb = imageData.length / 1024;

			LogScreen.log(CameraScreen.class, "Capture Image with length of byte: " + imageData.length + " (bytes)");
			
			// Large images are uploaded instead of previewed
			if (imageSizeKb >= 20 ||
					(captureEncoding != null && captureEncoding.equals("encoding=jpeg&width=480&height=640")) ||
					(captureEncoding != null && captureEncoding.equals("encoding=jpeg&width=640&height=480"))) {
				// On the upload path imageData is dropped, but snapshotBytes still holds the
				// capture and is sent with a long dialog timeout.
				imageData = null;
				cameraScreen.imageTooLarge = true;
				MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
				MainCanvas.setLongDialogTimeout();
				ChatClient.getInstance().sendFileDataEnc9(snapshotBytes);
			}

			else {
				try {
					// A decode failure is only logged as a warning, and the screens are closed as
					// usual.
					previewImage = Image.createImage(snapshotBytes, 0, snapshotBytes.length);
				}
				catch (Exception e) {
					LogScreen.logWarning(CameraScreen.class, e);
				}
				MainCanvas.closeAllScreens();
			}

			// The fields are used with these labels: cancelCommand is Send, resumeCommand is SMS,
			// retakeCommand is Save, switchCommand is Set avatar, and saveCommand is Post to Me.
			this.cancelCommand = new ActionItem(AppContext.getInstance().btnSend, new StopVideoAction(this));
			this.resumeCommand = new ActionItem(AppContext.getInstance().labelSendBySms, new SmsPhotoAction(this));
			this.retakeCommand = new ActionItem(AppContext.getInstance().labelSave, new SavePhotoAction(this));
			this.switchCommand = new ActionItem(AppContext.getInstance().labelSetAvatar, new SetAvatarAction(this));
			this.saveCommand   = new ActionItem(AppContext.getInstance().labelPostMe, new PostMeAction(this));

			clearMenu();

			// In chat mode the order is Send, SMS, Save, Post to Me, Set avatar, Back. Otherwise
			// it is Post to Me, SMS, Save, Set avatar, Back.
			if (cameraScreen.chatMode) {
				addMenuItem(this.cancelCommand);
			}
			else {
				addMenuItem(this.saveCommand);
			}

			addMenuItem(this.resumeCommand);
			addMenuItem(this.retakeCommand);
			
			if (cameraScreen.chatMode) {
				addMenuItem(this.saveCommand);
			}
			
			addMenuItem(this.switchCommand);
			addMenuItem(this.backCommand);
		}
	}

	/**
	 * Returns to the canvas and closes the player. It then shows the chat window tab in chat mode
	 * and the Me tab otherwise, and clears mediaScreen. With flush set, it also reopens the home
	 * screen.
	 */
	public final void exitCamera(boolean flush) {
		OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
		releasePlayer();
		if (chatMode)
			MainCanvas.tabBar.showScreen("chatWindow");
		else
			MainCanvas.tabBar.showScreen("meScreen");
		
		MainCanvas.closeCamera();
		MainCanvas.refreshScreen();
		MainCanvas.mediaScreen = null;
		MainCanvas.closeAllScreens();
		
		if (flush) {
			MainCanvas.openHome();
		}
	}

	/**
	 * videoControl is cleared before close. If the player was never created, the
	 * NullPointerException from close is caught and ignored, which leaves player unchanged.
	 */
	private void releasePlayer() {
		this.form = null;
		this.videoItem = null;
		try {
			videoControl = null;
			player.close();
			player = null;
		}
		catch (Exception e) {
		}
		System.gc();
	}

	public final String getName() {
		return "cameraScreen";
	}
	
	/**
	 * Besides the Layout cleanup, this also drops the static preview and image bytes, which would
	 * otherwise outlive the screen.
	 */
	public final void dispose() {
		super.dispose();
		previewImage = null;
		imageData = null;
		System.gc();
	}
	
	public static void clearCache() {
		previewImage = null;
		imageData = null;
	}
	
	/**
	 * Returns the size computed by the last processCapture, or 0 if none has run on this screen.
	 */
	static int getImageSizeKb(CameraScreen screen) {
		return screen.imageSizeKb;
	}
	
	static Player getPlayer() {
		return player;
	}
	
	static void clearPlayer(Player player) {
		CameraScreen.player = null;	
	}

	static void clearVideoControl(VideoControl control) {
		videoControl = null;
	}
}
