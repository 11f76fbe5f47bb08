/*
 * A chat-list row that shows one message as a sender-and-time header above the wrapped message
 * text, with an optional media icon in the corner. The constructor does the layout work once: it
 * picks the icon, wraps the text and fixes the height. paint then draws one of two looks depending
 * on selection. The select key, or a repeated tap on the body while the row is selected, opens a
 * popup menu with one entry per message page.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;

public final class MessageItem
        extends Widget {

    private String sender;
    private String header;
    private String[] lines;
    private ChatMessage message;
    public boolean selected2 = true;
    private int tapCount = 0;
    private int smileyId = -1;

    public MessageItem(ChatMessage newMessage, int preferredWidth, int y, int maxWidth) {
        this.message = newMessage;
        this.smileyId = -1;
        // the status icon follows the kind of the last page that carries info
        if (newMessage.getPages() != null && newMessage.getPages().length > 0) {
            // Media types 1, 2 and 3 map to icons -14, -15 and -16, and any other type maps to
            // -17. Pages without media are skipped, so pages with media [2, none, 1] give -14, and
            // -1 means no icon.
            for (int i = 0; i < newMessage.getPages().length; i++) {
                if (newMessage.getPages()[i].getMedia() != null) {
                    if (newMessage.getPages()[i].getMedia().getType() == 1) {
                        this.smileyId = -14;
                    } else if (newMessage.getPages()[i].getMedia().getType() == 3) {
                        this.smileyId = -16;
                    } else if (newMessage.getPages()[i].getMedia().getType() == 2) {
                        this.smileyId = -15;
                    } else {
                        this.smileyId = -17;
                    }
                }
            }
        }
        this.posX = 1;
        this.posY = 10;
        this.width = maxWidth;
        // Emoticons are substituted before wrapping, and the text is wrapped to width minus 4 px
        // in the body font.
        String content = Emoticons.replaceEmoticons(newMessage.getText());
        this.lines = Fonts.wrap(content, this.width - 4, Fonts.body);
        this.sender = newMessage.getSender();
        // String.valueOf turns a null sender into "null" instead of failing.
        StringBuffer tempBuf = new StringBuffer(String.valueOf(sender));
        tempBuf.append(" (");
        long timeMsg = this.message.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timeMsg));

        String time = "";
        // The time reads hour:minute-day/month in the default time zone with no zero padding, so
        // 9:05 on 3 March gives "9:5-3/3"; MONTH is zero-based, hence the +1.
        time = new StringBuffer(String.valueOf(time)).append(cal.get(Calendar.HOUR_OF_DAY)).append(":").append(cal.get(Calendar.MINUTE)).append("-").toString();

        time = new StringBuffer(String.valueOf(time)).append(cal.get(Calendar.DAY_OF_MONTH)).toString();

        time = new StringBuffer(String.valueOf(time)).append("/").append(String.valueOf(cal.get(Calendar.MONTH) + 1)).toString();

        tempBuf.append(time);
        tempBuf.append(")");
        this.header = tempBuf.toString();

        // One extra body line covers the header: with 3 wrapped lines and a 12 px font, the row is
        // 10 + 48 + 2 = 60 px tall.
        this.height = 10 + (this.lines.length + 1) * Fonts.body.getHeight() + 2;
        // paint reads shade twice: 2*76/3 = 50 for the unselected bottom frame, and the raw 76 as
        // the colour when selected.
        this.shade = 76;
    }

    public final String getName() {
        return "meMessage";
    }

    public final void paint(Graphics g) {
        if (!this.isSelected()) {
            g.setColor(MainCanvas.gradientColors[40]);

            // In the unselected look, a header bar one header-font line tall gets a frame, and the
            // body panel below starts one body-font line down.
            g.fillRect(this.posX + 1, this.posY, this.width - 2, Fonts.header.getHeight());
            MainCanvas.drawTabFrame(g, MainCanvas.gradientColors[20], this.posX + 1 - 1, this.posY - 1, this.width - 2 + 2, Fonts.header.getHeight() + 2, 1);

            Fonts.header.setColor(0xFFFFFF);
            Fonts.header.drawString(g, this.header, this.posX + 2 + 2, this.posY, 0);

            // draw body

            g.setColor(MainCanvas.gradientColors[74]);

            g.fillRect(this.posX + 1, this.posY + Fonts.body.getHeight(), (this.width - 2), (this.height - Fonts.body.getHeight() - 1));
            MainCanvas.drawBottomFrame(g, 2 * this.shade / 3, this.posX, this.posY + Fonts.body.getHeight(), this.width, (this.height - Fonts.body.getHeight()), 1);


        } else {
            // In the selected look, the gradient panel's height swaps the body-font header line
            // for a caption line, and the header is drawn in black caption text.
            MainCanvas.drawVerticalGradient(g, this.posX + 1, this.posY + 1, this.width - 3, (this.height - Fonts.body.getHeight() - 2) + Fonts.caption.getHeight(), 55, 40);
            g.setColor(this.shade);
            MainCanvas.drawRoundedBorder(g, MainCanvas.gradientColors[20], this.posX, this.posY, this.width, (this.height - Fonts.body.getHeight()) + Fonts.caption.getHeight() + 1, 1);

            Fonts.caption.setColor(0);
            Fonts.caption.drawString(g, this.header, this.posX + 2 + 2, this.posY + 2, 0);
            g.setColor(MainCanvas.gradientColors[40]);
        }

        if (!this.isSelected()) {
            Fonts.body.setColor(0);
            // Lines start one font height below posY+5, which leaves the first slot to the header;
            // selected rows are spaced by the header font instead of the body font.
            for (int i = 0; i < this.lines.length; i++) {
                Fonts.drawText(Fonts.body, g, this.lines[i], this.posX + 2, this.posY + 5 + (i + 1) * Fonts.body.getHeight(), 0);
            }
        } else {
            Fonts.header.setColor(0xFFFFFF);
            for (int i = 0; i < this.lines.length; i++) {
                Fonts.drawText(Fonts.header, g, this.lines[i], this.posX + 2, this.posY + 5 + (i + 1) * Fonts.header.getHeight(), 0);
            }
        }
        if (this.smileyId != -1) {
            Emoticons.drawSmiley(g, this.smileyId, this.posX + this.width - 2, this.posY + this.height - 2, 40);
        }
    }

    public final void onPointerReleased(int x, int y) {
    }

    private void openMessage() {
        // With no pages there is no menu, so the key or tap does nothing.
        if (this.message.getPages() == null || this.message.getPages().length == 0) {
            return;
        }
        MainCanvas.currentLayout().clearMenu();
        Page[] pg = this.message.getPages();

        // one popup entry per page
        for (int i = 0; i < pg.length; i++) {
            ActionItem item = new ActionItem(pg[i].getTitle(), new OpenPageAction(this, pg, i));
            MainCanvas.currentLayout().addMenuItem(item);
        }

        int y = this.posY + this.height / 2;

        // Clamps so a row scrolled above the top still opens its menu on screen: posY -50 with
        // height 60 gives -20, which is raised to 1.
        if (y <= 0) {
            y = 1;
        }
        MainCanvas.currentLayout().showMenu(this.posX + this.width / 2, y);
    }

    public final void onKeyPressed(int key) {
        if (key == -5) {
            this.openMessage();
        }
    }

    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        this.tapCount = 0;
    }

    public final void onPointerPressed(int x, int y) {
        // Counts presses since the last setSelected, including presses while unselected. Only the
        // second and later presses on a selected row open the message, and only when they land in
        // the body below the first body-font line.
        ++this.tapCount;
        if (!this.isSelected()) {
            return;
        }
        if (this.tapCount > 1) {
            if (!(x >= this.posX && x <= this.posX + this.width && y >= this.posY + Fonts.body.getHeight() + 1 && y <= this.posY + this.height)) {
                return;
            }
            this.openMessage();
        }
    }
}
