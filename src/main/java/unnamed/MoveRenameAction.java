/*
 * Works in two states. An instance made by the constructor has no group. When run, it shows help
 * if no group is selected; otherwise it builds a second instance bound to the selected group and
 * opens a rename dialog with it as Rename. The bound instance reads the typed name, checks it and
 * sends the rename for the group's id.
 */
package unnamed;

/**
 * Moves the selected buddy to another group, or renames the selected group. The instance made by
 * run() is the OK of the rename dialog.
 */
final class MoveRenameAction implements Action {

	private ChatScreen screen;
	private ItemGroup group;

	MoveRenameAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (group != null) {
			// A name that is empty after trimming raises an alert and returns before goBack, so
			// the dialog stays open for another try.
			if (Fonts.trim(MainCanvas.menuLeft.getText()) == null || Fonts.trim(MainCanvas.menuLeft.getText()).length() <= 0) {
				MainCanvas.setChatAlert(AppContext.getInstance().msgGroupNameInvalid, 5);
				return;
			}
			// The wait dialog opens before the request goes, so that the reply finds it to close.
			String name = Fonts.trim(MainCanvas.menuLeft.getText());
			MainCanvas.goBack();
			MainCanvas.openHome();
			ChatClient.getInstance().sendRenameGroup(group.getId(), name, screen.chatType);
			return;
		}
		if (!screen.chatModel.isGroupSelected()) {
			screen.showHelp();
			return;
		}
		// A new instance carries the group, so this instance stays in its unbound state for later
		// runs.
		MoveRenameAction ok = new MoveRenameAction(screen);
		ok.group = screen.chatModel.getSelectedItem();
		String[] labels = { AppContext.getInstance().labelRename, AppContext.getInstance().labelCancel };
		Action[] actions = { ok, MainCanvas.defaultCallback };
		MainCanvas.openScreen(AppContext.getInstance().titleChangeGroupName + " " + ok.group.getName() + " " + AppContext.getInstance().labelTo, labels, actions, 4);
		MainCanvas.menuLeft.setTitle(AppContext.getInstance().labelNewGroupName);
		// The title and the 20-character limit are set after openScreen opens the dialog.
		MainCanvas.menuLeft.setMaxLength(20);
	}

}
