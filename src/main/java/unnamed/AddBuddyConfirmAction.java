/*
 * Opens the add-nick screen with Add and Cancel commands; Add runs an AddBuddyAction, which
 * reaches this object's screen for its duplicate-nick check.
 */
package unnamed;

final class AddBuddyConfirmAction implements Action
{
    final ChatScreen screen;

    AddBuddyConfirmAction(ChatScreen screen1)
    {
        this.screen = screen1;
    }

    public final void run()
    {
        String[] labels = new String[] {AppContext.getInstance().labelAdd, AppContext.getInstance().labelCancel};
        Action[] actions = new Action[] {new AddBuddyAction(this), MainCanvas.defaultCallback};
        MainCanvas.openScreen(AppContext.getInstance().labelAddNick, labels, actions, 3);
    }
}
