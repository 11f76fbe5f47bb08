/*
 * Sends "DONATE" plus menuLeft's current text by SMS, passing a ShowDonateAction as the follow-up
 * action.
 */
package unnamed;

final class DonateAction implements Action {
    DonateAction(SupportOlaAction owner) {
    }

    public final void run() {
        MainCanvas.sendSms("DONATE " + MainCanvas.menuLeft.getText(), "8731", new ShowDonateAction(this));
    }
}
