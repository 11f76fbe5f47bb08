/*
 * Clears showPreview, then shows the SMS cost warning. OK asks for the receiver through
 * AskReceiverAction with no owner, and No runs ReturnToListAction.
 */
package unnamed;

final class SmsPhotoAction implements Action {
	SmsPhotoAction(CameraScreen screen) {
	}

	public final void run() {
		CameraScreen.showPreview = false;

		String[] str = {
			AppContext.getInstance().btnOk,
			AppContext.getInstance().labelNo,
		};

		MainCanvas.openScreen(
			AppContext.getInstance().msgSmsCostWarning,
			str,
			new Action[] { new AskReceiverAction(null), new ReturnToListAction(this) },
			1);
	}
}
