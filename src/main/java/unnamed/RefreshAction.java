package unnamed;

final class RefreshAction implements Action {

    private GameScreen screen;

    RefreshAction(GameScreen owner) {
        this.screen = owner;
    }

    /**
     * Clears the screen, re-adds the title, list and input widgets in that order, then navigates.
     */
    public final void run() {
        this.screen.clearWidgets();
        this.screen.addWidget(GameScreen.titleWidget(this.screen));
        this.screen.addWidget(GameScreen.listWidget(this.screen));
        this.screen.addWidget(GameScreen.inputWidget(this.screen));
        this.screen.navigate(13, -1);
    }
}
