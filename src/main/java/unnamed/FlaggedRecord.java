/*
 * Holds an enabled flag, a visible flag, a title and a subtitle as an immutable value, compared,
 * hashed and printed field by field.
 */
package unnamed;

import java.util.Objects;

/**
 * A title and subtitle with two flags: whether it is enabled and whether it is shown.
 */
public final class FlaggedRecord {

    public final boolean enabled;
    public final boolean visible;
    public final String title;
    public final String subtitle;

    public FlaggedRecord(boolean enabled, boolean visible, String title, String subtitle) {
        this.enabled = enabled;
        this.visible = visible;
        this.title = title;
        this.subtitle = subtitle;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlaggedRecord)) {
            return false;
        }
        FlaggedRecord other = (FlaggedRecord) obj;
        // The flags are compared first with ==; through Objects.equals, title and subtitle may be
        // null on either side.
        return enabled == other.enabled && visible == other.visible && Objects.equals(title, other.title) && Objects.equals(subtitle, other.subtitle);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, in the same order, so equal records give equal
        // hashes.
        return Objects.hash(enabled, visible, title, subtitle);
    }

    @Override
    public String toString() {
        // A null title or subtitle prints as "null".
        return "FlaggedRecord(" + "enabled=" + enabled + ", " + "visible=" + visible + ", " + "title=" + title + ", " + "subtitle=" + subtitle + ')';
    }
}
