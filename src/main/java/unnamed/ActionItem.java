/*
 * Holds one menu entry (a label, the Action run when it is chosen and a visible flag) plus a
 * static encoder that XORs UTF-8 text into a key stream.
 */
package unnamed;

public class ActionItem {
	public String label;
	public Action action;
	public boolean visible;

	public ActionItem() {}

	// The first key byte is the offset where the text is mixed in; missing key bytes count as 17
	public static byte[] xorEncode(byte[] key, String plaintext) {
		// Output is one length byte, then max(key.length - 1, text length + offset) bytes; e.g.
		// key {2, 5, 6} and "A" give {1, 5, 6, 0x50}, the last being 0x41 ^ 17.
		try {
			byte cpos = key[0];
			byte[] pBytes = plaintext.getBytes("UTF-8");
			byte[] result = new byte[Math.max(key.length - 1, pBytes.length +
						cpos) + 1];
			result[0] = (byte) pBytes.length;

			for (int i = 0; i < (result.length - 1); i++) {
				byte kval = 17;
				byte pval = 0;

				if ((i + 1) < key.length) {
					kval = key[i + 1];
				}

				if ((i >= cpos) && ((i - cpos) < pBytes.length)) {
					pval = pBytes[i - cpos];
				}

				result[i + 1] = (byte) (pval ^ kval);
			}

			return result;
		} catch (Exception e) {
			// Retried with the platform default charset when UTF-8 fails; a null or empty key
			// fails both tries and yields null.
			try {
				byte cpos = key[0];
				byte[] pBytes = plaintext.getBytes();
				byte[] result = new byte[Math.max(key.length - 1,
							pBytes.length + cpos) + 1];
				result[0] = (byte) pBytes.length;

				for (int i = 0; i < (result.length - 1); i++) {
					byte kval = 17;
					byte pval = 0;

					if ((i + 1) < key.length) {
						kval = key[i + 1];
					}

					if ((i >= cpos) && ((i - cpos) < pBytes.length)) {
						pval = pBytes[i - cpos];
					}

					result[i + 1] = (byte) (pval ^ kval);
				}

				return result;
			} catch (Exception e1) {
				return null;
			}
		}
	}

	public ActionItem(String label0, Action action0) {
		label = "";
		action = null;
		visible = true;
		label = label0;
		action = action0;
	}
}
