package unnamed;

final class ShareAction implements Action {

    ShareAction(SplashScreen owner) {
    }

    /**
     * Options and actions pair by index: OK runs DonateAction, and Cancel runs the default
     * callback.
     */
    public final void run() {
        String[] options = {AppContext.getInstance().btnOk, AppContext.getInstance().labelCancel};
        Action[] actions = {new DonateAction(this), MainCanvas.defaultCallback};
        MainCanvas.openScreen(AppContext.getInstance().msgDonateQuestion, options, actions, 14);
    }
}
