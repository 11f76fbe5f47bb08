/*
 * A Form that captures media into memory. Start and Stop hand the work to RecordStarter and
 * RecordStopper threads, which reach the private fields through the static get and set pairs. The
 * static flags and paths are shared by every RecordForm and by the post and SMS actions, so one
 * capture is tracked at a time. The finished bytes sit in data, which Save, Send and
 * PostRecordAction read. Close releases the player and the data.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;

/**
 * A form that records from a capture player into memory and then offers save, send, post and SMS
 * commands. Commands are matched by their label text, not by object.
 */
public class RecordForm
    extends Form implements CommandListener {
	
static Class recordClass;

  /**
   * Written by setStartTime and read through getStartTime. The form itself never reads it.
   */
  private long startTime;


  private Command startCommand;

  private Command saveCommand;
  private Command discardCommand;
  private Command uploadCommand;

  private Command playCommand;

  private Command helpCommand;


  /**
   * Stored and read only through setViewItem and getViewItem.
   */
  private Item viewItem;

  /**
   * The capture buffer and control are set through the static setters and cleared by reset.
   */
  private ByteArrayOutputStream recordStream;
  private RecordControl recordControl;
  private Command backCommand;

  /**
   * Picks the capture locator in RecordStarter. The constructor's limitSize is not assigned, so
   * this stays 10000 and the default locator is used.
   */
  private int sizeLimit = 10000;
  private Player player;
  /**
   * Start clears these five booleans but keeps recordPath and recordName as they were.
   */
  public static boolean recording = false;
  public static boolean saved = false;
  /**
   * recordPath is what Send passes as text and what PostSavedRecordAction posts once saved is
   * true.
   */
  public static String recordPath;
  public static String recordName = null; 
  public static boolean uploaded = false;
  public static boolean smsPending = false;
  /**
   * reset sets data back to null.
   */
  public byte[] data = null;
  public boolean enabled = true;
  public static boolean ready;

  public void commandAction(Command c, Displayable d) {
    // Matching by label means the branch follows the text a command was built with. backCommand
    // carries labelStart, so it triggers this branch.
    if (c.getLabel().equals(AppContext.getInstance().labelStart)) {
      // Clears every state flag before a new capture. Media setup runs on its own thread so this
      // command callback returns at once.
      saved = uploaded = ready = recording = smsPending = false;
      RecordStarter t = new RecordStarter(this);
      t.start();
      return;
    }
    if (c.getLabel().equals(AppContext.getInstance().labelStop)) {
      // Stopping runs on its own thread through RecordStopper, which is given this form.
      RecordStopper t = new RecordStopper(this);
      t.start();
      return;
    }
    if (c.getLabel().equals(AppContext.getInstance().labelClose)) {
      // Shows the main canvas before the player and the captured data are released.
      OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
      reset();
      return;
    }
    if (c.getLabel().equals(AppContext.getInstance().labelSave)) {
      // Only sends when data is non-null and holds at least one byte. Otherwise the form stays as
      // it is.
      if (data != null && data.length > 0) {
    	  OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
    	  MainCanvas.openHome();
    	  MainCanvas.setLongDialogTimeout();
    	  // Save uploads with sendFileDataEnc10, while Send below uses sendFileData10.
    	  ChatClient.getInstance().sendFileDataEnc10(data);
      }
    }
    else {
      // A Save command never reaches the checks below, and a label matching none of them does
      // nothing.
      if (c.getLabel().equals(AppContext.getInstance().btnSend)) {
        // Once saved, only the stored path is sent as text to the open chat's recipient. Otherwise
        // the raw data is uploaded and marked as uploaded.
        if (saved) {
          OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
          MainCanvas.openHome();
          // The path goes out as a chat message in place of the bytes.
          MainCanvas.sendTextTo(MainCanvas.chatWindow.buddy,recordPath);
        }
        else {
          // uploaded is set before the upload starts.
          uploaded = true;
          OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
          MainCanvas.openHome();
          MainCanvas.setLongDialogTimeout();
          ChatClient.getInstance().sendFileData10(data);
        }
      } else if (c.getLabel().equals(AppContext.getInstance().labelPostMe)) {
    	  // Both branches open the same message screen limited to 140 characters. Only the send
    	  // handler differs, depending on saved.
    	  if (saved) {
              String[] names = {AppContext.getInstance().btnSend, AppContext.getInstance().labelCancel};
              // PostSavedRecordAction posts recordPath with no upload, while PostRecordAction in
              // the other branch uploads data first.
              Action[] actions = {
                      new PostSavedRecordAction(this), MainCanvas.defaultCallback
              };

              MainCanvas.openScreen(AppContext.getInstance().labelMeMessage,names,actions,4);
              MainCanvas.menuLeft.setMaxLength(140);
              
              // setCurrent comes after openScreen, so the canvas returns with the caption dialog
              // already open.
              OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
        }
        else {
        	  String[] names = {AppContext.getInstance().btnSend, AppContext.getInstance().labelCancel};
              Action[] actions = {
                      new PostRecordAction(this), MainCanvas.defaultCallback
              };

              MainCanvas.openScreen(AppContext.getInstance().labelMeMessage,names,actions,4);
              MainCanvas.menuLeft.setMaxLength(140);

              OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
        }
      }
      else if (c.getLabel().equals(AppContext.getInstance().labelSendBySms)) {
    	  // Returns to the canvas, then asks the user to confirm the SMS cost before anything is
    	  // sent.
    	  OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
    	  
          String[] names = {AppContext.getInstance().btnOk, AppContext.getInstance().labelNo};
          // OK goes to SendSmsAction and No to CancelSmsAction, and both get this form.
          Action[] actions = {
        		  new SendSmsAction(this), new CancelSmsAction(this)
              };

          MainCanvas.openScreen(AppContext.getInstance().msgSmsCostWarning,names,actions,1);
          
      }

    }
  }

  /**
   * Stops, deallocates and closes the player in that order, then drops the captured data. A failed
   * stop is only printed, and the release still goes on.
   */
  public final void reset() {
    // Without a player only the data fields are cleared, so reset also works on a form that never
    // started.
    if (player != null) {
    try {
      player.stop();
    }
    catch (MediaException ex) {
      ex.printStackTrace();
    }
      player.deallocate();
      player.close();
      player = null;
    }
    // With data null, a later Save does nothing because of its non-empty check.
    data = null;
    recordStream = null;
    recordControl = null;

    // System.gc only asks the VM to reclaim the released capture memory.
    System.gc();
  }

  public RecordForm(int limitSize) {
    // The form's title is labelCamera.
    super(AppContext.getInstance().labelCamera);

    // Field names do not match labels: backCommand carries Start, startCommand carries Stop, and
    // playCommand carries Close.
    backCommand = new Command(AppContext.getInstance().labelStart, Command.OK, 0);
    startCommand = new Command(AppContext.getInstance().labelStop, Command.OK, 0);
    playCommand = new Command(AppContext.getInstance().labelClose, Command.BACK, 0);

    // These follow-up commands get priority 1, against 0 for Start, Stop and Close.
    saveCommand = new Command(AppContext.getInstance().labelSave, Command.OK, 1);
    discardCommand = new Command(AppContext.getInstance().btnSend, Command.OK, 1);
    uploadCommand=new Command(AppContext.getInstance().labelSendBySms, Command.OK, 1);
    helpCommand = new Command(AppContext.getInstance().labelPostMe, Command.OK, 1);

    // Only Start and Close are shown at first. Stop and the four follow-up commands are handed out
    // through the getters.
    addCommand(backCommand);
    addCommand(playCommand);

    // The start prompt is the form's only item at first.
    append(AppContext.getInstance().msgPressStartToRecordShort);
    


    setCommandListener(this);

  }

  /**
   * These static accessors let the starter and stopper threads reach this form's private fields.
   */
  static int getSizeLimit(RecordForm form) {
    return form.sizeLimit;
  }

  static void setPlayer(RecordForm form, Player player) {
    // Stores the player the starter created. reset later stops and releases it.
    form.player = player;
  }

  static Player getPlayer(RecordForm form) {
    return form.player;
  }

  static void setViewItem(RecordForm form, Item viewItem) {
    form.viewItem = viewItem;
  }

  static Item getViewItem(RecordForm form) {
    return form.viewItem;
  }

  static void setRecordControl(RecordForm form, RecordControl recordControl) {
    form.recordControl = recordControl;
  }

  static void setRecordStream(RecordForm form, ByteArrayOutputStream recordStream) {
    form.recordStream = recordStream;
  }

  static RecordControl getRecordControl(RecordForm form) {
    return form.recordControl;
  }

  static ByteArrayOutputStream getRecordStream(RecordForm form) {
    return form.recordStream;
  }

  static void setStartTime(RecordForm form, long startTime) {
    form.startTime = startTime;
  }

  /**
   * Returns backCommand, which carries the Start label.
   */
  static Command getStopCommand(RecordForm form) {
    return form.backCommand;
  }

  static Command getPlayCommand(RecordForm form) {
    // Returns playCommand, which carries the Close label.
    return form.playCommand;
  }

  /**
   * Returns startCommand, which carries the Stop label.
   */
  static Command getStartCommand(RecordForm form) {
    return form.startCommand;
  }

  static long getStartTime(RecordForm form) {
    return form.startTime;
  }

  static Command getSaveCommand(RecordForm form) {
    // Returns saveCommand, which commandAction answers with sendFileDataEnc10.
    return form.saveCommand;
  }

  static Command getDiscardCommand(RecordForm form) {
    // Returns discardCommand, which carries the Send label.
    return form.discardCommand;
  }

  static Command getUploadCommand(RecordForm form) {
    // Returns uploadCommand, which carries the Send by SMS label.
    return form.uploadCommand;
  }

  static Command getHelpCommand(RecordForm form) {
    // Returns helpCommand, which carries the Post Me label.
    return form.helpCommand;
  }

}
