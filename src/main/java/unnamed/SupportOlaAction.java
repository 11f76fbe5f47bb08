/*
 * Shows the donation question through MainCanvas.openScreen, with OK and Cancel labels taken from
 * AppContext and each label bound to an action.
 */
package unnamed;

final class SupportOlaAction implements Action {

    SupportOlaAction(SplashScreen owner) {
    }

    /**
     * Options and actions pair by index: OK runs DonateAction, and Cancel runs the default
     * callback.
     */
    public final void run() {
        String[] options = {AppContext.getInstance().btnOk, AppContext.getInstance().labelCancel};
        // DonateAction is built with this action as its owner, and a new one is made on every run.
        Action[] actions = {new DonateAction(this), MainCanvas.defaultCallback};
        MainCanvas.openScreen(AppContext.getInstance().msgDonateQuestion, options, actions, 14);
    }
}
