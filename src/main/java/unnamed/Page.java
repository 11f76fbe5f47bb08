/*
 * The reader writes the package fields directly, and the public getters return them as they are,
 * with no copying or defaults. Any field a link kind does not use reads as null, or 0 for id.
 */
package unnamed;

/**
 * A link or action attached to a message (call, wap, chatto, viewme, replyto, openphoto,
 * openvideo, openaudio, copy, delme, sms). The message reader fills the fields.
 */
public final class Page {
	String kind;
	String title;
	String phoneNumber;
	String value;
	String text;
	String name;
	String smsNumber;
	String body;
	long id;
	MediaItem media;
	/**
	 * getFields returns this same array object, so changes to its entries show through.
	 */
	FormField[] fields;
	String prefix;
	String target;

	public final String getKind() {
		return kind;
	}

	public final String getTitle() {
		return title;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final String getValue() {
		return value;
	}

	public final String getText() {
		return text;
	}

	public final String getName() {
		return name;
	}

	public final String getSmsNumber() {
		return smsNumber;
	}

	public final String getBody() {
		return body;
	}

	public final long getId() {
		return id;
	}

	public final MediaItem getMedia() {
		return media;
	}

	/** The form fields of an sms page; empty or null for a direct sms. */
	public final FormField[] getFields() {
		return fields;
	}

	public final String getPrefix() {
		return prefix;
	}

	/** The sms address of a form page. */
	public final String getTarget() {
		return target;
	}
}
