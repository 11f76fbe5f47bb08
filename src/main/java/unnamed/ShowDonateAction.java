/*
 * Closes every open screen, then shows the thanks-for-support alert.
 */
package unnamed;

final class ShowDonateAction implements Action {

    ShowDonateAction(DonateAction owner) {
    }

    public final void run() {
        MainCanvas.closeAllScreens();
        MainCanvas.showAlert(AppContext.getInstance().msgThanksForSupport);
    }
}
