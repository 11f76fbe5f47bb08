/*
 * Shows the selector in a TreeView that fills the screen above the command bar. A fire on the
 * TreeView goes to LoadAction, and the only menu command, Back, runs this screen's run. The
 * selector lists each day, followed by that day's children while it is open.
 */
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
			java.util.Vector rows = new java.util.Vector();
			for (int i = 0; items != null && i < items.length; i++) {
				rows.addElement(items[i]);
				// Every item must be an ItemGroup, and a closed day contributes only its own row.
				for (int j = 0; !((ItemGroup) items[i]).isClosed() && items[i].getChildren() != null && j < items[i].getChildren().length; j++) {
					rows.addElement(items[i].getChildren()[j]);
				}
			}
			// The rows are copied into visibleItems before updateScroll runs, so the scroll is
			// measured against the new row count.
			visibleItems = new MenuItem[rows.size()];
			rows.copyInto(visibleItems);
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
