/*
 * A mutable pair of a string key and a list of item ids with value equality. It also provides
 * copy, a copy$default form driven by a bit mask, and positional component accessors.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemoteResultProcessGroup {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public List<String> itemIds;
    @NonNull
    public String key;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    public RemoteResultProcessGroup(@NonNull String key, @NonNull List<String> itemIds) {
        this.key = key;
        this.itemIds = itemIds;
    }

    public static RemoteResultProcessGroup copy$default(RemoteResultProcessGroup group, String key, List list, int mask, Object marker) {
        // Bit 1 keeps the current key and bit 2 keeps the current list. For example, mask 2 with a
        // new key copies the new key and the existing list.
        if ((mask & 1) != 0) {
            key = group.key;
        }
        if ((mask & 2) != 0) {
            list = group.itemIds;
        }
        return group.copy(key, list);
    }

    @NonNull
    public final String component1() {
        return this.key;
    }

    @NonNull
    public final List<String> component2() {
        return this.itemIds;
    }

    @NonNull
    public final RemoteResultProcessGroup copy(@NonNull String key, @NonNull List<String> itemIds) {
        // The list reference is shared, not duplicated, so later changes to it show through both
        // objects.
        return new RemoteResultProcessGroup(key, itemIds);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteResultProcessGroup)) {
            return false;
        }
        RemoteResultProcessGroup other = (RemoteResultProcessGroup) obj;
        // Two groups are equal when their keys and item lists are equal by EqualityUtils.areEqual.
        return EqualityUtils.areEqual(this.key, other.key) && EqualityUtils.areEqual(this.itemIds, other.itemIds);
    }

    @NonNull
    public final List<String> getItemIdList() {
        return this.itemIds;
    }

    @NonNull
    public final String getKeyValue() {
        return this.key;
    }

    public int hashCode() {
        // The result is key.hashCode() * 31 + itemIds.hashCode(). Changing key or itemIds changes
        // it, so a group should not be mutated while it is a key in a hash map or set.
        return this.itemIds.hashCode() + (this.key.hashCode() * 31);
    }

    public final void setItemIds(@NonNull List<String> list) {
        this.itemIds = list;
    }

    public final void setKey(@NonNull String str) {
        this.key = str;
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("DesktopRemoteResultProcessGroup(key=");
        sb.append(this.key);
        sb.append(", itemIds=");
        // The output has the form DesktopRemoteResultProcessGroup(key=..., itemIds=...), with the
        // closing parenthesis added by ToStringHelper3.format.
        return ToStringHelper3.format(sb, this.itemIds, ')');
    }
}
