/*
 * Goes back one screen, then sends the decline for the stored name and game, with the game cast to
 * short.
 */
package unnamed;

/**
 * Declines a game invitation (request 109 op 3).
 */
final class DeclineAction implements Action {

	private final String name;
	private final int game;

	DeclineAction(String name, int game) {
		this.name = name;
		this.game = game;
	}

	public final void run() {
		MainCanvas.goBack();
		ChatClient.getInstance().sendGameDecline(name, (short) game);
	}
}
