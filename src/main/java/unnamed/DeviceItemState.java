/*
 * Pairs a TaggedRecord with an enabled flag and compares by value; equals and hashCode use the
 * same two fields.
 */
package unnamed;

import com.alibaba.dalrinia.core.TaggedRecord;

/**
 * A device item and whether it is enabled.
 */
public final class DeviceItemState {

    public final TaggedRecord record;
    public final boolean enabled;

    public DeviceItemState(TaggedRecord record, boolean enabled) {
        this.record = record;
        this.enabled = enabled;
    }

    public TaggedRecord getRecord() {
        return record;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceItemState)) {
            return false;
        }
        DeviceItemState that = (DeviceItemState) other;
        // The record goes through Equality.areEqual and the flag through ==.
        return Equality.areEqual(record, that.record)
                && enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        // Example: record hash 10 with enabled true gives 10 * 31 + 1231 = 1541; with false it
        // gives 1547.
        int result = 0;
        result = result * 31 + (record == null ? 0 : record.hashCode());
        result = result * 31 + Boolean.hashCode(enabled);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceItemState(record=" + record + ", enabled=" + enabled + ")";
    }
}
