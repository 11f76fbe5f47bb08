/*
 * Holds a contact's id, alias, status message and numeric status, device, provider and permission
 * codes, and turns them into a list row. Callers set fields through the setters and then call
 * updateDisplay, which picks the status icon and extra icon and sets the row's text and key.
 * updateLabel reuses text written straight onto the row as the status message. vipIcon and payload
 * are fields inherited from MenuItem.
 */
package unnamed;

public class BuddyInfo extends MenuItem
{
    private String id;
    private String alias;
    private String statusMessage;
    private short status;
    private short deviceType;
    private short provider;
    private short permission;
    /**
     * Public and 0 by default; in this class it is only read, by toString.
     */
    public long confId = 0L;

    public BuddyInfo()
    {
        // Clears the payload inherited from MenuItem, so a new contact row starts without one.
        this.payload = null;
    }

    public final void setId(String value)
    {
        this.id = value;
    }

    public final String getId()
    {
        return this.id;
    }

    public final String getDisplayName()
    {
        // Falls back to the id whenever the alias is null or empty, so an empty alias never shows
        // as a blank name.
        return this.alias != null && this.alias.length() > 0 ? this.alias : this.id;
    }

    public final void setAlias(String value)
    {
        this.alias = value;
    }

    public final short getStatus()
    {
        return this.status;
    }

    public final void setStatus(short value)
    {
        this.status = value;
    }

    public final String getStatusMessage()
    {
        return this.statusMessage;
    }

    public final void setStatusMessage(String value)
    {
        this.statusMessage = value;
    }

    public final short getDeviceType()
    {
        return this.deviceType;
    }

    public final void setDeviceType(short value)
    {
        this.deviceType = value;
    }

    /**
     * vipIcon is the inherited field; it is narrowed to short here and also read directly by
     * updateDisplay.
     */
    public final short getVipIcon()
    {
        return (short)this.vipIcon;
    }

    public final void setVipIcon(short value)
    {
        this.vipIcon = value;
    }

    public final short getPermission()
    {
        return this.permission;
    }

    public final void setPermission(short value)
    {
        this.permission = value;
    }

    public final short getProvider()
    {
        return this.provider;
    }

    public final void setProvider(short value)
    {
        this.provider = value;
    }

    public void updateDisplay()
    {
        // Provider 0: status 2 sets icon -4 unless vipIcon is within 1..20, in which case the
        // current icon is left as is; any other status sets -5. Any other provider: -3 for status
        // 2, -2 otherwise. Example: provider 0, status 2, vipIcon 7 changes no icon.
        if (this.provider == 0)
        {
            if (this.status == 2)
            {
                if (this.vipIcon <= 0 || this.vipIcon > 20)
                {
                    this.setStatusIcon(-4);
                }
            }
            else
            {
                this.setStatusIcon(-5);
            }
        }
        else if (this.status == 2)
            this.setStatusIcon(-3);
        else
            this.setStatusIcon(-2);

        // The extra icon is 0 only for device type 0 together with status 2; every other
        // combination hides it with -99.
        if (this.deviceType == 0 && this.status == 2)
            this.extraIconA = 0;
        else
            this.extraIconA = -99;

        // Text priority: "alias - message" when both are non-empty, then alias alone, then message
        // alone, then the id. Example: alias "ann" and message "away" give "ann - away".
        if (this.alias != null && this.alias.length() > 0)
            if (this.statusMessage != null && this.statusMessage.length() > 0)
                this.setText(new StringBuffer(String.valueOf(this.alias)).append(" - ").append(this.statusMessage).toString());
            else
                this.setText(this.alias);
        else if (this.statusMessage != null && this.statusMessage.length() > 0)
            this.setText(this.statusMessage);
        else
            this.setText(this.id);

        // The key is always the id, whatever text was chosen, so lookups by key do not change when
        // the alias or message changes.
        this.setKey(this.id);
    }

    /**
     * A room member's row after setTitle put its new status text there (PublicRoomScreen): it
     * reads "alias - status" again, as updateDisplay builds it. A row updateDisplay built stays.
     */
    public void updateLabel()
    {
        String text = this.getText();
        this.updateDisplay();
        // Example: alias "ann", no message, row text "busy". The rebuild gives "ann", which
        // differs, so "busy" becomes the message and the text turns into "ann - busy". A null text
        // is stored as the message and the row is rebuilt again.
        if (text == null || !text.equals(this.getText()))
        {
            this.setStatusMessage(text);
            this.updateDisplay();
        }
    }

    public String toString()
    {
        // Id, alias and message appear only when non-null; the numeric fields and confId are
        // always appended, with two spaces between entries.
        String result = this.id != null ? new StringBuffer("[Id]: ").append(this.id).toString() : "";
        result = new StringBuffer(String.valueOf(result)).append(this.alias != null ? new StringBuffer("  [Alias]: ").append(this.alias).toString() : "").toString();
        result = new StringBuffer(String.valueOf(result)).append(this.statusMessage != null ? new StringBuffer("  [Status Msg]: <").append(this.statusMessage).append(">").toString() : "").toString();
        result = new StringBuffer(String.valueOf(result)).append("  [Status]: ").append(this.status).toString();
        result = new StringBuffer(String.valueOf(result)).append("  [Device Type]: ").append(this.deviceType).toString();
        result = new StringBuffer(String.valueOf(result)).append("  [VIP Icon]: ").append(this.vipIcon).toString();
        result = new StringBuffer(String.valueOf(result)).append("  [Permission]: ").append(this.permission).toString();
        result = new StringBuffer(String.valueOf(result)).append("  [Conf Id]: ").append(String.valueOf(this.confId)).toString();
        result = new StringBuffer(String.valueOf(result)).append("  [Provider]: ").append(this.provider).toString();
        return result;
    }
}
