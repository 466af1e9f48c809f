/*
 * Holds a mutable notice record that ties a string item id and an int index to a notice kind and
 * an optional StreamEvent detail. Every field is public and has a setter, so equals and hashCode
 * change when an instance is modified. Avoid mutating one while it sits in a hash-based
 * collection. copy, copy$default and the componentN methods follow the Kotlin data-class pattern.
 * Companion carries no members.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteRuntimeNoticeKind;
import com.alibaba.dalrinia.core.StreamEvent;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteRuntimeNotice {

    /**
     * Created through the int-argument constructor, which does nothing; the companion holds no
     * state.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String itemId;
    public int index;
    @NonNull
    public DesktopRemoteRuntimeNoticeKind kind;
    @Nullable
    public StreamEvent detail;

    /**
     * Stores the arguments without null checks, although itemId and kind are marked non-null.
     */
    public DesktopRemoteRuntimeNotice(
            String itemId,
            int index,
            DesktopRemoteRuntimeNoticeKind kind,
            StreamEvent detail) {
        this.itemId = itemId;
        this.index = index;
        this.kind = kind;
        this.detail = detail;
    }

    /**
     * Mask bits are 1 itemId, 2 index, 4 kind and 8 detail; a set bit keeps the notice's current
     * value. For example, mask 11 keeps itemId, index and detail and takes only the new kind.
     */
    public static DesktopRemoteRuntimeNotice copy$default(
            DesktopRemoteRuntimeNotice notice,
            String itemId,
            int index,
            DesktopRemoteRuntimeNoticeKind kind,
            StreamEvent detail,
            int mask,
            Object marker) {
        return notice.copy(
                (mask & 1) != 0 ? notice.itemId : itemId,
                (mask & 2) != 0 ? notice.index : index,
                (mask & 4) != 0 ? notice.kind : kind,
                (mask & 8) != 0 ? notice.detail : detail);
    }

    @NonNull
    public final String component1() {
        return itemId;
    }

    public final int component2() {
        return index;
    }

    @NonNull
    public final DesktopRemoteRuntimeNoticeKind component3() {
        return kind;
    }

    @Nullable
    public final StreamEvent component4() {
        return detail;
    }

    @NonNull
    public final DesktopRemoteRuntimeNotice copy(
            @NonNull String itemId,
            int index,
            @NonNull DesktopRemoteRuntimeNoticeKind kind,
            @Nullable StreamEvent detail) {
        return new DesktopRemoteRuntimeNotice(itemId, index, kind, detail);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopRemoteRuntimeNotice)) {
            return false;
        }
        DesktopRemoteRuntimeNotice notice = (DesktopRemoteRuntimeNotice) other;
        if (!Intrinsics.areEqual(itemId, notice.itemId)) {
            return false;
        }
        if (index != notice.index) {
            return false;
        }
        // Kind is compared by reference with !=, so two distinct kind objects make the notices
        // unequal even if they are otherwise alike.
        if (kind != notice.kind) {
            return false;
        }
        return Intrinsics.areEqual(detail, notice.detail);
    }

    @Nullable
    public final StreamEvent getDetail() {
        return detail;
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public int hashCode() {
        // Builds the hash as itemId's hash times 31, then folds in index with factor 31, then adds
        // kind's hash and multiplies by 31. A null detail then adds 0, and a present one adds its
        // hash.
        int result = itemId.hashCode() * 31;
        int combined = IntHashCombiner.combine(index, result, 31);
        int withKind = (kind.hashCode() + combined) * 31;
        // Reads the field once into a local so that the null test and the hashCode call see the
        // same value.
        StreamEvent detail = this.detail;
        return withKind + (detail == null ? 0 : detail.hashCode());
    }

    @NonNull
    public final String getItemId() {
        return itemId;
    }

    @NonNull
    public final DesktopRemoteRuntimeNoticeKind getKind() {
        return kind;
    }

    public final void setDetail(@Nullable StreamEvent detail) {
        this.detail = detail;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setItemId(@NonNull String itemId) {
        this.itemId = itemId;
    }

    public final void setKind(@NonNull DesktopRemoteRuntimeNoticeKind kind) {
        this.kind = kind;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces output such as "DesktopRemoteRuntimeNotice(itemId=a1, index=2, kind=X,
        // detail=null)".
        StringBuilder builder = new StringBuilder("DesktopRemoteRuntimeNotice(itemId=");
        builder.append(itemId);
        builder.append(", index=");
        builder.append(index).append(", kind=");
        return builder.append(kind).append(", detail=").append(detail).append(')').toString();
    }

    /**
     * Ignores the marker and delegates to the four-argument constructor.
     */
    public DesktopRemoteRuntimeNotice(
            String itemId,
            int index,
            DesktopRemoteRuntimeNoticeKind kind,
            StreamEvent detail,
            DefaultConstructorMarker marker) {
        this(itemId, index, kind, detail);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
