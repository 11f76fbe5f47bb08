/*
 * Stores the typed number in MainCanvas.userAccount, then opens home, then calls sendOlamCommand.
 * The owner argument is ignored.
 */
package unnamed;

/**
 * Takes the typed receiver number and sends Ola to it by SMS through sendOlamCommand (to 8131,
 * with an empty media id).
 */
final class SendInviteSmsAction implements Action {

	SendInviteSmsAction(AskPhoneAction owner) {
	}

	public final void run() {
		MainCanvas.userAccount = MainCanvas.notifyScreen.getString();
		MainCanvas.openHome();
		MainCanvas.sendOlamCommand("");
	}
}
