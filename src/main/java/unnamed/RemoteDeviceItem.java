/*
 * Value holder for one remote device row. The six final fields are set once in the constructor.
 * equals and hashCode use all six. The copy methods return new instances instead of changing this
 * one. Several getters come in pairs, such as getId and getItemId, that return the same field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteDeviceTone;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable list entry describing a remote device and whether it can be selected.
 */
public final class RemoteDeviceItem {
    @NonNull
    public final String id;
    @NonNull
    public final String name;
    @NonNull
    public final String statusText;
    @NonNull
    public final RemoteDeviceTone tone;
    public final boolean selectable;
    @Nullable
    public final String disabledReason;

    public RemoteDeviceItem(
        @NonNull
        String id,
        @NonNull
        String name,
        @NonNull
        String statusText,
        @NonNull
        RemoteDeviceTone tone,
        boolean selectable,
        @Nullable
        String disabledReason
    ) {
        // getClass() throws NullPointerException if id, name, statusText or tone is null.
        // disabledReason may be null.
        id.getClass();
        name.getClass();
        statusText.getClass();
        tone.getClass();
        this.id = id;
        this.name = name;
        this.statusText = statusText;
        this.tone = tone;
        this.selectable = selectable;
        this.disabledReason = disabledReason;
    }

    /**
     * Copies the item; every field whose bit is set in {@code n} keeps the value of {@code remoteDeviceItem}.
     */
    public static RemoteDeviceItem copy(RemoteDeviceItem remoteDeviceItem, String string, String string2, String string3, RemoteDeviceTone remoteDeviceTone, boolean bl, String string4, int n, Object object) {
        // Example: n = 0x3E sets every bit except 1, so only id comes from string and the other
        // five come from remoteDeviceItem. With n = 0 every value comes from the arguments, and
        // the instance copy then null-checks them.
        String string8 = (n & 1) != 0 ? remoteDeviceItem.id : string;
        String string9 = (n & 2) != 0 ? remoteDeviceItem.name : string2;
        String string10 = (n & 4) != 0 ? remoteDeviceItem.statusText : string3;
        RemoteDeviceTone remoteDeviceTone3 = (n & 8) != 0 ? remoteDeviceItem.tone : remoteDeviceTone;
        boolean bl3 = (n & 0x10) != 0 ? remoteDeviceItem.selectable : bl;
        String string11 = (n & 0x20) != 0 ? remoteDeviceItem.disabledReason : string4;
        return remoteDeviceItem.copy(string8, string9, string10, remoteDeviceTone3, bl3, string11);
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @NonNull
    public final String getStatusText() {
        return this.statusText;
    }

    @NonNull
    public final RemoteDeviceTone getTone() {
        return this.tone;
    }

    public final boolean isSelectable() {
        return this.selectable;
    }

    @Override
    public boolean equals(
        @Nullable
        Object object
    ) {
        // Fields are compared in declaration order, and the first mismatch returns false. The
        // string fields use Intrinsics.areEqual, which treats two nulls as equal.
        if (this == object) {
            return true;
        }
        if (object instanceof RemoteDeviceItem) {
            RemoteDeviceItem remoteDeviceItem = (RemoteDeviceItem)object;
            if (!Intrinsics.areEqual(this.id, remoteDeviceItem.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, remoteDeviceItem.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.statusText, remoteDeviceItem.statusText)) {
                return false;
            }
            // tone is compared by reference, not with equals.
            if (this.tone != remoteDeviceItem.tone) {
                return false;
            }
            if (this.selectable != remoteDeviceItem.selectable) {
                return false;
            }
            if (!Intrinsics.areEqual(this.disabledReason, remoteDeviceItem.disabledReason)) {
                return false;
            }
            return true;
        }
        // Null and any object that is not a RemoteDeviceItem are unequal.
        return false;
    }

    @Nullable
    public final String getDisabledReason() {
        return this.disabledReason;
    }

    @NonNull
    public final RemoteDeviceItem copy(
        @NonNull
        String string,
        @NonNull
        String string2,
        @NonNull
        String string3,
        @NonNull
        RemoteDeviceTone remoteDeviceTone,
        boolean bl,
        @Nullable
        String string4
    ) {
        // Repeats the null checks that the constructor then runs again.
        string.getClass();
        string2.getClass();
        string3.getClass();
        remoteDeviceTone.getClass();
        return new RemoteDeviceItem(string, string2, string3, remoteDeviceTone, bl, string4);
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals. id and tone are mixed inline with a
        // factor of 31, the other strings and the boolean go through the combiner helpers with 31,
        // and disabledReason is added last, unscaled, as 0 when null.
        int n = this.id.hashCode() * 31;
        n = StringHashCombiner.combine(this.name, n, 31);
        n = StringHashCombiner.combine(this.statusText, n, 31);
        n = (this.tone.hashCode() + n) * 31;
        n = BooleanHashCombiner.combine(this.selectable, n, 31);
        String string = this.disabledReason;
        return n + (string == null ? 0 : string.hashCode());
    }

    /**
     * Returns the same field as getDisabledReason.
     */
    @Nullable
    public final String getDisabledReasonOrNull() {
        return this.disabledReason;
    }

    /**
     * Returns the same field as getId. The other getItem accessors likewise mirror getName,
     * isSelectable, getStatusText and getTone.
     */
    @NonNull
    public final String getItemId() {
        return this.id;
    }

    @NonNull
    public final String getItemName() {
        return this.name;
    }

    public final boolean isItemSelectable() {
        return this.selectable;
    }

    @NonNull
    public final String getItemStatusText() {
        return this.statusText;
    }

    @NonNull
    public final RemoteDeviceTone getItemTone() {
        return this.tone;
    }

    @Override
    @NonNull
    public String toString() {
        // Writes the fields as name=value pairs in declaration order. disabledReason and the
        // closing ')' go to StringAppender.appendAndBuild, whose result is returned.
        StringBuilder sb = new StringBuilder("RemoteDeviceItem(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", statusText=");
        sb.append(this.statusText);
        sb.append(", tone=");
        sb.append((Object)this.tone);
        sb.append(", selectable=");
        sb.append(this.selectable);
        sb.append(", disabledReason=");
        return StringAppender.appendAndBuild(sb, this.disabledReason, ')');
    }
}
