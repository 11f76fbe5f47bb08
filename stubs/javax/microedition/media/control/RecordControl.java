/*
 * Stand-in for the phone's camera/microphone: the JSR-135 RecordControl, which no served package
 * has. Written from the JSR-135 specification, with the members this program uses.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface RecordControl extends Control {

	void setRecordStream(OutputStream stream);

	int setRecordSizeLimit(int size) throws MediaException;

	void startRecord();

	void stopRecord();

	void commit() throws IOException;
}
