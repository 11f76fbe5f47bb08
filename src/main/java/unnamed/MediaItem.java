/*
 * Holds one media file's metadata and derives from its id the type, status and view URL used by
 * list rows and chat icons. setMediaId reads the type from the id's second character and the
 * status from its third, so ids need at least three characters. updateDisplay copies these values
 * into the inherited BuddyInfo display fields.
 */
package unnamed;

import java.util.Date;

/**
 * Information about a shared media file.
 */
public final class MediaItem extends BuddyInfo {

	private String buddyId;
	private String mediaId;
	private String url;

	private String categoryName;
	private Long categoryId;

	private int size;
	private long time;
	private byte[] data;
	private short type;
	private short status;

	public String getBuddyId() {
		return buddyId;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setBuddyId(String buddyId) {
		this.buddyId = buddyId;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		// A null id clears type, status and URL, so getType then returns 0.
		if (mediaId == null) {
			type = 0;
			status = 0;
			this.mediaId = null;
			url = null;
			return;
		}
		this.mediaId = mediaId;
		// The URL carries the id and the screen width at the moment the id is set.
		url = new StringBuffer("http://media.example/view?c=").append(this.mediaId).toString();
		url = new StringBuffer(url).append("&w=").append(MainCanvas.screenWidth).toString();

		// type
		switch (this.mediaId.charAt(1)) {
		case 'P':
			type = 1;
			break;
		case 'S':
			type = 3;
			break;
		case 'V':
			type = 2;
			break;
		default:
			type = 0;
		}

		// status
		switch (this.mediaId.charAt(2)) {
		case 'a':
			status = 13;
			break;
		case 'b':
			status = 16;
			break;
		case 'c':
			status = 15;
			break;
		case 'd':
			status = 14;
			break;
		case 'm':
			status = 10;
			break;
		case 'n':
			status = 11;
			break;
		case 'p':
			status = 12;
			break;
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
			status = 9;
			break;
		default:
			status = 0;
		}
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void updateDisplay() {
		setTitle(mediaId);
		useAltLabel = false;
		// altLabel holds the formatted time while useAltLabel is off.
		altLabel = TextUtil.formatDateTime(time);
		// Size is shown in whole kilobytes by integer division: 1536 bytes shows 1KB and anything
		// under 1024 shows 0KB. A null buddyId prints as "null".
		setDescription(new StringBuffer(String.valueOf(buddyId)).append(" - ").append(size / 1024).append("KB").toString());
		setStatus((short) 2);
		// Uses the same type-to-icon mapping as ChatText.
		switch (type) {
		case 1:
			iconId = -14;
			break;
		case 2:
			iconId = -15;
			break;
		case 3:
			iconId = -16;
			break;
		default:
			iconId = -17;
		}
	}

	public short getMediaStatus() {
		return status;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String toString() {
		// The media-name slot always prints null.
		String text = new StringBuffer("[Buddy Id]: ").append(buddyId).append(" [Media Id]: ").append(mediaId).append(" [Size]: ")
				.append(size).append(" [Media Name]: ").append((String) null).append(" [Media URL]: ").append(url).append(" [Category Id]: ")
				.append(categoryId).append(" [Category Name]: ").append(categoryName).append(" [Time]: ").append(new Date(time).toString())
				.toString();
		return text;
	}

	public short getType() {
		return type;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}
}
