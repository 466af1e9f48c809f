/*
 * Mutable presentation state for a schedule sidebar entry: a badge, an optional unsigned unread
 * count and an unreadComplete flag, written in Kotlin data-class form. equals and hashCode use all
 * three fields. Calling a setter therefore changes how an instance compares and hashes, so it
 * should not be mutated while held in a hash-based collection.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleSidebarBadge;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleSidebarPresentation {
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public ScheduleSidebarBadge badge;

    /**
     * May be null. A null count equals only another null count and contributes 0 to the hash.
     */
    @Nullable
    public ULong unreadCount;
    public boolean unreadComplete;

    public ScheduleSidebarPresentation(ScheduleSidebarBadge scheduleSidebarBadge, ULong count, boolean complete) {
        this.badge = scheduleSidebarBadge;
        this.unreadCount = count;
        this.unreadComplete = complete;
    }

    /**
     * Bridge for copy with defaults: mask bit 1 keeps the current badge, bit 2 the current count
     * and bit 4 the current flag. For example, mask 5 takes the badge and flag from this instance
     * and the count from the argument. The trailing Object argument is ignored.
     */
    public static ScheduleSidebarPresentation copy$default(ScheduleSidebarPresentation scheduleSidebarPresentation, ScheduleSidebarBadge scheduleSidebarBadge, ULong count, boolean complete, int mask, Object obj) {
        if ((mask & 1) != 0) {
            scheduleSidebarBadge = scheduleSidebarPresentation.badge;
        }
        if ((mask & 2) != 0) {
            count = scheduleSidebarPresentation.unreadCount;
        }
        if ((mask & 4) != 0) {
            complete = scheduleSidebarPresentation.unreadComplete;
        }
        return scheduleSidebarPresentation.copy(scheduleSidebarBadge, count, complete);
    }

    @NonNull
    public final ScheduleSidebarBadge component1() {
        return this.badge;
    }

    @Nullable
    public final ULong component2() {
        return this.unreadCount;
    }

    public final boolean component3() {
        return this.unreadComplete;
    }

    @NonNull
    public final ScheduleSidebarPresentation copy(@NonNull ScheduleSidebarBadge badge, @Nullable kotlin.ULong unreadCount, boolean unreadComplete) {
        return new ScheduleSidebarPresentation(badge, unreadCount, unreadComplete);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleSidebarPresentation)) {
            return false;
        }
        ScheduleSidebarPresentation scheduleSidebarPresentation = (ScheduleSidebarPresentation) other;
        // The badge is compared by reference with !=, the count with the null-safe areEqual, and
        // the flag by value.
        if (this.badge != scheduleSidebarPresentation.badge) {
            return false;
        }
        return Intrinsics.areEqual(this.unreadCount, scheduleSidebarPresentation.unreadCount) && this.unreadComplete == scheduleSidebarPresentation.unreadComplete;
    }

    @NonNull
    public final ScheduleSidebarBadge getBadge() {
        return this.badge;
    }

    public final boolean getUnreadComplete() {
        return this.unreadComplete;
    }

    @Nullable
    public final ULong getUnreadCount() {
        return this.unreadCount;
    }

    @Override
    public int hashCode() {
        int hash = this.badge.hashCode() * 31;
        ULong count = this.unreadCount;
        // Uses the usual 31-multiplier chain, (badgeHash*31 + countHash)*31 + flagHash. For
        // example, a badge hash of 2, a null count and a false flag give (62 + 0)*31 + 1237 =
        // 3159.
        return Boolean.hashCode(this.unreadComplete) + ((hash + (count == null ? 0 : count.hashCode())) * 31);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ScheduleSidebarPresentation(badge=");
        sb.append(this.badge);
        sb.append(", unreadCount=");
        sb.append(this.unreadCount);
        sb.append(", unreadComplete=");
        // Produces text of the form ScheduleSidebarPresentation(badge=..., unreadCount=...,
        // unreadComplete=...), with a null count printed as null.
        return ToStringHelper.appendWithClose(sb, this.unreadComplete, ')');
    }

    /**
     * The marker argument only selects this overload; it is ignored, and the call delegates to the
     * main constructor.
     */
    public ScheduleSidebarPresentation(ScheduleSidebarBadge scheduleSidebarBadge, ULong count, boolean complete, DefaultConstructorMarker defaultConstructorMarker) {
        this(scheduleSidebarBadge, count, complete);
    }

    public final void setBadge(@NonNull ScheduleSidebarBadge scheduleSidebarBadge) {
        this.badge = scheduleSidebarBadge;
    }

    public final void setUnreadComplete(boolean complete) {
        this.unreadComplete = complete;
    }

    public final void setUnreadCount(@Nullable ULong count) {
        this.unreadCount = count;
    }


    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
