/*
 * Wraps one LCDUI form Item plus optional parallel arrays of choice texts and choice labels, and
 * renders the item's value as a string. Text fields give their trimmed text, choice groups give
 * the labels of the selected entries joined with spaces, and date fields give epoch milliseconds.
 * A text result that contains an inner space is wrapped in double quotes.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public final class FormField
{
    private Item component;
    /**
     * choices and choiceLabels are parallel by index: toString pairs them, and getValue reads
     * choiceLabels at the choice group's selected indices.
     */
    private String[] choices;
    private String[] choiceLabels;

    public final Item getComponent()
    {
        return this.component;
    }

    public final void setComponent(Item item)
    {
        this.component = item;
    }

    public final String[] getChoices()
    {
        return this.choices;
    }

    public final void setChoices(String[] values)
    {
        this.choices = values;
    }

    public final void setChoiceLabels(String[] values)
    {
        this.choiceLabels = values;
    }

    public final String getValue()
    {
        String value = null;
        if (this.component instanceof TextField)
        {
            // Any non-null string is returned trimmed, including an empty one.
            if ((value = ((TextField)this.component).getString()) != null && value.length() >= 0)
            {
                // After trim the first character cannot be a space, so any remaining space causes
                // quoting. Example: "  new york " becomes "\"new york\"".
                if ((value = value.trim()).indexOf(" ") > 0)
                    value = new StringBuffer("\"").append(value).append("\"").toString();

                return value;
            }
        }
        else if (this.component instanceof ChoiceGroup)
        {
            ChoiceGroup choiceGroup = (ChoiceGroup)this.component;
            value = "";
            // Example: flags true, false, true with labels a, b, c build "a c", which is then
            // quoted as "\"a c\"".
            boolean[] flags = new boolean[choiceGroup.size()];
            choiceGroup.getSelectedFlags(flags);

            // If choiceLabels is shorter than the group, the loop stops at the first missing label
            // and keeps the labels joined so far.
            try
            {
                for (int index = 0; index < flags.length; ++index)
                    if (flags[index])
                        if (value.length() > 0)
                            value = new StringBuffer(String.valueOf(value)).append(" ").append(this.choiceLabels[index]).toString();
                        else
                            value = this.choiceLabels[index];
            }
            catch (IndexOutOfBoundsException ex)
            {
            }

            if (value == null || value.length() < 0)
                return null;

            if ((value = value.trim()).indexOf(" ") > 0)
                value = new StringBuffer("\"").append(value).append("\"").toString();

            return value;
        }
        else if (this.component instanceof DateField)
            return String.valueOf(((DateField)this.component).getDate().getTime());

        // Other item types, and a null text field string, give null.
        return null;
    }

    public final String toString()
    {
        if (this.component == null)
            return "";

        String result = new StringBuffer("[Type] ").append(this.component.getClass().getName()).append(" [Label] ").append(this.component.getLabel()).toString();
        // Reads choiceLabels at each index of choices, so both arrays must have at least the same
        // length here.
        if (this.choices != null)
            for (int index = 0; index < this.choices.length; ++index)
                result = new StringBuffer(String.valueOf(result)).append(" [Label] ").append(this.choices[index]).append(" [Value] ").append(this.choiceLabels[index]).toString();

        return result;
    }
}
