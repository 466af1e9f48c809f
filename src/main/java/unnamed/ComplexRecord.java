/*
 * An immutable value holder with value equality: equals, hashCode and toString each cover all
 * fourteen fields in the order they are declared. Reference fields are compared through
 * Equality.areEqual and the four primitive booleans with ==. hashCode folds in each field the same
 * way, with null counted as 0, so two records built from equal arguments hash alike.
 */
package unnamed;

import com.alibaba.dalrinia.core.PendingIdentitySeatStatus;

/**
 * A pending identity choice as the native side sends it: names and addresses, optional flags, labels, states and its seat status.
 */
public final class ComplexRecord {

    public final String name;
    public final String title;
    public final String uri;
    public final String fallbackUri;
    /**
     * flagA and flagB are boxed, so each can be null as well as true or false. A null flag and a
     * false flag are kept apart: null hashes as 0, while Boolean.FALSE hashes as 1237.
     */
    public final Boolean flagA;
    public final Boolean flagB;
    public final boolean enabled;
    public final String label;
    public final String description;
    public final String tag;
    public final boolean active;
    public final boolean visible;
    public final boolean locked;
    public final PendingIdentitySeatStatus status;

    /**
     * Every argument is stored as given, with no null checks, so any reference field, status
     * included, may be null.
     */
    public ComplexRecord(String name, String title, String uri, String fallbackUri, Boolean flagA, Boolean flagB, boolean enabled, String label, String description, String tag, boolean active, boolean visible, boolean locked, PendingIdentitySeatStatus status) {
        this.name = name;
        this.title = title;
        this.uri = uri;
        this.fallbackUri = fallbackUri;
        this.flagA = flagA;
        this.flagB = flagB;
        this.enabled = enabled;
        this.label = label;
        this.description = description;
        this.tag = tag;
        this.active = active;
        this.visible = visible;
        this.locked = locked;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getFallbackUri() {
        return fallbackUri;
    }

    public Boolean getFlagA() {
        return flagA;
    }

    public Boolean getFlagB() {
        return flagB;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLocked() {
        return locked;
    }

    public PendingIdentitySeatStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so only another ComplexRecord can pass this check. A null argument
        // fails it and yields false.
        if (!(other instanceof ComplexRecord)) {
            return false;
        }
        ComplexRecord that = (ComplexRecord) other;
        return Equality.areEqual(name, that.name)
                && Equality.areEqual(title, that.title)
                && Equality.areEqual(uri, that.uri)
                && Equality.areEqual(fallbackUri, that.fallbackUri)
                && Equality.areEqual(flagA, that.flagA)
                && Equality.areEqual(flagB, that.flagB)
                && enabled == that.enabled
                && Equality.areEqual(label, that.label)
                && Equality.areEqual(description, that.description)
                && Equality.areEqual(tag, that.tag)
                && active == that.active
                && visible == that.visible
                && locked == that.locked
                && Equality.areEqual(status, that.status);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, so both the
        // field values and their order shape the result. For example, with name "a" (hash 97) the
        // value is 97 after the first step, and a null title makes it 97 × 31 = 3007. The int
        // arithmetic may overflow and wrap, which is harmless for a hash.
        int result = 0;
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (uri == null ? 0 : uri.hashCode());
        result = result * 31 + (fallbackUri == null ? 0 : fallbackUri.hashCode());
        result = result * 31 + (flagA == null ? 0 : flagA.hashCode());
        result = result * 31 + (flagB == null ? 0 : flagB.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(enabled);
        result = result * 31 + (label == null ? 0 : label.hashCode());
        result = result * 31 + (description == null ? 0 : description.hashCode());
        result = result * 31 + (tag == null ? 0 : tag.hashCode());
        result = result * 31 + Boolean.hashCode(active);
        result = result * 31 + Boolean.hashCode(visible);
        result = result * 31 + Boolean.hashCode(locked);
        result = result * 31 + (status == null ? 0 : status.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, and a null field prints as "null".
        return "ComplexRecord(name=" + name + ", title=" + title + ", uri=" + uri + ", fallbackUri=" + fallbackUri + ", flagA=" + flagA + ", flagB=" + flagB + ", enabled=" + enabled + ", label=" + label + ", description=" + description + ", tag=" + tag + ", active=" + active + ", visible=" + visible + ", locked=" + locked + ", status=" + status + ")";
    }
}
