/*
 * Stand-in for SMS delivery. MicroEmulator's sms:// connection does nothing, so this one,
 * registered for the "sms" scheme before the MIDlet starts, delivers each text message by
 * writing its number and text as one line to stdout and to the file named by the system
 * property sms.outbox (default: sms-outbox.txt in the working folder).
 */
package standin;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsOutbox extends ConnectorAdapter {

	public static void register() {
		ImplFactory.registerGCF("sms", new SmsOutbox());
	}

	public Connection open(String name, int mode, boolean timeouts) {
		return new Outbox(name.substring(name.indexOf("//") + 2));
	}

	static final class Outbox implements MessageConnection {

		private final String number;

		Outbox(String number) {
			this.number = number;
		}

		public Message newMessage(String type) {
			return newMessage(type, number);
		}

		/**
		 * The type is ignored, so even a "binary" request gives a text message, where WMA makes a
		 * BinaryMessage.
		 */
		public Message newMessage(String type, String address) {
			return new Text(address);
		}

		/**
		 * Always 1 here, whatever the length, where WMA counts the segments the text needs.
		 */
		public int numberOfSegments(Message message) {
			return 1;
		}

		public void send(Message message) throws IOException {
			String address = message.getAddress();
			String line = "SMS to " + address.substring(address.indexOf("//") + 2) + ": " + ((TextMessage) message).getPayloadText();
			System.out.println(line);
			FileOutputStream out = new FileOutputStream(System.getProperty("sms.outbox", "sms-outbox.txt"), true);
			try {
				out.write((line + "\n").getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}

		/**
		 * Throws at once, where WMA's receive blocks until a message arrives.
		 */
		public Message receive() throws IOException {
			throw new IOException("This stand-in only sends");
		}

		public void setMessageListener(MessageListener listener) {
		}

		public void close() {
		}
	}

	static final class Text implements TextMessage {

		private String address;
		private String text;

		Text(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
