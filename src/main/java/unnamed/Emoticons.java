/*
 * Turns emoticon text into pipe-prefixed numeric markers and draws image regions from two sprite
 * sheets. replaceEmoticons walks the emoticon table in order and rewrites every match as a padded
 * "|0NN" code, then puts a blank before some marker sequences. drawSmiley and drawIcon first call
 * getInstance, which loads both images on first use, and then copy a region chosen from parallel
 * coordinate tables. getSmileyWidth and getSmileyHeight read the same tables without loading
 * anything.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Emoticons {
  
  private static final int[] iconSrcX = {
    0, 20, 40, 81, 101, 121, 143, 166, 186, 206, 226, 247, 272, 292,
    319, 339, 362, 382, 409, 431, 453, 473, 497, 526, 557, 581, 606, 628
  };
  
  /**
   * All 28 entries stay zero, so every icon is cut from the top row of its sheet.
   */
  private static final int[] iconSrcY = new int[28];
  
  public static final int[] iconWidths = {20,20,41,20,20,22,23,20,20,20,21,25,20,27,20,23,20,27,22,22,20,24,29,31,24,25,22,22};
  
  
  public static final int[] iconHeights ={20,20,20,21,20,20,20,20,20,22,21,21,21,20,20,20,20,20,20,20,20,22,20,22,20,20,21,22};
  
  /**
   * drawIcon adds this to y. For example, a 20-pixel-high icon gets 2 and the 22-pixel icon at
   * index 9 gets 0, so both end up 22 pixels low.
   */
  public static final int[] iconOffsetY = {2,2,2,1,2,2,2,2,2,0,1,1,1,2,2,2,2,2,2,2,2,1,2,1,2,2,1,1};
  
  /**
   * Longer forms come before shorter ones, such as ">:D<" before ":D". Each pattern is fully
   * replaced before the next one is tried, so a short form cannot match inside a longer one.
   */
  public static final String[] emoticons = {
    ":-)",
    ":-P",
    ">:D<",
    ":))",
    ":\">",
    "B-)",
    ":-X",
    ":-*",
    ":-|",
    ":-D",
    ";-)",
    "I-)",
    "(:|",
    ":-/",
    ":-<",
    ":-&",
    ":-(",
    ":-B",
    ":-O",
    ":-h",
    ":-S",
    ":-?",
    ":((",
    "=((",
    "=;",
    ":-W",
    "X-(",
    
    ">:)",
    ":)",
    ":-p",
    ">:d",
    "b-)",
    ":-x",
    ":-d",
    ";-)",
    "i-)",
    "(:|",
    ":-b",
    ":-o",
    ":-h",
    ":-s",
    ":-?",
    "=;",
    ":-w",
    "x-(",
    
    ":P",
    ":X",
    ":*",
    ":|",
    ":D",
    ";)",
    ":(",
    ":O",
    "X(",
    ":p",
    ":x",
    ":d",
    ";)",
    ":o",
    "x("
    
  };
  
  // Smiley id for each entry of emoticons
  private static int [] smileyIds = { 
    0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
    14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
    
    0, 1, 2, 5, 6, 9, 10, 11, 12, 17, 18, 19, 20, 21, 24, 25, 26,
    
    1, 6, 7, 8, 9, 10, 16, 18, 26,
    1, 6, 9, 10, 18, 26
  };
  
  /**
   * These four tables are parallel and indexed by id + 17, so ids -17 through 20 map to their 38
   * entries.
   */
  private static int[] srcX = {
    0,16,32,48, 0,15,26,42, 0,8,18,26,40, 0,16,56,56,64,32, 0,50,18,38, 0,18,40, 0,20,37, 0,52,19,36,53, 0,15,32,47 };
  
  private static int[] srcY = {
    0,0,0,0, 16,16,16,16, 29,31,31,32,36,41,45,36,50, 0,52,61,61,72,81,80,101,101,121,121,121,141,121,141,141,141,161,161,161,161 };
  
  private static int[] srcWidth = {
    16,16,16,16,15,11,16,23,8,10,8,14,16,16,16,14,10,6,18,18,18,20,20,18,22,20,20,17,15,19,15,17,17,17,15,17,15,15
  };
  
  private static int[] srcHeight = {
    16,16,16,16,13,15,16,20,8,10,14,8,16,16,16,14,11,12,20,19,20,20,20,25,20,20,20,20,20,20,20,20,20,20,20,20,20,20
  };
  
  private static Emoticons I = null;
  
  private static Emoticons getInstance() {
    if (I == null) { 
      I = new Emoticons();
    }
    return I;
  }
  
  private static Image smileyImage;
  
  private static Image iconImage;
  
  /**
   * If loading fails, the trace is printed and the images keep their previous value.
   */
  private Emoticons() {
    try {
      smileyImage = MainCanvas.loadIcon("smileys");
      iconImage = MainCanvas.loadIcon("icons");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public static int getSmileyWidth(int i) {
    // Subtracting -17 adds 17, so id -17 reads entry 0 and id 20 reads entry 37.
    if (i < -17 || i >= (-17) + srcX.length) {
      return 0; 
    }
    return srcWidth[i - -17];
  }
  
  public static int getSmileyHeight(int i) {
    if (i < -17 || i >= (-17) + srcX.length) {
      return 0; 
    }
    return srcHeight[i - -17];
  }
  
  public static void drawSmiley(Graphics g, int i, int x, int y, int anchor) {
    getInstance();
    if (i < -17 || i >= (-17) + srcX.length) {
      return; 
    }
    // Only drawing shifts ids above 10, while the size getters do not. For example, id 12 draws
    // entry 25, not 29.
    if (i > 10) {
      i = i - 4;
    }
    g.drawRegion(iconImage, srcX[i - -17], srcY[i - -17], srcWidth[i - -17], srcHeight[i - -17], Sprite.TRANS_NONE, x, y, anchor);
  }
  
  
  
  public static String replaceEmoticons(String text) {
    for (int i = 0; i < emoticons.length; i++) {
      int ind = 0;
      while (ind != -1) {
        // Each search starts again from the beginning of the text, so the loop ends only when the
        // pattern no longer occurs.
        ind = text.indexOf(emoticons[i]);
        if (ind != -1) {
          // The id is padded to three digits: 7 becomes "|007" and 22 becomes "|022".
          String xs = "|0" + smileyIds[i];
          if (smileyIds[i] < 10) {
            xs = "|00" +  smileyIds[i];
          }
          if (ind > 0 && text.charAt(ind -1) != ' ') {
            xs = " " + xs;
          }
          
          // A blank is added after the code only when a non-blank character follows the match.
          if (ind + emoticons[i].length() < text.length() && text.charAt(ind + emoticons[i].length()) != ' ') {
            xs = xs + " ";
          }
          
          text = text.substring(0, ind) + xs + text.substring(ind + emoticons[i].length(), text.length());
        }
      }
    }
    
    
    
    String [] markers = {
      "|n", "|u", "|h", "|c"
    };
    
    // Make sure every marker is preceded by a blank
    for (int j = 0; j < markers.length; j++) {
      // The bound is re-read as the text grows. After a blank is inserted at i, the marker moves
      // to i+1, where it is now preceded by a blank, so it is not padded twice.
      for (int i = 0; i < text.length() - 1; i++) {
        // Only the letter after '|' is compared against the marker.
        if (text.charAt(i) == '|' &&  text.charAt(i + 1) == markers[j].charAt(1) && i > 0 && text.charAt(i - 1) != ' ') {
          String xs = " ";
          text = text.substring(0, i) + xs + text.substring(i, text.length());
        }
      }
    }
    
    
    return text;
  }
  
  public static int drawIcon(Graphics g, int i, int x, int y) {
    
    getInstance();
    
    int sx = iconSrcX[i];
    int sy = iconSrcY[i];
    int h = iconHeights[i];
    int w = 0;
    if (i < 28) {
      w = iconWidths[i];
    } else if (i >= 35) {
      return 0; 
    } else {
      w = 40;
    }
    
    // The region is anchored at 0 and lowered by this icon's offset. The method returns w.
    g.drawRegion(smileyImage, sx, sy, w, h, Sprite.TRANS_NONE, x, y +iconOffsetY[i], 0);
    return w;
  }
}
