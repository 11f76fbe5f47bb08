/*
 * Stores a room's numeric id, name and title, and passes the name to the ItemGroup constructor.
 */
package unnamed;

/**
 * A public room in the room list: a group whose children are the members in the room.
 */
public class RoomItem extends ItemGroup {

	private long roomId;
	private String roomName;
	private String roomTitle;

	public RoomItem(long roomId, String roomName, String roomTitle) {
		super(roomName);
		this.roomId = roomId;
		this.roomName = roomName;
		this.roomTitle = roomTitle;
	}

	public final long getRoomId() {
		return roomId;
	}

	public final String getRoomName() {
		return roomName;
	}

	public final String getRoomTitle() {
		return roomTitle;
	}

	/**
	 * Only the first member with this id is removed.
	 */
	public final void removeItemById(String id) {
		// getChildren is checked for null on every pass, so an empty group does nothing. Each
		// child is cast to BuddyInfo, so a child of any other type throws ClassCastException. A
		// null id throws NullPointerException at the first child.
		for (int i = 0; getChildren() != null && i < getChildren().length; i++) {
			if (id.equals(((BuddyInfo) getChildren()[i]).getId())) {
				remove(getChildren()[i]);
				return;
			}
		}
	}
}
