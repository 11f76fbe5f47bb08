package unnamed;

final class InviteAction implements Action {

	final ChatScreen parent;

	InviteAction(ChatScreen screen) {
		this.parent = screen;
	}

	public final void run() {
		Dialog.playerName = parent.chatView.getModel().getId();
		String[] labels = new String[2];
		labels[0] = Localizer.get().labelChange;
		labels[1] = Localizer.get().labelCancel;
		Action[] actions = new Action[2];
		actions[0] = new ConfirmInviteAction(this);
		actions[1] = MainCanvas.defaultCallback;
		MainCanvas.openScreen(Localizer.get().msgInvitePrefix
				+ " " + Dialog.playerName, labels, actions,
				13);
		MainCanvas.menuLeft.setText(((BuddyInfo) parent.chatView.getModel().getSelected())
				.getDisplayName());
	}

}
