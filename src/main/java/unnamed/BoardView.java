/*
 * Abstract widget that draws a ChessBoard centered in its bounds and shifted by the board's
 * viewport, and passes key, pointer and drag input to a KeyHandler. paint fills the background and
 * lets the board paint. It then calls the five subclass hooks with one shared offset, and draws
 * the blinking last-move line, a centered message box for a won, lost or not-ready board, and the
 * chat lines. setBoard grows the view to fit the board and centers the viewport on the cursor,
 * while reset hands the centering offset to the board and clamps the viewport into the view. Input
 * is forwarded only while a handler and board are set and the board is interactive, except that
 * '*' and '#' act first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * View hiển thị bàn cờ
 * 
 */
public abstract class BoardView
    extends Widget {

  /**
   * Width and height start at the given size but setBoard may enlarge them; baseWidth and
   * baseHeight keep the original size for a new viewport.
   */
  public BoardView(int x, int y, int width, int height) {
    this.posX = x;
    this.posY = y;
    this.baseWidth = width;
    this.baseHeight = height;
    this.width = width;
    this.height = height;
    animated = false;
  }

  public final void paint(Graphics g) {
    g.setColor(0xdddddd);
    g.fillRect(posX, posY, width, height);
    if (board != null) {
      int c = g.getColor();
      // The offset is the centering margin minus the viewport's shift from the view origin; for
      // example width 200, pixelWidth 160, viewport.x 50 and posX 40 give dx = 20 - 10 = 10.
      int dx = (width - board.pixelWidth) / 2 -
          (board.viewport.x - posX);
      int dy = (height - board.pixelHeight) / 2 -
          (board.viewport.y - posY);
      board.paint(g, dx, dy);
      // The hooks run after the board itself and in this order, so later layers such as the
      // selection draw over pieces and labels.
      paintGrid(g, dx, dy);
      paintPieces(g, dx, dy);
      paintOverlay(g, dx, dy);
      paintLabels(g, dx, dy);
      paintSelection(g, dx, dy);
      // Blink the line of the last move for a limited number of frames
      if(board.lastMove == null){
        // The counter is re-armed to 30 only on a paint with no last move. While a move is set,
        // each paint takes one tick, and at zero the move is cleared so the next paint re-arms it.
        blinkTicks=30;
        }else{
          if(blinkTicks <= 0){
            board.lastMove = null;
          }else{
            blinkTicks--;
            int[] start = board.toScreen(board.lastMove[0],board.lastMove[1]);
            int[] end = board.toScreen(board.lastMove[2],board.lastMove[3]);
            // Even and odd ticks switch between white and the highlight color, giving the blink;
            // the move's cell coordinates go through toScreen and get the same dx, dy as the
            // board.
            if(blinkTicks%2==0){
              g.setColor(0xffffff);
            }else{
              g.setColor(board.highlightColor);
            }
            g.drawLine(start[0]+dx,start[1]+dy,end[0]+dx,end[1]+dy);
          }
        }
      if (board.won) {
        // The box is as wide as the longer of the two messages plus 10 and three font heights
        // tall, centered in the viewport size relative to posX, posY; viewport width 176 and text
        // width 100 put its left edge at posX + 33. The second rectangle, inset by one pixel,
        // gives a double border.
        int lengthMes = Math.max(Fonts.normal.stringWidth(AppContext.getInstance().msgYouWin),
                                 Fonts.normal.stringWidth(AppContext.getInstance().msgCongratulation));
        int fHeight = Fonts.normal.getHeight();
        g.setColor(0xc4dc6f);
        g.fillRect(posX + ( (board.viewport.width - lengthMes - 10) / 2),
                   posY + ( (board.viewport.height - fHeight * 3) / 2),
                   lengthMes + 10, fHeight * 3);
        g.setColor(0x000000);
        g.drawRect(posX + ( (board.viewport.width - lengthMes - 10) / 2),
                   posY + ( (board.viewport.height - fHeight * 3) / 2),
                   lengthMes + 10, fHeight * 3);
        g.drawRect(posX + ( (board.viewport.width - lengthMes - 10) / 2) + 1,
                   posY + ( (board.viewport.height - fHeight * 3) / 2) + 1,
                   lengthMes + 10 - 2, fHeight * 3 - 2);
        Fonts.normal.setColor(0x000000);
        // The first line sits one font height above the viewport center and the second starts at
        // the center, both horizontally centered.
        Fonts.normal.drawString(g, AppContext.getInstance().msgCongratulation,
                  posX + (board.viewport.width / 2),
                  posY + (board.viewport.height / 2) - fHeight, Graphics.HCENTER);

        Fonts.normal.drawString(g, AppContext.getInstance().msgYouWin,
                  posX + (board.viewport.width / 2),
                  posY + (board.viewport.height / 2), Graphics.HCENTER);

      }
      else if (board.lost) {
        // Same box layout as the won case, with the sorry and try-again messages; won takes
        // precedence when both flags are set.
        int lengthMes = Math.max(Fonts.normal.stringWidth(AppContext.getInstance().msgTryAgain),
                                 Fonts.normal.stringWidth(AppContext.getInstance().msgSoSorry));
        int fHeight = Fonts.normal.getHeight();
        g.setColor(0xc4dc6f);
        g.fillRect(posX + ( (board.viewport.width - lengthMes - 10) / 2),
                   posY + ( (board.viewport.height - fHeight * 3) / 2),
                   lengthMes + 10, fHeight * 3);
        g.setColor(0x000000);
        g.drawRect(posX + ( (board.viewport.width - lengthMes - 10) / 2),
                   posY + ( (board.viewport.height - fHeight * 3) / 2),
                   lengthMes + 10, fHeight * 3);
        g.drawRect(posX + ( (board.viewport.width - lengthMes - 10) / 2) + 1,
                   posY + ( (board.viewport.height - fHeight * 3) / 2) + 1,
                   lengthMes + 10 - 2, fHeight * 3 - 2);
        Fonts.normal.setColor(0x000000);
        Fonts.normal.drawString(g, AppContext.getInstance().msgSoSorry,
                  posX + (board.viewport.width / 2),
                  posY + (board.viewport.height / 2) - fHeight, Graphics.HCENTER);

        Fonts.normal.drawString(g, AppContext.getInstance().msgTryAgain,
                  posX + (board.viewport.width / 2),
                  posY + (board.viewport.height / 2), Graphics.HCENTER);
      }
      else if(!board.ready){
          String textTitle=AppContext.getInstance().msgGameNotReady;
          // The status text is wrapped in double quotes and drawn above the not-ready title.
          String textContent=("\"")+board.statusText+("\"");

        int lengthMes = Math.max(Fonts.normal.stringWidth(textTitle),Fonts.normal.stringWidth(textContent));
        int fHeight = Fonts.normal.getHeight();
        g.setColor(0xc4dc6f);
        g.fillRect(posX + ( (board.viewport.width - lengthMes - 10) / 2), posY + ( (board.viewport.height - fHeight * 3) / 2), lengthMes + 10, fHeight * 3);
        g.setColor(0x000000);
        g.drawRect(posX + ( (board.viewport.width - lengthMes - 10) / 2), posY + ( (board.viewport.height - fHeight * 3) / 2), lengthMes + 10, fHeight * 3);
        g.drawRect(posX + ( (board.viewport.width - lengthMes - 10) / 2) + 1, posY + ( (board.viewport.height - fHeight * 3) / 2) + 1, lengthMes + 10 - 2, fHeight * 3 - 2);
        Fonts.normal.setColor(0x000000);
        Fonts.normal.drawString(g, textContent, posX + (board.viewport.width / 2), posY + (board.viewport.height / 2) - fHeight, Graphics.HCENTER);
        Fonts.normal.drawString(g, textTitle, posX + (board.viewport.width / 2), posY + (board.viewport.height / 2), Graphics.HCENTER);
      }

      // Restores the color that was set before the board painted, after the overlays changed it.
      g.setColor(c);

      if (board.showChat && board.chatBox != null) {
        // Lines are stacked upward from the viewport bottom: line i is drawn (h - i) font heights
        // above it, so with 3 lines and a 12-pixel font they start 36, 24 and 12 pixels above the
        // bottom.
        int h = board.chatBox.lines.length;
        for (int i = 0; i < board.chatBox.lines.length; i++) {
          Fonts.normal.setColor( 0x000000 );
          Fonts.normal.drawString(g, board.chatBox.lines[i],
                    (posX + 3),
                    posY +
                    (board.viewport.height -
                     (Fonts.normal.getHeight() *
                      (h - i))), 0);

        }
      }

    }
  }

  public final void onKeyPressed(int key) {
    // '*' toggles chat visibility and shows a notice even when the board is not interactive; the
    // key is not consumed and still reaches the handler below.
    if (key == '*' && board != null) {
      board.showChat = !board.showChat;
      if (board.showChat) {
        MainCanvas.setChatAlert(AppContext.getInstance().labelShowChatContents, 0);
      }
      else {
    	  MainCanvas.setChatAlert(AppContext.getInstance().labelHideChatContents, 0);
      }
    }
    if (key == '#') {
      // '#' activates the handler regardless of the board state and then also falls through to
      // pressKey.
      if (keyHandler != null) {
        keyHandler.activate();
      }
    }
    if ( (keyHandler == null) || (board == null) || (!board.isInteractive())) {
      return;
    }
    keyHandler.pressKey(key);
  }

  public final void onPointerPressed(int mouseX, int mouseY) {
    if ( (keyHandler == null) || (board == null) || (!board.isInteractive())) {
      return;
    }
    // Subtracts the same offset paint uses, turning view coordinates into board coordinates; with
    // dx 10, a tap at x 100 reaches the handler as 90.
    int dx = board.viewport.x - posX;
    int dy = board.viewport.y - posY;
    keyHandler.pressPointer(mouseX + dx - ( (width - board.pixelWidth) / 2),
                            mouseY + dy - ( (height - board.pixelHeight) / 2));
  }

  public final void onPointerReleased(int mouseX, int mouseY) {
    if ( (keyHandler == null) || (board == null) || (!board.isInteractive())) {
      return;
    }
  }

  public final void onDragX(int counter) {
    if ( (keyHandler == null) || (board == null) || (!board.isInteractive())) {
      return;
    }
    // The horizontal drag distance scrolls the board.
    keyHandler.scrollX(counter);
  }

  public final void onDragY(int keyCode) {
    if ( (keyHandler == null) || (board == null) || (!board.isInteractive())) {
      return;
    }
    // The vertical drag distance scrolls the board.
    keyHandler.scrollY(keyCode);
  }

  public final ChessBoard getBoard() {
    return board;
  }

  public final void setBoard(ChessBoard board) {
    // A null board is ignored and the previous board stays in place.
    if (board == null) {
      return;
    }
    this.board = board;
    if (this.board.viewport == null) {
      // A viewport is created only when the board has none, using the constructor's size rather
      // than any enlarged width and height.
      this.board.viewport = new Bounds(posX, posY, baseWidth, baseHeight);
    }
    // The view grows to hold the board plus one cell of margin on each side and never shrinks;
    // pixelWidth 160 and cellSize 20 give a width of at least 200.
    if (width < board.pixelWidth + (2 * board.cellSize)) {
      width = board.pixelWidth + (2 * board.cellSize);
    }
    if (height < board.pixelHeight + (2 * board.cellSize)) {
      height = board.pixelHeight + (2 * board.cellSize);
    }
    // Center the viewport on the cursor cell
    if (this.board != null) {
      int dx = (width - this.board.pixelWidth) / 2;
      int dy = (height - this.board.pixelHeight) / 2;
      int[] cursor = this.board.toScreen(this.board.cursor[0], this.board.cursor[1]);
      Bounds cell = new Bounds(cursor[0] + dx, cursor[1] + dy, this.board.cellSize, this.board.cellSize);
      // The cursor cell ends at the viewport's center; with cell.x 100, cellSize 20 and a 176-wide
      // viewport, viewport.x becomes 100 + (20 - 176) / 2 = 22. No clamping is done here; reset
      // does that.
      this.board.viewport.x = cell.x + (cell.width - this.board.viewport.width) / 2;
      this.board.viewport.y = cell.y + (cell.height - this.board.viewport.height) / 2;
    }
  }

  /**
   * Reset vị trí các hành động trên bàn cờ
   */
  public final void reset() {
    super.reset();
    if (board != null) {
      int dx = (width - board.pixelWidth) / 2;
      int dy = (height - board.pixelHeight) / 2;
      // The board gets the centering margin alone, without the viewport shift that paint adds.
      board.setOffset(dx, dy);

      // Keep the viewport inside the view
      if (board.viewport.x < posX) {
        board.viewport.x = posX;
      }
      // The right-edge check runs after the left one, so a viewport wider than the view ends
      // aligned to the right edge and starts left of posX.
      if (board.viewport.x + board.viewport.width > posX + width) {
        board.viewport.x = posX + width - board.viewport.width;
      }
      if (board.viewport.y < posY) {
        board.viewport.y = posY;
      }
      if (board.viewport.y + board.viewport.height > posY + height) {
        board.viewport.y = posY + height - board.viewport.height;
      }
    }

    // The parent repaints only after resizing and clamping are done.
    if (parent != null) {
      parent.repaint();
    }
  }

  /**
   * Subclass drawing hooks; each receives the offset computed in paint, which is added to board
   * coordinates.
   */
  protected abstract void paintPieces(Graphics g, int dx, int dy);

  protected abstract void paintLabels(Graphics g, int dx, int dy);

  protected abstract void paintGrid(Graphics g, int dx, int dy);

  protected abstract void paintSelection(Graphics g, int dx, int dy);

  protected abstract void paintOverlay(Graphics g, int dx, int dy);

  public final KeyHandler getKeyHandler() {
    return keyHandler;
  }

  public final void setKeyHandler(KeyHandler keyHandler) {
    this.keyHandler = keyHandler;
  }

  public final String getName() {
    // Fixed name, the same for every instance.
    return "chessView";
  }

  /**
   * Hold the constructor size, read only when setBoard creates a viewport.
   */
  private int baseWidth, baseHeight;
  /** Bàn cờ */
  protected ChessBoard board;
  /** Tương tác bàn cờ và phím*/
  private KeyHandler keyHandler;

  /**
   * Frames left in the current last-move blink; paint sets it to 30 on any frame without a last
   * move.
   */
  private int blinkTicks=0;
}
