package unnamed;

/**
 * The chat-history list of one partner (tab "amDateList"): one row per day with its message
 * count. A fire asks for the selected row (LoadAction); Back closes the tab. The title is the
 * partner's id.
 */
public class DateListScreen extends Layout implements Action {
	/** The rows are the loaded days themselves. */
	public BaseForm selector = new BaseForm() {
		protected void rebuild() {
			visibleItems = items;
			updateScroll();
		}
	};
	public String contactId;

	public DateListScreen(String title) {
		layoutType = 1;
		contactId = title;
		TreeView list = new TreeView(0, 0, width, height - commandBarHeight + 1);
		list.setCaption(title);
		list.setModel(selector);
		list.setListener(new LoadAction(this));
		addChild(list);
		list.setSelected(true);
		addMenuItem(new ActionItem(AppContext.getInstance().btnBack, this));
	}

	/** Back. */
	public void run() {
		MainCanvas.closeDateList();
	}
}
