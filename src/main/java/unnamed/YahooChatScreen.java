package unnamed;

public final class YahooChatScreen extends ChatScreen
{
    private ActionItem actionCommand;

    public YahooChatScreen()
    {
        // The visible height excludes the bar and four paddings.
        this.visibleHeight = MainCanvas.screenHeight - Layout.barHeight - 4 * padding;
        this.layoutMode = 1;
        this.initCommands();
        this.menuCommand = new ActionItem(AppContext.getInstance().yahooMenuText, new YahooMenuAction(this));
        // The menu command is built but hidden. Only actionCommand is added.
        this.menuCommand.visible = false;
        this.onEnter();
        this.actionCommand = new ActionItem(AppContext.getInstance().yahooActionText, new YahooChatAction(this));
        this.addCommand(this.actionCommand);
    }

    public final String getName()
    {
        return "yahooChatScreen";
    }

    public final void onExit()
    {
        // The Yahoo panel is made current before super.onExit runs.
        MainCanvas.currentPanel = MainCanvas.yahooPanel;
        super.onExit();
    }
}
