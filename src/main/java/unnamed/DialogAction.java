/*
 * Closes the top screen through MainCanvas.popScreen when run.
 */
package unnamed;

final class DialogAction implements Action {

    public final void run() {
        MainCanvas.popScreen();
    }
}
