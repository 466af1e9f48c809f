/*
 * Holds one list card's values immutably and gives it value equality: equals and hashCode both
 * cover id, title, description and enabled, and identity is a second name for id.
 */
package unnamed;

/**
 * A card of a list: its id (also read as identity), title, description and whether it is enabled.
 */
public final class Card {

    public final String id;
    public final String title;
    public final String description;
    public final boolean enabled;
    /**
     * Always the same reference as id, set in the constructor; equals, hashCode and toString leave
     * it out, which cannot split equal cards because it never differs from id.
     */
    public final String identity;

    public Card(String id, String title, String description, boolean enabled) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.enabled = enabled;
        this.identity = id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Card)) {
            return false;
        }
        Card that = (Card) other;
        return Equality.areEqual(id, that.id)
                && Equality.areEqual(title, that.title)
                && Equality.areEqual(description, that.description)
                && enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Folds the fields in the same order equals compares them, multiplying by 31 before each;
        // a null field adds 0.
        result = result * 31 + (id == null ? 0 : id.hashCode());
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (description == null ? 0 : description.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a card whose three strings
        // are all null hashes to 1231 when enabled and 1237 when not.
        result = result * 31 + Boolean.hashCode(enabled);
        return result;
    }

    @Override
    public String toString() {
        return "Card(id=" + id + ", title=" + title + ", description=" + description + ", enabled=" + enabled + ")";
    }
}
