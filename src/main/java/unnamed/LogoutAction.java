package unnamed;

final class LogoutAction implements Action {
    LogoutAction(ChatScreen chatScreen) {}

    public final void run() {
        MainCanvas.showSplash();
    }
}
