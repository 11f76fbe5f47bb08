/*
 * The constructor builds the Play, Pause and Back commands, shows the size in KB and creates a
 * player over the clip bytes held in memory. Play and Pause are added only once the player is
 * created and realized. If any of that fails, the form shows an unsupported-device message and
 * keeps only Back. commandAction drives the player or closes the form through MainCanvas, and
 * release closes the player.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Plays a downloaded clip: the video picture for type 2, Play, Pause and Back. The player is told
 * the content type by the item's type: a video (2) or a sound.
 */
public class MediaForm
    extends Form implements CommandListener {

  private Player player;
  private Command playCommand;
  private Command pauseCommand;
  private Command backCommand;

  public MediaForm(String title, byte[] data, short type, short status) {
    super(title);
    playCommand = new Command(AppContext.getInstance().labelPlay, Command.OK, 0);
    pauseCommand = new Command(AppContext.getInstance().labelPause, Command.OK, 1);
    backCommand = new Command(AppContext.getInstance().btnBack, Command.BACK, 0);
    addCommand(backCommand);
    setCommandListener(this);
    // Integer division rounds the size down. For example, 1500 bytes shows as 1KB and anything
    // under 1024 bytes shows as 0KB.
    append(AppContext.getInstance().labelFileSize + data.length / 1024 + "KB");
    try {
      player = Manager.createPlayer(new ByteArrayInputStream(data), type == 2 ? "video/3gpp" : "audio/basic");
      // The player is realized before getControl, because MMAPI controls become available only
      // from the realized state.
      player.realize();
      if (type == 2) {
        // With USE_GUI_PRIMITIVE, initDisplayMode returns an Item that the form can append to show
        // the video picture.
        append((Item)((VideoControl)player.getControl("VideoControl")).initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null));
      }
      // These commands are reached only when the player was created and realized, so a failed clip
      // leaves Back as the only command.
      addCommand(playCommand);
      addCommand(pauseCommand);
    }
    catch (Exception exception) {
      append(AppContext.getInstance().msgDeviceDidNotSupport);
      LogScreen.logException(MediaForm.class, exception);
    }
  }

  public void commandAction(Command c, Displayable d) {
    try {
      if (c == playCommand) {
        player.start();
      }
      else if (c == pauseCommand) {
        player.stop();
      }
      else {
        // Any command other than Play or Pause, in practice Back, closes the form.
        MainCanvas.closeMediaForm();
      }
    }
    catch (Exception exception) {
      LogScreen.logException(MediaForm.class, exception);
    }
  }

  /**
   * Closes the player; MainCanvas calls this before it drops the form.
   */
  public final void release() {
    // Setting the field to null makes later calls do nothing.
    if (player != null) {
      player.close();
      player = null;
    }
  }

}
