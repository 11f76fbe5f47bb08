/*
 * Opens the permissions dialog, titled with the buddy's text, with Save and Cancel commands. It
 * then ticks each box whose bit (2, 4, 8) is clear in the buddy's stored mask, the inverse of what
 * ApplyPermissionsAction builds.
 */
package unnamed;

final class PermissionsAction implements Action
{
    final GameScreen screen;

    PermissionsAction(GameScreen screen1)
    {
        this.screen = screen1;
    }

    public final void run()
    {
        String[] labels = new String[] {AppContext.getInstance().labelSave, AppContext.getInstance().labelCancel};
        Action[] actions = new Action[] {new ApplyPermissionsAction(this), MainCanvas.defaultCallback};
        MainCanvas.openScreen(new StringBuffer(String.valueOf(AppContext.getInstance().labelPermissionOf)).append(" ").append(this.screen.buddy.getText()).toString(), labels, actions, 12);
        short permission;
        // Example: a stored mask of 6 ticks only button3, because bit 8 is clear.
        if (((permission = this.screen.buddy.getPermission()) & 2) == 0)
            Dialog.button1.checked = true;

        if ((permission & 4) == 0)
            Dialog.button2.checked = true;

        if ((permission & 8) == 0)
            Dialog.button3.checked = true;
    }
}
