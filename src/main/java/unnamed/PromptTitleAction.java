package unnamed;

final class PromptTitleAction implements Action {
	final ChooseDeleteAction parent;

	PromptTitleAction(ChooseDeleteAction choose) {
		parent = choose;
	}

	public final void run() {
		MainCanvas.goBack();

		String[] str = {
			AppContext.getInstance().btnOk,
			AppContext.getInstance().labelCancel,
		};

		MainCanvas.openScreen(
			AppContext.getInstance().labelMessage + ":",
			str,
			new Action[] { new AfterSaveAction(this), MainCanvas.defaultCallback },
			4);
	}
}
