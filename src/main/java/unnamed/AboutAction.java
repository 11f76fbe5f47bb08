/*
 * Runs the About command by showing the splash screen again.
 */
package unnamed;

final class AboutAction implements Action {
    AboutAction(ChatScreen chatScreen) {}

    public final void run() {
        MainCanvas.showSplash();
    }
}
