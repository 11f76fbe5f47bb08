/*
 * Hands a URL to the platform through the MIDlet, then asks the MIDlet to exit. If either call
 * throws, it goes back a screen and shows a not-supported alert; returnTo can then be made
 * current.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import javax.microedition.lcdui.Displayable;

final class UrlLaunchAction implements Action {

    private final String url;
    private final boolean returnToScreen;
    private final Displayable returnTo;

    UrlLaunchAction(String url, boolean returnToScreen, Displayable returnTo) {
        this.url = url;
        this.returnToScreen = returnToScreen;
        this.returnTo = returnTo;
    }

    public final void run() {
        try {
            OlaMIDlet.instance.platformRequest(this.url);
            OlaMIDlet.instance.notifyDestroyed();
        } catch (Exception ex) {
            MainCanvas.goBack();
            MainCanvas.showAlert(AppContext.getInstance().msgDeviceNotSupported);
        }
        // Runs after both the success path and the failure path.
        if (this.returnToScreen) {
            OlaMIDlet.display.setCurrent(this.returnTo);
        }
    }
}
