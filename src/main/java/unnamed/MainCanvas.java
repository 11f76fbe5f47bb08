/*
 * Runs the app's whole user interface on one full-screen canvas. A background thread ticks about
 * every 50 ms: it repeats held keys, counts down timers, sends periodic pings and asks for a
 * repaint. paint draws into an off-screen image and copies it to the display only when something
 * changed. There are two layers: displayedScreen, a Layout filling the canvas, and activeScreen, a
 * Dialog on top, with covered dialogs kept on screenStack. Input and ticks go to the dialog
 * whenever activeScreenShown is set. The static methods create, register with tabBar, show and
 * dispose the app's screens, and turn link pages into calls, URLs, downloads or SMS sends.
 */
package unnamed;

import com.zendator.ola.me.main.OlaMIDlet;

import java.util.Calendar;
import java.util.Date;
import java.util.Stack;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Single canvas instance: getInstance and initialize create it lazily, and the constructor starts
 * the tick thread, so each construction adds another endless run loop.
 */
public class MainCanvas extends Canvas implements Runnable {
   /**
    * Theme colours picked by paletteIndex; initialize hands the chosen entry to setThemeColor, so
    * reordering entries changes what a stored index selects.
    */
   public static final int[] palette = new int[]{16363295, 10478087, 11858978, 9932171, 10066329, 16711680, 16463073, 3684604, 12560199, 12466428, 249291, 5021669, 12738990, 10044443, 10068134, 8879294, 9678521, 8637539, 6930089};
   /**
    * Counts run-loop ticks; when it reaches 1800 it drops back to 0 and a heartbeat is sent if
    * RuntimeFlags.ready is set.
    */
   public static int keepAliveTicks = 0;
   /**
    * Same countdown as keepAliveTicks, but it gates sendYahooPing on RuntimeFlags.yahooReady.
    */
   private static int refreshTicks = 0;
   /**
    * Paints since the last copy to the display; reaching 40 forces a copy even when nothing asked
    * for one.
    */
   private static int frameCount = 0;
   /**
    * Height of the sliding notification bar; paint also uses it to cap how tall the bar's inset
    * glow grows.
    */
   public static int barHeight;
   /**
    * Width of one icon cell in largeIcons: the strip's width divided by 9. initTabs also builds
    * the tab bar height from it.
    */
   public static int iconWidth;
   public static int smallIconWidth;
   /**
    * Height handed to drawInsetGlow for the bar, recomputed each paint as messageSlideX capped at
    * barHeight.
    */
   private static int barVisibleWidth;
   /**
    * Half of messageSlideX capped at 40; the bar's background shade index is 50 minus this, so the
    * bar darkens as it slides in.
    */
   private static int barShade;
   /**
    * Index into palette of the current theme; initialize overwrites this starting value.
    */
   public static int paletteIndex = 7;
   /**
    * Off-screen image every screen and dialog draws into; only paint copies it to the real
    * display.
    */
   private static Image backBuffer;
   private static Graphics backGraphics;
   public static Image optionIcon;
   public static Image optionIcon2;
   public static Image largeIcons;
   public static Image smallIcons;
   public static Image tabIcon;
   public static Image roomIcon;
   public static ConnectForm listScreen;
   private static TermsScreen termsScreen;
   public static ImageScreen imageScreen;
   public static ChatScreen olaPanel;
   public static ChatScreen yahooPanel;
   public static ChatScreen currentPanel;
   public static TabBar tabBar;
   public static GameScreen chatWindow;
   public static ChatsScreen curtChatsPanel;
   public static PublicRoomScreen publicRoomPanel;
   private static ProfileScreen profileScreen;
   public static DateListScreen dateListScreen;
   private static Session fullListScreen;
   public static CameraScreen mediaScreen;
   private static MediaForm photoDetailScreen;
   public static AudioRecordForm audioRecorder;
   public static RecordForm videoRecorder;
   private static ImageViewScreen imageViewer;
   public static GalleryScreen photoBoxScreen;
   public static GameBoxScreen gameBoxScreen;
   private static SettingsScreen settingsScreen;
   public static HomeScreen meScreen;
   private static SplashScreen splashScreen;
   /**
    * Topmost dialog. It is drawn and receives input only while activeScreenShown is also true.
    */
   public static Dialog activeScreen;
   /**
    * True while a dialog layer is up; pushScreen sets it, and goBack, closeAllScreens and
    * popScreen clear it when no dialog remains.
    */
   private boolean activeScreenShown = false;
   /**
    * Dialogs covered by a newer one, newest on top; popScreen and goBack bring them back.
    */
   private static Stack screenStack;
   private static MainCanvas instance;
   public static boolean isBusy;
   /**
    * Full-canvas screen under any dialog, changed only through setDisplayedScreen so onHide and
    * onShow run.
    */
   private static Layout displayedScreen;
   public static int screenWidth;
   public static int screenHeight;
   private long frameStartTime;
   private long frameEndTime;
   public static boolean textInputMode;
   private static boolean needsRefresh;
   public static int vendorId;
   private static String platformName;
   public static int screenSizeClass;
   /**
    * Key currently held down; Integer.MAX_VALUE means none, which resetKeyState and a matching
    * keyReleased restore.
    */
   public static int pendingKey;
   /**
    * 0 when no key is held; keyPressed sets it to 1 and each run-loop tick adds one, which drives
    * auto-repeat.
    */
   public static int keyHoldTicks;
   public static CommandTextBox notifyScreen;
   public static final String[] screenNames;
   private static int currentColor;
   /**
    * 79 shades of the theme colour filled by setThemeColor: indices 39 and 40 are the colour
    * itself, higher indices fade toward white at 78, lower ones toward black near 1.
    */
   public static int[] gradientColors;
   /**
    * Remaining ticks of a vibration; the run loop stops the vibrator when it reaches 0. It starts
    * at -1 so no stop is sent before the first vibrate call.
    */
   private static int vibrateTicks;
   private static OlaEventHandler settingsStore;
   /**
    * Queue of notification texts; index 0 is the one on screen, and messageTypes holds the
    * matching type at the same index.
    */
   private static ObjectList messageTexts;
   private static ObjectList messageTypes;
   /**
    * How far the bar's left edge has moved in from the right edge of the screen; 0 means the head
    * message has not started.
    */
   private static int messageSlideX;
   /**
    * Paints the head message has spent held in place; once above messageMaxAge it slides out.
    */
   private static int messageAge;
   /**
    * Bar width for the head message: its text width plus 35 (30 for the icon area and 5 spare).
    */
   private int messageWidth;
   /**
    * Platform repeat events since the last key press; keyRepeated acts on the 10th.
    */
   private int repeatCount;
   public static int lastAction;
   public static boolean hasPointerEvents;
   /**
    * Hold time in paints: 40 when the message is alone, 20 when more are waiting, so a backlog
    * clears faster.
    */
   private static int messageMaxAge;
   public static String myUsername;
   public static ChoiceSelector choiceSelector;
   public static OlaTextField menuLeft;
   public static OlaTextField menuRight;
   public static CheckBox loginInfo;
   public static OlaTextField menuCenter;
   public static String sessionToken;
   public static String countryCode;
   public static boolean pendingRestore;
   public static int lastScreenId;
   public static ChatTip[] chatRooms;
   public static int unreadCount;
   public static int[] selectedIndices;
   public static int sessionState;
   public static int alertTicks;
   public static int eventCount;
   public static long lastEventTime;
   public static boolean eventPending;
   private static Layout savedScreen;
   protected static String userAccount;
   public static boolean canSnapshot;
   public static ConfirmForm smsComposer;
   public static String userStatus;
   public static short rpcFlags;
   public static short rpcVersion;
   public static int fontSize;
   public static boolean soundEnabled;
   public static boolean vibrateEnabled;
   public static int selectedTab;
   public static boolean inGameMode;
   public static boolean notifyOnMessage;
   public static boolean flyingEffect;
   public static boolean showTime;
   public static String clockHour;
   public static String clockMinute;
   /**
    * Reused by paint for each clock update rather than allocating a new Calendar and Date.
    */
   private static Calendar calendar;
   private static Date currentDate;
   /**
    * Run-loop ticks since start; paint refreshes the clock strings on every 10th.
    */
   private static int frameCounter;
   /**
    * Quarter of the screen width, at least 40 pixels; set in the constructor.
    */
   public static int sidebarWidth;
   public static int sidebarRightX;
   public static String clipboardText;
   /**
    * Set whenever the back buffer changed; paint copies the buffer to the display and clears it.
    */
   public static boolean needsRepaint;
   public static long sessionExpiry;
   public static int retryLimit;
   /**
    * GoBackAction used as the only button action of showAlert dialogs.
    */
   public static Action defaultCallback;
   public static Action cancelCallback;
   public static String lastError;
   public static int pendingRequest;
   public static long lastPollTime;
   public static Image titleIcon;

   /**
    * Sizes the back buffer from the static screenWidth and screenHeight, so they must already hold
    * positive values; Image.createImage rejects sizes of zero or less.
    */
   protected MainCanvas() {
      this.messageWidth = 150;
      this.setFullScreenMode(true);
      screenStack = new Stack();
      backBuffer = Image.createImage(screenWidth, screenHeight);
      backGraphics = backBuffer.getGraphics();
      // Canvas.hasPointerEvents reports touch support; with it, TabBar.pointerTimeout is set to
      // 60.
      hasPointerEvents = this.hasPointerEvents();
      if (hasPointerEvents) {
         TabBar.pointerTimeout = 60;
      }

      // Example: width 176 gives sidebarWidth 44 and sidebarRightX 132; width 128 gives 32, raised
      // to 40, and 96.
      sidebarWidth = screenWidth / 4;
      sidebarRightX = 3 * screenWidth / 4;
      if (sidebarWidth < 40) {
         sidebarWidth = 40;
      }

      // Starts run on its own thread; the reference is not kept, so nothing here can stop the
      // loop.
      Thread thread;
      (thread = new Thread(this)).start();
   }

   /**
    * Asks the visible layer to lay itself out again: the dialog when one is shown, else the
    * displayed screen. Then it flags the buffer for copying on the next paint.
    */
   public static void refreshScreen() {
      if (getInstance().activeScreenShown && activeScreen != null) {
         activeScreen.refreshLayout();
      } else if (displayedScreen != null) {
         displayedScreen.refreshLayout();
      }

      needsRepaint = true;
   }

   /**
    * Resets the shared progress value on Dialog.
    */
   public static void resetTransfer() {
      Dialog.progress = 0;
   }

