/*
 * Holds a confirmation's id and text as a value. Equality and hashing use id and text only, and
 * identity always holds the same string as text.
 */
package unnamed;

/**
 * A pending delete the user must confirm: its id and the identity (text) of what is deleted.
 */
public final class DeletionConfirmation {

    public final long id;
    public final String text;
    public final String identity;

    public DeletionConfirmation(long id, String text) {
        this.id = id;
        this.text = text;
        this.identity = text;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeletionConfirmation)) {
            return false;
        }
        DeletionConfirmation that = (DeletionConfirmation) other;
        return id == that.id
                && Equality.areEqual(text, that.text);
    }

    @Override
    public int hashCode() {
        // Folds in each field with factor 31, starting from 0. For id 1 and null text, the result
        // is 1 after the first step and 31 after the second.
        int result = 0;
        result = result * 31 + Long.hashCode(id);
        result = result * 31 + (text == null ? 0 : text.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DeletionConfirmation(id=" + id + ", text=" + text + ")";
    }
}
