package unnamed;

final class ClearGroupAction implements Action {
	private ChooseDeleteAction parent;

	ClearGroupAction(ChooseDeleteAction parent0) {
		parent = parent0;
	}

	public final void run() {
		ChatClient.getInstance().follow(parent.parent.greeting, null);
		MainCanvas.goBack();
	}
}
