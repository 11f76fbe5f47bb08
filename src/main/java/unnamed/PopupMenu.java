/*
 * Draws and drives a pop-up list of labelled actions placed beside an anchor and worked by keys or
 * pointer. layout() must run after items are added, to size and place the menu; paint() then draws
 * rows at the same pitch layout() used. Key and pointer handlers only pick a row and arm a
 * countdown in timer. reset(), called repeatedly, counts it down and runs the chosen action when
 * it reaches 1, then closes the parent menu for items whose visible flag is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PopupMenu
  extends Widget
{
  private int selected;
  public ObjectList items;
  /**
   * Activation countdown: 0 is idle, 3 is armed by a key, 2 by a pointer release, and
   * Integer.MAX_VALUE holds a pressed row without firing.
   */
  private int timer = 0;
  /**
   * Set by any press, so a release without a preceding press is ignored.
   */
  private boolean dragging = false;
  
  public PopupMenu()
  {
    this.animated = true;
  }
  
  public final void paint(Graphics g)
  {
    if ((this.items == null) || (this.items.size() <= 0)) {
      return;
    }
    MainCanvas.drawVerticalGradient(g, this.posX + 1, this.posY + 1, this.width - 2, this.height - 2, 50, 70);
    
    MainCanvas.drawRoundedBorder(g, 0, this.posX, this.posY, this.width, this.height, 1);

    for (int i = 0; i < this.items.size(); i++)
    {
      // Row top matches layout(): a 5-pixel margin plus font height plus 5 per row, so with height
      // 12, row 2 starts at posY + 39.
      int posY = this.posY + 5 + i * (Fonts.main.getHeight() + 5);
      
      int posX1 = this.posX + 10 + 14 + 1;
      if (i == this.selected)
      {
        MainCanvas.drawGradientPanel(g, this.posX + 1, posY - 2, this.width - 2, Fonts.highlight.getHeight() + 4);
        
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[20], this.posX + 1 + 1, posY - 1, this.width - 2 - 2, Fonts.highlight.getHeight() + 2, 1);
        
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[60], this.posX + 1, posY - 2, this.width - 2, Fonts.highlight.getHeight() + 4, 1);
        
        Fonts.highlight.setColor(16777215);
        // the label is drawn one pixel lower while the item is being activated
        if (this.timer > 0)
        {
          Fonts.highlight.drawText(g, ((ActionItem)this.items.get(i)).label, posX1, posY + 1, 0);
        }
        else
        {
          Fonts.highlight.drawText(g, ((ActionItem)this.items.get(i)).label, posX1, posY, 0);
        }
        if (!((ActionItem)this.items.get(i)).visible) {
          Fonts.highlight.drawText(g, ">", this.posX + this.width - 4, posY, 2);
        }
        Fonts.highlight.drawText(g, new StringBuffer(String.valueOf(String.valueOf(i + 1))).append(".").toString(), this.posX + 5 - 3 + Fonts.highlight.getHeight() / 2, posY, 1);
      }
      else
      {
        Fonts.main.setColor(0);
        Fonts.main.drawText(g, ((ActionItem)this.items.get(i)).label, posX1, posY, 0);
        if (!((ActionItem)this.items.get(i)).visible) {
          Fonts.main.drawText(g, ">", this.posX + this.width - 4, posY, 2);
        }
        Fonts.main.setColor(0);
        Fonts.main.drawText(g, String.valueOf(i + 1), this.posX + 5 - 3 + Fonts.main.getHeight() / 2, posY, 1);
        
        MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[50], this.posX + 5 - 3, posY - 1, Fonts.main.getHeight(), Fonts.main.getHeight() + 1, 1);
      }
    }
  }
  
  public final void reset()
  {
    if (this.timer > 0) {
      this.timer -= 1;
    }
    // the selected item fires when the countdown reaches 1
    if (this.timer == 1)
    {
      if (this.items == null) {
        return;
      }
      ActionItem i = (ActionItem)this.items.get(this.selected);
      if ((this.items != null) && (i != null))
      {
        if (i.action != null) {
          i.action.run();
        }
        // Items with the visible flag set also call parent.closeMenu() after their action.
        if ((i.visible) && (this.parent != null)) {
          this.parent.closeMenu();
        }
      }
    }
  }
  
  public final void addHandler(ActionItem i)
  {
    if (this.items == null) {
      this.items = new ObjectList();
    }
    this.items.add(i);
  }
  
  public final String getName()
  {
    return "olaMenu";
  }
  
  public final void onKeyPressed(int keyCode)
  {
    // With items null or empty, size, get or the modulo throws, and the catch falls back to
    // parent.closeMenu().
    try
    {
      if (keyCode == -1)
      {
        // Moves back with wraparound: with 4 items, selection 0 becomes (0 + 4 - 1) % 4 = 3.
        this.selected = ((this.selected + this.items.size() - 1) % this.items.size());
      }
      else if (keyCode == -2)
      {
        this.selected = ((this.selected + 1) % this.items.size());
      }
      else if (keyCode == -4)
      {
        // This key arms only items whose visible flag is false, the ones drawn with a trailing
        // '>'.
        if (!((ActionItem)this.items.get(this.selected)).visible) {
          this.timer = 3;
        }
      }
      else if (keyCode == -3)
      {
        if (this.parent != null) {
          this.parent.closeMenu();
        }
      }
      else {
        if ((keyCode == -5) || (keyCode == -6)) {
          this.timer = 3;
        }
        else {
          // number keys select the item with that position
          if ((keyCode - 48 <= 0) || (keyCode - 48 > this.items.size())) {
            return;
          }
          this.selected = (keyCode - 48 - 1);
          this.timer = 3;
        }
      }
    } catch (Exception e) {
      if (this.parent != null) {
        this.parent.closeMenu();
      }
    }
  }
  
  public final void pressKey(int keyCode)
  {
    if ((keyCode == -1) || (keyCode == -2)) {
      onKeyPressed(keyCode);
      MainCanvas.refreshScreen();
    } else {
      super.pressKey(keyCode);
    }
  }
  
  public final void clearHandlers()
  {
    this.selected = 0;
    if (this.items != null) {
      this.items.clear();
    }
    this.items = null;
    super.clearHandlers();
  }
  
  public final void layout(int x, int anchorX, int y, int anchorY, int anchorH)
  {
    if ((this.items == null) || (this.items.size() <= 0)) {
      return;
    }
    this.selected = 0;
    // Height is the font height plus 5 for each item, plus a 5-pixel top margin: 3 items at height
    // 12 give 3 * 17 + 5 = 56.
    this.height = (this.items.size() * (Fonts.main.getHeight() + 5) + 5);
    
    this.width = 0;
    for (int i = 0; i < this.items.size(); i++)
    {
      int w = Fonts.main.stringWidth(((ActionItem)this.items.get(i)).label);
      if (!((ActionItem)this.items.get(i)).visible) {
        w += Fonts.main.stringWidth(" >");
      }
      if (w > this.width) {
        this.width = w;
      }
    }
    if (y < 0)
    {
      // A negative y places the menu above the anchor, measured from the bottom of the displayed
      // screen's area.
      this.targetY = (MainCanvas.getDisplayedScreen().top + MainCanvas.getDisplayedScreen().height - Layout.commandBarHeight - this.height - anchorH - 1);
    }
    else {
      this.targetY = y;
    }
    if (this.targetY + this.height > MainCanvas.screenHeight - Layout.commandBarHeight) {
      // Clamping keeps the menu above the command bar and then below the top edge, so the top edge
      // wins when the menu is taller than the space.
      this.targetY = (MainCanvas.screenHeight - Layout.commandBarHeight - this.height);
    }
    if (this.targetY < 0) {
      this.targetY = 0;
    }
    this.posY = (this.targetY - anchorY);
    
    // Adds 34 pixels to the widest label to make room for the number column and padding; paint()
    // starts labels 25 pixels in.
    this.width = (this.width + 20 + 14);
    
    this.targetX = x;
    if (this.targetX + this.width > MainCanvas.screenWidth) {
      // Shifts left so the right edge sits 3 pixels inside the screen: x 220, width 80 and screen
      // 240 give 220 + (240 - 220 - 80 - 3) = 157.
      this.targetX += MainCanvas.screenWidth - this.targetX - this.width - 3;
    }
    this.posX = (this.targetX - anchorX - this.width);
  }
  
  public final void onPointerPressed(int x, int y)
  {
    try
    {
      this.dragging = true;
      if ((x < this.posX) || (x > this.posX + this.width) || (y < this.posY) || (y > this.posY + this.height))
      {
        if (this.parent != null) {
          this.parent.closeMenu();
        }
      } else {
        // The row index divides by the row pitch without removing the top margin, so with height
        // 12 an offset of 20 picks row 1.
        this.selected = ((y - this.posY) / (5 + Fonts.main.getHeight()));
        // Holding MAX_VALUE shows the row pressed until release; it fires only if the release
        // lands on the same row.
        this.timer = Integer.MAX_VALUE;
        if (this.parent == null) {
          return;
        }
        this.parent.repaint();
      }
    }
    catch (Exception e)
    {
      if (this.parent != null) {
        this.parent.closeMenu();
      }
    }
  }
  
  public final void onPointerReleased(int x, int y)
  {
    if (!this.dragging)
    {
      return;
    }
    this.dragging = false;
    if ((x < this.posX) || (x > this.posX + this.width) || (y < this.posY) || (y > this.posY + this.height))
    {
      return;
    }
    // Timer 2 makes the next reset() call reach 1 and run the action.
    if (this.selected == (y - this.posY) / (5 + Fonts.main.getHeight())) {
      this.timer = 2;
    }
  }
}
