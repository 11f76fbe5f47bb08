/*
 * Fills the game screen's menu with its two photo-size items, the photo item, the audio item and
 * the video item in that order, then shows it through showMenu(13, -1).
 */
package unnamed;

final class MediaMenuAction implements Action
{
    private GameScreen screen;

    MediaMenuAction(GameScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        // Clearing first lets repeated runs rebuild the same five items in a fixed order without
        // duplicates.
        this.screen.clearMenu();
        this.screen.addMenuItem(this.screen.smallPhotoItem);
        this.screen.addMenuItem(this.screen.largePhotoItem);
        this.screen.addMenuItem(this.screen.photoItem);
        this.screen.addMenuItem(this.screen.audioItem);
        this.screen.addMenuItem(this.screen.videoItem);
        this.screen.showMenu(13, -1);
    }
}
