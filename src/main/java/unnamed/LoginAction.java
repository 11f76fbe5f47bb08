/*
 * Checks the login form and then starts one of two connections. Mode 0 goes to the own server
 * through ChatClient.login. Mode 1 uses the form for the Yahoo account, either through the same
 * login call or, when credentials are saved, through connectYahoo or a cost prompt first. Before
 * sending, it decides whether the stored session has expired. After sending, it records the auth
 * mode, the username and the remembered or cleared credentials in ContactStore.settings and saves
 * them.
 */
package unnamed;

final class LoginAction implements Action {
    final ConnectForm form;
    /**
     * 0 for the own-server form and 1 for the Yahoo form. Branches test only mode == 0 or mode ==
     * 1, so any other value falls to whichever branch the test does not name.
     */
    private final byte mode;

    LoginAction(ConnectForm connectForm, byte mode) {
        form = connectForm;
        this.mode = mode;
    }

    public final void run() {
        int authMode;

        // An empty or null nick or password stops here with an alert. No screen changes and no
        // settings are written in that case.
        if(form.userField.getText() == null || form.userField.getText().length() <= 0) {
            MainCanvas.setChatAlert(AppContext.getText().msgEnterNick, 5);
            return;
        }
        if(form.passwordField.getText() == null || form.passwordField.getText().length() <= 0) {
            MainCanvas.setChatAlert(AppContext.getText().msgEnterPassword, 5);
            return;
        }

        // Mode 0 replaces the screen with a titled wait screen. Mode 1 stays on the form, shows
        // the status text on it and marks it busy.
        if(mode == 0) {
            MainCanvas.openTitledScreen(AppContext.getText().labelConnecting);
            MainCanvas.activeScreen.needsRedraw = false;
        } else {
            form.statusText = AppContext.getText().labelConnecting;
            form.setBusy(true);
        }

        // An unchecked secure box gives auth mode 2 and a checked one gives 1. The value is sent
        // with the request and stored afterwards.
        if(!ConnectForm.getSecureBox(form).checked) {
            authMode = 2;
        } else {
            authMode = 1;
        }

        // The lower-cased nick from the Yahoo form becomes the token that the expiry test below
        // compares.
        if(mode == 1) {
            MainCanvas.sessionToken = form.userField.getText().toLowerCase();
        }

        // The session counts as expired unless the token equals settings[27] and settings[25]
        // holds a time less than 259200000 ms (72 hours) ago. For example, a stamp 80 hours old, a
        // null token or a stamp that does not parse all set it true, either through the comparison
        // or through the catch.
        RuntimeFlags.sessionExpired = false;
        try {
            if(!MainCanvas.sessionToken.equals(ContactStore.settings[27])) {
                RuntimeFlags.sessionExpired = true;
            } else {
                long timeDiff = System.currentTimeMillis() - Long.parseLong(ContactStore.settings[25]);
                if (timeDiff > 259200000L) {
                    RuntimeFlags.sessionExpired = true;
                }
            }
        } catch (Exception ex) {
            RuntimeFlags.sessionExpired = true;
        }

        // With saved credentials the Yahoo link asks first. While retryLimit is 3 or less, a
        // confirm screen opens and retryLimit rises by one and is saved to settings[29]. Above 3,
        // connectYahoo runs at once. Starting from 0, the first four attempts prompt.
        if(mode == 1 && RuntimeFlags.savedCredentials) {
            if(MainCanvas.retryLimit > 3) {
                ChatClient.getInstance().connectYahoo(
                        form.userField.getText().toLowerCase()
                        ,form.passwordField.getText()
                        ,(short)authMode
                );
            } else {
                String[] captions = {AppContext.getText().btnOk, AppContext.getText().labelCancel};
                Action[] actions = {new YahooConnectAction(this, (short)authMode), new CloseListAction(this)};
                MainCanvas.openScreen(AppContext.getText().msgYahooCostsGprs, captions, actions, 1);
                MainCanvas.retryLimit++;
                ContactStore.settings[29] = String.valueOf(MainCanvas.retryLimit);
                ContactStore.getInstance().save();
            }
        } else {
            // settings[16] equal to "1" picks "en" and any other value picks "vn". The code is
            // kept in MainCanvas.countryCode and sent along with the screen size.
            if(ContactStore.settings[16].equals("1")) {
                MainCanvas.countryCode = "en";
            } else {
                MainCanvas.countryCode = "vn";
            }
            ChatClient.getInstance().login(
                    form.userField.getText().toLowerCase()
                    , form.passwordField.getText()
                    , MainCanvas.countryCode
                    , (short)authMode
                    , MainCanvas.screenWidth
                    , MainCanvas.screenHeight
                    , mode
            );
        }

        // The auth mode is kept in rpcFlags for mode 0 and in rpcVersion for mode 1.
        if(mode == 0) {
            MainCanvas.rpcFlags = (short)authMode;
        } else {
            MainCanvas.rpcVersion = (short)authMode;
        }

        if (mode == 0) {
            // Only mode 0 sets myUsername. Mode 1 stores whatever myUsername already holds in
            // settings[7].
            MainCanvas.myUsername = form.userField.getText().toLowerCase();
        }
        String rememberSelected = "0";
        if (ConnectForm.getRememberBox(form).checked) {
            rememberSelected = "1";
        }
        String secureSelected = "0";
        if (ConnectForm.getSecureBox(form).checked) {
            secureSelected = "1";
        }
        // With remember checked, mode 0 keeps its flag, secure flag, nick and password in slots 0
        // to 3, and mode 1 keeps them in slots 9, 6, 4 and 5 plus the own nick in 7. Unchecked,
        // the same slots are reset to "0" and empty strings. The save below runs on every path
        // past validation.
        if (ConnectForm.getRememberBox(form).checked) {
            if (mode == 0) {
                ContactStore.settings[0] = rememberSelected;
                ContactStore.settings[3] = secureSelected;
                ContactStore.settings[1] = form.userField.getText();
                ContactStore.settings[2] = form.passwordField.getText();
            } else {
                ContactStore.settings[9] = rememberSelected;
                ContactStore.settings[6] = secureSelected;
                ContactStore.settings[4] = form.userField.getText();
                ContactStore.settings[5] = form.passwordField.getText();
                ContactStore.settings[7] = MainCanvas.myUsername;
            }
        } else if (mode == 0) {
            ContactStore.settings[0] = "0";
            ContactStore.settings[3] = "";
            ContactStore.settings[1] = "";
            ContactStore.settings[2] = "";

        } else {
            ContactStore.settings[9] = "0";
            ContactStore.settings[6] = "";
            ContactStore.settings[4] = "";
            ContactStore.settings[5] = "";
            ContactStore.settings[7] = "";
        }
        ContactStore.getInstance().save();
    }
}
