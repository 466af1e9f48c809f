/*
 * Immutable value object holding a badge, an optional unread count and a boolean flag. It follows
 * the data-class pattern: positional accessors, copy with a default mask, field-wise equals and
 * hashCode, and a readable toString.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationScheduleBadge;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConversationScheduleSidebar {
    @NonNull
    public final ConversationScheduleBadge badge;
    /**
     * May be null; equals, hashCode and toString all accept a null count.
     */
    @Nullable
    public final ULong unreadCount;
    public final boolean unreadComplete;

    public ConversationScheduleSidebar(ConversationScheduleBadge badge, ULong uLong, boolean unreadComplete) {
        this.badge = badge;
        this.unreadCount = uLong;
        this.unreadComplete = unreadComplete;
    }

    /**
     * Each set bit in mask takes that field from the source instead of the argument: bit 1 is
     * badge, bit 2 is unreadCount and bit 4 is unreadComplete. For example, mask 5 keeps the
     * source's badge and flag and uses the passed uLong.
     */
    public static ConversationScheduleSidebar copy$default(ConversationScheduleSidebar conversationScheduleSidebar, ConversationScheduleBadge conversationScheduleBadge, ULong uLong, boolean unreadComplete, int mask, Object obj) {
        if ((mask & 1) != 0) {
            conversationScheduleBadge = conversationScheduleSidebar.badge;
        }
        if ((mask & 2) != 0) {
            uLong = conversationScheduleSidebar.unreadCount;
        }
        if ((mask & 4) != 0) {
            unreadComplete = conversationScheduleSidebar.unreadComplete;
        }
        return conversationScheduleSidebar.copy(conversationScheduleBadge, uLong, unreadComplete);
    }

    @NonNull
    public final ConversationScheduleBadge component1() {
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
    public final ConversationScheduleSidebar copy(@NonNull ConversationScheduleBadge conversationScheduleBadge, @Nullable ULong uLong, boolean unreadComplete) {
        return new ConversationScheduleSidebar(conversationScheduleBadge, uLong, unreadComplete);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConversationScheduleSidebar)) {
            return false;
        }
        ConversationScheduleSidebar conversationScheduleSidebar = (ConversationScheduleSidebar) obj;
        // The badge is compared with ==, so equality needs the same badge instance, while the
        // nullable count goes through ObjectChecks.areEqual.
        return this.badge == conversationScheduleSidebar.badge && ObjectChecks.areEqual(this.unreadCount, conversationScheduleSidebar.unreadCount) && this.unreadComplete == conversationScheduleSidebar.unreadComplete;
    }

    @NonNull
    public final ConversationScheduleBadge getBadge() {
        return this.badge;
    }

    @Nullable
    public final ULong getUnreadCount() {
        return this.unreadCount;
    }

    public final boolean getUnreadComplete() {
        return this.unreadComplete;
    }

    @Override
    public int hashCode() {
        // Computes ((badgeHash*31 + countHash)*31 + flagHash), with a null count adding 0; the
        // badge must be non-null or this throws.
        int hashCode = this.badge.hashCode() * 31;
        ULong uLong = this.unreadCount;
        int i = 0;
        if (uLong != null) {
            i = uLong.hashCode();
        }
        return ((hashCode + i) * 31) + Boolean.hashCode(this.unreadComplete);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ConversationScheduleSidebar(badge=");
        sb.append(this.badge);
        sb.append(", unreadCount=");
        sb.append(this.unreadCount);
        sb.append(", unreadComplete=");
        return ToStringHelper.appendBooleanAndClose(sb, this.unreadComplete, ')');
    }

    /**
     * Ignores the marker and delegates unchanged to the three-argument constructor.
     */
    public ConversationScheduleSidebar(ConversationScheduleBadge conversationScheduleBadge, ULong uLong, boolean unreadComplete, DefaultConstructorMarker constructorMarker) {
        this(conversationScheduleBadge, uLong, unreadComplete);
    }
}
