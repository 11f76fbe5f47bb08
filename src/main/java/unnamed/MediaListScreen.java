/*
 * Fills and edits the groups of chatModel and builds the side menu. layoutItems lists userBuddies
 * unless chatModel.isCurrentBuddy() holds, then lists fixedBuddies. Selecting a group or item asks
 * ChatClient for photos of that group. addItems appends a loaded batch and keeps a "more" entry
 * whose id counts the loaded items. addToGroup puts a new item first, and removeFromGroup drops
 * one by id; each refreshes the model.
 */
package unnamed;

public abstract class MediaListScreen extends ChatScreen {
	protected ObjectList userBuddies;
	protected ObjectList fixedBuddies;
	private ObjectList displayList;
	/**
	 * A batch of at least this size is taken to have more items after it.
	 */
	private int maxBatch = 10;

	public MediaListScreen() {
		chatView.setListener(new ContinueAction(this));
	}

	protected void layoutItems(int w, int h) {
		displayList = null;
		displayList = new ObjectList();

		if (!chatModel.isCurrentBuddy() && (userBuddies != null)) {
			for (int i = 0; i < userBuddies.size(); i++) {
				displayList.add(userBuddies.get(i));
			}
		}

		if (fixedBuddies != null) {
			for (int i = 0; i < fixedBuddies.size(); i++) {
				displayList.add(fixedBuddies.get(i));
			}
		}

		menu.items = displayList;
		super.layoutItems(w, h);
	}

	protected void onSizeChanged() {
		// Subclasses lay out into half the width at the chat view's height.
		layout(width / 2, chatView.height);
	}

	protected abstract void layout(int w, int h);

	protected void onBuddy(ItemGroup buddy) {
		MainCanvas.openHome();
		ChatClient.getInstance().requestPhotos(Long.parseLong(buddy.groupId), 0);
	}

	protected void onItem(MenuItem item) {
		MainCanvas.openHome();
		// Group ids must parse as long and item ids as int; for the "more" entry the id is the
		// count already loaded, so the request continues after those items.
		ChatClient.getInstance().requestPhotos(Long.parseLong(item.groupId),
			Integer.parseInt(item.getId()));
	}

	public void addItems(String parentId, BuddyInfo[] arr) {
		ItemGroup old = chatModel.findGroup(parentId);
		BuddyInfo currentParent = null;
		// Items for a group that is not listed are dropped
		if (old == null) {
			return;
		}

		// Look for the existing "more" entry of this group
		if (old != null) {
			if (old.getChildren() != null) {
				for (int i = 0; i < old.getChildren().length; i++) {
					if (!old.getChildren()[i].getTitle()
								  .equals(AppContext.getInstance().labelMore)) {
						continue;
					}

					currentParent = (BuddyInfo) old.getChildren()[i];

					break;
				}
			}
		}

		// On the first batch, status 2 keeps this entry in mode 1 lists; e.g. its id goes from 0
		// to 10 for a batch of 10, then to 14 after another batch of 4.
		if (currentParent == null) {
			BuddyInfo parent = new BuddyInfo();
			parent.setLabel(AppContext.getInstance().labelMore);
			parent.setId(String.valueOf("0"));
			parent.setStatus((short) 2);
			parent.setLevel(-8);
			parent.groupId = old.groupId;
			parent.pending = false;
			currentParent = parent;
		}

		// The "more" entry keeps the number of loaded items as its id
		currentParent.setId(String.valueOf(
				Integer.parseInt(currentParent.getId()) + arr.length));

		if ((old.getChildren() != null) && (old.getChildren().length > 0)) {
			old.insertFirst(currentParent);
		}

		for (int i = 0; i < arr.length; i++) {
			old.addItem(arr[i]);
		}

		// A full batch puts the "more" entry last and sets extraCount so online counts leave it
		// out; a shorter batch is taken as the end.
		if (arr.length >= maxBatch) {
			old.addItem(currentParent);
			chatModel.extraCount = 1;
		} else {
			chatModel.extraCount = 0;
		}

		old.setClosed(false);
		old.setLevel(-6);
		old.hint = null;
		chatModel.refresh();
		MainCanvas.goBack();
	}

	public final void addToGroup(MenuItem item, String parentId) {
		MediaItem media = (MediaItem) item;
		media.updateDisplay();

		ItemGroup old = chatModel.findGroup(parentId);

		// Unknown groups, and groups whose hint equals labelClosed, are left as they are.
		if ((old == null) || (old.hint != null) &&
			old.hint.equals(AppContext.getInstance().labelClosed)) {
			return;
		}

		if ((old.getChildren() == null) || (old.getChildren().length == 0)) {
			// An empty group takes the item through addItem with no refresh; otherwise the item
			// goes first in a new array.
			old.addItem(media);
		} else {
			MenuItem[] n = new MenuItem[old.getChildren().length + 1];
			n[0] = media;

			for (int i = 0; i < old.getChildren().length; i++) {
				n[i + 1] = old.getChildren()[i];
			}

			old.setChildren(n);
			chatModel.refresh();
		}
	}

	public final void removeFromGroup(String itemId, String parentId) {
		MenuItem old = chatModel.findGroup(parentId);

		if ((old == null) || (old.hint != null) &&
			old.hint.equals(AppContext.getInstance().labelClosed)) {
			return;
		}

		if ((old.getChildren() != null) && (old.getChildren().length != 0)) {
			MenuItem[] n = new MenuItem[old.getChildren().length - 1];
			int index = 0;

			for (int i = 0; i < old.getChildren().length; i++) {
				// The "more" entry is always kept, even if its id matches.
				if (!old.getChildren()[i].getId().equals(itemId) ||
					old.getChildren()[i].getTitle()
							   .equals(AppContext.getInstance().labelMore)) {
					// Every child kept so far: the id is not among them, so nothing is removed
					if (index == n.length) {
						return;
					}
					n[index++] = old.getChildren()[i];
				}
			}

			old.setChildren(n);
			chatModel.refresh();
		}
	}

	public String getName() {
		return "MediaListScreen";
	}
}
