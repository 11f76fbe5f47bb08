/*
 * Opens home and clears RuntimeFlags.mediaReady before starting the download of
 * CameraScreen.pendingTarget, so the flag is false when the download starts.
 */
package unnamed;

/**
 * Downloads the photo selected in the photo box to view it.
 */
final class ViewNowAction implements Action {

	ViewNowAction(GalleryScreen screen) {
	}

	public final void run() {
		MainCanvas.openHome();
		RuntimeFlags.mediaReady = false;
		ChatClient.getInstance().startDownload(CameraScreen.pendingTarget);
	}
}
