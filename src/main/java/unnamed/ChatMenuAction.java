/*
 * Builds the game screen's Chat submenu from items the screen already holds, so each opening shows
 * the same entries. Clearing first keeps items from another submenu out. The menu is shown only
 * after every item has been added.
 */
package unnamed;

final class ChatMenuAction implements Action {

    private GameScreen screen;

    ChatMenuAction(GameScreen owner) {
        this.screen = owner;
    }

    /**
     * The Chat submenu: clears the menu, adds send, older messages, permissions, the two game
     * invitations and back in that order, then shows it.
     */
    public final void run() {
        this.screen.clearMenu();
        this.screen.addMenuItem(this.screen.sendCommand);
        this.screen.addMenuItem(this.screen.historyItem);
        this.screen.addMenuItem(this.screen.permissionsItem);
        this.screen.addMenuItem(this.screen.pairGameItem);
        this.screen.addMenuItem(this.screen.caroItem);
        this.screen.addMenuItem(this.screen.backCommand);
        this.screen.showMenu(13, -1);
    }
}
