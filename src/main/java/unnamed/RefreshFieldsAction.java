package unnamed;

final class RefreshFieldsAction implements Action
{
    private GameScreen screen;

    RefreshFieldsAction(GameScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        // Clearing first lets repeated runs rebuild the same five items in a fixed order without
        // duplicates.
        this.screen.clearItems();
        this.screen.addItem(GameScreen.getProfileItem(this.screen));
        this.screen.addItem(GameScreen.getPhotoItem(this.screen));
        this.screen.addItem(GameScreen.getPermissionsItem(this.screen));
        this.screen.addItem(GameScreen.getBlockItem(this.screen));
        this.screen.addItem(GameScreen.getSettingsItem(this.screen));
        this.screen.focusItem(13, -1);
    }
}
