/*
 * A BuddyInfo list entry built from a label, an address, a numeric id and a count. The setters
 * only store values, and updateDisplay copies them into the inherited id, name, status and icon
 * fields.
 */
package unnamed;

public final class ContactItem
        extends BuddyInfo {

    private String label;
    private String address;
    private long idValue;
    private long countValue;

    public final void setLabel(String s) {
        this.label = s;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String s) {
        this.address = s;
    }

    public final void setIdValue(long id) {
        this.idValue = id;
    }

    public final long getCountValue() {
        return this.countValue;
    }

    public final void setCountValue(long rank) {
        this.countValue = rank;
    }

    public final void updateDisplay() {
        this.setId(String.valueOf(this.idValue));

        // The final status is 2; the 0 set here is overwritten two lines later.
        this.setStatus((short) 0);
        this.setStatusMessage(AppContext.getInstance().msgPressEnterToView);

        this.setName(this.label);
        this.setStatus((short) 2);

        this.iconId = -13;
    }
}