   /**
    * One-time setup, after the canvas exists: size class, vendor id, icons, theme, and user
    * preferences from ContactStore.settings. The ChatClient listener is registered last.
    */
   public static void initialize() {
      ChatClient.getInstance();
      if (instance == null) {
         instance = new MainCanvas();
      }

      needsRefresh = false;
      screenSizeClass = 0;
      // Width 1..130 gives class 2, up to 200 gives 1, wider gives 0; e.g. 128 → 2, 176 → 1, 240 →
      // 0. A width of 0 falls into the second test and gives 1.
      if (getInstance().getWidth() > 0 && getInstance().getWidth() <= 130) {
         screenSizeClass = 2;
      } else if (getInstance().getWidth() <= 200) {
         screenSizeClass = 1;
      }

      platformName = System.getProperty("microedition.platform");
      // A canvas that maps game action FIRE (8) to key code -20 gets vendorId 2 before the
      // platform property is read; keyPressed and keyReleased then translate its soft keys.
      if (getInstance().getKeyCode(8) == -20) {
         vendorId = 2;
      } else if (platformName == null) {
         vendorId = 3;
         platformName = "null";
      } else if (platformName.length() == 0) {
         vendorId = 3;
      } else if (platformName.indexOf("Nokia") >= 0) {
         vendorId = 0;
      } else if (platformName.indexOf("Sony") >= 0) {
         vendorId = 1;
      } else if (platformName.indexOf("RIM") >= 0) {
         vendorId = 4;
      } else {
         vendorId = 3;
      }

      LogScreen.log(MainCanvas.class, "Vendor: " + platformName + " detected as " + String.valueOf(vendorId));
      String snapshotEncodings;
      // canSnapshot starts true and is cleared only when the snapshot encodings property is
      // missing or empty.
      if ((snapshotEncodings = System.getProperty("video.snapshot.encodings")) == null || snapshotEncodings.length() == 0) {
         canSnapshot = false;
      }

      String audioEncodings;
      if ((audioEncodings = System.getProperty("audio.encodings")) != null) {
         audioEncodings.length();
      }

      String videoEncodings;
      if ((videoEncodings = System.getProperty("video.encodings")) != null) {
         videoEncodings.length();
      }

      settingsStore = new OlaEventHandler();
      messageTexts = new ObjectList();
      messageTypes = new ObjectList();

      // All icon loads share one try, so a missing image skips the rest: later icons stay null and
      // iconWidth keeps its old value.
      try {
         optionIcon = loadIcon("optionicon");
         optionIcon2 = loadIcon("optionicon2");
         titleIcon = roomIcon = loadIcon("room");
         if (hasPointerEvents) {
            tabIcon = loadIcon("tabicon");
         }

         // Small screens (class 2) use strips one size down for both the large and small icon
         // sets.
         if (screenSizeClass == 2) {
            largeIcons = loadIcon("mediumicons");
            smallIcons = loadIcon("smallicons");
         } else {
            largeIcons = loadIcon("bigicons");
            smallIcons = loadIcon("mediumicons");
         }

         // Each strip holds nine icons side by side; a 216-pixel-wide strip gives iconWidth 24.
         iconWidth = largeIcons.getWidth() / 9;
         largeIcons.getHeight();
         smallIconWidth = smallIcons.getWidth() / 9;
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The default theme is the second-to-last palette entry, index 17 with 19 entries, unless
      // settings[10] holds a stored index.
      paletteIndex = palette.length - 2;
      if (ContactStore.settings[10] != null && ContactStore.settings[10].length() > 0) {
         paletteIndex = Integer.parseInt(ContactStore.settings[10]);
      }

      setThemeColor(palette[paletteIndex]);
      if (ContactStore.settings[11] != null && ContactStore.settings[11].length() > 0) {
         fontSize = Integer.parseInt(ContactStore.settings[11]);
      }

      // Only the exact text "0" turns sound or vibration off; null or any other value keeps the
      // default true.
      if (ContactStore.settings[12] != null && ContactStore.settings[12].equals("0")) {
         soundEnabled = false;
      }

      if (ContactStore.settings[13] != null && ContactStore.settings[13].equals("0")) {
         vibrateEnabled = false;
      }

      // "0" turns the flying effect off and any other non-null value turns it on; null leaves the
      // default.
      if (ContactStore.settings[15] != null) {
         if (ContactStore.settings[15].equals("0")) {
            flyingEffect = false;
         } else {
            ContactStore.settings[15].equals("1");
            flyingEffect = true;
         }
      }

      // Loads the texts before switching to language 1.
      if (ContactStore.settings[16] != null && ContactStore.settings[16].equals("1")) {
         AppContext.getTexts();
         AppContext.setLanguage(1);
      }

      textInputMode = false;
      // Restores text input mode, which keyPressed switches on and saves as settings[22] = "1".
      if (ContactStore.settings[22] != null && ContactStore.settings[22].equals("1")) {
         textInputMode = true;
      }

      RuntimeFlags.disabledBySetting = false;
      if (ContactStore.settings[24].equals("0")) {
         RuntimeFlags.disabledBySetting = true;
      }

      sessionExpiry = 0L;
      // An empty setting leaves sessionExpiry 0, and unparsable text also falls back to 0.
      if (!ContactStore.settings[28].equals("")) {
         try {
            sessionExpiry = Long.parseLong(ContactStore.settings[28]);
         } catch (Exception e) {
            sessionExpiry = 0L;
         }
      }

      retryLimit = 0;

      // Same parse-or-zero rule as sessionExpiry, for retryLimit from settings[29].
      try {
         if (!ContactStore.settings[29].equals("")) {
            retryLimit = Integer.parseInt(ContactStore.settings[29]);
         }
      } catch (Exception e) {
         retryLimit = 0;
      }

      // The client's listener is set only after all settings above are applied.
      ChatClient.getInstance().setListener(settingsStore);
   }

   /**
    * Renders only what changed into the back buffer, overlays the notification bar, alert and
    * clock, and copies the buffer to the screen when needed. Exceptions are logged so one bad
    * frame does not end painting.
    */
   public void paint(Graphics graphics) {
      try {
         if (this.activeScreenShown && activeScreen != null) {
            // repaintState 1 means a full frame: the screen under the dialog is drawn first, so
            // the dialog sits over current content. 2 means only the dialog's own paint over the
            // existing buffer; 0 leaves the buffer alone. Each state is reset to 0 once handled.
            if (activeScreen.repaintState == 1) {
               backGraphics.setClip(0, 0, screenWidth, screenHeight);
               if (displayedScreen != null) {
                  displayedScreen.drawFrame(backGraphics);
               }

               activeScreen.drawFrame(backGraphics);
               activeScreen.repaintState = 0;
               needsRepaint = true;
            } else if (activeScreen.repaintState == 2) {
               backGraphics.setClip(0, 0, screenWidth, screenHeight);
               activeScreen.paint(backGraphics);
               activeScreen.repaintState = 0;
               needsRepaint = true;
            }
         } else if (displayedScreen != null) {
            // Same three-state rule as for the dialog, applied to the displayed screen when no
            // dialog is up.
            if (displayedScreen.repaintState == 1) {
               backGraphics.setClip(0, 0, screenWidth, screenHeight);
               displayedScreen.drawFrame(backGraphics);
               displayedScreen.repaintState = 0;
               needsRepaint = true;
            } else if (displayedScreen.repaintState == 2) {
               backGraphics.setClip(0, 0, screenWidth, screenHeight);
               displayedScreen.paint(backGraphics);
               displayedScreen.repaintState = 0;
               needsRepaint = true;
            }
         }

         Graphics buffer = backGraphics;
         // The bar animates the head of the queue; needsRepaint stays set on every paint while
         // anything is queued.
         if (messageTexts != null && messageTexts.size() > 0) {
            // Width is measured only when a message starts (slide 0), so it stays fixed while that
            // message moves.
            if (messageSlideX == 0 && messageTexts.get(0) != null) {
               this.messageWidth = Fonts.font.stringWidth((String)messageTexts.get(0)) + 30 + 5;
            }

            if (messageTexts.size() > 1) {
               messageMaxAge = 20;
            } else {
               messageMaxAge = 40;
            }

            // slide in, hold for messageMaxAge frames, then slide out
            if (messageSlideX >= this.messageWidth && messageAge <= messageMaxAge) {
               if (messageSlideX > this.messageWidth) {
                  --messageSlideX;
               }

               ++messageAge;
            } else if (messageSlideX >= screenWidth - 5 && messageAge <= messageMaxAge) {
               if (messageSlideX > screenWidth - 5) {
                  --messageSlideX;
               }

               ++messageAge;
            } else if (messageAge <= messageMaxAge) {
               // Slide-in phase: 12 pixels per paint. Example: screen 176, text 60 → width 95; the
               // slide goes 12, 24 … 96, then the hold branch trims it to 95 and counts age up to
               // 41.
               messageSlideX += 12;
            } else if (messageTexts.size() <= 1 && ((Integer)messageTypes.get(0)).intValue() != 5) {
               messageSlideX += 4;
            } else {
               messageSlideX += 40;
            }

            // Left edge of the bar: at slide 95 on a 176-wide screen the bar starts at x = 81.
            int left = screenWidth - messageSlideX;
            buffer.setColor(16643836);
            buffer.fillRect(left + 1, 1, this.messageWidth - 3, barHeight - 3);
            buffer.setColor(currentColor);
            if ((barVisibleWidth = messageSlideX) > barHeight) {
               barVisibleWidth = barHeight;
            }

            if ((barShade = messageSlideX / 2) > 40) {
               barShade = 40;
            }

            // Shade index is 50 minus barShade: 50 when the slide starts, 10 once messageSlideX
            // reaches 80, so the band darkens as the bar enters.
            buffer.setColor(gradientColors[50 - barShade]);
            buffer.fillRect(0, 0, screenWidth, barHeight);
            drawInsetGlow(buffer, 50 - barShade, -5, 0, screenWidth + 10, barVisibleWidth, 1);
            // Icon chosen by message type: types 0, 1, 2, 4, 5, 6 and 7 each draw one; type 3 and
            // any other value draw none.
            if (((Integer)messageTypes.get(0)).intValue() == 0) {
               Emoticons.drawSmiley(buffer, -4, left + 2, 1, 0);
            } else if (((Integer)messageTypes.get(0)).intValue() == 2) {
               Emoticons.drawSmiley(buffer, -5, left + 2, 1, 0);
            } else if (((Integer)messageTypes.get(0)).intValue() == 1) {
               Emoticons.drawSmiley(buffer, -4, left + 2, 1, 0);
               Emoticons.drawSmiley(buffer, 0, left - 1, 1, 0);
            } else if (((Integer)messageTypes.get(0)).intValue() == 4) {
               Emoticons.drawIcon(buffer, 3, left + 2, 1);
            } else if (((Integer)messageTypes.get(0)).intValue() != 3) {
               if (((Integer)messageTypes.get(0)).intValue() == 5) {
                  Emoticons.drawIcon(buffer, 26, left + 2, 1);
               } else if (((Integer)messageTypes.get(0)).intValue() == 6) {
                  Emoticons.drawSmiley(buffer, -3, left + 2, 1, 0);
               } else if (((Integer)messageTypes.get(0)).intValue() == 7) {
                  Emoticons.drawSmiley(buffer, -2, left + 2, 1, 0);
               }
            }

            Fonts.font.setColor(16777215);
            Fonts.font.drawText(buffer, (String)messageTexts.get(0), left + 30, 0 + (barHeight - Fonts.font.getHeight()) / 2, 0);
            // A message is dropped once its bar has moved fully past the left edge by 10 pixels:
            // slide ≥ screenWidth + messageWidth + 10, e.g. 176 + 95 + 10 = 281. Resetting slide
            // and age starts the next one.
            if (messageSlideX >= screenWidth + this.messageWidth + 10) {
               messageTexts.removeAt(0);
               messageTypes.removeAt(0);
               messageSlideX = 0;
               messageAge = 0;
               if (displayedScreen != null) {
                  displayedScreen.refreshLayout();
               }
            }

            needsRepaint = true;
         }

         Graphics overlay = backGraphics;
         // alertTicks advances once per paint while positive, and the icons show while (alertTicks
         // / 5) is even, so they blink five paints on and five off. Starting at 1, they show at
         // 2–4, hide at 5–9 and show at 10–14.
         if (alertTicks > 0 && ++alertTicks / 5 % 2 == 0) {
            Emoticons.drawSmiley(overlay, -3, screenWidth - 4, screenHeight - 4, 40);
            Emoticons.drawSmiley(overlay, -1, screenWidth - 24, screenHeight - 20, 0);
            needsRepaint = true;
         }

         // Runs on every 10th tick; the hour is not padded, while a one-digit minute gets a
         // leading zero, e.g. 7 becomes "07".
         if (showTime && frameCounter % 10 == 0) {
            currentDate.setTime(System.currentTimeMillis());
            calendar.setTime(currentDate);
            clockHour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            if ((clockMinute = String.valueOf(calendar.get(Calendar.MINUTE))).length() == 1) {
               clockMinute = new StringBuffer("0").append(clockMinute).toString();
            }
         }

         // The buffer reaches the display only when something changed or after 40 quiet paints.
         if (needsRepaint || frameCount == 40) {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.drawImage(backBuffer, 0, 0, 0);
            needsRepaint = false;
            frameCount = 0;
         } else {
            ++frameCount;
         }
      } catch (Exception e) {
         LogScreen.logException(MainCanvas.class, e);
      }
   }

   /**
    * Endless tick loop, about 20 per second. Each tick handles key auto-repeat, the vibration
    * countdown, two 1800-tick ping timers and the visible layer's tick, then requests a repaint
    * and sleeps out the rest of 50 ms.
    */
   public void run() {
      while(true) {
         try {
            while(true) {
               ++frameCounter;
               this.frameStartTime = System.currentTimeMillis();

               try {
                  // auto-repeat a held key: after 8 ticks every second tick, from 18 ticks on every tick
                  if (keyHoldTicks > 0) {
                     ++keyHoldTicks;
                     // keyHoldTicks starts at 1, so repeats fire at ticks 10, 12, 14 and 16 (every
                     // other tick), then on every tick from 18. With 50 ms ticks that is roughly
                     // 0.45 s before the first repeat.
                     if (keyHoldTicks > 8 && (keyHoldTicks % 2 == 0 && keyHoldTicks < 18 || keyHoldTicks >= 18)) {
                        if (this.activeScreenShown) {
                           activeScreen.handleKey(pendingKey);
                        } else {
                           displayedScreen.handleKey(pendingKey);
                        }
                     }
                  }

                  // Stops the vibrator when the count set by vibrate runs out; a negative count is
                  // left untouched.
                  if (vibrateTicks > 0) {
                     --vibrateTicks;
                     if (vibrateTicks == 0) {
                        OlaMIDlet.display.vibrate(0);
                     }
                  }

                  ++keepAliveTicks;
                  // 1800 ticks is at least 90 s at 50 ms each, longer when ticks overrun.
                  if (keepAliveTicks == 1800) {
                     keepAliveTicks = 0;
                     if (RuntimeFlags.ready) {
                        ChatClient.getInstance().sendHeartbeat();
                     }
                  }

                  ++refreshTicks;
                  if (refreshTicks == 1800) {
                     refreshTicks = 0;
                     if (RuntimeFlags.yahooReady) {
                        ChatClient.getInstance().sendYahooPing();
                     }
                  }

                  // Same dialog-first rule as paint and the input handlers: only the top layer is
                  // ticked.
                  if (this.activeScreenShown && activeScreen != null) {
                     activeScreen.tick();
                  } else if (displayedScreen != null) {
                     displayedScreen.tick();
                  }
               } catch (Exception e) {
                  LogScreen.logError(MainCanvas.class, new StringBuffer("CurrentScreen: ").append(displayedScreen.getClass().getName()).toString());
                  LogScreen.logWarning(MainCanvas.class, e);
               }

               // repaint only queues a paint request; paint runs later on the platform's event
               // thread.
               this.repaint();
               this.frameEndTime = System.currentTimeMillis();
               // Pads each tick to 50 ms: a tick that took 20 ms sleeps 30, and one over 50 ms
               // does not sleep.
               if (this.frameEndTime - this.frameStartTime <= 50L) {
                  Thread.sleep(50L - (this.frameEndTime - this.frameStartTime));
               }
            }
         } catch (Exception e) {
            LogScreen.logException(MainCanvas.class, e);
         }
      }
   }

   public static MainCanvas getInstance() {
      if (instance == null) {
         instance = new MainCanvas();
      }

      return instance;
   }

   /**
    * Pushes a new dialog over the current one; mode is passed on to the Dialog constructor.
    */
   public static void openScreen(String title, String[] labels, Action[] actions, int mode) {
      getInstance().pushScreen(title, labels, actions, mode);
   }

   /**
    * Builds a one-button dialog, always created with mode 1.
    */
   public static void openSingleChoice(String title, String label, Action action, int mode) {
      String[] labels;
      (labels = new String[1])[0] = label;
      Action[] actions;
      (actions = new Action[1])[0] = action;
      getInstance().pushScreen(title, labels, actions, 1);
   }

   /**
    * One OK button wired to defaultCallback, so pressing it runs a GoBackAction.
    */
   public static void showAlert(String text) {
      openSingleChoice(text, AppContext.getTexts().btnOk, defaultCallback, 1);
   }

   /**
    * Stacks the current dialog before replacing it, so closing the new one can bring the old one
    * back.
    */
   private void pushScreen(String title, String[] labels, Action[] actions, int mode) {
      if (activeScreen != null) {
         Dialog previous = activeScreen;
         screenStack.push(previous);
      }

      activeScreen = new Dialog(title, labels, actions, mode);
      // When pendingRestore is set, the screen saved by saveCurrentScreen is put back as the new
      // dialog opens.
      if (pendingRestore) {
         restoreSavedScreen();
      }

      this.activeScreenShown = true;
      refreshScreen();
   }

   /**
    * Disposes dialogs of type 0 or 11, both the active one and any in the stack, then shows the
    * newest remaining stacked dialog if none is active. Non-transient dialogs survive.
    */
   public static void popScreen() {
      if (activeScreen != null && isTransientScreen(activeScreen)) {
         activeScreen.dispose();
         activeScreen = null;
      }

      if (screenStack != null && screenStack.size() > 0) {
         // Walks from the top down so removeElementAt does not shift entries not yet visited.
         for(int i = screenStack.size() - 1; i >= 0; --i) {
            if (isTransientScreen((Dialog)screenStack.elementAt(i))) {
               ((Dialog)screenStack.elementAt(i)).dispose();
               screenStack.removeElementAt(i);
            }
         }
      }

      if (activeScreen == null && screenStack != null && screenStack.size() > 0) {
         activeScreen = (Dialog)screenStack.pop();
      }

      // Hides the dialog layer only when nothing is left to show.
      if (activeScreen == null) {
         getInstance().activeScreenShown = false;
      }

      resetKeyState();
      refreshScreen();
   }

   /**
    * A dialog counts as transient when its type is 0 or 11; null is never transient.
    */
   private static boolean isTransientScreen(Dialog dialog) {
      if (dialog == null) {
         return false;
      } else {
         return dialog.type == 0 || dialog.type == 11;
      }
   }

   /**
    * Unlike popScreen, disposes the active dialog whatever its type and brings back exactly one
    * stacked dialog.
    */
   public static void goBack() {
      MainCanvas canvas = getInstance();
      if (activeScreen != null) {
         activeScreen.dispose();
      }

      activeScreen = null;
      if (screenStack.size() <= 0) {
         canvas.activeScreenShown = false;
      } else {
         canvas.activeScreenShown = true;
         activeScreen = (Dialog)screenStack.pop();
      }

      refreshScreen();
      resetKeyState();
   }

   /**
    * Disposes every dialog, active and stacked, and leaves only the displayed screen.
    */
   public static void closeAllScreens() {
      MainCanvas canvas;
      (canvas = getInstance()).activeScreenShown = false;
      if (activeScreen != null) {
         activeScreen.dispose();
      }

      activeScreen = null;
      if (screenStack != null) {
         for(int i = 0; i < screenStack.size(); ++i) {
            ((Dialog)screenStack.elementAt(i)).dispose();
         }

         screenStack.removeAllElements();
      }

      resetKeyState();
      refreshScreen();
   }

   public static Layout getDisplayedScreen() {
      return displayedScreen;
   }

   /**
    * Switches the full-canvas screen. Key state is cleared so a key held on the old screen does
    * not repeat into the new one. The old screen is optionally disposed and then told onHide. Its
    * reference is dropped and a collection is hinted before the new screen's onShow.
    */
   public static void setDisplayedScreen(Layout screen, boolean disposeOld) {
      resetKeyState();
      if (displayedScreen != null && disposeOld) {
         displayedScreen.dispose();
      }

      if (displayedScreen != null) {
         displayedScreen.onHide();
      }

      displayedScreen = null;
      System.gc();
      (displayedScreen = screen).onShow();
   }

   /**
    * Loads a PNG from the /graphics/ resource folder; a missing resource throws, and initialize
    * catches that.
    */
   public static Image loadIcon(String name) throws java.io.IOException {
      return Image.createImage("/graphics/" + name + ".png");
   }

   /**
    * Fixed key-code translation used only when vendorId is 2, e.g. -20 becomes -5 and -6 becomes
    * -2. Unlisted codes pass through unchanged.
    */
   private static int mapSoftKey(int keyCode) {
      int mapped = keyCode;
      switch(keyCode) {
      case -23:
         mapped = -8;
         break;
      case -22:
         mapped = -7;
         break;
      case -21:
         mapped = -6;
         break;
      case -20:
         mapped = -5;
         break;
      case -6:
         mapped = -2;
         break;
      case -5:
         mapped = -4;
         break;
      case -2:
         mapped = -3;
      }

      return mapped;
   }

   /**
    * Translation applied in text input mode, turning small positive codes into the negative codes
    * screens expect, e.g. 10 → -5 and 13 → -11.
    */
   private static int mapKeyCode(int keyCode) {
      int mapped = keyCode;
      if (keyCode == 1) {
         mapped = -1;
      } else if (keyCode == 6) {
         mapped = -2;
      } else if (keyCode == 2) {
         mapped = -3;
      } else if (keyCode == 5) {
         mapped = -4;
      } else if (keyCode == 10) {
         mapped = -5;
      } else if (keyCode == 13) {
         mapped = -11;
      } else if (keyCode == 8) {
         mapped = -8;
      }

      return mapped;
   }

   /**
    * Clears auto-repeat so no held key fires after a screen change or visibility change.
    */
   public static void resetKeyState() {
      keyHoldTicks = 0;
      pendingKey = Integer.MAX_VALUE;
   }

   /**
    * Translates the code, records it as the held key for auto-repeat, and passes it to the top
    * layer.
    */
   protected void keyPressed(int keyCode) {
      try {
         this.repeatCount = 0;
         // A code in 67..126 switches text input mode on and saves it at once; nothing in this
         // class switches it off again.
         if (!textInputMode && keyCode >= 67 && keyCode <= 126) {
            textInputMode = true;
            ContactStore.settings[22] = "1";
            ContactStore.getInstance().save();
         }

         // Vendor translation runs before text-mode translation, and keyReleased uses the same
         // order so its code matches the stored pendingKey.
         if (vendorId == 2) {
            keyCode = mapSoftKey(keyCode);
         }

         if (textInputMode) {
            keyCode = mapKeyCode(keyCode);
         }

         // Hold counting starts at 1; the run loop advances it and begins repeating after 8 ticks.
         pendingKey = keyCode;
         keyHoldTicks = 1;
         if (this.activeScreenShown && activeScreen != null) {
            activeScreen.onKeyPressed(keyCode);
         } else if (displayedScreen != null) {
            displayedScreen.onKeyPressed(keyCode);
         }
      } catch (Exception e) {
         LogScreen.logWarning(MainCanvas.class, e);
      }
   }

   protected void keyReleased(int keyCode) {
      try {
         if (vendorId == 2) {
            keyCode = mapSoftKey(keyCode);
         }

         if (textInputMode) {
            keyCode = mapKeyCode(keyCode);
         }

         // Only releasing the held key ends auto-repeat; releasing some other key leaves it
         // running.
         if (pendingKey == keyCode) {
            pendingKey = Integer.MAX_VALUE;
            keyHoldTicks = 0;
         }
      } catch (Exception e) {
         LogScreen.logError(MainCanvas.class, "Key Release");
         LogScreen.logWarning(MainCanvas.class, e);
      }
   }

   /**
    * Counts platform repeat events; the 10th repeat of key code 42, which MIDP defines as
    * KEY_STAR, switches the display to LogScreen.
    */
   protected void keyRepeated(int keyCode) {
      try {
         ++this.repeatCount;
         if (this.repeatCount == 10) {
            if (keyCode == 42) {
               OlaMIDlet.display.setCurrent(LogScreen.getInstance());
            }
         }
      } catch (Exception e) {
         LogScreen.logError(MainCanvas.class, "Key Repeated");
         LogScreen.logWarning(MainCanvas.class, e);
      }
   }

   /**
    * Pointer events follow the same routing as keys: the shown dialog, else the displayed screen.
    */
   protected void pointerPressed(int x, int y) {
      try {
         if (this.activeScreenShown && activeScreen != null) {
            activeScreen.onPointerPressed(x, y);
         } else if (displayedScreen != null) {
            displayedScreen.onPointerPressed(x, y);
         }
      } catch (Exception e) {
         LogScreen.logError(MainCanvas.class, "Pointer Press");
         LogScreen.logWarning(MainCanvas.class, e);
      }
   }

   protected void pointerReleased(int x, int y) {
      try {
         if (this.activeScreenShown && activeScreen != null) {
            activeScreen.onPointerReleased(x, y);
         } else if (displayedScreen != null) {
            displayedScreen.onPointerReleased(x, y);
         }
      } catch (Exception e) {
         LogScreen.logError(MainCanvas.class, "Pointer Release");
         LogScreen.logWarning(MainCanvas.class, e);
      }
   }

   protected void pointerDragged(int x, int y) {
      try {
         if (this.activeScreenShown && activeScreen != null) {
            activeScreen.onPointerDragged(x, y);
         } else if (displayedScreen != null) {
            displayedScreen.onPointerDragged(x, y);
         }
      } catch (Exception e) {
         LogScreen.logError(MainCanvas.class, "Pointer Drag");
         LogScreen.logWarning(MainCanvas.class, e);
      }
   }

   /**
    * Only creates the text box; callers such as askReceiverNumber attach a listener and show it.
    */
   public static void showNotification(String title, String text, int maxSize, int constraints) {
      notifyScreen = new CommandTextBox(title, text, maxSize, constraints);
   }

   public static void drawBorder(Graphics g, int color, int x, int y, int width, int height) {
      drawRoundedBorder(g, color, x, y, width, height, 1);
   }

   /**
    * With radius below 0 a plain rectangle is drawn; otherwise the four edges are shortened by
    * radius + 1 at each end and diagonal strokes join them. Example: width 20 and radius 1 give a
    * top edge starting at x + 2, 16 pixels long.
    */
   public static void drawRoundedBorder(Graphics g, int color, int x, int y, int width, int height, int radius) {
      g.setColor(color);
      if (radius < 0) {
         g.drawRect(x, y, width - 1, height - 1);
      } else {
         g.fillRect(x + radius + 1, y, width - 2 * (radius + 1), 1);
         g.fillRect(x + radius + 1, y + height - 1, width - 2 * (radius + 1), 1);
         g.fillRect(x, y + radius + 1, 1, height - 2 * (radius + 1));
         g.fillRect(x + width - 1, y + radius + 1, 1, height - 2 * (radius + 1));
         g.drawLine(x + 1, y + radius, x + radius, y + 1);
         g.drawLine(x + width - 2, y + radius, x + width - radius - 1, y + 1);
         g.drawLine(x + 1, y + height - radius - 1, x + radius, y + height - 2);
         g.drawLine(x + width - radius - 1, y + height - 2, x + width - 2, y + height - radius - 1);
      }
   }

   /**
    * Draws the top edge and both sides with one-pixel corner dots and leaves the bottom open; the
    * sides are height - 2 long, starting 2 below y.
    */
   public static void drawBottomFrame(Graphics g, int color, int x, int y, int width, int height, int unused) {
      g.setColor(color);
      int corner = 1;
      g.drawLine(x + corner + 1, y, x + corner + 1 + (width - 4), y);
      g.fillRect(x, y + corner + 1, corner, height - 2);
      g.fillRect(x + width - corner, y + corner + 1, corner, height - 2);
      g.drawLine(x + corner, y + corner, x + corner, y + corner);
      g.drawLine(x + width - corner - 1, y + corner, x + width - corner - 1, y + corner);
   }

   /**
    * Mirror of drawBottomFrame: the bottom edge and both sides, with the top left open.
    */
   public static void drawTabFrame(Graphics g, int color, int x, int y, int width, int height, int unused) {
      g.setColor(color);
      int corner = 1;
      g.fillRect(x + corner + 1, y + height - corner, width - 4, corner);
      g.fillRect(x, y, corner, height - 2);
      g.fillRect(x + width - corner, y, corner, height - 2);
      g.drawLine(x + corner, y + height - corner - 1, x + corner, y + height - corner - 1);
      g.drawLine(x + width - corner - 1, y + height - corner - 1, x + width - corner - 1, y + height - corner - 1);
   }

   /**
    * Draws four rings outside the rectangle, 1 to 4 pixels out with growing corner radius, each a
    * shade index of shade + k·(79 − shade)/5. Example: shade 10 gives 65, 51, 37 and 23 from the
    * inner ring outward, so the glow darkens away from the box. Indices stay within 78 while shade
    * is 0..78.
    */
   public static void drawGlowFrame(Graphics g, int shade, int x, int y, int width, int height, int radius) {
      drawRoundedBorder(g, gradientColors[shade + 4 * (80 - shade - 1) / 5], x - 1, y - 1, width + 2, height + 2, radius + 1);
      drawRoundedBorder(g, gradientColors[shade + 3 * (80 - shade - 1) / 5], x - 2, y - 2, width + 4, height + 4, radius + 2);
      drawRoundedBorder(g, gradientColors[shade + 2 * (80 - shade - 1) / 5], x - 3, y - 3, width + 6, height + 6, radius + 3);
      drawRoundedBorder(g, gradientColors[shade + 1 * (80 - shade - 1) / 5], x - 4, y - 4, width + 8, height + 8, radius + 4);
   }

   /**
    * Rebuilds gradientColors from one RGB colour; the drawing helpers read only that table, so the
    * whole UI follows the new theme on its next redraw.
    */
   public static void setThemeColor(int color) {
      currentColor = color;
      int red = color >> 16 & 255;
      int green = color >> 8 & 255;
      int blue = color & 255;

      // entries 39..78 fade towards white, entries 40..1 fade towards black
      for(int step = 0; step < 40; ++step) {
         // Each channel moves step/40 of the way toward 255. Red 200 at step 20 becomes 200 +
         // 20·55/40 = 227, stored at index 59.
         int lightRed = red + step * (255 - red) / 40;
         int lightGreen = green + step * (255 - green) / 40;
         int lightBlue = blue + step * (255 - blue) / 40;
         gradientColors[step + 40 - 1] = (lightRed << 16 | lightGreen << 8 | lightBlue) & 16777215;
         int darkRed = red - step * red / 40;
         int darkGreen = green - step * green / 40;
         int darkBlue = blue - step * blue / 40;
         // Each channel moves step/40 of the way toward 0. Red 200 at step 20 becomes 100, stored
         // at index 20. Index 0 is never written, so it keeps its initial 0.
         gradientColors[40 - step] = (darkRed << 16 | darkGreen << 8 | darkBlue) & 16777215;
      }
   }

   /**
    * Four rings inside the rectangle, using the same shade formula as drawGlowFrame but stepping
    * inward. Only the outer ring gets cut corners, because the radii passed are 0, -1, -2 and -3.
    * The notification bar uses it with x = -5 and width screenWidth + 10, which puts the side
    * edges off-screen.
    */
   public static void drawInsetGlow(Graphics g, int shade, int x, int y, int width, int height, int radius) {
      drawRoundedBorder(g, gradientColors[shade + 4 * (80 - shade - 1) / 5], x + 1, y + 1, width - 2, height - 2, 0);
      drawRoundedBorder(g, gradientColors[shade + 3 * (80 - shade - 1) / 5], x + 2, y + 2, width - 4, height - 4, -1);
      drawRoundedBorder(g, gradientColors[shade + 2 * (80 - shade - 1) / 5], x + 3, y + 3, width - 6, height - 6, -2);
      drawRoundedBorder(g, gradientColors[shade + 1 * (80 - shade - 1) / 5], x + 4, y + 4, width - 8, height - 8, -3);
   }

   /**
    * Edges get their own shades: top shade/3 and left shade/2 (darker), bottom shade + 3·(80 −
    * shade)/5 and right shade + (80 − shade)/5 (lighter). For shade 30 that is 10, 15, 60 and 40.
    * The corner radius is fixed at 1.
    */
   public static void drawBevelFrame(Graphics g, int shade, int x, int y, int width, int height, int unused) {
      int topColor = gradientColors[shade / 3];
      int bottomColor = gradientColors[shade + 3 * (80 - shade) / 5];
      int leftColor = gradientColors[shade / 2];
      int rightColor = gradientColors[shade + 1 * (80 - shade) / 5];
      int radius = 1;
      if (radius < 0) {
         g.setColor(topColor);
         g.drawLine(x, y, x + width - 1, y);
         g.setColor(bottomColor);
         g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
         g.setColor(leftColor);
         g.drawLine(x, y, x, y + height - 1);
         g.setColor(rightColor);
         g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
         return;
      }

      g.setColor(topColor);
      g.fillRect(x + radius + 1, y, width - 2 * (radius + 1), 1);
      g.drawLine(x + width - 2, y + radius, x + width - radius - 1, y + 1);
      g.setColor(bottomColor);
      g.fillRect(x + radius + 1, y + height - 1, width - 2 * (radius + 1), 1);
      g.drawLine(x + 1, y + height - radius - 1, x + radius, y + height - 2);
      g.setColor(leftColor);
      g.fillRect(x, y + radius + 1, 1, height - 2 * (radius + 1));
      g.drawLine(x + 1, y + radius, x + radius, y + 1);
      g.setColor(rightColor);
      g.fillRect(x + width - 1, y + radius + 1, 1, height - 2 * (radius + 1));
      g.drawLine(x + width - radius - 1, y + height - 2, x + width - 2, y + height - radius - 1);
   }

   /**
    * height/divisor sets a split line. Below it, rows use indices 44, 43, 42, 41 and then stay at
    * 41. Above it, rows darken upward from index 29 down to a floor of 2. An inner rectangle and a
    * border at index 20 finish the frame. Example: height 20 with divisor 2 splits at row 10.
    */
   public static void drawScrollTrack(Graphics g, int x, int y, int width, int height, int divisor) {
      int lowerShade = 5;
      int upperShade = 10;

      int row;
      for(row = 0; row < height - height / divisor - 1; ++row) {
         --lowerShade;
         if (lowerShade <= 0) {
            lowerShade = 1;
         }

         g.setColor(gradientColors[lowerShade + 40]);
         g.drawLine(x + 1, y + height / divisor + row, x + width - 2, y + height / divisor + row);
      }

      for(row = 1; row < height / divisor; ++row) {
         ++upperShade;
         if (upperShade > 38) {
            upperShade = 38;
         }

         g.setColor(gradientColors[40 - upperShade]);
         g.drawLine(x + 1, y + height / divisor - row, x + width - 2, y + height / divisor - row);
      }

      // After four or more lower rows lowerShade has reached 1, so the inner rectangle uses index
      // 5.
      g.setColor(gradientColors[lowerShade + 4]);
      g.drawRect(x + 1, y + 1, width - 3, height - 3);
      drawBorder(g, gradientColors[20], x, y, width, height);
   }

   /**
    * Splits at half height. The lower half darkens downward from index 34, the upper half lightens
    * upward from index 45 toward 78. It finishes with an inner rectangle at index 30 and a rounded
    * border in the base colour at index 40.
    */
   public static void drawGradientPanel(Graphics g, int x, int y, int width, int height) {
      int lowerShade = 35;
      int upperShade = 4;

      int row;
      for(row = 0; row < height / 2 - 1; ++row) {
         --lowerShade;
         if (lowerShade <= 0) {
            lowerShade = 1;
         }

         g.setColor(gradientColors[lowerShade]);
         g.drawLine(x + 1, y + height / 2 + row, x + width - 2, y + height / 2 + row);
      }

      for(row = 1; row < height - height / 2; ++row) {
         ++upperShade;
         if (upperShade > 38) {
            upperShade = 38;
         }

         g.setColor(gradientColors[upperShade + 40]);
         g.drawLine(x + 1, y + height / 2 - row, x + width - 2, y + height / 2 - row);
      }

      g.setColor(gradientColors[30]);
      g.drawRect(x + 1, y + 1, width - 3, height - 3);
      drawRoundedBorder(g, gradientColors[40], x, y, width, height, 1);
   }

   /**
    * Shade moves one index every two rows and is clamped at toShade; height + 1 rows are drawn.
    * Example: from 40 to 45 over height 20 gives 40 for rows 0–1, 41 for rows 2–3, and 45 from row
    * 10 on.
    */
   public static void drawVerticalGradient(Graphics g, int x, int y, int width, int height, int fromShade, int toShade) {
      int row;
      if (toShade > fromShade) {
         for(row = 0; row <= height; ++row) {
            int shade;
            if ((shade = fromShade + row / 2) > toShade) {
               shade = toShade;
            }

            g.setColor(gradientColors[shade]);
            g.drawLine(x, y + row, x + width, y + row);
         }

      } else {
         for(row = 0; row <= height; ++row) {
            int shade;
            if ((shade = fromShade - row / 2) < toShade) {
               shade = toShade;
            }

            g.setColor(gradientColors[shade]);
            g.drawLine(x, y + row, x + width, y + row);
         }

      }
   }

   public static void drawGradientFrame(Graphics g, int x, int y, int width, int height, int fromShade, int toShade) {
      drawVerticalGradient(g, x, y, width, height, fromShade, toShade);
      // The border uses the midpoint shade, e.g. 50 for a 40→60 gradient, drawn one pixel outside
      // the gradient area.
      drawRoundedBorder(g, gradientColors[fromShade + (toShade - fromShade) / 2], x - 1, y - 1, width + 3, height + 3, 1);
   }

   /**
    * Coming back to the screen forces a relayout and clears any key hold that was pending before
    * the canvas was hidden.
    */
   protected void showNotify() {
      super.showNotify();
      refreshScreen();
      resetKeyState();
   }

   protected void hideNotify() {
      super.hideNotify();
      resetKeyState();
   }

   /**
    * Converts milliseconds to 50 ms ticks, rounding up: 120 ms gives 2 with remainder 20, so 3
    * ticks. Does nothing when vibration is turned off in settings.
    */
   public static void vibrate(int duration) {
      if (!vibrateEnabled) {
         return;
      }

      vibrateTicks = (int)(duration / 50L);
      if (duration % 50L > 0L) {
         ++vibrateTicks;
      }

      OlaMIDlet.display.vibrate(duration);
   }

   public static void setChatAlert(String text, int type) {
      // A new type-5 message replaces queued type-5 messages from index 1 on; index 0 is already
      // on screen and is kept. Example: [A(0), B(5), C(1)] plus D(5) becomes [A, C, D].
      if (messageTexts.size() > 0 && type == 5) {
         for(int i = 1; i < messageTexts.size(); ++i) {
            if (((Integer)messageTypes.get(i)).intValue() == 5) {
               messageTexts.removeAt(i);
               messageTypes.removeAt(i);
               --i;
            }
         }
      }

      // At most three messages are queued; further ones are dropped, not delayed.
      if (messageTexts.size() < 3) {
         messageTexts.add(text);
         messageTypes.add(new Integer(type));
      }

   }

   public static void openTitledScreen(String title) {
      openScreen(title, (String[])null, (Action[])null, 0);
   }

   /**
    * Opens a please-wait dialog with no buttons (mode 0), which later calls such as popScreen
    * close.
    */
   public static void openHome() {
      String text = AppContext.getTexts().labelPleaseWait;
      openScreen(text, (String[])null, (Action[])null, 0);
   }

   /**
    * Resets game mode and shows the connect form, creating it with mode byte 0 on first use. The
    * old displayed screen is disposed.
    */
   public static void showLoginForm(boolean unused) {
      inGameMode = false;
      if (listScreen == null) {
         listScreen = new ConnectForm((byte)0);
      }

      setDisplayedScreen(listScreen, true);
      if (imageScreen != null) {
         imageScreen = null;
      }

   }

   public static void showTerms() {
      TermsScreen screen = new TermsScreen();
      termsScreen = screen;
      setDisplayedScreen(screen, true);
   }

   /**
    * Returns to the login form before disposing the terms screen, so the displayed screen is never
    * a disposed one.
    */
   public static void closeTerms() {
      showLoginForm(true);
      termsScreen.dispose();
      termsScreen = null;
   }

   /**
    * Decodes the bytes with Image.createImage; data that is not a supported image makes that call
    * throw. The old screen is kept, not disposed.
    */
   public static void showImage(byte[] data) {
      setDisplayedScreen(imageScreen = new ImageScreen(Image.createImage(data, 0, data.length)), false);
   }

   public static void showSplash() {
      setDisplayedScreen(splashScreen = new SplashScreen(), false);
   }

   public static void hideSplash() {
      if (splashScreen != null) {
         splashScreen.dispose();
      }

      splashScreen = null;
   }

   /**
    * The first call creates the list panel and sends acknowledgement 0; later calls only show the
    * existing panel. Each call builds a new tab bar with the list, a connect form in the
    * "yahooList" slot, and the chats screen.
    */
   public static void initTabs() {
      if (olaPanel == null) {
         currentPanel = olaPanel = new ListView();
         setDisplayedScreen(olaPanel, true);
         ChatClient.getInstance().sendAck((byte)0);
      } else {
         currentPanel = olaPanel;
         setDisplayedScreen(olaPanel, true);
      }

      // The bar sits on the bottom edge; its height is iconWidth + font height + 15, e.g. 24 + 14
      // + 15 = 53, so it starts at screenHeight - 53.
      tabBar = new TabBar(0, screenHeight - iconWidth - Fonts.font.getHeight() - 15, screenWidth, iconWidth + Fonts.font.getHeight() + 15);
      tabBar.addScreen(olaPanel, "olaList", AppContext.getTexts().appName, 1, 1, 1);
      curtChatsPanel = new ChatsScreen();
      listScreen = new ConnectForm((byte)1);
      tabBar.addScreen(listScreen, "yahooList", AppContext.getTexts().labelYahoo, 4, 4, 2);
      tabBar.addScreen(curtChatsPanel, "curtChats", AppContext.getTexts().labelChatting, 3, 3, 3);
   }

   /**
    * Adds the chat window tab once; later calls reuse it.
    */
   public static void openChatWindow() {
      if (chatWindow == null) {
         chatWindow = new GameScreen();
         tabBar.addScreen(chatWindow, "chatWindow", AppContext.getTexts().labelChatWindow, 2, 2, 4);
      }

   }

   public static void showChatWindow() {
      openChatWindow();
      tabBar.showScreen("chatWindow");
   }

   /**
    * Puts the chat panel in the "yahooList" slot in place of the connect form. Acknowledgement 1
    * is sent only when the panel is first created, and afterwards the connect form is disposed.
    */
   public static void showYahooList() {
      if (listScreen != null) {
         tabBar.hideScreen("yahooList");
      }

      if (yahooPanel == null) {
         yahooPanel = new YahooChatScreen();
         tabBar.addScreen(yahooPanel, "yahooList", AppContext.getTexts().labelYahoo, 4, 4, 2);
         currentPanel = yahooPanel;
         tabBar.showScreen("yahooList");
         ChatClient.getInstance().sendAck((byte)1);
      } else {
         currentPanel = yahooPanel;
         tabBar.showScreen("yahooList");
      }

      if (listScreen != null) {
         listScreen.dispose();
         listScreen = null;
      }
   }

   public static void closeYahooList() {
      tabBar.hideScreen("yahooList");
      tabBar.removeAll();
      listScreen.dispose();
      listScreen = null;
   }

   /**
    * Reverse of showYahooList: drops the chat panel and puts a fresh connect form (mode byte 1)
    * back under the same tab id.
    */
   public static void reopenYahooList() {
      if (yahooPanel != null) {
         tabBar.hideScreen("yahooList");
         yahooPanel.dispose();
         yahooPanel = null;
      }

      if (listScreen == null) {
         listScreen = new ConnectForm((byte)1);
         tabBar.addScreen(listScreen, "yahooList", AppContext.getTexts().labelYahoo, 4, 4, 2);
      }

      tabBar.showScreen("yahooList");
   }

   /**
    * Remembers the current screen and shows the tab bar without disposing the saved one, so
    * restoreSavedScreen can bring it back.
    */
   public static void saveCurrentScreen() {
      savedScreen = displayedScreen;
      setDisplayedScreen(tabBar, false);
   }

   public static void restoreSavedScreen() {
      if (savedScreen != null) {
         setDisplayedScreen(savedScreen, false);
         tabBar.refreshVisible();
      }

   }

   /**
    * Room data is copied into each item's generic fields, and the items go into the panel only
    * when it is first created; later calls ignore rooms and just show the tab. popScreen then
    * closes dialogs of type 0 or 11.
    */
   public static void showPublicRoom(RoomItem[] rooms) {
      if (publicRoomPanel == null) {
         publicRoomPanel = new PublicRoomScreen();
         if (rooms != null) {
            for(int i = rooms.length - 1; i >= 0; --i) {
               rooms[i].setSelected(true);
               rooms[i].setId(String.valueOf(rooms[i].getRoomId()));
               rooms[i].setLabel(rooms[i].getRoomName());
               rooms[i].setName(rooms[i].getRoomTitle());
               rooms[i].setAddress(rooms[i].getRoomName());
            }

            publicRoomPanel.getChatModel().setBuddies(rooms);
         }

         tabBar.addScreen(publicRoomPanel, "publicRoom", AppContext.getTexts().labelChatRoom, 7, 7, 5);
      }

      tabBar.showScreen("publicRoom");
      popScreen();
   }

   /**
    * Replaces any earlier date list with a new one holding one group per date, labelled from a
    * java.util.Calendar as "day/month/year (count)". MONTH is zero-based, hence the + 1, and
    * neither day nor month is padded. dates and counts must be the same length.
    */
   public static void showDateList(String title, long[] dates, int[] counts) {
      if (dateListScreen != null) {
         tabBar.hideScreen("amDateList");
      }

      dateListScreen = new DateListScreen(title);
      ItemGroup[] groups = new ItemGroup[dates.length];

      for(int i = 0; i < groups.length; ++i) {
         groups[i] = new ItemGroup();
         groups[i].value = String.valueOf(dates[i]);
         groups[i].setName(String.valueOf(dates[i]));
         MenuItem item = groups[i];
         long time = dates[i];
         Calendar cal;
         (cal = Calendar.getInstance()).setTime(new Date(time));
         String day = new StringBuffer(String.valueOf("")).append(cal.get(Calendar.DATE)).toString();
         String dayMonth = new StringBuffer(String.valueOf(day)).append("/").append(String.valueOf(cal.get(Calendar.MONTH) + 1)).toString();
         String fullDate = new StringBuffer(String.valueOf(dayMonth)).append("/").append(cal.get(Calendar.YEAR)).toString();
         item.setLabel(new StringBuffer(String.valueOf(fullDate)).append(" (").append(counts[i]).append(")").toString());
         groups[i].setId(groups[i].getName());
         groups[i].setAddress(groups[i].getName());
         groups[i].setSelected(true);
         groups[i].expanded = false;
      }

      dateListScreen.selector.setBuddies(groups);
      tabBar.addScreen(dateListScreen, "amDateList", AppContext.getTexts().labelChatHistory, 8, 8, -1);
      tabBar.showScreen("amDateList");
      popScreen();
   }

   /**
    * Builds a fresh history view for one buddy. Messages sent by myUsername go in as kind 0 with
    * no sender name; all others go in as kind 1 with their sender.
    */
   public static void showFullList(String buddyName, ChatMessage[] messages) {
      if (fullListScreen != null) {
         tabBar.hideScreen("amFull");
      }

      BuddyInfo buddy;
      (buddy = new BuddyInfo()).setId(buddyName);
      buddy.setAlias(buddyName);
      buddy.setLabel(buddyName);
      buddy.setAlias(buddyName);
      fullListScreen = new Session(buddy);

      for(int i = 0; i < messages.length; ++i) {
         if (messages[i].getSender().equals(myUsername)) {
            fullListScreen.view.addNotice(messages[i].getText(), 0, "");
         } else {
            fullListScreen.view.addNotice(messages[i].getText(), 1, messages[i].getSender());
         }
      }

      fullListScreen.view.reset();
      tabBar.addScreen(fullListScreen, "amFull", AppContext.getTexts().labelChatHistory, 8, 8, -1);
      tabBar.showScreen("amFull");
      popScreen();
   }

   public static void refreshChats() {
      if (olaPanel != null) {
         olaPanel.sendMessage();
      }

      if (publicRoomPanel != null) {
         publicRoomPanel.sendMessage();
      }

   }

   /**
    * Clears check marks and check mode on both buddy lists, then switches to the chat window tab.
    */
   public static void refreshWindowLists() {
      olaPanel.onEnter();
      olaPanel.getChatView().clearAllChecks();
      olaPanel.getChatView().disableCheckMode(false);
      if (publicRoomPanel != null) {
         publicRoomPanel.onEnter();
         publicRoomPanel.getChatView().clearAllChecks();
         publicRoomPanel.getChatView().disableCheckMode(false);
      }

      tabBar.showScreen("chatWindow");
   }

   public static void newConference() {
      openHome();
      ChatClient.getInstance().createConference((String[])null, (short)0);
   }

   /**
    * Collects the ids of checked entries longer than 3 characters from the buddy list and the
    * public room. Ids come out in reverse list order, and null is returned instead of an empty
    * array when none are checked.
    */
   public static String[] collectChatNames() {
      ObjectList names = new ObjectList();

      int i;
      for(i = olaPanel.getChatModel().visibleItems.length - 1; i >= 0; --i) {
         if (olaPanel.getChatModel().visibleItems[i].checked && olaPanel.getChatModel().visibleItems[i].getId().length() > 3) {
            names.add(olaPanel.getChatModel().visibleItems[i].getId());
         }
      }

      if (publicRoomPanel != null) {
         for(i = publicRoomPanel.getChatModel().visibleItems.length - 1; i >= 0; --i) {
            if (publicRoomPanel.getChatModel().visibleItems[i].checked && publicRoomPanel.getChatModel().visibleItems[i].getId().length() > 3) {
               names.add(publicRoomPanel.getChatModel().visibleItems[i].getId());
            }
         }
      }

      String[] result = new String[names.size()];
      if (names.size() > 0) {
         for(i = names.size() - 1; i >= 0; --i) {
            result[i] = (String)names.get(i);
         }

         return result;
      } else {
         return null;
      }
   }

   public static void showMeScreen(String owner, short page, ChatMessage[] messages) {
      if (meScreen != null) {
         tabBar.hideScreen("meScreen");
      }

      meScreen = new HomeScreen(owner, page, messages);
      tabBar.addScreen(meScreen, "meScreen", AppContext.getTexts().labelOlaMe, 0, 0, 6);
   }

   /**
    * Refreshes the existing home screen in place when it already shows this owner; otherwise it
    * builds a new one. The tab is shown either way.
    */
   public static void updateMeScreen(String owner, short page, ChatMessage[] messages) {
      if (meScreen != null && meScreen.greeting.equals(owner)) {
         meScreen.refresh(owner, page, messages);
      } else {
         showMeScreen(owner, page, messages);
      }

      tabBar.showScreen("meScreen");
   }

   /**
    * Adds the new post locally, timestamped now, only while the home screen shows the user's own
    * page.
    */
   public static void appendMeMessage(String text) {
      if (meScreen != null && meScreen.greeting.equals(myUsername)) {
         ChatMessage message;
         (message = new ChatMessage()).setText(text);
         message.setSenderId(myUsername);
         message.setTime(System.currentTimeMillis());
         ChatMessage[] messages = new ChatMessage[]{message};
         meScreen.appendItems(messages);
      }

   }

   public static void closeMeScreen() {
      if (meScreen != null) {
         tabBar.hideScreen("meScreen");
         tabBar.removeAll();
         meScreen.dispose();
         meScreen = null;
      }
   }

   public static void setMeRefresh() {
      if (meScreen != null) {
         meScreen.hasMore = true;
      }
   }

   /**
    * Replaces any earlier profile tab, shows the new one, and closes the top dialog with goBack.
    */
   public static void showProfile(String userName, String fullName, String status, long birthday, byte[] avatar) {
      if (profileScreen != null) {
         tabBar.hideScreen("profileScreen");
      }

      profileScreen = new ProfileScreen(userName, fullName, status, birthday, avatar);
      tabBar.addScreen(profileScreen, "profileScreen", AppContext.getTexts().labelAccount, 8, 8, -1);
      tabBar.showScreen("profileScreen");
      goBack();
   }

   /**
    * Close helpers follow one order: hide the tab, call tabBar.removeAll, then dispose the screen
    * and clear its field.
    */
   public static void closeProfile() {
      if (profileScreen != null) {
         tabBar.hideScreen("profileScreen");
         tabBar.removeAll();
         profileScreen.dispose();
         profileScreen = null;
      }
   }

   public static void closePublicRoom() {
      tabBar.hideScreen("publicRoom");
      tabBar.removeAll();
      publicRoomPanel.dispose();
      publicRoomPanel = null;
   }

   public static void closeDateList() {
      tabBar.hideScreen("amDateList");
      tabBar.removeAll();
      dateListScreen.dispose();
      dateListScreen = null;
      if (fullListScreen != null) {
         closeFullList();
      }

   }

   public static void closeFullList() {
      tabBar.hideScreen("amFull");
      tabBar.removeAll();
      fullListScreen.dispose();
      fullListScreen = null;
   }

   /**
    * Puts this canvas back on the display first, remembering what was there, so dialogs can appear
    * and later actions can return. settings[21] = "1" launches at once through
    * MIDlet.platformRequest, "0" asks first with one warning text, and any other value asks with
    * another warning and a DialAction.
    */
   public static void openUrl(String url) {
      boolean switched = false;
      Displayable previous = null;
      if (!OlaMIDlet.display.getCurrent().equals(getInstance())) {
         previous = OlaMIDlet.display.getCurrent();
         OlaMIDlet.display.setCurrent(getInstance());
         switched = true;
      }

      if (ContactStore.settings[21].equals("1")) {
         try {
            ((MIDlet)OlaMIDlet.instance).platformRequest(url);
            // The dialog is closed whether the request succeeds or throws; a failure then shows an
            // unsupported-device alert.
            goBack();
         } catch (Exception e) {
            goBack();
            showAlert(AppContext.getTexts().msgDeviceNotSupported);
         }
      } else if (ContactStore.settings[21].equals("0")) {
         String[] labels;
         (labels = new String[2])[0] = AppContext.getTexts().btnOk;
         labels[1] = AppContext.getTexts().labelCancel;
         Action[] actions;
         (actions = new Action[2])[0] = new UrlLaunchAction(url, switched, previous);
         actions[1] = new ScreenSwitchAction(switched, previous);
         openScreen(AppContext.getTexts().msgOlaWillBeClosed, labels, actions, 1);
      } else {
         String[] labels;
         (labels = new String[2])[0] = AppContext.getTexts().btnOk;
         labels[1] = AppContext.getTexts().labelCancel;
         Action[] actions;
         (actions = new Action[2])[0] = new DialAction(url, switched, previous);
         actions[1] = new ScreenSwitchAction(switched, previous);
         openScreen(AppContext.getTexts().msgOlaMayBeClosed, labels, actions, 1);
      }

   }

   /**
    * Each send runs SmsSender on a new thread so the UI loop is not blocked; the callback receives
    * the outcome.
    */
   public static void sendSms(String text, String number, Action callback) {
      SmsSender sender = new SmsSender(text, number, callback);
      Thread thread;
      (thread = new Thread(sender)).start();
   }

   /**
    * Shows a text box for the receiver's number (at most 20 characters, constraints 3) whose
    * submit action carries requestId.
    */
   public static void askReceiverNumber(short requestId) {
      showNotification(AppContext.getTexts().labelReceiverPhoneNumber, "", 20, 3);
      notifyScreen.setListener(new TextBoxSubmitAction(requestId));
      OlaMIDlet.display.setCurrent(notifyScreen);
   }

   /**
    * Clears the shared preview and image data before a new capture screen is created.
    */
   public static void openCamera() {
      CameraScreen.previewImage = null;
      CameraScreen.imageData = null;
      mediaScreen = new CameraScreen();
   }

   public static void closeCamera() {
      mediaScreen.dispose();
      mediaScreen = null;
   }

   /**
    * Reuses an open viewer for a different mediaId; only the first call's id is given to a
    * constructor. The image is re-centred each time.
    */
   public static void openImageViewer(String mediaId) {
      if (imageViewer == null) {
         imageViewer = new ImageViewScreen(mediaId);
         tabBar.addScreen(imageViewer, "viewImage", AppContext.getTexts().labelViewPhoto, 6, 6, -1);
      }

      tabBar.showScreen("viewImage");
      imageViewer.centerImage();
   }

   public static void closeImageViewerScreen() {
      tabBar.hideScreen("viewImage");
      tabBar.removeAll();
      CameraScreen.previewImage = null;
      imageViewer.dispose();
      imageViewer = null;
      System.gc();
   }

   /**
    * Conference buddies (confId > 0) are sent to the conference, others by id and provider; asLink
    * selects the link or notice form. Afterwards the dialog is closed and success is reported.
    */
   public static void sendMediaTo(BuddyInfo buddy, String text, boolean asLink) {
      if (buddy.confId > 0L) {
         if (!asLink) {
            ChatClient.getInstance().sendConferenceMedia(buddy.confId, text, (short)0);
         } else {
            ChatClient.getInstance().sendMediaLink(buddy.confId, text, (short)0);
         }
      } else if (!asLink) {
         ChatClient.getInstance().sendMedia(new String[]{buddy.getId()}, text, buddy.getProvider());
      } else {
         ChatClient.getInstance().sendMediaNotice(new String[]{buddy.getId()}, text, buddy.getProvider());
      }

      popScreen();
      showAlert(AppContext.getTexts().msgSendSuccess);
   }

   public static void sendMessage(BuddyInfo buddy, String text) {
      if (buddy.confId > 0L) {
         ChatClient.getInstance().sendConferenceMedia(buddy.confId, text, (short)0);
      } else {
         ChatClient.getInstance().sendMedia(new String[]{buddy.getId()}, text, buddy.getProvider());
      }

      popScreen();
      showAlert(AppContext.getTexts().msgSendSuccess);
   }

   public static void sendTextTo(BuddyInfo buddy, String text) {
      if (buddy.confId > 0L) {
         ChatClient.getInstance().sendConferenceMedia(buddy.confId, text, (short)0);
      } else {
         ChatClient.getInstance().sendMedia(new String[]{buddy.getId()}, text, buddy.getProvider());
      }

      popScreen();
      showAlert(AppContext.getTexts().msgSendSuccess);
   }

   public static void showPhotoBox(MediaItem[] items) {
      if (photoBoxScreen == null) {
         photoBoxScreen = new GalleryScreen(items);
         tabBar.addScreen(photoBoxScreen, "photoBox", AppContext.getTexts().labelPhotos, 5, 5, 7);
      }

      tabBar.showScreen("photoBox");
   }

   public static void closeGalleryScreen() {
      tabBar.hideScreen("photoBox");
      tabBar.removeAll();
      photoBoxScreen.dispose();
      photoBoxScreen = null;
   }

   /**
    * Inside game mode the box is a tab; outside it, the box replaces the displayed screen and
    * closeGameBoxScreen returns to the login form.
    */
   public static void showGameBox(ContactItem[] items) {
      if (gameBoxScreen == null) {
         gameBoxScreen = new GameBoxScreen(items);
         if (inGameMode) {
            tabBar.addScreen(gameBoxScreen, "gameBox", AppContext.getTexts().labelGames, 8, 8, 8);
         }
      }

      if (inGameMode) {
         tabBar.showScreen("gameBox");
      } else {
         setDisplayedScreen(gameBoxScreen, false);
      }

   }

   public static void closeGameBoxScreen() {
      if (inGameMode) {
         tabBar.hideScreen("gameBox");
         tabBar.removeAll();
      } else {
         showLoginForm(true);
      }

      gameBoxScreen.dispose();
      gameBoxScreen = null;
   }

   /**
    * With confirm set, a price dialog is shown first and PaidLinkAction runs the link on OK;
    * otherwise the link is dispatched at once.
    */
   public static void handleLink(Page page, Displayable previous, boolean confirm) {
      if (confirm) {
         String[] labels;
         (labels = new String[2])[0] = AppContext.getTexts().btnOk;
         labels[1] = AppContext.getTexts().labelCancel;
         Action[] actions;
         (actions = new Action[2])[0] = new PaidLinkAction(page, previous);
         actions[1] = defaultCallback;
         openScreen(new StringBuffer(String.valueOf(AppContext.getTexts().labelPrice)).append(" ").append(page.getTitle()).toString(), labels, actions, 1);
      } else {
         dispatchLink(page, previous);
      }

   }

   /**
    * Chooses what to do from the page's kind string; unknown kinds do nothing.
    */
   private static void dispatchLink(Page page, Displayable previous) {
      if (page.getKind().equals("call")) {
         String number = page.getPhoneNumber();
         boolean switched = false;
         Displayable current = null;
         if (!OlaMIDlet.display.getCurrent().equals(getInstance())) {
            current = OlaMIDlet.display.getCurrent();
            OlaMIDlet.display.setCurrent(getInstance());
            switched = true;
         }

         String[] labels;
         (labels = new String[2])[0] = AppContext.getTexts().btnOk;
         labels[1] = AppContext.getTexts().labelCancel;
         Action[] actions;
         (actions = new Action[2])[0] = new DialAction("tel:" + number, switched, current);
         actions[1] = new ScreenSwitchAction(switched, current);
         openScreen(AppContext.getTexts().msgOlaMayBeClosed, labels, actions, 1);
      } else if (page.getKind().equals("wap")) {
         openUrl(page.getValue());
      } else if (page.getKind().equals("chatto")) {
         BuddyInfo buddy;
         // Uses the known buddy when the id is in the list; otherwise it builds a stand-alone
         // entry with status icon -11 and permission 0.
         if ((buddy = (BuddyInfo)olaPanel.getChatModel().findItem(page.getValue())) == null) {
            (buddy = new BuddyInfo()).setId(page.getValue());
            buddy.setLabel(buddy.getId());
            buddy.setAlias(buddy.getId());
            buddy.setAlias(buddy.getId());
            buddy.setStatusIcon(-11);
            buddy.setPermission((short)0);
         }

         BuddyListScreen.showScreen(buddy, true);
      } else if (page.getKind().equals("viewme")) {
         openHome();

         // The home screen may not exist yet; any exception from flagging it is swallowed.
         try {
            meScreen.hasMore = true;
         } catch (Exception e) {
         }

         ChatClient.getInstance().requestMePage(page.getValue(), 0);
      } else if (page.getKind().equals("replyto")) {
         // Pre-fills the post dialog with "@name: " so the reply addresses that user.
         HomeScreen.showMePostDialog(new StringBuffer("@").append(page.getValue()).append(": ").toString(), page.getId());
      } else if (page.getKind().equals("openphoto")) {
         LogScreen.log(MainCanvas.class, new StringBuffer("Download media id nay ne: ").append(page.getMedia().getMediaId()).toString());
         openHome();
         // Clears RuntimeFlags.mediaReady and records the media id in CameraScreen.pendingTarget,
         // so the finished download can be matched to the request.
         RuntimeFlags.mediaReady = false;
         ChatClient.getInstance().startDownload(page.getMedia().getMediaId());
         CameraScreen.pendingTarget = page.getMedia().getMediaId();
         ImageViewScreen.currentPath = null;
      } else if (page.getKind().equals("openvideo")) {
         openHome();
         ChatClient.getInstance().startDownload(page.getMedia().getMediaId());
         CameraScreen.pendingTarget = page.getMedia().getMediaId();
      } else if (page.getKind().equals("openaudio")) {
         openHome();
         ChatClient.getInstance().startDownload(page.getMedia().getMediaId());
         CameraScreen.pendingTarget = page.getMedia().getMediaId();
      } else if (page.getKind().equals("copy")) {
         clipboardText = page.getText();
      } else if (page.getKind().equals("delme")) {
         openHome();
         ChatClient.getInstance().deleteMePost(page.getId());
         if (meScreen != null) {
            meScreen.removeSelectedPost();
         }

         popScreen();
      } else if (page.getKind().equals("sms")) {
         // A page with fields opens the composer form, reused across calls; a page without fields
         // sends its body straight to the page's number.
         if (page.getFields() != null && page.getFields().length != 0) {
            if (smsComposer == null) {
               smsComposer = new ConfirmForm(page.getName(), page, previous);
            } else {
               smsComposer.setTitle(page.getName());
               smsComposer.setTemplate(page);
               smsComposer.previous = previous;
            }

            OlaMIDlet.display.setCurrent(smsComposer);
         } else {
            String number = page.getSmsNumber();
            openHome();
            sendSms(page.getBody(), number, new SmsSentAction(null));
         }

      }
   }

   /**
    * Releases any previous detail form before creating one, so only one holds media data at a
    * time.
    */
   public static void showMediaForm(MediaItem item) {
      if (photoDetailScreen != null) {
         photoDetailScreen.release();
         photoDetailScreen = null;
      }

      photoDetailScreen = new MediaForm(AppContext.getTexts().labelMediaTitle, item.getData(), item.getType(), item.getMediaStatus());
      OlaMIDlet.display.setCurrent(photoDetailScreen);
   }

   public static void closeMediaForm() {
      OlaMIDlet.display.setCurrent(getInstance());
      if (photoDetailScreen != null) {
         photoDetailScreen.release();
         photoDetailScreen = null;
      }

   }

   public static void openAudioRecorder() {
      audioRecorder = new AudioRecordForm();
      OlaMIDlet.display.setCurrent(audioRecorder);
   }

   public static void openVideoRecorder() {
      videoRecorder = new RecordForm(10000);
      OlaMIDlet.display.setCurrent(videoRecorder);
   }

   /**
    * Disposes every screen this class holds and clears the fields, ending with the tab bar; the
    * order keeps screens registered with the bar disposed before it is cleared.
    */
   public static void releaseScreens() {
      if (listScreen != null) {
         listScreen.dispose();
         listScreen = null;
      }

      if (olaPanel != null) {
         olaPanel.dispose();
         olaPanel = null;
      }

      if (yahooPanel != null) {
         yahooPanel.dispose();
         yahooPanel = null;
      }

      currentPanel = null;
      if (chatWindow != null) {
         chatWindow.dispose();
         chatWindow = null;
      }

      if (curtChatsPanel != null) {
         curtChatsPanel.dispose();
         curtChatsPanel = null;
      }

      if (publicRoomPanel != null) {
         publicRoomPanel.dispose();
         publicRoomPanel = null;
      }

      if (profileScreen != null) {
         profileScreen.dispose();
         profileScreen = null;
      }

      if (dateListScreen != null) {
         dateListScreen.dispose();
         dateListScreen = null;
      }

      if (fullListScreen != null) {
         fullListScreen.dispose();
         fullListScreen = null;
      }

      if (mediaScreen != null) {
         mediaScreen.dispose();
         mediaScreen = null;
      }

      if (imageViewer != null) {
         imageViewer.dispose();
         imageViewer = null;
      }

      if (photoBoxScreen != null) {
         photoBoxScreen.dispose();
         photoBoxScreen = null;
      }

      if (gameBoxScreen != null) {
         gameBoxScreen.dispose();
         gameBoxScreen = null;
      }

      if (meScreen != null) {
         meScreen.dispose();
         meScreen = null;
      }

      if (splashScreen != null) {
         splashScreen.dispose();
         splashScreen = null;
      }

      if (tabBar != null) {
         tabBar.clear();
         tabBar = null;
      }

   }

   /**
    * Builds a space-separated command text from userAccount, myUsername and the given text and
    * sends it by SMS, with AnnounceAction as the callback.
    */
   public static void sendOlamCommand(String text) {
      sendSms(new StringBuffer("olam 39 4 ").append(userAccount).append(" 7 ").append(myUsername).append(" 24 ").append(text).toString(), "8131", new AnnounceAction());
   }

   public static void openSettings() {
      setDisplayedScreen(settingsScreen = new SettingsScreen(), false);
   }

   /**
    * With a tab bar present the settings screen is removed from it and disposed; without one the
    * connect form is shown again, disposing the settings screen through setDisplayedScreen.
    */
   public static void closeSettings() {
      if (tabBar != null) {
         tabBar.removeAll();
         settingsScreen.dispose();
      } else {
         ConnectForm screen = listScreen;
         setDisplayedScreen(screen, true);
      }

      settingsScreen = null;
   }

   /**
    * If the chat window is showing this contact, the invitation dialog opens at once. Otherwise
    * the pending game is stored on the chat entry (hidden, flags, title).
    */
   public static void appendFromRoom(String name, int game) {
      ChatContent chat = curtChatsPanel.findChat(name, (short)0);
      if (displayedScreen.equals(chatWindow) && chatWindow.view.contact.getId().equals(name)) {
         setChatPending(name, game);
         return;
      }

      chat.hidden = true;
      chat.flags = (short)game;
      chat.title = name;
   }

   /**
    * OK accepts and the delete button declines the game invitation; the game name is looked up by
    * index in gameNames.
    */
   public static void setChatPending(String name, int game) {
      String[] labels = new String[]{AppContext.getTexts().btnOk, AppContext.getTexts().labelDelete};
      Action[] actions;
      (actions = new Action[2])[0] = new AcceptAction(name, game);
      actions[1] = new DeclineAction(name, game);
      openScreen(new StringBuffer(String.valueOf(name)).append(" ").append(AppContext.getTexts().msgInvitesYouToPlay).append(" ").append(AppContext.getTexts().gameNames[game]).toString(), labels, actions, 1);
   }

   /**
    * Ignored when the chat entry is already hidden; otherwise it asks at once if the contact's
    * window is showing, else stores the replay request on the entry.
    */
   public static void appendNotice(String name, int game) {
      ChatContent chat;
      if ((chat = curtChatsPanel.findChat(name, (short)0)).hidden) {
         return;
      }

      if (displayedScreen.equals(chatWindow) && chatWindow.view.contact.getId().equals(name)) {
         confirmDecline(name, game);
         return;
      }

      chat.autoScroll = true;
      chat.flags = (short)game;
      chat.title = name;
   }

   public static void confirmDecline(String name, int game) {
      String[] labels = new String[]{AppContext.getTexts().btnOk, AppContext.getTexts().labelDelete};
      Action[] actions;
      (actions = new Action[2])[0] = new ReplayAcceptAction(name, game);
      actions[1] = new ReplayDeclineAction(name, game);
      openScreen(new StringBuffer(String.valueOf(name)).append(" ").append(AppContext.getTexts().msgInvitesYouToReplay).append(" ").append(AppContext.getTexts().gameNames[game]).toString(), labels, actions, 1);
   }

   /**
    * Short timeout: the dialog's exitTimer is 6000 and the shared showTimer is 1200.
    */
   public static void setShortDialogTimeout() {
      if (activeScreen != null) {
         activeScreen.exitTimer = 6000;
         Dialog.showTimer = 1200;
      }

   }

   /**
    * Long timeout: exitTimer 60000, showTimer 10, and the shared extended flag is set.
    */
   public static void setLongDialogTimeout() {
      if (activeScreen != null) {
         activeScreen.exitTimer = 60000;
         Dialog.showTimer = 10;
         Dialog.extended = true;
      }

   }

   static Layout currentLayout() {
      return displayedScreen;
   }

   static void dispatchLinkInternal(Page page, Displayable previous) {
      dispatchLink(page, previous);
   }

   static {
      String[] sizeNames = new String[]{"large", "medium", "small"};
      String[] vendorNames = new String[]{"Nokia", "Sony", "Motorola", "Unknow", "BlackBerry"};
      olaPanel = null;
      yahooPanel = null;
      currentPanel = null;
      tabBar = null;
      chatWindow = null;
      curtChatsPanel = null;
      publicRoomPanel = null;
      profileScreen = null;
      dateListScreen = null;
      fullListScreen = null;
      isBusy = false;
      textInputMode = false;
      vendorId = 0;
      platformName = "";
      screenSizeClass = 0;
      // Starts with no held key, matching the sentinel used by resetKeyState.
      pendingKey = Integer.MAX_VALUE;
      keyHoldTicks = 0;
      // Each id sits at the index passed as the last argument to tabBar.addScreen for that screen,
      // e.g. 4 for "chatWindow". Screens added with -1 have no entry.
      screenNames = new String[]{"", "olaList", "yahooList", "curtChats", "chatWindow", "publicRoom", "meScreen", "photoBox", "gameBox", ""};
      // Indices 0..78; setThemeColor writes 1..78, and every shade formula in the drawing helpers
      // stays within this range while its shade input is 0..78.
      gradientColors = new int[79];
      // Negative so the run loop's countdown does not stop the vibrator before vibrate is first
      // called.
      vibrateTicks = -1;
      messageSlideX = 0;
      messageAge = 0;
      lastAction = 0;
      messageMaxAge = 40;
      myUsername = "";
      sessionToken = "";
      countryCode = "vn";
      pendingRestore = false;
      lastScreenId = 0;
      unreadCount = 0;
      sessionState = 0;
      alertTicks = 0;
      eventCount = 0;
      lastEventTime = 0L;
      eventPending = false;
      canSnapshot = true;
      userStatus = "";
      fontSize = 1;
      soundEnabled = true;
      vibrateEnabled = true;
      new Long(-1L);
      selectedTab = 0;
      inGameMode = false;
      notifyOnMessage = false;
      flyingEffect = true;
      showTime = true;
      clockHour = "";
      clockMinute = "";
      calendar = Calendar.getInstance();
      currentDate = new Date(System.currentTimeMillis());
      clipboardText = "";
      needsRepaint = true;
      sessionExpiry = 0L;
      retryLimit = 0;
      // Two separate GoBackAction objects: defaultCallback closes alerts, cancelCallback is for
      // cancel buttons.
      defaultCallback = new GoBackAction(null);
      cancelCallback = new GoBackAction(null);
      new DialogAction();
   }
}
