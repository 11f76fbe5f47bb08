/*
 * Shows the items of a single open group as a flat list. On rebuild it copies them into the
 * inherited visible list, and it can report whether any item is shown or whether a given buddy is
 * already present.
 */
package unnamed;

public final class ItemListScreen
  extends BaseForm
{
  private ItemGroup model;
  
  public ItemListScreen()
  {
    this.model = new ItemGroup(AppContext.getInstance().labelChatting);
    this.model.setClosed(false);
    // With online-first sorting turned off, items keep the model's order.
    this.model.sortOnlineFirst = false;
    setModel(this.model);
  }
  
  protected final void rebuild()
  {
    // With no model items the list becomes null rather than an empty array, and updateScroll is
    // skipped.
    if ((this.model.getItems() == null) || (this.model.getItems().length == 0))
    {
      this.visibleItems = null;
      return;
    }
    // Each model item keeps its index, so the visible list mirrors the model exactly.
    this.visibleItems = new MenuItem[this.model.getItems().length];
    for (int i = 0; i < this.model.getItems().length; i++) {
      this.visibleItems[i] = this.model.getItems()[i];
    }
    updateScroll();
  }
  
  public final ItemGroup getModel()
  {
    return this.model;
  }
  
  public final boolean hasVisibleItem()
  {
    if ((this.model == null) || (this.model.getItems() == null) || (this.model.getItems().length == 0)) {
      return false;
    }
    for (int i = this.model.getItems().length - 1; i >= 0; i--) {
      // An item counts as visible when its state is anything but -99; the scan runs from the end
      // and stops at the first such item.
      if (this.model.getItems()[i].state != -99) {
        return true;
      }
    }
    return false;
  }
  
  public final boolean containsItem(BuddyInfo buddy)
  {
    if ((this.model.getItems() == null) || (this.model.getItems().length == 0)) {
      return false;
    }
    for (int i = 0; i < this.model.getItems().length; i++) {
      // A match needs equal names and the same provider value; every item is cast to BuddyInfo for
      // the provider check.
      if ((this.model.getItems()[i].getName().equals(buddy.getName())) && (((BuddyInfo)this.model.getItems()[i]).getProvider() == buddy.getProvider())) {
        return true;
      }
    }
    return false;
  }
}
