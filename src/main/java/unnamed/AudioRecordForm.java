/*
 * Records microphone audio into a byte array with the platform media API and hands it to the chat
 * client. commandAction starts a new thread for Start and Stop, and run toggles on whether player
 * is null. A null player means a capture player is opened and started; a non-null one is stopped,
 * committed and closed, and the bytes are copied into data. The other commands return to the main
 * canvas, close any open player and then act on data.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;

/**
 * The audio recorder: records the microphone into memory and uploads the clip as data type 13,
 * to save to the photo box, to send or to post to Me with a caption. Start and Stop run on their
 * own thread, as in RecordForm.
 */
public class AudioRecordForm
    extends Form implements CommandListener, Runnable {

  private Command startCommand;
  private Command stopCommand;
  private Command saveCommand;
  private Command sendCommand;
  private Command postMeCommand;
  private Command closeCommand;
  /**
   * Non-null only between a successful start and the next stop or failure. run uses it to choose
   * between starting and stopping, and release sets it back to null.
   */
  private Player player;
  private RecordControl recordControl;
  /**
   * A new stream is made for each recording, so a stop copies only the latest clip.
   */
  private ByteArrayOutputStream recordStream;
  /**
   * Bytes of the last finished recording. Save, Send and Post Me are offered only after a stop has
   * set it.
   */
  private byte[] data;

  public AudioRecordForm() {
    super(AppContext.getInstance().labelRecordAudio);
    startCommand = new Command(AppContext.getInstance().labelStart, Command.OK, 0);
    stopCommand = new Command(AppContext.getInstance().labelStop, Command.OK, 0);
    saveCommand = new Command(AppContext.getInstance().labelSave, Command.OK, 1);
    sendCommand = new Command(AppContext.getInstance().labelSendAudio, Command.OK, 1);
    postMeCommand = new Command(AppContext.getInstance().labelPostMe, Command.OK, 1);
    closeCommand = new Command(AppContext.getInstance().labelClose, Command.BACK, 0);
    addCommand(startCommand);
    addCommand(closeCommand);
    append(AppContext.getInstance().msgPressStartToRecord);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == startCommand || c == stopCommand) {
      // Recording work runs on its own thread, off the thread that delivered the command.
      new Thread(this).start();
      return;
    }
    // Every other command, Close included, first returns the display to the main canvas and closes
    // any open player. For Close that is all it does.
    OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
    release();
    if (c == saveCommand) {
      // As RecordForm's Save: the saving upload, which ends in msgSaveSuccess.
      MainCanvas.openHome();
      MainCanvas.setLongDialogTimeout();
      ChatClient.getInstance().sendFileDataEnc13(data);
    } else if (c == sendCommand) {
      // From the chat window the clip goes to its buddy once uploaded (as RecordForm's Send).
      RecordForm.uploaded = MainCanvas.getDisplayedScreen() instanceof GameScreen;
      MainCanvas.openHome();
      MainCanvas.setLongDialogTimeout();
      ChatClient.getInstance().sendFileData13(data);
    } else if (c == postMeCommand) {
      // As RecordForm's Post Me: a caption, then the upload, then the post.
      String[] names = {AppContext.getInstance().btnSend, AppContext.getInstance().labelCancel};
      Action[] actions = {new PostRecordAction(data), MainCanvas.defaultCallback};
      MainCanvas.openScreen(AppContext.getInstance().labelMeMessage, names, actions, 4);
      MainCanvas.menuLeft.setMaxLength(140);
    }
  }

  /**
   * Starts recording when no player is open; otherwise stops it and keeps the recorded bytes. The
   * text telling what to press comes after the commands it names.
   */
  public void run() {
    // Clears the form's text so only the message for the new state shows.
    deleteAll();
    try {
      if (player == null) {
        player = Manager.createPlayer("capture://audio");
        player.realize();
        recordControl = (RecordControl)player.getControl("RecordControl");
        recordStream = new ByteArrayOutputStream();
        // The record stream is set and recording started before player.start, so capture is in
        // place when the player begins.
        recordControl.setRecordStream(recordStream);
        recordControl.startRecord();
        player.start();
        // While recording, only Stop is offered; Save, Send, Post Me and Close are removed until
        // the clip is finished.
        removeCommand(startCommand);
        removeCommand(saveCommand);
        removeCommand(sendCommand);
        removeCommand(postMeCommand);
        removeCommand(closeCommand);
        addCommand(stopCommand);
        append(AppContext.getInstance().msgRecordingPressStop);
      }
      else {
        recordControl.stopRecord();
        // commit finishes writing into recordStream before the player is closed and the bytes are
        // copied out.
        recordControl.commit();
        release();
        data = recordStream.toByteArray();
        removeCommand(stopCommand);
        addCommand(saveCommand);
        addCommand(sendCommand);
        addCommand(postMeCommand);
        // Start is offered again, and a new recording replaces data at its stop.
        addCommand(startCommand);
        addCommand(closeCommand);
        // Size in whole kilobytes by integer division: 5000 bytes shows as 4KB, and anything under
        // 1024 bytes as 0KB.
        append(AppContext.getInstance().msgRecordedFileSize + " " + data.length / 1024 + "KB");
      }
    }
    catch (Exception exception) {
      // Any failure, such as a missing capture device or a null RecordControl, closes the player
      // so the next Start begins afresh, then shows the not-supported text.
      release();
      append(AppContext.getInstance().msgDeviceDidNotSupport);
      LogScreen.logException(AudioRecordForm.class, exception);
    }
  }

  /**
   * Closes and forgets the player; it does nothing when none is open.
   */
  private void release() {
    if (player != null) {
      player.close();
      player = null;
    }
  }

}
