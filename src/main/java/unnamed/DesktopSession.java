/*
 * Holds one session record, the type DesktopRemoteApi.getSession returns, with value semantics:
 * equals compares all eleven fields and hashCode folds the same eleven, so equal sessions hash
 * alike. Fields are public and final, readable directly or through the getters.
 */
package unnamed;

import com.alibaba.dalrinia.core.DesktopRemoteRunState;
import com.alibaba.dalrinia.core.DesktopRemoteTaskAttention;

/**
 * A task of the remote desktop as the history lists it: times, reference, title, pin and archive flags, version, run state, what needs attention, and its label and detail.
 */
public final class DesktopSession {

    /**
     * createdAt and updatedAt are boxed Long values and may be null, unlike version below, which
     * is a primitive long.
     */
    public final Long createdAt;
    public final Long updatedAt;
    public final DesktopRemoteSessionRef ref;
    public final String title;
    /**
     * pinned and archived are independent flags; nothing here stops a session from being both.
     */
    public final boolean pinned;
    public final boolean archived;
    /**
     * equals compares version with == as a primitive, while the boxed times go through
     * Equality.areEqual, since == on two Long objects would compare identity.
     */
    public final long version;
    public final DesktopRemoteRunState state;
    public final DesktopRemoteTaskAttention attention;
    public final String label;
    public final String detail;

    /**
     * Stores each argument as given, with no checks.
     */
    public DesktopSession(Long createdAt, Long updatedAt, DesktopRemoteSessionRef ref, String title, boolean pinned, boolean archived, long version, DesktopRemoteRunState state, DesktopRemoteTaskAttention attention, String label, String detail) {
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.ref = ref;
        this.title = title;
        this.pinned = pinned;
        this.archived = archived;
        this.version = version;
        this.state = state;
        this.attention = attention;
        this.label = label;
        this.detail = detail;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public DesktopRemoteSessionRef getRef() {
        return ref;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isArchived() {
        return archived;
    }

    public long getVersion() {
        return version;
    }

    public DesktopRemoteRunState getState() {
        return state;
    }

    public DesktopRemoteTaskAttention getAttention() {
        return attention;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopSession)) {
            return false;
        }
        DesktopSession that = (DesktopSession) other;
        // Compares in declaration order and stops at the first mismatch.
        return Equality.areEqual(createdAt, that.createdAt)
                && Equality.areEqual(updatedAt, that.updatedAt)
                && Equality.areEqual(ref, that.ref)
                && Equality.areEqual(title, that.title)
                && pinned == that.pinned
                && archived == that.archived
                && version == that.version
                && Equality.areEqual(state, that.state)
                && Equality.areEqual(attention, that.attention)
                && Equality.areEqual(label, that.label)
                && Equality.areEqual(detail, that.detail);
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds each field in order as result * 31 + hash. Example: a null
        // createdAt adds 0, updatedAt hash 3 then gives 0 * 31 + 3 = 3, and ref hash 4 gives 3 *
        // 31 + 4 = 97.
        int result = 0;
        result = result * 31 + (createdAt == null ? 0 : createdAt.hashCode());
        result = result * 31 + (updatedAt == null ? 0 : updatedAt.hashCode());
        result = result * 31 + (ref == null ? 0 : ref.hashCode());
        result = result * 31 + (title == null ? 0 : title.hashCode());
        // Boolean.hashCode contributes 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(pinned);
        result = result * 31 + Boolean.hashCode(archived);
        // Long.hashCode on the primitive version XORs its high and low halves into an int.
        result = result * 31 + Long.hashCode(version);
        result = result * 31 + (state == null ? 0 : state.hashCode());
        result = result * 31 + (attention == null ? 0 : attention.hashCode());
        result = result * 31 + (label == null ? 0 : label.hashCode());
        result = result * 31 + (detail == null ? 0 : detail.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order; a null time prints as null.
        return "DesktopSession(createdAt=" + createdAt + ", updatedAt=" + updatedAt + ", ref=" + ref + ", title=" + title + ", pinned=" + pinned + ", archived=" + archived + ", version=" + version + ", state=" + state + ", attention=" + attention + ", label=" + label + ", detail=" + detail + ")";
    }
}
