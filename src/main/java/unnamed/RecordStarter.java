/*
 * Background thread that sets up live capture on a RecordForm and starts recording into memory. It
 * picks a capture locator from the form's size limit, realizes the player, and shows its video
 * item and any other GUI controls. It then attaches a ByteArrayOutputStream to the RecordControl,
 * starts the player and swaps the form's commands. On any exception it logs it and leaves the form
 * showing the camera-not-active message.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Item;
import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.control.GUIControl;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;

final class RecordStarter
    extends Thread {

  RecordStarter(RecordForm recordform) {
    form = recordform;
  }

  public final void run() {
    try {
      form.deleteAll();
      // A size limit of 1 or 2 selects its own locator; any other value uses the plain audio and
      // video locator.
      if (RecordForm.getSizeLimit(form) == 1) {
        RecordForm.setPlayer(form, Manager.createPlayer("capture://devcam0"));
      }
      else if (RecordForm.getSizeLimit(form) == 2) {
        RecordForm.setPlayer(form, Manager.createPlayer("capture://audio_video&width=160&height=120&fps=7"  ));
      }else{
        RecordForm.setPlayer(form, Manager.createPlayer("capture://audio_video" ));
      }
	      // The player must be realized before getControl can return its controls.
	      RecordForm.getPlayer(form).realize();

      VideoControl videocontrol = (VideoControl)RecordForm.getPlayer(form).getControl("VideoControl");
      RecordForm.setViewItem(form, (Item)videocontrol.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null));
      RecordForm.getViewItem(form).setLayout(Item.LAYOUT_CENTER);
      form.append(RecordForm.getViewItem(form));

      RecordForm.setRecordControl(form, (RecordControl)RecordForm.getPlayer(form).getControl("RecordControl"));

      Control[] acontrol = RecordForm.getPlayer(form).getControls();
      int i = 0;
      // Adds every GUIControl except the video control already shown.
      do {
        if (i >= acontrol.length) {
          break;
        }
        if ( (acontrol[i] instanceof GUIControl) &&
            !acontrol[i].equals(videocontrol)
            ) {
          form.append( (Item) acontrol[i]);
        }
        i++;
      }
      while (true);

      RecordForm.setRecordStream(form, new ByteArrayOutputStream());

      // Without a RecordControl a notice is appended and the player still starts, without
      // recording.
      if (RecordForm.getRecordControl(form) != null) {
        RecordForm.getRecordControl(form).setRecordStream(RecordForm.getRecordStream(form));
        RecordForm.getRecordControl(form).setRecordSizeLimit(10000000);
        RecordForm.getRecordControl(form).startRecord();

      } else {
    	  	form.append("Null Record control");
      }

      RecordForm.getPlayer(form).prefetch();
      // The start time is taken just before start, so elapsed time is measured from here.
      RecordForm.setStartTime(form, System.currentTimeMillis());
      RecordForm.getPlayer(form).start();

      form.removeCommand(RecordForm.getStopCommand(form));
      form.removeCommand(RecordForm.getPlayCommand(form));
      form.addCommand(RecordForm.getStartCommand(form));

      // Returning here skips the failure handling below, which runs only after an exception.
      return;
    }
    catch (Exception exception) {
    	LogScreen.log("Loi khi start ghi hinh");
    	// The class object is looked up by name once and then cached in RecordForm.recordClass for
    	// logging.
    	Class recordClass = RecordForm.recordClass;
    	if (recordClass == null) {
    		try {
    			// A missing class is rethrown as NoClassDefFoundError, which escapes this handler.
    			recordClass = Class.forName("unnamed.RecordForm");
    		}
    		catch (ClassNotFoundException notFound) {
    			throw new NoClassDefFoundError(notFound.getMessage());
    		}
    		RecordForm.recordClass = recordClass;
    	}
    	LogScreen.logException(recordClass, exception);
    }
    form.removeCommand(RecordForm.getStopCommand(form));
    form.deleteAll();
    form.append( AppContext.getInstance().msgCameraNotActive );
  }

  private RecordForm form;

}
