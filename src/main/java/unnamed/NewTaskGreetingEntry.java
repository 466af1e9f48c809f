/*
 * Immutable value for a new task's greeting as displayed: the selection plus both lines of text.
 * All three fields take part in equals, hashCode and toString. Any of them may be null, since
 * comparison goes through Objects.equals.
 */
package unnamed;

import java.util.Objects;

/**
 * The greeting shown on a new task: which greeting was selected, and its two lines of text.
 */
public final class NewTaskGreetingEntry {

    public final NewTaskGreetingSelection selection;
    public final String primaryText;
    public final String secondaryText;

    public NewTaskGreetingEntry(NewTaskGreetingSelection selection, String primaryText, String secondaryText) {
        this.selection = selection;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public NewTaskGreetingSelection getSelection() {
        return selection;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewTaskGreetingEntry)) {
            return false;
        }
        NewTaskGreetingEntry other = (NewTaskGreetingEntry) obj;
        // A difference in either text line alone makes two entries unequal. For example, the same
        // selection with primaryText "Hi" and with "Hello" gives two different entries.
        return Objects.equals(selection, other.selection) && Objects.equals(primaryText, other.primaryText) && Objects.equals(secondaryText, other.secondaryText);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries always share a hash;
        // a null field adds 0.
        return Objects.hash(selection, primaryText, secondaryText);
    }

    @Override
    public String toString() {
        return "NewTaskGreetingEntry(" + "selection=" + selection + ", " + "primaryText=" + primaryText + ", " + "secondaryText=" + secondaryText + ')';
    }
}
