/*
 * Sends a pair-game invitation, type 1, to the chat partner and adds a notice of it to the chat.
 * It then repaints and pops a screen off MainCanvas.
 */
package unnamed;

final class InvitePairGameAction implements Action
{
    private GameScreen screen;

    InvitePairGameAction(GameScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        MainCanvas.openHome();
        // Sends request type 1 and mirrors it as the local access status before refreshing.
        ChatClient.getInstance().sendGameInvite(screen.buddy.getId(), (short)1);
        this.screen.setAccessStatus((short)1);
        screen.repaint();
        MainCanvas.popScreen();
    }
}
