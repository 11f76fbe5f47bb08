/*
 * The first run, with confirmed false, opens a yes or no screen whose yes is a second
 * LeaveGameAction with confirmed true. That second run closes the dialog, sends the leave, ends
 * the board with 1 and shows the chat. A board that is not interactive goes straight back to the
 * chat.
 */
package unnamed;

/**
 * The board's leave item: the chat shows again in place of the board. An unfinished game is
 * first confirmed (msgGameLoserWarning), then lost and left (request 109 op 4): the opponent wins.
 */
final class LeaveGameAction implements Action {

	private final GameScreen screen;
	private final boolean confirmed;

	LeaveGameAction(GameScreen screen, boolean confirmed) {
		this.screen = screen;
		this.confirmed = confirmed;
	}

	public final void run() {
		// getBoard is null until the first game, so this action is only valid after showBoard has
		// run.
		ChessBoard board = screen.getBoard();
		if (board.isInteractive()) {
			AppContext t = AppContext.getInstance();
			if (!confirmed) {
				MainCanvas.openScreen(t.msgGameLoserWarning, new String[]{t.labelYes, t.labelNo},
						new Action[]{new LeaveGameAction(screen, true), MainCanvas.defaultCallback}, 1);
				return;
			}
			// goBack comes first and closes the confirmation screen before the leave is sent.
			MainCanvas.goBack();
			ChatClient.getInstance().sendGameLeave(board.getGameId(), (short) board.game);
			board.end(1);
		}
		screen.showChat(screen.view);
	}
}
