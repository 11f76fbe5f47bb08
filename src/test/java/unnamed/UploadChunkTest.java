/*
 * Uploads byte arrays whose lengths sit on each side of 4096 and 8192, then downloads each one
 * through binh chunk by chunk and compares the bytes. CameraScreen.pendingTarget is cleared before
 * each upload, and its new value, the stored id, marks that the upload finished.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import org.junit.Test;

/**
 * Rule: an upload (113) is cut in 4096-byte chunks, ceil(length/4096) of them, the rest last;
 * for lengths around 4096 the stand-in accepts the count and the bytes come back whole.
 */
public class UploadChunkTest {

	@Test
	public void lengthsAroundOneChunkComeBackWhole() throws Exception {
		Phone.start("chunks");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		for (int length : new int[] {1, 4095, 4096, 4097, 8192, 8193}) {
			byte[] data = new byte[length];
			for (int i = 0; i < length; i++) {
				// Each length gives a different byte pattern, so a chunk left over from an earlier
				// upload would not match.
				data[i] = (byte) (i * 31 + length);
			}
			CameraScreen.pendingTarget = null;
			ChatClient.getInstance().sendFileData9(data);
			Phone.waitFor("the upload of " + length, () -> CameraScreen.pendingTarget != null);
			Phone.closeDialogs();
			binh.send(114, 24, CameraScreen.pendingTarget);
			ByteArrayOutputStream back = new ByteArrayOutputStream();
			Hashtable chunk = binh.reply(114);
			// Byte 1 of field 213 is the chunk count used for the loop; 8193 bytes give
			// ceil(8193/4096) = 3.
			int total = ((byte[]) chunk.get(new Integer(213)))[1];
			for (int i = 0; i < total; i++) {
				if (i > 0) {
					// Later chunks are asked for by index in field 214; the first reply already
					// carries chunk 0.
					binh.send(114, 214, new byte[] {0, (byte) i});
					chunk = binh.reply(114);
				}
				back.write((byte[]) chunk.get(new Integer(23)));
			}
			assertArrayEquals("length " + length, data, back.toByteArray());
		}
	}
}
