/*
 * Empties the screen stack and puts the kept RecordForm back on the display, so the recorder shows
 * again with its commands.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

/**
 * Refuses the SMS cost and returns to the video recorder.
 */
final class CancelSmsAction implements Action {

  private RecordForm form;

  CancelSmsAction(RecordForm form) {
    this.form = form;
  }

  public final void run() {
    MainCanvas.closeAllScreens();
    OlaMIDlet.display.setCurrent(form);
  }
}
