/*
 * The child list is a plain array, null until the first child is added, and each insert or remove
 * copies it into a new array. Several accessor names share one field. label backs getText,
 * getTitle, getDisplayName, setLabel and setName. key backs getKey and getAddress. iconId backs
 * setIcon, setStatusIcon and setLevel. items backs the three child getters and the two setters.
 */
package unnamed;

/**
 * A node of a list or tree: the row text, its icons and flags, and the child nodes of a group.
 */
public class MenuItem {
	private String id;
	private String key;
	private String name;
	public String label;
	public String altLabel;
	public String hint;
	public boolean useAltLabel;
	public boolean checked;
	public boolean selected;
	public boolean expanded;
	public int iconId;
	/**
	 * -99 is the initial value, the same as the one documented for state.
	 */
	public int extraIconA = -99;
	/**
	 * Null until a child is added. After all children are removed it is an empty array, not null.
	 */
	public MenuItem[] items;
	/** The second badge icon: -1 unread, -99 none (removed). */
	public int state = -99;
	public Object payload;
	public int vipIcon;
	public String identifier;
	public String groupId;
	public boolean pending;
	public String value;

	public MenuItem() {}

	public MenuItem(String label) {
		this.label = label;
	}

	public void addItem(MenuItem item) {
		// Appending inserts at the current length, which is 0 when there are no children yet.
		insertAt(item, items == null ? 0 : items.length);
	}

	public final void insertFirst(MenuItem item) {
		insertAt(item, 0);
	}

	/**
	 * pos must be between 0 and the current length. For example, with children [A, B] and pos 1,
	 * the loop writes A, then the new item at index 1, then B, giving [A, item, B]. A pos above
	 * the length would read past the old array.
	 */
	private void insertAt(MenuItem item, int pos) {
		int n = items == null ? 0 : items.length;
		MenuItem[] tmp = new MenuItem[n + 1];
		for (int i = 0, j = 0; i <= n; i++) {
			tmp[i] = i == pos ? item : items[j++];
		}
		items = tmp;
	}

	public final void remove(MenuItem item) {
		items = without(items, item);
	}

	/** The array less the item, or the same array when the item is not in it. */
	static MenuItem[] without(MenuItem[] items, MenuItem item) {
		// Only the first entry that is the same object is removed, since identity is compared, not
		// equals. For example, [A, B, C] without B copies A and then C into a two-slot array. A
		// null array comes back as null.
		for (int i = 0; items != null && i < items.length; i++) {
			if (items[i] == item) {
				MenuItem[] tmp = new MenuItem[items.length - 1];
				System.arraycopy(items, 0, tmp, 0, i);
				System.arraycopy(items, i + 1, tmp, i, tmp.length - i);
				return tmp;
			}
		}
		return items;
	}

	public final MenuItem[] getChildren() {
		return items;
	}

	public final MenuItem[] getSubItems() {
		return items;
	}

	public final MenuItem[] getItems() {
		return items;
	}

	public final void setChildren(MenuItem[] items) {
		this.items = items;
	}

	public final void setSubItems(MenuItem[] items) {
		this.items = items;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The key the item is listed under (a group's name or category id, a buddy's id), not the row
	 * text: pickers send it (Dialog types 2 and 3, SendItemsAction, CancelOrderAction).
	 */
	public String getLabel() {
		return getSortKey();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDisplayName() {
		return label;
	}

	public final String getText() {
		return label;
	}

	public final void setText(String text) {
		label = text;
	}

	public final String getTitle() {
		return label;
	}

	public final void setTitle(String title) {
		label = title;
	}

	public final void setDescription(String text) {
		hint = text;
	}

	/** A node without a name of its own (a buddy) is named by its id. */
	public String getName() {
		// Both fields null gives null.
		return name != null ? name : getId();
	}

	/** Also the row text: ContactItem (the game store) names its row with it. */
	public void setName(String name) {
		this.name = name;
		// Also overwrites any label set earlier.
		label = name;
	}

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public String getAddress() {
		return key;
	}

	public void setAddress(String address) {
		key = address;
	}

	/** The sort key of a plain item is its id; ItemGroup keeps its own. */
	public String getSortKey() {
		return getId();
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final void setStatusIcon(int icon) {
		iconId = icon;
	}

	public final void setIcon(int icon) {
		iconId = icon;
	}

	public final void setLevel(int icon) {
		iconId = icon;
	}

	public final int getLevel() {
		return iconId;
	}

	public int getVisibility() {
		// Always 0 here. The method is not final, so a subclass may return something else.
		return 0;
	}

	/**
	 * These hooks do nothing here. They are public and not final, so subclasses can override them.
	 */
	public void updateDisplay() {
	}

	public void updateLabel() {
	}
}
