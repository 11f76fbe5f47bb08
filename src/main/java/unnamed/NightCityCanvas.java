/*
 * Full-screen startup animation that draws a sky gradient, a water gradient, a moon, a tiled city
 * skyline, a ground strip and stars. The constructor loads the images, builds the stars and starts
 * a thread running run. Each frame of about 50 ms raises the horizon by 2 px until it reaches a
 * tenth of the height. About 40 frames later, run loads stored contacts and settings, initialises
 * MainCanvas and fonts, shows the login form or the terms, and switches the display to MainCanvas.
 * It then stops the loop and drops its images and stars.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NightCityCanvas extends Canvas implements Runnable
{
    private int width;
    private int height;
    private boolean stopped = true;
    private long lastFrame;
    private long frameTime;
    private Image cityImage;
    private Image moonImage;
    private int horizon = -60;
    private int groundHeight = 10;
    /**
     * Reset to 40 in the constructor; with layerHeight 2, each gradient covers 80 px.
     */
    private int layers = 30;
    private int layerHeight = 2;
    private int tileCount = 0;
    private Star[] stars;
    private Random random;
    private int frameCount = 0;
    private boolean started = false;
    private static Class ownerClass;

    public NightCityCanvas()
    {
        setFullScreenMode(true);

        try
        {
            this.cityImage = MainCanvas.loadIcon("nightcity");
            this.moonImage = MainCanvas.loadIcon("olamoon");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        this.width = this.getWidth();
        this.height = this.getHeight();
        this.layers = 40;
        // The tile count is rounded up so the last partial tile still covers the right edge.
        // Example: width 240 and image width 100 give 2 with remainder 40, so 3.
        this.tileCount = this.width / this.cityImage.getWidth();
        if (this.width % this.cityImage.getWidth() > 0)
            ++this.tileCount;

        this.initStars();
        Thread thread = new Thread(this);
        // stopped is cleared before the thread starts, so run's loop is entered.
        this.stopped = false;
        this.horizon = -this.height / 3;
        thread.start();
    }

    protected void paint(Graphics g)
    {
        this.width = this.getWidth();
        this.height = this.getHeight();
        g.setColor(16777215);
        g.fillRect(0, 0, this.width, this.height);
        // Sky gradient above the horizon line, water gradient below it.
        int skyLevel = this.height - this.horizon;
        int redStart = 0;
        int r = 0;
        int g2 = 40;
        int b = 120;
        // Red stays 0, green falls by 40/40 = 1 and blue by 120/40 = 3 per band, drawn upward from
        // the sky line. The top band reaches (0, 0, 0).
        int redStep = redStart / this.layers;
        int greenStep = g2 / this.layers;
        int blueStep = b / this.layers;

        int layer;
        for (layer = 0; layer < this.layers; ++layer)
        {
            r -= redStep;
            g2 -= greenStep;
            b -= blueStep;
            g.setColor(r, g2, b);
            g.fillRect(0, skyLevel - (layer + 1) * this.layerHeight, this.width, this.layerHeight);
        }

        g.setColor(0, 0, 0);
        // Everything above the top band is filled black.
        g.fillRect(0, 0, this.width, skyLevel - layer * this.layerHeight);
        r = 0;
        g2 = -40;
        b = 135;
        // These steps come to 0, -1 and 135/40 = 3. With the colour reset to (0, 40, 120), the
        // water bands drawn downward reach (0, 0, 240) in the last band.
        redStep = r / this.layers;
        greenStep = g2 / this.layers;
        blueStep = b / this.layers;
        r = 0;
        g2 = 40;
        b = 120;

        for (layer = 0; layer < this.layers; ++layer)
        {
            r += redStep;
            g2 += greenStep;
            b += blueStep;
            g.setColor(r, g2, b);
            g.fillRect(0, skyLevel + layer * this.layerHeight, this.width, this.layerHeight);
        }

        g.setColor(0, 0, 255);
        // Solid blue fills the rest of the screen below the water bands.
        g.fillRect(0, skyLevel + layer * this.layerHeight, this.width, this.height - (skyLevel + layer * this.layerHeight));
        // Anchor 3 is HCENTER|VCENTER, so the moon is centred on the top of the sky bands.
        g.drawImage(this.moonImage, this.width / 2, this.height - this.horizon - this.layers * this.layerHeight, 3);

        for (int tile = 0; tile < this.tileCount; ++tile)
            g.drawImage(this.cityImage, tile * this.cityImage.getWidth(), this.height - this.groundHeight, 36);

        g.setColor(0);
        g.fillRect(0, this.height - this.groundHeight, this.width, this.groundHeight);

        for (int index = 0; index < this.stars.length; ++index)
            if (Star.getY(this.stars[index]) < this.height - this.horizon - 60)
                this.stars[index].paint(g);
    }

    private void initStars()
    {
        this.random = new Random(System.currentTimeMillis());
        int rowY = 0;
        // total is the triangular number of height/25. Example: height 320 gives 12 rows and total
        // 78.
        int rows = this.height / 25;
        int total = 0;

        for (int row = 0; row < rows; ++row)
            total += row + 1;

        this.stars = new Star[total];
        int perRow = 4;
        int count = 0;

        // Each row holds one more star than the previous one.
        while (true)
        {
            // Rows are spaced 10 + 2·perRow apart. perRow starts at 4, so the first row is at y 18
            // and the next at 38.
            rowY += 10 + (perRow << 1);

            for (int column = 0; column < perRow; ++column)
            {
                // Java's % keeps the sign of nextInt, so jitter lies in -14..14 and wave in -9..9.
                int jitter = this.random.nextInt() % 15;
                int wave = this.random.nextInt() % 10;
                int kind;
                // Values 0..4 give kind 0, 5..8 give 1, and 9 gives a negative kind.
                if ((kind = (this.random.nextInt() % 10)) < 0)
                    kind = -kind;

                if (kind < 5)
                    kind = 0;
                else if (kind < 9)
                    kind = 1;
                else
                {
                    // r % 3 ranges over -2..2 and positives are negated, so after the decrement
                    // kind is -3, -2 or -1, and the twinkle rate 2 - kind is 5, 4 or 3.
                    if ((kind = this.random.nextInt() % 3) > 0)
                        kind = -kind;

                    --kind;
                }

                try
                {
                    // Columns are evenly spaced. Example: width 240 with 4 per row gives spacing
                    // 48, so x is 48, 96, 144, 192 plus jitter.
                    this.stars[count] = new Star(this, (column + 1) * (this.width / (perRow + 1)) + jitter, rowY + wave, kind);
                    if (kind < 0)
                        Star.setTwinkleRate(this.stars[count], 2 - kind);
                }
                catch (Exception ex)
                {
                    // A failure skips only the rest of this row. When height is under 25, total is
                    // 0, so the first store fails here and the loop ends with an empty array.
                    ex.printStackTrace();
                    break;
                }

                if (++count >= total)
                    break;
            }

            if (count < total)
            {
                ++perRow;
                continue;
            }

            break;
        }

    }

    public void run()
    {
        while (!this.stopped)
        {
            try
            {
                this.lastFrame = System.currentTimeMillis();
                this.repaint();
                // While rising, the horizon moves 2 px per frame. From -106 it reaches 32 after 69
                // frames.
                if (this.horizon < this.height / 10)
                {
                    this.horizon += 2;
                }
                else
                {
                    ++this.frameCount;
                    // The start-up work runs once, after 40 frames at the final horizon (about 2 s
                    // at 50 ms per frame); started keeps it from repeating.
                    if (this.frameCount > 40 && !this.started)
                    {
                        this.started = true;
                        // The screen size is copied to MainCanvas before MainCanvas.initialize,
                        // and the contacts store is loaded before settings[20] is read.
                        MainCanvas.screenHeight = this.getHeight();
                        MainCanvas.screenWidth = this.getWidth();
                        ContactStore.load();
                        MainCanvas.initialize();
                        Fonts.init();

                        if (ContactStore.settings[20].equals("1"))
                            MainCanvas.showLoginForm(true);
                        else
                            MainCanvas.showTerms();

                        OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
                        // Setting stopped ends the loop after this pass; clearing the images and
                        // stars lets the collector reclaim them.
                        this.stopped = true;
                        this.cityImage = null;
                        this.moonImage = null;
                        this.stars = null;
                        System.gc();
                    }
                }

                // Keep about 50 ms per frame.
                this.frameTime = System.currentTimeMillis();
                // Example: a frame that took 20 ms sleeps 30 ms; one that took over 50 ms does not
                // sleep.
                if (this.frameTime - this.lastFrame <= 50L)
                    Thread.sleep(50L - (this.frameTime - this.lastFrame));
            }
            catch (Exception ex)
            {
                Class owner;
                // The Class object for logging is looked up once and cached in ownerClass. The
                // exception is logged and the loop continues with the next frame.
                if ((owner = ownerClass) == null)
                {
                    try
                    {
                        owner = Class.forName("unnamed.NightCityCanvas");
                    }
                    catch (ClassNotFoundException notFound)
                    {
                        throw new NoClassDefFoundError(notFound.getMessage());
                    }

                    ownerClass = owner;
                }

                LogScreen.logException(owner, ex);
                ex.printStackTrace();
            }
        }

    }

    /**
     * Key and pointer input are ignored, so the animation cannot be skipped.
     */
    protected void keyPressed(int keyCode)
    {
    }

    protected void pointerPressed(int x, int y)
    {
    }

    /**
     * Static access to the canvas's generator; it is created in initStars and is null before that.
     */
    static Random getRandom(NightCityCanvas canvas)
    {
        return canvas.random;
    }
}
