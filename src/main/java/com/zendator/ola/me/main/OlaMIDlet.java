/*
 * MIDlet lifecycle entry point: the constructor resets RuntimeFlags.state and captures the
 * Display, and startApp shows a new NightCityCanvas once and then publishes the instance.
 */
package com.zendator.ola.me.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.NightCityCanvas;
import unnamed.RuntimeFlags;

public class OlaMIDlet extends MIDlet {

    public static Display display;
    /**
     * Stays null until the first startApp call.
     */
    public static OlaMIDlet instance;
    private boolean started = false;

    public OlaMIDlet() {
        this.started = false;
        RuntimeFlags.state = 0;
        display = Display.getDisplay(this);
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        // Later resume calls skip this block, so the current screen stays as it is.
        if (!this.started) {
            display.setCurrent(new NightCityCanvas());
            instance = this;
            this.started = true;
        }
    }
}
