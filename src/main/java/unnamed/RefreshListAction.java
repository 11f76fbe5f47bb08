/*
 * Triggering this action reloads the ListView passed at construction.
 */
package unnamed;

final class RefreshListAction implements Action {
    private ListView list;

    RefreshListAction(ListView tree) {
        list = tree;
    }

    public final void run() {
        list.reload();
    }
}
