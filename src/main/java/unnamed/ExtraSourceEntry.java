/*
 * Holds one extra diagnostics source in three final fields, readable directly or by getters;
 * equals, hashCode and toString all read those same fields, so entries built from equal parts
 * compare and hash alike.
 */
package unnamed;

import com.alibaba.dalrinia.core.ExtraSourceNaming;

/**
 * An extra diagnostics source: its key, its value and how it is named.
 */
public final class ExtraSourceEntry {

    public final String key;
    public final String value;
    public final ExtraSourceNaming naming;

    public ExtraSourceEntry(String key, String value, ExtraSourceNaming naming) {
        this.key = key;
        this.value = value;
        this.naming = naming;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public ExtraSourceNaming getNaming() {
        return naming;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, and the class is final, so no subclass can make the
        // comparison one-sided.
        if (!(other instanceof ExtraSourceEntry)) {
            return false;
        }
        ExtraSourceEntry that = (ExtraSourceEntry) other;
        return Equality.areEqual(key, that.key)
                && Equality.areEqual(value, that.value)
                && Equality.areEqual(naming, that.naming);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Base-31 fold from 0, a null field adding 0: a key hashing to 2 with null value and
        // naming gives (2*31)*31 = 1922.
        result = result * 31 + (key == null ? 0 : key.hashCode());
        result = result * 31 + (value == null ? 0 : value.hashCode());
        result = result * 31 + (naming == null ? 0 : naming.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ExtraSourceEntry(key=" + key + ", value=" + value + ", naming=" + naming + ")";
    }
}
