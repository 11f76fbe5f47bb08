/*
 * Holds a named group of menu items and reorders them so that items whose status is 2 come before
 * all others after each addition. The name also becomes the initial label and sort key.
 */
package unnamed;

public class ItemGroup extends MenuItem {
    private String name;
    private String sortKey;
    private short type;
    private boolean closed = false;
    public boolean sortOnlineFirst = true;
    public boolean selectable = true, showCount = true;

    public ItemGroup() {}

    public ItemGroup(String name) {
        this.name = name;
        this.label = name;
        this.sortKey = name;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setClosed(boolean closed) {
        this.closed = closed;
    }

    // xếp các item theo thứ tự status
    public final void sortItems() {
        // Every item is cast to BuddyInfo, so a group sorted this way must hold only BuddyInfo
        // items.
        if (!sortOnlineFirst || items == null || items.length == 0) return;
        // The copy is needed because the loops below read from it while writing back into items.
        // The result is a stable two-pass partition: statuses [0,2,1,2] become [2,2,0,1], with
        // each group keeping its original order.
        MenuItem[] newItems = new MenuItem[items.length];
        for (int i = 0; i < newItems.length; i++) {
            newItems[i] = items[i];
        }

        int index = -1;
        for (int i = 0; i < newItems.length; i++) {
            if (((BuddyInfo)newItems[i]).getStatus() == 2) {
                items[++index] = newItems[i];
            }
        }
        for (int i = 0; i < newItems.length; i++) {
            if (((BuddyInfo)newItems[i]).getStatus() != 2) {
                items[++index] = newItems[i];
            }
        }
        return;
    }

    // thêm 1 buddyInfo vào group
    public final void addItem(MenuItem item) {
        // Sorting runs after every insertion, so callers never sort separately; it is skipped when
        // sortOnlineFirst is false.
        super.addItem(item);
        sortItems();
    }

    public final String getSortKey() {
        return sortKey;
    }

    public final void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public final short getType() {
        return type;
    }

    public final int getVisibility() {
        return type;
    }

    public final void setType(short type) {
        this.type = type;
    }

    public String toString() {
        return "[Group Name]: " + name + " [Type]: " + type + " [Closed]: " + closed + " [Sort Online First]: " + sortOnlineFirst;
    }
}
