/*
 * Asks whether to send the captured image to the open chat's buddy, showing its size in KB. Yes
 * runs ConfirmPlayAction and No runs the default callback. It then releases the camera player.
 */
package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

final class StopVideoAction implements Action {
	final CameraScreen media;

	StopVideoAction(CameraScreen parent0) {
		media = parent0;
	}

	public final void run() {
		String[] str = {
			AppContext.getInstance().labelYes,
			AppContext.getInstance().labelNo,
		};

		MainCanvas.openScreen(
			AppContext.getInstance().msgConfirmSendImage +
				" " +
				MainCanvas.chatWindow.buddy.getId() +
				" (" +
				CameraScreen.getImageSizeKb(media) +
				"KB)?",
			str,
			new Action[] { new ConfirmPlayAction(this), MainCanvas.defaultCallback },
			1);

		// Release the camera player once the confirmation is shown
		if (CameraScreen.getPlayer() != null) {
			// A MediaException from stop or deallocate is ignored, so close and the clearing still
			// run.
			try {
				CameraScreen.getPlayer().stop();
				CameraScreen.getPlayer().deallocate();
			} catch (MediaException e) {}

			CameraScreen.getPlayer().close();
			CameraScreen.clearPlayer((Player) null);
			CameraScreen.clearVideoControl((VideoControl) null);
			System.gc();
		}
	}
}
