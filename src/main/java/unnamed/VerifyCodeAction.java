/*
 * Does nothing when the trimmed text of MainCanvas.menuLeft is null or empty; otherwise that
 * trimmed text goes to sendSms together with a new SmsSentAction.
 */
package unnamed;

/**
 * OK of the reset-password dialog. Sends the typed nick as the SMS text to 8131, the Ola SMS
 * service number of sendOlamCommand; the tree holds no other text or number for this request.
 */
final class VerifyCodeAction implements Action {

	VerifyCodeAction(ResetPasswordAction owner) {
	}

	public final void run() {
		if (Fonts.trim(MainCanvas.menuLeft.getText()) != null && Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0)
			MainCanvas.sendSms(Fonts.trim(MainCanvas.menuLeft.getText()), "8131", new SmsSentAction(this));
	}
}
