/*
 * Starts a Yahoo login from the values in the owner's form, read when run rather than when this
 * action is made, so edits made before the confirm are used.
 */
package unnamed;

final class YahooConnectAction implements Action {

    private LoginAction owner;
    /**
     * Passed unchanged as the last argument of connectYahoo.
     */
    private final short type;

    /**
     * @param owner the action holding the form with the entered values.
     * @param type the type to be used in sending the username and password.
     */
    YahooConnectAction(LoginAction owner, short type) {
        this.owner = owner;
        this.type = type;
    }

    public final void run() {
                MainCanvas.goBack();
                // The user name is lower-cased before connecting; the password goes unchanged.
                // goBack runs first.
                ChatClient.getInstance().connectYahoo( owner.form.userField.getText().toLowerCase(), owner.form.passwordField.getText(), type);
    }
}
