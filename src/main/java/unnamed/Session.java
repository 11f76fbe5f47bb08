package unnamed;

/**
 * One chat-history conversation (tab "amFull"): one page of messages, More for the next page
 * (request 60) and Close.
 */
public class Session extends Layout {
	public ChatContent view;

	public Session(BuddyInfo buddy) {
		layoutType = 1;
		view = new ChatContent(buddy, false);
		view.visible = true;
		addChild(view);
		view.setSelected(true);
		addMenuItem(new ActionItem(AppContext.getInstance().labelMore, new SendMessageAction2(this)));
		addMenuItem(new ActionItem(AppContext.getInstance().labelClose, new RefreshListAction2(this)));
	}
}
