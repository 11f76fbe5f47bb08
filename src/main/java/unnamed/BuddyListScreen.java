/*
 * Tree list of buddies that decides what activating a row does. Without checkboxes, it runs
 * onSelect if set, or toggles the model's current buddy, or opens a chat for the selection. It can
 * also show a popup of the buddy actions or run the only one. setModel must run first, because it
 * stores the MediaListModel that activateItem reads.
 */
package unnamed;

public final class BuddyListScreen extends TreeView
{
    /**
     * The same form passed to setModel, kept as MediaListModel; it is null until setModel runs.
     */
    private MediaListModel model2;
    public ActionItem[] buddies = null;

    public BuddyListScreen(int x, int y, int width, int height)
    {
        // The x and y arguments are ignored; the list is always placed at the origin.
        super(0, 0, width, height);
    }

    public final String getName()
    {
        return "buddyList";
    }

    protected final void activateItem()
    {
        // Checks run in a fixed order: onSelect, then the model's current-buddy toggle, then the
        // buddies array. The first one that applies wins and returns.
        if (!this.checkable)
        {
            if (this.onSelect != null)
            {
                this.onSelect.run();
                return;
            }

            if (this.model2.isCurrentBuddy())
            {
                this.model2.toggleCurrentBuddy();
                return;
            }

            // With no action items or no parent to show a menu, the selected item opens directly
            // in a new chat window.
            if (this.buddies == null || this.buddies.length <= 0 || this.parent == null)
            {
                showScreen(this.model2.getSelected(), true);
                return;
            }

            // Two or more items become a popup menu on the parent, placed at the list's horizontal
            // centre and the selected row's vertical centre.
            if (this.buddies.length > 1)
            {
                this.parent.clearMenu();
                for (int index = 0; index < this.buddies.length; ++index)
                    this.parent.addMenuItem(this.buddies[index]);

                this.parent.showMenu(this.width / 2, this.getSelectedCenterY());
                return;
            }

            // Exactly one item runs its action directly; if that action is null, nothing happens.
            if (this.buddies[0].action != null)
            {
                this.buddies[0].action.run();
                return;
            }
        }
        else
        {
            // In checkable mode the toggle only applies when no onSelect is set; otherwise the
            // default TreeView handling runs.
            if (this.model2.isCurrentBuddy() && this.onSelect == null)
            {
                this.model2.toggleCurrentBuddy();
                return;
            }

            super.activateItem();
        }
    }

    /**
     * With newWindow true, or with no chat window yet, the chat window is shown and the item is
     * added with true. The no-window case also refreshes the tab bar. Otherwise the existing
     * window is opened and the item is added with false.
     */
    public static void showScreen(MenuItem item, boolean newWindow)
    {
        if (newWindow)
        {
            MainCanvas.showChatWindow();
            MainCanvas.curtChatsPanel.addChatItem(item, true);
            return;
        }
        if (MainCanvas.chatWindow == null)
        {
            MainCanvas.showChatWindow();
            MainCanvas.curtChatsPanel.addChatItem(item, true);
            MainCanvas.tabBar.refreshVisible();
            return;
        }

        MainCanvas.openChatWindow();
        MainCanvas.curtChatsPanel.addChatItem(item, newWindow);
    }

    public final void setModel(BaseForm form)
    {
        super.setModel(form);
        // super.setModel runs before the cast, so a form that is not a MediaListModel is already
        // set on the parent when the cast throws.
        this.model2 = (MediaListModel)form;
    }
}
