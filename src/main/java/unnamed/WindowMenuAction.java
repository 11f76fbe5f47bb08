/*
 * Rebuilds the game screen's menu on every run and clears it first, so items from the last opening
 * do not pile up. The rows depend on the board shown at that moment: three always, four with a
 * board, and five once that board is won or lost.
 */
package unnamed;

final class WindowMenuAction implements Action
{

    WindowMenuAction(GameScreen gameScreen)
    {
        screen = gameScreen;
    }

    public final void run()
    {
        screen.clearMenu();
        screen.addMenuItem(screen.chatCommand);
        screen.addMenuItem(screen.menuCommand);
        screen.addMenuItem(screen.smileyItem);
        // On the board: Replay once the game has ended, and leaving the game.
        ChessBoard board = screen.shownBoard();
        // Replay is added before Leave, so Leave is always the last row.
        if (board != null && (board.won || board.lost))
            screen.addMenuItem(screen.replayItem);
        if (board != null)
            screen.addMenuItem(screen.leaveItem);
        // The menu top leaves room for five rows above the command bar: 320 - 30 - 5*20 = 190.
        screen.showMenu(13, MainCanvas.screenHeight - Layout.commandBarHeight - 5 * screen.itemHeight);
    }

    /**
     * Set once in the constructor and read on every run.
     */
    private GameScreen screen;
}
