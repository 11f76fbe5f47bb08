package unnamed;

final class AfterSaveAction implements Action {
	private PromptTitleAction prompt;

	AfterSaveAction(PromptTitleAction parent0) {
		prompt = parent0;
	}

	public final void run() {
		ChatClient.getInstance().follow(prompt.parent.parent.greeting,
			MainCanvas.menuLeft.getText());
		MainCanvas.goBack();
	}
}
