/*
 * Turns groups of BuddyInfo children into the flat rows the form shows. setBuddies sets each
 * child's id, label, icon level and extra icon from its status and provider, then passes the
 * groups to the base form. rebuild then emits each group row, followed by its children unless the
 * group is closed, with a label whose counts depend on mode. The other methods toggle a group or
 * reorder children in place.
 */
package unnamed;

public class MediaListModel extends BaseForm {
	/**
	 * 0 shows all children with online/total counts, 1 only online children with an online count,
	 * and 2 all children under the bare name.
	 */
	private int mode = 0;
	/**
	 * Taken off the mode 1 online count to leave out a "more" row, which MediaListScreen adds with
	 * status 2.
	 */
	public int extraCount = 0;

	protected final void rebuild() {
		ObjectList all = new ObjectList();

		if (items == null) {
			LogScreen.log("Can not rebuild catchedData: Buddy List nulllllllllllllllllllllllllllllll");
			return;
		} else {
			for (int i = 0; i < items.length; i++) {
				if (items[i] instanceof ItemGroup) {
					ItemGroup pendingTarget = (ItemGroup) items[i];
					all.add(pendingTarget);

					int online = 0;

					if (pendingTarget.getChildren() != null) {
						for (int j = 0;
							j < pendingTarget.getChildren().length;
							j++) {
							BuddyInfo group =
								(BuddyInfo) pendingTarget.getChildren()[j];

							// Status 2 is counted as online, even for children that a closed group
							// hides.
							if (group.getStatus() == 2) {
								online++;
							}

							if (!pendingTarget.isClosed()) {
								if (mode != 1) {
									all.add(group);
								} else if (group.getStatus() == 2) {
									all.add(group);
								}
							}
						}
					} else {
						// An empty array lets the total below read 0 for a group with no children.
						pendingTarget.setChildren(new MenuItem[0]);
					}

					if (mode == 0) {
						pendingTarget.setLabel(
							pendingTarget.getName() +
							"(" +
							online +
							"/" +
							pendingTarget.getChildren().length +
							")");
					} else if (mode == 1) {
						// E.g. 3 online with extraCount 1 shows Name(2); with none online nothing
						// is subtracted, so it shows Name(0).
						if (online > 0) {
							pendingTarget.setLabel(
								pendingTarget.getName() + "(" + "" + (online - extraCount) + ")");
						} else {
							pendingTarget.setLabel(
								pendingTarget.getName() + "(" + online + ")");
						}
					} else if (mode == 2) {
						pendingTarget.setLabel(pendingTarget.getName());
					}
				}

				updateScroll();
			}

			visibleItems = new MenuItem[all.size()];

			for (int i = 0; i < visibleItems.length; i++) {
				visibleItems[i] = (MenuItem) all.get(i);
			}

			updateScroll();
		}
	}

