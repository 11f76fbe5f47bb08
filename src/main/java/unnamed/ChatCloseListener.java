/*
 * Closes the chat view: hides the chat on the screen, removes its send and back commands, then
 * calls showMenu(13, -1) on that screen.
 */
package unnamed;

final class ChatCloseListener implements Listener {
    private GameScreen screen;

    ChatCloseListener(GameScreen screen) {
        this.screen = screen;
    }

    public final void onAction() {
        screen.hideChat();
        screen.removeCommand(GameScreen.getSendCommand(screen));
        screen.removeCommand(GameScreen.getBackCommand(screen));
        screen.showMenu(13, -1);
    }
}
