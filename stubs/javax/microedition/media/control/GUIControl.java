/*
 * Stand-in for the phone's camera/microphone: the JSR-135 GUIControl, which no served package
 * has. Written from the JSR-135 specification, with the members this program uses.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface GUIControl extends Control {

	/** Display mode in which initDisplayMode returns an lcdui Item. */
	int USE_GUI_PRIMITIVE = 0;

	Object initDisplayMode(int mode, Object arg);
}
