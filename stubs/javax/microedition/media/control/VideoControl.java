/*
 * Stand-in for the phone's camera/microphone: the JSR-135 VideoControl, which no served package
 * has. Written from the JSR-135 specification, with the members this program uses.
 */
package javax.microedition.media.control;

import javax.microedition.media.MediaException;

public interface VideoControl extends GUIControl {

	void setDisplayLocation(int x, int y);

	void setDisplaySize(int width, int height) throws MediaException;

	void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;

	void setVisible(boolean visible);

	/** Takes a picture; imageType is null or "encoding=...&width=...&height=...". */
	byte[] getSnapshot(String imageType) throws MediaException;
}
