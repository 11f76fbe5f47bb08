package unnamed;

/**
 * Giao tiep giua ban co va phim bam
 * 
 */
public abstract class KeyHandler {

	/**
	 * Xử lý phím bấm
	 * 
	 * @param key :mã của phím
	 */
	public abstract void onKeyPressed(int key);

	/**
	 * Kích hoạt tương tác
	 */
	public abstract void activate();

	/**
	 * Tương tác với bàn cờ
	 */
	public abstract void onPointerPressed(int x, int y);


	/**
	 * bắt đầu 1 tương tác
	 * 
	 * @param key :mã của phím
	 */
	final void pressKey(int key) {
		// Without a board the key is dropped. The board is marked dirty before the subclass
		// handles the key.
		if (this.board == null) return;
		this.board.dirty = true;
		onKeyPressed(key);
	}

	/**
	 * Chuyển thao tác chạm tới bàn cờ
	 */
	final void pressPointer(int x, int y) {
		// Pointer and scroll input also need an interactive board, which key presses do not.
		if ((this.board == null) || (!this.board.isInteractive())) return;
		this.board.dirty = true;
		onPointerPressed(x, y);
	}

	final void scrollX(int key) {
		if ((this.board == null) || (!this.board.isInteractive())) return;
		// The direction is inverted: the board scrolls by the negated amount.
		this.board.scrollX(-key);
	}

	final void scrollY(int key) {
		if ((this.board == null) || (!this.board.isInteractive())) return;
		this.board.scrollY(-key);
	}

	/**
	 * Lấy về bàn cờ hiện tại
	 * 
	 * @return bàn cờ hiện tại
	 */
	public final ChessBoard getBoard() {
		return this.board;
	}

	/**
	 * Thiết lập tương tác với bàn cờ nào :)
	 * @param board : bàn cờ mục tiêu
	 */
	public final void setBoard(ChessBoard board) {
		this.board = board;
	}

	protected ChessBoard board;

}
