/*
 * Serves two separate roles: a static factory that maps type codes to MIDP form items, and an
 * Action that, run for one media item, returns to the home screen and starts that item's download.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class ItemFactory
implements Action {
    private MediaItem model;

    public ItemFactory() {
    }

    /**
     * Codes 1 to 3 give 150-character TextFields (non-predictive, numeric, phone number), 4 to 6
     * give multiple, exclusive and popup ChoiceGroups, 7 to 9 give date, date-and-time and time
     * DateFields preset to now; any other code gives null.
     */
    public static Item createItem(int type) {
        switch (type) {
            case 1: {
                return new TextField("", "", 150, 524288);
            }
            case 2: {
                return new TextField("", "", 150, 2);
            }
            case 3: {
                return new TextField("", "", 150, 3);
            }
            case 4: {
                return new ChoiceGroup("", 2);
            }
            case 5: {
                return new ChoiceGroup("", 1);
            }
            case 6: {
                return new ChoiceGroup("", 4);
            }
            case 7: {
                DateField d = new DateField("", 1);
                d.setDate(new Date(System.currentTimeMillis()));
                return d;
            }
            case 8: {
                DateField d = new DateField("", 3);
                d.setDate(new Date(System.currentTimeMillis()));
                return d;
            }
            case 9: {
                DateField d = new DateField("", 2);
                d.setDate(new Date(System.currentTimeMillis()));
                return d;
            }
        }
        return null;
    }

    ItemFactory(OlaEventHandler handler, MediaItem item) {
        this.model = item;
    }

    @Override
    public void run() {
        // Type 1 items also record their media id in CameraScreen.pendingTarget before the
        // download starts.
        if (this.model.getType() == 1) {
            CameraScreen.pendingTarget = this.model.getMediaId();
        }
        MainCanvas.goBack();
        MainCanvas.openHome();
        RuntimeFlags.needsRefresh = true;
        ChatClient.getInstance().startDownload(this.model.getMediaId());
        // The category id is stored as text in ImageViewScreen.currentPath.
        ImageViewScreen.currentPath = String.valueOf(this.model.getCategoryId());
    }
}
