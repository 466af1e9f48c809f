/*
 * Holds one privacy settings state as nine final public fields, set once by the constructor and
 * readable directly or through the getters. Two states are equal when all nine fields match, with
 * the object fields compared null-safely through Equality.areEqual. hashCode folds in the same
 * nine fields, so equal states always hash alike and can serve as map or set keys.
 */
package unnamed;

import com.alibaba.dalrinia.core.PrivacyContentSource;
import com.alibaba.dalrinia.core.PrivacyLocalFailure;
import com.alibaba.dalrinia.core.PrivacySaveState;

/**
 * The privacy settings state: settings snapshot, times, content source, flags, label, local failure and save state.
 */
public final class Event2 {

    public final PrivacySettingsSnapshot secondary;
    public final long created_at;
    public final long updated_at;
    public final PrivacyContentSource source;
    public final boolean enabled;
    public final boolean visible;
    public final String label;
    public final PrivacyLocalFailure failure;
    public final PrivacySaveState save_state;

    public Event2(PrivacySettingsSnapshot secondary, long created_at, long updated_at, PrivacyContentSource source, boolean enabled, boolean visible, String label, PrivacyLocalFailure failure, PrivacySaveState save_state) {
        this.secondary = secondary;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.source = source;
        this.enabled = enabled;
        this.visible = visible;
        this.label = label;
        this.failure = failure;
        this.save_state = save_state;
    }

    public PrivacySettingsSnapshot getSecondary() {
        return secondary;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public PrivacyContentSource getSource() {
        return source;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getLabel() {
        return label;
    }

    public PrivacyLocalFailure getFailure() {
        return failure;
    }

    public PrivacySaveState getSave_state() {
        return save_state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also rejects null, and because the class is final no subclass can
        // make equality one-sided.
        if (!(other instanceof Event2)) {
            return false;
        }
        Event2 that = (Event2) other;
        // Object fields go through Equality.areEqual, so two nulls count as equal, while the long
        // times and boolean flags compare by value.
        return Equality.areEqual(secondary, that.secondary)
                && created_at == that.created_at
                && updated_at == that.updated_at
                && Equality.areEqual(source, that.source)
                && enabled == that.enabled
                && visible == that.visible
                && Equality.areEqual(label, that.label)
                && Equality.areEqual(failure, that.failure)
                && Equality.areEqual(save_state, that.save_state);
    }

    @Override
    public int hashCode() {
        // Folds each field in the order equals compares them, multiplying by 31 before adding, and
        // a null field adds 0; Boolean.hashCode gives 1231 for true and 1237 for false, so the
        // flags shift the hash even when everything else is null or zero.
        int result = 0;
        result = result * 31 + (secondary == null ? 0 : secondary.hashCode());
        // Long.hashCode xors the upper and lower 32 bits, so distinct times can collide here;
        // equals still tells such states apart.
        result = result * 31 + Long.hashCode(created_at);
        result = result * 31 + Long.hashCode(updated_at);
        result = result * 31 + (source == null ? 0 : source.hashCode());
        result = result * 31 + Boolean.hashCode(enabled);
        result = result * 31 + Boolean.hashCode(visible);
        result = result * 31 + (label == null ? 0 : label.hashCode());
        result = result * 31 + (failure == null ? 0 : failure.hashCode());
        result = result * 31 + (save_state == null ? 0 : save_state.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all nine fields by name in declaration order, and null fields print as null.
        return "Event2(secondary=" + secondary + ", created_at=" + created_at + ", updated_at=" + updated_at + ", source=" + source + ", enabled=" + enabled + ", visible=" + visible + ", label=" + label + ", failure=" + failure + ", save_state=" + save_state + ")";
    }
}
