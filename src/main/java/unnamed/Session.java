/*
 * Builds a type 1 layout with a single ChatContent for the buddy, made visible and selected so
 * that it holds the focus. More and Close are its menu items. The More item is kept in a field so
 * that it can be changed later.
 */
package unnamed;

/**
 * One chat-history conversation (tab "amFull"): one page of messages, More for the next page
 * (request 60, or 57 on a page of the chat window's older messages) and Close.
 */
public class Session extends Layout {
	public ChatContent view;
	/** More; OlaEventHandler points it at the next page of older messages on a page from 57. */
	public ActionItem more;

	public Session(BuddyInfo buddy) {
		layoutType = 1;
		view = new ChatContent(buddy, false);
		view.visible = true;
		addChild(view);
		view.setSelected(true);
		addMenuItem(more = new ActionItem(AppContext.getInstance().labelMore, new MoreHistoryAction(this)));
		addMenuItem(new ActionItem(AppContext.getInstance().labelClose, new CloseHistoryAction(this)));
	}
}
