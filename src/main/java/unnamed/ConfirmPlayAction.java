package unnamed;

final class ConfirmPlayAction implements Action {
	private StopVideoAction stop;

	ConfirmPlayAction(StopVideoAction parent1) {
		stop = parent1;
	}

	public final void run() {
		MainCanvas.goBack();
		MainCanvas.mapSoftKey(AppContext.getInstance().labelPleaseWait);
		MainCanvas.setFastRefresh();

		if (CameraScreen.imageReady) {
			MainCanvas.sendMessageTo(
				MainCanvas.chatWindow.chatView,
				CameraScreen.pendingTarget,
				false);

			stop.media.exitCamera(false);
			MainCanvas.showAlert(AppContext.getInstance().msgSendSuccess);
		} else {
			CameraScreen.videoReady = true;
			CameraScreen.zoomed = false;
			CameraScreen.rotated = false;
			CameraScreen.flipped = false;
			ChatClient.getInstance().changeServer(CameraScreen.imageData);
			stop.media.exitCamera(true);
		}
	}
}
