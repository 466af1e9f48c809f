/*
 * Immutable record of an effect for one session, made of a sequence number, a session id, a Kind
 * and a deleteSucceeded flag. equals and hashCode use all four fields, so two effects that differ
 * only in their sequence are unequal. copy builds a changed instance, and copy$default keeps the
 * current value of each field whose mask bit is set. The mask constructor can default
 * deleteSucceeded to false.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.Equality;
import unnamed.HashCombiner;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper;

public final class ConversationDirectoryEffect {
    public final long sequence;
    @NonNull
    public final String sessionId;
    @NonNull
    public final Kind kind;
    public final boolean deleteSucceeded;

    public ConversationDirectoryEffect(long sequence, @NonNull String sessionId, @NonNull Kind kind, boolean deleteSucceeded) {
        this.sequence = sequence;
        this.sessionId = sessionId;
        this.kind = kind;
        this.deleteSucceeded = deleteSucceeded;
    }

    /**
     * Positional accessors in field order, from sequence to deleteSucceeded, returning the same
     * values as the named getters below.
     */
    public final long component1() {
        return this.sequence;
    }

    @NonNull
    public final String component2() {
        return this.sessionId;
    }

    @NonNull
    public final Kind component3() {
        return this.kind;
    }

    public final boolean component4() {
        return this.deleteSucceeded;
    }

    @NonNull
    public final ConversationDirectoryEffect copy(long sequence, @NonNull String sessionId, @NonNull Kind kind, boolean deleteSucceeded) {
        return new ConversationDirectoryEffect(sequence, sessionId, kind, deleteSucceeded);
    }

    // Each set bit of the mask keeps the current value of the matching field.
    public static ConversationDirectoryEffect copy$default(ConversationDirectoryEffect conversationDirectoryEffect, long sequence, String sessionId, Kind kind, boolean deleteSucceeded, int mask, Object unused) {
        // Bits 1, 2, 4 and 8 stand for sequence, sessionId, kind and deleteSucceeded. Mask 5 keeps
        // sequence and kind and takes the other two from the arguments.
        if ((mask & 1) != 0) {
            sequence = conversationDirectoryEffect.sequence;
        }
        if ((mask & 2) != 0) {
            sessionId = conversationDirectoryEffect.sessionId;
        }
        if ((mask & 4) != 0) {
            kind = conversationDirectoryEffect.kind;
        }
        if ((mask & 8) != 0) {
            deleteSucceeded = conversationDirectoryEffect.deleteSucceeded;
        }
        return conversationDirectoryEffect.copy(sequence, sessionId, kind, deleteSucceeded);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationDirectoryEffect)) {
            return false;
        }
        ConversationDirectoryEffect conversationDirectoryEffect = (ConversationDirectoryEffect) other;
        if (this.sequence != conversationDirectoryEffect.sequence) {
            return false;
        }
        if (!Equality.areEqual(this.sessionId, conversationDirectoryEffect.sessionId)) {
            return false;
        }
        // Enum constants are singletons, so kind is compared by reference.
        if (this.kind != conversationDirectoryEffect.kind) {
            return false;
        }
        return this.deleteSucceeded == conversationDirectoryEffect.deleteSucceeded;
    }

    public final boolean isDeleteSucceeded() {
        return this.deleteSucceeded;
    }

    @NonNull
    public final Kind getKindValue() {
        return this.kind;
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals order with a factor of 31. The sequence hash times 31 goes to
        // HashCombiner.combine with sessionId, the kind hash is added and the sum multiplied by
        // 31, and then the flag's hash is added.
        int sequenceHash = Long.hashCode(this.sequence) * 31;
        int sessionHash = HashCombiner.combine(this.sessionId, sequenceHash, 31);
        int kindHash = (this.kind.hashCode() + sessionHash) * 31;
        return Boolean.hashCode(this.deleteSucceeded) + kindHash;
    }

    public final long getSequenceValue() {
        return this.sequence;
    }

    @NonNull
    public final String getSessionIdValue() {
        return this.sessionId;
    }

    @Override
    @NonNull
    public String toString() {
        return ToStringHelper.finish(new StringBuilder("ConversationDirectoryEffect(sequence=").append(this.sequence).append(", sessionId=")
                .append(this.sessionId).append(", kind=").append(this.kind).append(", deleteSucceeded="), this.deleteSucceeded, ')');
    }

    /**
     * Two kinds of effect; getEntries returns them from one cached EnumEntries list.
     */
    public enum Kind {
        LEAVE_CURRENT_SESSION,
        DELETE_SETTLED;

        private static final EnumEntries<Kind> $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Kind> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Only bit 8 of the mask is read. When it is set, deleteSucceeded becomes false whatever was
     * passed, so mask 8 with true still gives false; the marker is unused.
     */
    public ConversationDirectoryEffect(long sequence, String sessionId, Kind kind, boolean deleteSucceeded, int mask, DefaultConstructorMarker marker) {
        this(sequence, sessionId, kind, (mask & 8) != 0 ? false : deleteSucceeded);
    }
}
