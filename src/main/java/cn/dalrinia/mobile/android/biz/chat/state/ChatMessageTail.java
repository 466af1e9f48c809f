/*
 * Immutable value describing the chat tail: its own stable id, the stable id it is anchored to,
 * its phase and a progress key. Equality and hashing both use those four fields, so two tails
 * built from equal values are interchangeable as map keys or in comparisons. Changes are made by
 * copying: copy builds a fresh instance from four explicit values, and copyWithDefaults picks each
 * field either from its arguments or from an existing tail according to a bit mask.
 */
package cn.dalrinia.mobile.android.biz.chat.state;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import unnamed.HashCombiner;
import kotlin.enums.EnumEntries;
import unnamed.StringAppender;
import android.annotation.Nullable;

/**
 * Pure-data description of the chat tail: its stable id, the stable id it is
 * anchored to, its phase and its progress key, with value equality.
 */
public final class ChatMessageTail {

    @NonNull
    public final String stableId;

    @NonNull
    public final String anchorStableId;

    @NonNull
    public final Phase phase;

    @NonNull
    public final String progressKey;

    public ChatMessageTail(
        @NonNull String stableId,
        @NonNull String anchorStableId,
        @NonNull Phase phase,
        @NonNull String progressKey
    ) {

        this.stableId = stableId;
        this.anchorStableId = anchorStableId;
        this.phase = phase;
        this.progressKey = progressKey;
    }

    @NonNull
    public final String getStableId() {

        return stableId;
    }

    @NonNull
    public final String getAnchorStableId() {

        return anchorStableId;
    }

    @NonNull
    public final Phase getPhase() {

        return phase;
    }

    @NonNull
    public final String getProgressKey() {

        return progressKey;
    }

    @NonNull
    public final ChatMessageTail copy(
        @NonNull String stableId,
        @NonNull String anchorStableId,
        @NonNull Phase phase,
        @NonNull String progressKey
    ) {

        // Always returns a new instance and leaves the receiver unchanged, since every field is
        // final.
        return new ChatMessageTail(stableId, anchorStableId, phase, progressKey);
    }

    /** Copies the tail; each set bit of {@code mask} keeps the current value of that field. */
    public static ChatMessageTail copyWithDefaults(ChatMessageTail instance, String stableId, String anchorStableId, Phase phase, String progressKey, int mask, Object marker) {

        // Bit 0x1 selects stableId, 0x2 anchorStableId, 0x4 phase, 0x8 progressKey; for example
        // mask 0x5 keeps the instance's stableId and phase and takes anchorStableId and
        // progressKey from the arguments, and mask 0 takes all four from the arguments.
        return instance.copy(
            (mask & 0x1) == 0 ? stableId : instance.stableId,
            (mask & 0x2) == 0 ? anchorStableId : instance.anchorStableId,
            (mask & 0x4) == 0 ? phase : instance.phase,
            (mask & 0x8) == 0 ? progressKey : instance.progressKey
        );
    }

    @Override
    public boolean equals(@Nullable Object other) {

        // A reference match short-circuits before any field is compared.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMessageTail)) {
            return false;
        }

        ChatMessageTail that = (ChatMessageTail) other;

        // The string fields are compared with Intrinsics.areEqual, which compares by value and
        // tolerates null on either side.
        if (!Intrinsics.areEqual(this.stableId, that.stableId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.anchorStableId, that.anchorStableId)) {
            return false;
        }

        // Phase is compared by reference, which is enough because each enum constant exists once.
        if (this.phase != that.phase) {
            return false;
        }

        if (!Intrinsics.areEqual(this.progressKey, that.progressKey)) {
            return false;
        }

        return true;
    }

    @NonNull
    public final String getStableIdAlias() {

        // Reads the same final field as getStableId, so both accessors always agree; the three
        // alias getters below do likewise for their fields.
        return stableId;
    }

    @NonNull
    public final String getAnchorStableIdAlias() {

        return anchorStableId;
    }

    @NonNull
    public final Phase getPhaseAlias() {

        return phase;
    }

    @NonNull
    public final String getProgressKeyAlias() {

        return progressKey;
    }

    @Override
    public int hashCode() {

        int result;

        // Folds in the same four fields that equals compares, in the order stableId,
        // anchorStableId, phase, progressKey, each step mixing by 31, so equal tails produce equal
        // hashes.
        result = 31 * this.stableId.hashCode();
        result = HashCombiner.combine(this.anchorStableId, result, 31);
        result = 31 * (result + this.phase.hashCode());
        result = result + this.progressKey.hashCode();

        return result;
    }

    /** Which waiting or streaming phase the tail is in. */
    public enum Phase {
        /**
         * Declaration order fixes the ordinal of each phase.
         */
        WAITING_AFTER_USER,
        WAITING_FOR_ANSWER,
        STREAMING_AFTER_ASSISTANT;

        /**
         * The entries list is built once from values() when the enum initialises, and getEntries
         * hands back that same list on every call.
         */
        @NonNull
        private static final EnumEntries<Phase> $ENTRIES = EnumEntriesKt.enumEntries(Phase.values());

        @NonNull
        public static EnumEntries<Phase> getEntries() {
            return $ENTRIES;
        }
    }

    @Override
    @NonNull
    public String toString() {

        StringBuilder sb;

        sb = new StringBuilder();

        // The text lists all four fields by name, in declaration order.
        sb.append("ChatMessageTail(stableId=");
        sb.append(this.stableId);
        sb.append(", anchorStableId=");
        sb.append(this.anchorStableId);
        sb.append(", phase=");
        sb.append(this.phase);
        sb.append(", progressKey=");

        return StringAppender.appendAndBuild(sb, this.progressKey, ')');
    }
}
