package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
  
  public int posX;
  
  public int posY;
  
  public int width;
  
  public int height;
  
  public final void setPosX(int nposX) {
    posX = nposX;
  }
  
  public final void setPosY(int nposY) {
    posY = nposY;
  }
  
  /**
   * The handler list is created on first use; clearHandlers drops it again.
   */
  public void addHandler(MenuItem handler) {
    if (handlers == null) {
      handlers = new ObjectList();
    }
    handlers.add(handler);
  }
  
  private boolean enabled = true;
  
  public final boolean isEnabled() {
    return enabled;
  }
  
  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  
  public void clearHandlers() {
    if (handlers != null) {
      handlers.clear();
      handlers = null;
    }
  }
  
  public abstract String getName();
  
  private boolean selected = false;
  
  public final boolean isSelected() {
    return selected;
  }
  
  /**
   * Ignored while the widget is disabled. Otherwise the containing layout is repainted so the new
   * selection shows at once.
   */
  public void setSelected(boolean selected) {
    if (!enabled) {
      return;
    }
    this.selected = selected;
    if (parent != null) {
      parent.repaint();
    }
  }
  
  public boolean visible = true;
  
  public abstract void paint(Graphics g);
  
  public abstract void onKeyPressed(int code);
  
  public void pressKey(int code) {
    onKeyPressed(code);
  }
  
  public abstract void onPointerPressed(int x, int y);
  
  public abstract void onPointerReleased(int x, int y);
  
  public void onDragY(int dy) {
  }
  
  
  public void onDragX(int dx) {
  }
  
  protected Layout parent;
  
  // retrieve parent layout which is containing this widget
  public final Layout getParent() {
    return parent;
  }
  
  public final void setParent(Layout parent) {
    this.parent = parent;
  }
  
  public ObjectList handlers = null;
  
  private boolean locked = false;
  
  public boolean modified = false;
  
  // Attiva l'animazione.
  public boolean animated = false;
  
  // Nuove coordinate target X
  public int targetX;
  
  // Nuove coordinate target Y
  public int targetY;
  
  public int shade = 70;
  
  // Gestione animazione verso le coordinate target.
  public final void animate() {
    if (animated) {
      // Controllo che la destinazione non sia ancora stata raggiunta.
      if(posX != targetX || posY != targetY) {
        if (MainCanvas.flyingEffect) { 
          // Dimezza la distanza a ogni passo, salta all'arrivo se manca un solo pixel.
          if (targetX - posX >= -1 && targetX - posX <= 1) {
            posX = targetX;
          } else {
            posX += (targetX - posX) / 2;
          }
          
          // Here only a gap of exactly one snaps; a zero gap adds nothing.
          if (targetY - posY == -1 || targetY - posY == 1) {
            posY = targetY;
          } else {
            posY += (targetY - posY) / 2;
          }
        } else { 
          // Without MainCanvas.flyingEffect the widget jumps to the target in a single step.
          posX = targetX;
          posY = targetY;
        }
        parent.repaint();
      }
    }
    
  }
  
  public void reset() {
    
  }
}
