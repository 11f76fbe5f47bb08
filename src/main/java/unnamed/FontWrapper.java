/*
 * Wraps a MIDP input-text font so callers can measure and draw with it, and switch among plain,
 * bold and italic variants. The bold and italic fonts are created on first use from the default
 * font's face and size, then reused.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FontWrapper
  extends BaseStyle
{
  private Font boldFont = null;
  private Font italicFont = null;
  private Font defaultFont = Font.getFont(Font.FONT_INPUT_TEXT);
  private Font current;
  /**
   * Face and size are read once from the default font, so each style variant differs from it only
   * in style.
   */
  private int face;
  private int size;
  
  public FontWrapper()
  {
    this.current = this.defaultFont;
    this.face = this.current.getFace();
    this.size = this.current.getSize();
  }
  
  public final int getHeight()
  {
    return this.current.getHeight();
  }
  
  public final int stringWidth(String s)
  {
    return this.current.stringWidth(s);
  }
  
  public final void drawText(Graphics g, String s, int x, int y, int anchor)
  {
    g.setColor(this.color);
    // Anchor 0 is passed through as 0, 2 becomes TOP|RIGHT (24) and 1 becomes TOP|HCENTER (17);
    // any other value draws nothing.
    if (anchor == 0) {
      g.drawString(s, x, y, 0);
    } else if (anchor == 2) {
      g.drawString(s, x, y, 24);
    } else if (anchor == 1) {
      g.drawString(s, x, y, 17);
    }
  }
  
  public final int charWidth(char c)
  {
    return this.current.charWidth(c);
  }
  
  public final int getBaseline()
  {
    return this.current.getBaselinePosition();
  }
  
  public final void setBold(boolean enabled)
  {
    if (this.boldFont == null) {
      this.boldFont = Font.getFont(this.face, Font.STYLE_BOLD, this.size);
    }
    this.current = this.boldFont;
  }
  
  public final void setPlain()
  {
    this.current = this.defaultFont;
  }
  
  public final void setItalic(boolean enabled)
  {
    if (this.italicFont == null) {
      this.italicFont = Font.getFont(this.face, Font.STYLE_ITALIC, this.size);
    }
    this.current = this.italicFont;
  }
}
