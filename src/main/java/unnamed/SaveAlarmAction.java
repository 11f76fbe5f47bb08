/*
 * Posts menuLeft's text through postMe when delay is 0, or through postMeReply with the delay
 * otherwise. It then appends the text, goes back and alerts success. Null or blank text does
 * nothing.
 */
package unnamed;

final class SaveAlarmAction implements Action {
	private final long delay;

	SaveAlarmAction(long delay0) {
		delay = delay0;
	}

	public final void run() {
		if ((MainCanvas.menuLeft.getText() != null) &&
			(Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0)) {
			if (delay == 0L) {
				ChatClient.getInstance().postMe(MainCanvas.menuLeft.getText(), null);
			} else {
				ChatClient.getInstance().postMeReply(MainCanvas.menuLeft.getText(), delay);
			}

			MainCanvas.appendMeMessage(MainCanvas.menuLeft.getText());
			MainCanvas.goBack();
			MainCanvas.showAlert(AppContext.getInstance().msgPostMeSuccess);
		}
	}
}
