/*
 * Turns key and pointer input into moves on the inherited board, for two kinds of game. When
 * board.game is not 1, a press on an empty cell places a piece there. When it is 1, a first press
 * selects one of the player's own pieces, and a press on an empty cell moves it if canMove allows.
 * Each completed move clears the turn flag before ChatClient.sendGameMove sends it. After that,
 * key input is ignored and pointer input can no longer place or move until the flag is set again.
 */
package unnamed;

public final class BoardInputHandler extends InputHandler
{
    public final void onKeyPressed(int keyCode)
    {
    	if(board == null)
    		return;
    	// The superclass handler runs first, even when it is not this player's turn; only the
    	// board actions below wait for the turn.
    	super.onKeyPressed(keyCode);
    	if (!board.isMyTurn()) {
    		return;
    	}
		int[][][] pieces = board.cells;
        switch(keyCode)
        {
        default:
            break;
        // Keys 53 and -5 act on the cell under the keyboard cursor; every other key only reaches
        // the superclass.
        case 53:
        case -5:
        	if (board.game != 1) {
        		if (pieces[board.cursor[0]][board.cursor[1]][0] == 0)
        			place();
        		return;
        	}
        	if (board.selected == null) {
        		// 2 marks one of the player's own pieces
    			if(pieces[board.cursor[0]][board.cursor[1]][0] == 2)
    				board.selected = new int[]{board.cursor[0], board.cursor[1]};
    		}
            else {
            	// Pressing again on the selected piece cancels the selection.
            	if(board.selected[0] == board.cursor[0] && board.selected[1] == board.cursor[1]) {
            		board.selected = null;
            		return;
            	}
            	// 0 marks an empty square
            	if(pieces[board.cursor[0]][board.cursor[1]][0] == 0) {
            		// A move is sent only if canMove accepts it; otherwise the selection stays so
            		// another target can be tried.
            		if(board.canMove(board.selected, board.cursor)) {
            			board.setMyTurn(false);
            			ChatClient.getInstance().sendGameMove(board.getGameId(), (short)board.game, board.selected, board.cursor);
            			board.selected = null;
            		}
            	}
            }
        }
    }

    /** Caro: puts an own piece on the cursor's cell and sends it (request 109 op 9). */
    private void place()
    {
    	// The turn flag is cleared before sending, and the piece is drawn locally with value 2
    	// right after, without waiting for any reply.
    	board.setMyTurn(false);
    	ChatClient.getInstance().sendGameMove(board.getGameId(), (short)board.game, null, board.cursor);
    	board.place(board.cursor[0], board.cursor[1], 2);
    }

    public final void onPointerPressed(int x, int y)
    {
    	if(board == null)
    		return;
    	super.onPointerPressed(x, y);
        int pieces[][][] = board.cells;
        // Each cell is a square of side cellSize around its centre, and the first cell containing
        // the point ends the method. A press outside all cells changes nothing. For example,
        // centre (40,60) and cellSize 20 accept x from 30 to 50 and y from 50 to 70.
        for(int i = 0; i < pieces.length; i++)
            for(int j = 0; j < pieces[i].length; j++)
            {
                int point[] = board.cellCenter(i, j);
                if(x < point[0] - board.cellSize / 2 || x > point[0] + board.cellSize / 2 || y < point[1] - board.cellSize / 2 || y > point[1] + board.cellSize / 2)
                    continue;
            	board.cursor[0] = i;
            	board.cursor[1] = j;
            	if (board.game != 1) {
            		if (pieces[i][j][0] == 0 && board.isMyTurn())
            			place();
            		return;
            	}
            	// Tapping an own piece clears any existing selection, even a different piece, so
            	// switching pieces takes two taps. Unlike the key path, this works when it is not
            	// the player's turn.
            	if(pieces[i][j][0] == 2) {
            		if(board.selected != null) {
            			board.selected = null;
            			return;
            		}
            		board.selected = new int[]{i, j};
            		return;
            	}
            	else if(pieces[i][j][0] == 0) {
                	if(board.isMyTurn()) {
                		if(board.selected == null) {
                			return;
                		}
                		if(board.canMove(board.selected, board.cursor)) {
                			board.setMyTurn(false);
                			ChatClient.getInstance().sendGameMove(board.getGameId(), (short)board.game, board.selected, board.cursor);
                			board.selected = null;
                		}
                	}
            	}
            	return;
            }

    }
}
