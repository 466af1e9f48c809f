/*
 * Holds six values set once in the constructor and gives them value semantics: equals, hashCode
 * and toString all walk the same six fields in the same order, so two payloads built from equal
 * arguments compare equal, hash alike and print alike.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduledResourceKind;

import java.util.List;
import java.util.Objects;
import kotlin.UInt;

/**
 * The resource picker a scheduled-task view state holds while it is open: the kind of resource
 * picked, a flag, the resource and connector rows, an optional number and an optional text.
 * FfiConverterRecordSixFields2 reads and writes the fields in this order.
 */
public final class OptionalPayload {
    @NonNull
    public final ScheduledResourceKind kind;
    public final boolean flag;
    @NonNull
    public final List<ScheduledResourceItem> resourceItems;
    @NonNull
    public final List<ScheduledConnectorItem> connectorItems;
    @Nullable
    public final UInt optionalNumber;
    @Nullable
    public final String optionalText;

    /**
     * The two lists are stored as given, not copied, so a caller that changes a list afterwards
     * also changes this payload's equality and hash.
     */
    public OptionalPayload(@NonNull ScheduledResourceKind kind, boolean flag, @NonNull List<ScheduledResourceItem> resourceItems, @NonNull List<ScheduledConnectorItem> connectorItems, @Nullable UInt optionalNumber, @Nullable String optionalText) {
        this.kind = kind;
        this.flag = flag;
        this.resourceItems = resourceItems;
        this.connectorItems = connectorItems;
        this.optionalNumber = optionalNumber;
        this.optionalText = optionalText;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionalPayload)) {
            return false;
        }
        OptionalPayload other = (OptionalPayload) obj;
        // kind is compared with ==, so it matches only the same instance; the lists compare
        // element by element through List.equals. The two nullable fields go through
        // Objects.equals, where two nulls count as equal.
        return this.kind == other.kind && this.flag == other.flag && this.resourceItems.equals(other.resourceItems)
                && this.connectorItems.equals(other.connectorItems) && Objects.equals(this.optionalNumber, other.optionalNumber)
                && Objects.equals(this.optionalText, other.optionalText);
    }

    public int hashCode() {
        // Hashes the same six fields equals compares, so equal payloads get equal hashes; flag is
        // boxed, and a null optionalNumber or optionalText adds 0.
        return Objects.hash(this.kind, this.flag, this.resourceItems, this.connectorItems, this.optionalNumber, this.optionalText);
    }

    public String toString() {
        // Null optional fields print as "null", and the lists print through their own toString.
        return "OptionalPayload(kind=" + this.kind + ", flag=" + this.flag + ", resourceItems=" + this.resourceItems + ", connectorItems=" + this.connectorItems + ", optionalNumber=" + this.optionalNumber + ", optionalText=" + this.optionalText + ")";
    }
}
