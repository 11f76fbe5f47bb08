/*
 * Builds a game-store list with one closed, non-selectable group per ContactItem. Each group is
 * keyed by that entry's count value and named by its address. Opening a group, picking an item or
 * the size-change hook each go home first and then ask ChatClient for games or a game URL. The ids
 * they send are parsed back from the strings stored here. The page menu shows only the close item.
 */
package unnamed;

public final class GameBoxScreen extends MediaListScreen {

	private ActionItem listMenuItem;

	private ActionItem closeItem;

	public GameBoxScreen(ContactItem[] entries) {
		// listMenuItem leaves the store through CloseGameStoreAction and sits in fixedBuddies,
		// while closeItem is the only entry in userBuddies, which layout shows as the menu.
		listMenuItem = new ActionItem(AppContext.getInstance().btnBack, new CloseGameStoreAction(this));
		closeItem = new ActionItem(AppContext.getInstance().labelClose, new CloseScreenAction(this));
		chatModel.setMode(1);
		ItemGroup[] groups = new ItemGroup[entries.length];
		for (int i = 0; i < groups.length; i++) {
			groups[i] = new ItemGroup();
			// groupId and the sort key are both the count value as a decimal string, so onBuddy
			// can turn it back into a long with Long.parseLong; a string that is not a number
			// makes that parse throw.
			groups[i].groupId = String.valueOf(entries[i].getCountValue());
			groups[i].setSortKey(String.valueOf(entries[i].getCountValue()));
			groups[i].setName(entries[i].getAddress());
			groups[i].hint = AppContext.getInstance().msgPressEnterToView;
			groups[i].selectable = false;
			groups[i].setClosed(true);
			groups[i].sortOnlineFirst = false;
			groups[i].showCount = false;
		}
		chatModel.setBuddies(groups);
		fixedBuddies = new ObjectList();
		fixedBuddies.add(listMenuItem);
		userBuddies = new ObjectList();
		userBuddies.add(closeItem);
	}

	public final void addItems(String string, BuddyInfo[] buddies) {
		// A null or empty reply only alerts and returns before super.addItems, so the list keeps
		// the items it already had.
		if (buddies == null || buddies.length == 0) {
			MainCanvas.showAlert("Nhan duoc kho game rong");
			return;
		}
		for (int i = 0; i < buddies.length; i++) {
			buddies[i].updateDisplay();
		}
		super.addItems(string, buddies);
	}

	protected final void onBuddy(ItemGroup group) {
		MainCanvas.openHome();
		ChatClient.getInstance().requestGames(Long.parseLong(group.groupId), 0);
	}

	protected final void onItem(MenuItem item) {
		MainCanvas.openHome();
		ChatClient.getInstance().requestGames(Long.parseLong(item.groupId), Integer.parseInt(item.getId()));
	}

	protected final void onSizeChanged() {
		MainCanvas.openHome();
		// getSelected must return an entry whose id is a decimal number, or the parse throws
		// before any request is sent.
		ChatClient.getInstance().requestGameUrl(Long.parseLong(chatModel.getSelected().getId()));
	}

	public final String getName() {
		return "galeryScreen";
	}

	protected final void layout(int i, int i1) {
		MainCanvas.setChatAlert("mainShow", 0);
		// layout puts userBuddies in as the menu list and calls showMenu directly, so the menu
		// holds only closeItem.
		menu.items = userBuddies;
		super.showMenu(i, i1);
	}

}
