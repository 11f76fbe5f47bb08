/*
 * Checks the nick typed into the add-nick screen. It shows an alert if the nick is blank or
 * already in the chat model; otherwise it closes the screen, shows a wait screen and sends an
 * add-buddy request with the selected group label.
 */
package unnamed;

final class AddBuddyAction implements Action
{
    private AddBuddyConfirmAction parent;

    AddBuddyAction(AddBuddyConfirmAction parent)
    {
        this.parent = parent;
    }

    public final void run()
    {
        if (Fonts.trim(MainCanvas.menuLeft.getText()) != null && Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0)
            if (this.parent.screen.chatModel.containsId(MainCanvas.menuLeft.getText().toLowerCase()))
                MainCanvas.setChatAlert(AppContext.getInstance().msgDuplicatedNick, 5);
            else
            {
                MainCanvas.goBack();
                MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
                // The nick is lowercased both here and in the duplicate check, so both use the
                // same form of the text.
                ChatClient.getInstance().sendAddBuddy(MainCanvas.menuLeft.getText().toLowerCase(), MainCanvas.choiceSelector.getSelectedLabel(), (short)0);
            }
        else
            MainCanvas.setChatAlert(AppContext.getInstance().msgEnterOlaNick, 5);
    }
}
