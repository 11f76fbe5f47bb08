/*
 * Keeps the opponent name and game number. run leaves the current screen, sends the decline, and
 * opens nothing new.
 */
package unnamed;

/**
 * Declines to play the game again (request 109 op 7).
 */
final class ReplayDeclineAction implements Action {

	private final String name;
	private final int game;

	ReplayDeclineAction(String name, int game) {
		this.name = name;
		this.game = game;
	}

	public final void run() {
		MainCanvas.goBack();
		ChatClient.getInstance().sendReplayDecline(name, (short) game);
	}
}
