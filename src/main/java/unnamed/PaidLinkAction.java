/*
 * goBack runs first, so the price dialog is gone before dispatchLinkInternal handles the page with
 * the screen saved in previous.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * OK of the price question of a paid link: follows the link.
 */
final class PaidLinkAction implements Action {

   private final Page page;
   private final Displayable previous;

   PaidLinkAction(Page page, Displayable previous) {
      this.page = page;
      this.previous = previous;
   }

   public final void run() {
      MainCanvas.goBack();
      MainCanvas.dispatchLinkInternal(page, previous);
   }
}
