/*
 * Growable list of objects backed by an array that starts at 5 slots and grows by 5. Positions
 * stay packed from 0 to size minus 1; insert and removeAt shift later entries, and get returns
 * null instead of throwing.
 */
package unnamed;

public final class ObjectList {
    private Object[] items;
    private int size = 0;

    public final void add(Object object) {
        if (this.items == null) {
            // No array exists before the first add or after clear.
            this.items = new Object[5];
        }
        if (this.size >= this.items.length) {
            // A full list grows by 5: the sixth add turns capacity 5 into 10.
            Object[] tmp = new Object[this.items.length + 5];
            System.arraycopy(this.items, 0, tmp, 0, this.items.length);
            this.items = tmp;
        }
        this.items[this.size] = object;
        ++this.size;
    }

    public final void insert(Object object, int pos) {
        if (pos < 0 || pos > this.size) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (this.items == null) {
            this.items = new Object[5];
        }
        // A new array is made on every insert, 5 larger only when full; inserting at 1 into three
        // items copies item 0 and moves items 1 and 2 to slots 2 and 3.
        int cap = this.size >= this.items.length ? this.items.length + 5 : this.items.length;
        Object[] tmp = new Object[cap];
        System.arraycopy(this.items, 0, tmp, 0, pos);
        System.arraycopy(this.items, pos, tmp, pos + 1, this.size - pos);
        this.items = tmp;
        this.items[pos] = object;
        ++this.size;
    }

    public final Object removeAt(int pos) {
        // Returns null on a list that was never filled or was cleared, before the range check.
        if (this.items == null) {
            return null;
        }
        if (pos < 0 || pos >= this.size) {
            throw new ArrayIndexOutOfBoundsException();
        }
        Object tmp = this.items[pos];
        this.items[pos] = null;
        --this.size;
        if (pos < this.items.length - 1) {
            // Shifts later entries down one place to keep the list packed.
            System.arraycopy(this.items, pos + 1, this.items, pos, this.size - pos);
        }
        return tmp;
    }

    public final void clear() {
        // Drops the array, so the next add starts again at 5 slots.
        this.items = null;
        this.size = 0;
    }

    public final Object get(int pos) {
        if (this.items == null) {
            return null;
        }
        // Out-of-range positions give null, as do stored nulls.
        if (pos >= this.size || pos < 0) {
            return null;
        }
        return this.items[pos];
    }

    public final int size() {
        return this.size;
    }
}