	public final void setBuddies(ItemGroup[] buddies) {
		if ((buddies == null) || (buddies.length == 0)) {
			items = null;
		} else {
			for (int groupIndex = 0; groupIndex < buddies.length;
				groupIndex++) {
				buddies[groupIndex].updateDisplay();

				if (buddies[groupIndex].getChildren() != null) {
					for (int i = 0;
						i < buddies[groupIndex].getChildren().length;
						i++) {
						BuddyInfo e =
							(BuddyInfo) buddies[groupIndex].getChildren()[i];
						LogScreen.logObject(MediaListModel.class, e);
						// The child's id becomes its sort key; moveToFront and moveToBack search
						// by this id.
						buddies[groupIndex].getChildren()[i].setId(e.getSortKey());

						if ((e.getStatusMessage() != null) &&
							(e.getStatusMessage().trim().length() > 0)) {
							buddies[groupIndex].getChildren()[i].setLabel(
								e.getDisplayName() +
								" - " +
								e.getStatusMessage());
						} else {
							buddies[groupIndex].getChildren()[i].setLabel(
								e.getDisplayName());
						}

						// An online provider 0 child keeps a level from 1 to 20 and gets -4
						// otherwise. An offline one gets -5, and other providers get -3 online or
						// -2 offline. Groups get -7 when closed or -6 when open.
						if (e.getProvider() == 0) {
							if (e.getStatus() == 2) {
								if ((buddies[groupIndex].getChildren()[i].getLevel() <= 0) ||
									(buddies[groupIndex].getChildren()[i].getLevel() > 20)) {
									buddies[groupIndex].getChildren()[i].setLevel(-4);
								}
							} else {
								buddies[groupIndex].getChildren()[i].setLevel(-5);
							}
						} else if (e.getStatus() == 2) {
							buddies[groupIndex].getChildren()[i].setLevel(-3);
						} else {
							buddies[groupIndex].getChildren()[i].setLevel(-2);
						}

						// extraIconA is 0 only for an online child of device type 0, else -99.
						if ((e.getDeviceType() == 0) &&
							(e.getStatus() == 2)) {
							e.extraIconA = 0;
						} else {
							e.extraIconA = -99;
						}
					}
				}

				buddies[groupIndex].setId(buddies[groupIndex].getSortKey());
				buddies[groupIndex].setLabel(buddies[groupIndex].getName());

				if (buddies[groupIndex].isClosed()) {
					buddies[groupIndex].setLevel(-7);
				} else {
					buddies[groupIndex].setLevel(-6);
				}
			}
		}

		super.setBuddies(buddies);
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int value) {
		if (mode != value) {
			mode = value;
			refresh();
		}
	}

	public final boolean isCurrentBuddy() {
		return visibleItems[selectedIndex] instanceof ItemGroup;
	}

	public final void toggleCurrentBuddy() {
		if (visibleItems[selectedIndex] instanceof ItemGroup) {
			ItemGroup pendingTarget =
				(ItemGroup) visibleItems[selectedIndex];
			pendingTarget.setClosed(!pendingTarget.isClosed());

			if (pendingTarget.isClosed()) {
				pendingTarget.setLevel(-7);
			} else {
				pendingTarget.setLevel(-6);
			}

			scrollOffset += 10;
		}
	}

	public final void moveToFront(String id) {
		// items must be set; every group that has children is searched for the id.
		for (int i = 0; i < items.length; i++) {
			if (items[i].getChildren() == null) {
				continue;
			}

			for (int j = 0; j < items[i].getChildren().length; j++) {
				if (!items[i].getChildren()[j].getId().equals(id)) {
					continue;
				}

				ItemGroup pendingTarget = (ItemGroup) items[i];

				// Swap with the first entry above it that is not online
				for (int k = 0; k < j; k++) {
					// E.g. with statuses 2, 0, 2 above the target at index 3, the target swaps
					// with index 1 and the offline entry moves to 3; if all above are online,
					// nothing moves.
					if (((BuddyInfo) pendingTarget.getChildren()[k]).getStatus() !=
						2) {
						MenuItem swap = pendingTarget.getChildren()[k];
						pendingTarget.getChildren()[k] = pendingTarget.getChildren()[j];
						pendingTarget.getChildren()[j] = swap;

						break;
					}
				}
			}
		}
	}

	public final void moveToBack(String id) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].getChildren() == null) {
				continue;
			}

			for (int j = 0; j < items[i].getChildren().length; j++) {
				if (!items[i].getChildren()[j].getId().equals(id)) {
					continue;
				}

				ItemGroup pendingTarget = (ItemGroup) items[i];

				// Move it down past the online entries that follow it
				for (int k = j + 1; k < pendingTarget.getChildren().length;
					k++) {
					// E.g. a target at 0 followed by statuses 2, 2, 0 ends at index 2, and the two
					// online entries shift up one.
					if (((BuddyInfo) pendingTarget.getChildren()[k]).getStatus() !=
						2) {
						break;
					}

					MenuItem swap = pendingTarget.getChildren()[k - 1];
					pendingTarget.getChildren()[k - 1] = pendingTarget.getChildren()[k];
					pendingTarget.getChildren()[k] = swap;
				}
			}
		}
	}
}
