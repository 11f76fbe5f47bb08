package unnamed;

final class ConfirmPlayAction implements Action {
	private StopVideoAction stop;

	ConfirmPlayAction(StopVideoAction parent1) {
		stop = parent1;
	}

	public final void run() {
		MainCanvas.goBack();
		MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
		MainCanvas.setLongDialogTimeout();

		if (CameraScreen.imageReady) {
			MainCanvas.showPhotoDetail(
				MainCanvas.chatWindow.buddy,
				CameraScreen.pendingTarget,
				false);

			stop.media.exitCamera(false);
			MainCanvas.showAlert(AppContext.getInstance().msgSendSuccess);
		} else {
			CameraScreen.videoReady = true;
			CameraScreen.zoomed = false;
			CameraScreen.rotated = false;
			CameraScreen.flipped = false;
			ChatClient.getInstance().sendFileData9(CameraScreen.imageData);
			stop.media.exitCamera(true);
		}
	}
}
