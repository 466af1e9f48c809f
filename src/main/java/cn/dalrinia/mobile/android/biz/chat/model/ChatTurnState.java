/*
 * Holds the state of one chat turn as an immutable pair of a Phase and an optional client turn id.
 * Companion builds the usual shapes: idle() with a null id, and sending(id) and responding(id)
 * with a given id, while initial() forwards to idle(). A change of state goes through copy or
 * copyWithDefaults, and each returns a new object. equals and hashCode compare the phase by
 * identity and the id by value.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatTurnState {

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * The Companion factories leave this null only for idle(), but the constructor accepts null
     * with any phase.
     */
    @Nullable
    public final String clientTurnId;
    @NonNull
    public final Phase phase;

    public enum Phase {
        IDLE,
        SENDING,
        RESPONDING;

        @NonNull
        public static EnumEntries<ChatTurnState.Phase> getEntries() {
            return ChatTurnState.Phase.ENTRIES;
        }

        private static final EnumEntries<ChatTurnState.Phase> ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @NonNull
    public final Phase getPhase() {
        return (this).phase;
    }

    @Nullable
    public final String getClientTurnId() {
        return (this).clientTurnId;
    }

    /**
     * No pairing is enforced here, so SENDING with a null id or IDLE with an id can be built
     * directly.
     */
    public ChatTurnState(@NonNull Phase phase, @Nullable String clientTurnId) {
        super();
        (this).phase = phase;
        (this).clientTurnId = clientTurnId;
    }

    @Nullable
    public final String getClientTurnIdOrNull() {
        return (this).clientTurnId;
    }

    @NonNull
    public final Phase getPhaseValue() {
        return (this).phase;
    }

    @NonNull
    public final ChatTurnState copy(@NonNull Phase phase, @Nullable String clientTurnId) {
        return new ChatTurnState(phase, clientTurnId);
    }

    /** The state before any turn: IDLE with no client turn id (what Companion.idle() builds). */
    @NonNull
    public static ChatTurnState initial() {
        return Companion.idle();
    }

    // Each set bit in the mask keeps the current value of the matching argument.
    public static ChatTurnState copyWithDefaults(ChatTurnState chatturnstate, Phase chatturnstate_phase, String s, int i, Object obj) {
        // Example: moving a sending state to RESPONDING while keeping its id uses i = 2 (keep
        // clientTurnId) with phase RESPONDING; i = 1 keeps the phase and replaces only the id.
        return chatturnstate.copy((i & 1) != 0 ? chatturnstate.phase : chatturnstate_phase, (i & 2) != 0 ? chatturnstate.clientTurnId : s);
    }

    @Override
    public int hashCode() {
        int builtin = (this).phase.hashCode() * 31;
        final String clientTurnId = (this).clientTurnId;
        // A null id counts as 0, so idle() hashes to Phase.IDLE.hashCode() * 31.
        return builtin + (clientTurnId == null ? 0 : clientTurnId.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        return StringAppender.appendClosing(new StringBuilder("ChatTurnState(phase=").append((this).phase).append(", clientTurnId="), (this).clientTurnId, ')');
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if ((this) == obj) {
            return true;
        }
        if (!(obj instanceof ChatTurnState)) {
            return false;
        }
        ChatTurnState state = (ChatTurnState) obj;
        if ((this).phase != (state.phase)) {
            return false;
        }
        // Intrinsics.areEqual treats two null ids as equal, so any two idle() results are equal.
        return Intrinsics.areEqual((this).clientTurnId, (state.clientTurnId));
    }

    /**
     * The marker argument is ignored; the call behaves like the two-argument constructor.
     */
    public ChatTurnState(Phase phase, String clientTurnId, DefaultConstructorMarker marker) {
        this(phase, clientTurnId);
    }

    public static final class Companion {

        public Companion() {
        }

        @NonNull
        public final ChatTurnState idle() {
            return new ChatTurnState(Phase.IDLE, null);
        }

        @NonNull
        public final ChatTurnState responding(@NonNull String clientTurnId) {
            // The caller must supply the same id that sending() used if the turn is to stay
            // matched, because equals compares ids.
            return new ChatTurnState(Phase.RESPONDING, clientTurnId);
        }

        @NonNull
        public final ChatTurnState sending(@NonNull String clientTurnId) {
            return new ChatTurnState(Phase.SENDING, clientTurnId);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
