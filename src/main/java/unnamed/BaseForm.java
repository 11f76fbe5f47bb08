/*
 * Keeps a two-level list of groups and their items for a TreeView, plus a flattened row array
 * built from it by the subclass's rebuild. refresh rebuilds the rows and then runs a one-shot
 * listener. Row lookups (getItem, getSelected, indexOf) use visibleItems, while findItem,
 * findGroup and removeContact search the source items. updateScroll keeps selectedIndex within the
 * rows and asks the attached view to clamp its scroll.
 */
package unnamed;

/**
 * The list model behind a TreeView: the source items, the rows rebuilt from them, the selection
 * and an action to run once after the next rebuild.
 */
public abstract class BaseForm {
	/**
	 * Top-level entries, each with its own items array of children; may be null.
	 */
	public MenuItem[] items;
	/**
	 * The rows after the last rebuild. Selection indexes refer to this array, not to items.
	 */
	public MenuItem[] visibleItems;
	public int selectedIndex = 0;
	public int scrollOffset = 0;
	/**
	 * One-shot action. refresh clears it before running it, so an action that sets a new pending
	 * action keeps that one for the next refresh.
	 */
	public Action listener;
	/**
	 * Set by updateScroll to ask for a repaint.
	 */
	public boolean dirty = false;
	private TreeView view;

	/** Fills visibleItems from items. */
	protected abstract void rebuild();

	public final void attach(TreeView view) {
		this.view = view;
	}

	/** Rebuilds the rows; TreeView calls it on every tick. */
	public final void refresh() {
		rebuild();
		if (listener != null) {
			Action pending = listener;
			listener = null;
			pending.run();
		}
	}

	/** Keeps the selection on a row and marks the view for a repaint. */
	protected final void updateScroll() {
		// Example: with 3 rows and selectedIndex 5 it becomes 2. With 0 rows, count() - 1 is -1,
		// which the next check raises to 0.
		if (selectedIndex >= count()) {
			selectedIndex = count() - 1;
		}
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		dirty = true;
		if (view != null) {
			view.clampScroll();
		}
	}

	public final void setPendingAction(Action action) {
		listener = action;
	}

	public final int count() {
		return visibleItems == null ? 0 : visibleItems.length;
	}

	public final MenuItem getItem(int index) {
		// Out-of-range indexes give null rather than an exception, and so does every index when
		// there are no rows.
		return index < 0 || index >= count() ? null : visibleItems[index];
	}

	public final MenuItem[] getItems() {
		return items;
	}

	public void setBuddies(ItemGroup[] groups) {
		// Stores the groups and rebuilds the rows at once, unlike setModel.
		items = groups;
		refresh();
	}

	public final void setModel(ItemGroup group) {
		// No refresh here: the rows stay stale until the next refresh, which TreeView runs each
		// tick.
		items = new MenuItem[] { group };
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(int index) {
		// Out-of-range values are ignored and the old selection is kept.
		if (index >= 0 && index < count()) {
			selectedIndex = index;
		}
	}

	public final MenuItem getSelected() {
		return getItem(selectedIndex);
	}

	/** The selected group, or null when a plain item is selected. */
	public final ItemGroup getSelectedItem() {
		return isGroupSelected() ? (ItemGroup) getSelected() : null;
	}

	public final boolean isGroupSelected() {
		return getSelected() instanceof ItemGroup;
	}

	public final String getId() {
		return getSelected() == null ? null : getSelected().getId();
	}

	public final String getSelectedName() {
		return getSelected() == null ? null : getSelected().getLabel();
	}

	public final void clearSelection() {
		selectedIndex = 0;
	}

	public final void collapseAll() {
		// Only marks groups closed; the rows change at the next refresh.
		for (int i = 0; items != null && i < items.length; i++) {
			if (items[i] instanceof ItemGroup) {
				((ItemGroup) items[i]).setClosed(true);
			}
		}
	}

	/** Searches the groups and their children by id. */
	public final MenuItem findItem(String id) {
		for (int i = 0; items != null && i < items.length; i++) {
			// id must be non-null, since equals is called on it. Each top-level entry is checked
			// before its children, and only one level of children is searched.
			if (id.equals(items[i].getId())) {
				return items[i];
			}
			for (int j = 0; items[i].items != null && j < items[i].items.length; j++) {
				if (id.equals(items[i].items[j].getId())) {
					return items[i].items[j];
				}
			}
		}
		return null;
	}

	public final ItemGroup findGroup(String id) {
		for (int i = 0; items != null && i < items.length; i++) {
			if (items[i] instanceof ItemGroup && id.equals(items[i].getId())) {
				return (ItemGroup) items[i];
			}
		}
		return null;
	}

	/** The id of the group the selected row belongs to. */
	public final String getSelectedGroup() {
		// Walks up from the selected row to the nearest group row; a selected group returns its
		// own id. Example: rows [G1, a, b, G2, c] with b selected give G1's id.
		for (int i = selectedIndex; i >= 0 && i < count(); i--) {
			if (visibleItems[i] instanceof ItemGroup) {
				return visibleItems[i].getId();
			}
		}
		return null;
	}

	/** Drops the group or the item with this id and rebuilds. */
	public final void removeContact(String id) {
		MenuItem item = findItem(id);
		MenuItem[] left = MenuItem.without(items, item);
		// When without gives back the very same array, the item is looked for among each group's
		// children instead.
		for (int i = 0; left == items && items != null && i < items.length; i++) {
			items[i].remove(item);
		}
		items = left;
		refresh();
	}

	public final boolean containsId(String id) {
		return findItem(id) != null;
	}

	/** The row of the item with this id, or -1. */
	public final int indexOf(String id) {
		// Scans from the last row down, so with duplicate ids the last matching row wins.
		for (int i = count() - 1; i >= 0; i--) {
			if (id.equals(visibleItems[i].getId())) {
				return i;
			}
		}
		return -1;
	}
}
