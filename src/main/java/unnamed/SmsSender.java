/*
 * When run, sends one text message through the wireless messaging API and then calls the optional
 * listener. On any failure it logs, pops the current screen and shows an alert.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender implements Runnable {

	private String address;
	private String text;
	private Action listener;

	public SmsSender(String msg, String addr, Action listener) {
		text = msg;
		address = addr;
		this.listener = listener;
	}

	public void run() {
		final String addr = "sms://" + address;
		LogScreen.log(SmsSender.class, ">>>>>>>>: " + addr);
		MessageConnection conn = null;
		try {
			conn = (MessageConnection) Connector.open(addr);
			TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setAddress(addr);
			LogScreen.log(SmsSender.class, "Data gui di: |" + text + "|");
			LogScreen.log(SmsSender.class, "Kich thuoc cua goi byte gui di la :" + text.length());
			msg.setPayloadText(text);
			conn.send(msg);

			if (listener != null)
				listener.run();

		} catch (Throwable ex) {
			LogScreen.log(SmsSender.class, "Send caught: ");
			LogScreen.logException(SmsSender.class, ex);
			MainCanvas.popScreen();
			OlaMIDlet.display.setCurrent(new Alert(AppContext.getInstance().msgCannotSendSms));

		}
		// The connection is closed after either path; a failure to close is only logged.
		if (conn != null)
			try {
				conn.close();
			} catch (IOException e) {
				LogScreen.log(SmsSender.class, "Closing connection caught: ");
				LogScreen.logException(SmsSender.class, e);
			}

	}
}
