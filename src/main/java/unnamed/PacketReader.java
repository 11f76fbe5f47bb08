/*
 * Links the parser to ChatClient. One thread loops readPacket then handle until close or a null
 * reply. handle drops paused replies, turns error codes into onError, updates ChatClient by
 * service and then forwards to the listener. Two pieces of state outlive a single reply: paused,
 * and received, which gathers download chunks across replies.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the own server's replies (layout in PacketParser.readPacket) on a background thread
 * started by the constructor. A reply's service is the code of the request it answers, and its
 * fields use the request's types (S UTF-8, B one byte, U16 two bytes, B[] raw).
 *
 * A reply whose field 1 (B) is non-zero failed: the listener gets onError(reply, code, null).
 * Other replies first drive ChatClient:
 *   95   3 S host, optional         changeServer(host), or changeServer(null)
 *   96   43 B[] key                 setKey(key), sendLogin()
 *   1    43 B[] key                 setKey(key): the key of the registration (request 2)
 *   97   -                          loggedOn, setReady()
 *   151  43 B[] key                 setKey(key), requestRelogin(); replies other than 152 are then
 *                                   dropped until ChatClient.resumeSession calls resume()
 *   152  -                          loggedOn, resumeSession()
 *   42   -                          resetRetries()
 *   25   -                          applyPendingKeys()
 *   88   78 S, 73 S                 registerAccount(78, 73)
 *   113  214 U16 n                  sendFileChunk(n), not passed on
 *        24 S media id              upload done: stopFileSend(), resetFileState()
 *   114  213 U16 total (first),     the data is collected; chunks before total-1 call
 *        214 U16 i, 23 B[] data     onChunkReceived(i) and are not passed on; the last one puts all
 *                                   the bytes in RuntimeFlags.transferData and stopDownloadState()
 * and then go to the listener's onReply. A read error or end of stream calls handleDisconnect.
 */
public class PacketReader implements Runnable {

	private PacketParser reader;
	private SessionListener listener;
	private boolean stopped = false;
	private boolean paused = false;
	private ByteArrayOutputStream received = new ByteArrayOutputStream();

	public PacketReader(InputStream is) {
		reader = new PacketParser(is);
		// The thread is running before the constructor returns, so replies can arrive before
		// setListener. They still drive ChatClient but reach no listener.
		new Thread(this).start();
	}

	public void run() {
		while (!stopped) {
			YahooPacket reply;
			try {
				reply = reader.readPacket();
			} catch (Exception e) {
				// Any parse exception is treated like end of stream.
				reply = null;
			}
			if (reply == null) {
				// stopped is set first so handleDisconnect runs at most once. After close() sets
				// it, the read that fails on the closed stream ends the loop quietly.
				if (!stopped) {
					stopped = true;
					ChatClient.getInstance().handleDisconnect();
				}
				return;
			}
			try {
				handle(reply);
			} catch (Exception e) {
				// A failing handler is only logged, and the loop goes on with the next reply.
				LogScreen.logWarning(PacketReader.class, e);
			}
		}
	}

	private void handle(YahooPacket reply) {
		ChatClient client = ChatClient.getInstance();
		int service = reply.getService();
		// The pause check comes before the error check, so failed replies are dropped too while
		// paused.
		if (paused && service != 152) {
			return;
		}
		int code = (int) reply.getLong(1);
		if (code != 0) {
			if (listener != null) {
				listener.onError(reply, code, null);
			}
			return;
		}
		switch (service) {
		case 95:
			client.changeServer(reply.getString(3));
			break;
		case 96:
			client.setKey(reply.getData(43));
			client.sendLogin();
			break;
		case 1:
			client.setKey(reply.getData(43));
			break;
		case 97:
			client.loggedOn = true;
			client.setReady();
			break;
		case 151:
			paused = true;
			client.setKey(reply.getData(43));
			client.requestRelogin();
			break;
		case 152:
			client.loggedOn = true;
			client.resumeSession();
			break;
		case 42:
			client.resetRetries();
			break;
		case 25:
			client.applyPendingKeys();
			break;
		case 88:
			client.registerAccount(reply.getString(78), reply.getString(73));
			break;
		case 113:
			// A reply without field 24 asks for the next chunk. The return skips the listener.
			if (reply.getData(24) == null) {
				client.sendFileChunk((int) reply.getLong(214));
				return;
			}
			client.stopFileSend();
			client.resetFileState();
			break;
		case 114:
			if (reply.getData(213) != null) {
				client.downloadTotal = (int) reply.getLong(213);
			}
			int chunk = (int) reply.getLong(214);
			// Chunk 0 clears the buffer, so a new download does not add to old bytes. Chunks must
			// therefore arrive in order.
			if (chunk == 0) {
				received.reset();
			}
			// A reply without field 23 throws at the write below, and run logs it.
			byte[] data = reply.getData(23);
			received.write(data, 0, data.length);
			// Example: with downloadTotal 3, chunks 0 and 1 call onChunkReceived. Chunk 2 is not
			// below 2, so it completes the download.
			if (chunk < client.downloadTotal - 1) {
				client.onChunkReceived(chunk);
				return;
			}
			RuntimeFlags.transferData = received.toByteArray();
			client.stopDownloadState();
			break;
		default:
		}
		// Only replies that reach this point are forwarded: paused, failed, chunk-request and
		// middle-chunk replies all returned earlier.
		if (listener != null) {
			listener.onReply(reply);
		}
	}

	public final void setListener(SessionListener sl) {
		listener = sl;
	}

	/**
	 * Lets replies through again after a relogin.
	 */
	public final void resume() {
		paused = false;
	}

	public final void close() {
		stopped = true;
		reader.close();
	}
}
