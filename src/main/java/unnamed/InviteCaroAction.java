/*
 * Sends a Caro invitation, type 2, to the chat partner and adds a notice of it to the chat. It
 * then repaints and pops a screen off MainCanvas. buddy must be set, which happens once showChat
 * has run.
 */
package unnamed;

final class InviteCaroAction implements Action
{
    private GameScreen screen;

    InviteCaroAction(GameScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        MainCanvas.openHome();
        // Sends request type 2 and mirrors it as the local access status before refreshing.
        ChatClient.getInstance().sendGameInvite(this.screen.buddy.getId(), (short)2);
        this.screen.setAccessStatus((short)2);
        screen.repaint();
        MainCanvas.popScreen();
    }
}
