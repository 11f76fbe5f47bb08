/*
 * Outside game mode it shows the login form with true. In game mode it empties the tab bar.
 * hideSplash runs last either way.
 */
package unnamed;

final class SplashBackAction implements Action {

    SplashBackAction(SplashScreen owner) {
    }

    /**
     * Outside game mode this shows the loading screen; otherwise it activates the tab bar. The
     * splash is hidden in both cases.
     */
    public final void run() {
        if (!MainCanvas.inGameMode) {
            MainCanvas.showLoginForm(true);
        } else {
            MainCanvas.tabBar.removeAll();
        }
        MainCanvas.hideSplash();
    }
}
