package unnamed;

final class DeleteEntryAction implements Action {
	private ConfirmDeleteAction parent;

	DeleteEntryAction(ConfirmDeleteAction parent0) {
		parent = parent0;
	}

	public final void run() {
		ChatClient.getInstance().unfollow(parent.parent.greeting);
		MainCanvas.goBack();
	}
}
