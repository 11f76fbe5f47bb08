/*
 * Turns the permissions dialog's three checkboxes into a bit mask, sends it for the screen's
 * buddy, stores it on the buddy and closes the dialog.
 */
package unnamed;

final class ApplyPermissionsAction implements Action
{
    private PermissionsAction parent;

    ApplyPermissionsAction(PermissionsAction parent)
    {
        this.parent = parent;
    }

    public final void run()
    {
        // Each unchecked option sets a permission bit.
        int flags = 0;
        // Example: only button2 unchecked gives 4; all three unchecked give 2|4|8 = 14.
        if (!Dialog.button1.checked)
            flags = 2;

        if (!Dialog.button2.checked)
            flags |= 4;

        if (!Dialog.button3.checked)
            flags |= 8;

        ChatClient.getInstance().sendSetPermissions(new String[] {parent.screen.buddy.getId()}, (short)flags, (byte)0);
        parent.screen.buddy.setPermission((short)flags);
        MainCanvas.goBack();
    }
}
