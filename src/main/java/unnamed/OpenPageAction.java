/*
 * When run, passes the page at the stored index of the given array to the main canvas link
 * handler.
 */
package unnamed;

/**
 * Follows link i of a Me message. Pages carry no price, so no price question is asked.
 */
final class OpenPageAction implements Action {

    private Page[] pages;
    private int index;

    OpenPageAction(MessageItem item, Page[] pages, int index) {
        this.pages = pages;
        this.index = index;
    }

    public final void run() {
        MainCanvas.handleLink(pages[index], MainCanvas.getInstance(), false);
    }
}
