package unnamed;

public final class YahooChatScreen extends ChatScreen
{
    private ActionItem actionCommand;

    public YahooChatScreen()
    {
        // The visible height excludes the bar and four paddings.
        this.visibleHeight = MainCanvas.screenHeight - Layout.commandBarHeight - 4 * padding;
        this.chatType = 1;
        this.initCommands();
        this.menuCommand = new ActionItem(AppContext.getInstance().titleActions, new YahooMenuAction(this));
        // The menu command opens a submenu; onEnter adds it, then actionCommand is added.
        this.menuCommand.visible = false;
        this.onEnter();
        this.actionCommand = new ActionItem(AppContext.getInstance().labelLogout, new YahooLogoutAction(this));
        this.addMenuItem(this.actionCommand);
    }

    public final String getName()
    {
        return "yahooChatScreen";
    }

    public final void onHide()
    {
        // The Yahoo panel is made current before super.onHide runs.
        MainCanvas.currentPanel = MainCanvas.yahooPanel;
        super.onHide();
    }
}
