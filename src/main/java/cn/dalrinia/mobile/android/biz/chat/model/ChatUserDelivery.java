/*
 * Tracks delivery of a user message as PENDING, SENT or FAILED, together with a ChatFailure and a
 * ChatPromptRecoveryAction. pending() and sent() leave both of these null, and failed() requires
 * both, but the public constructor accepts any combination. Instances are immutable: copy and
 * copyWithDefaults return new objects. equals compares all three fields with ==, so the phase and
 * the recovery action match by enum constant, and the failure matches only when it is the same
 * instance.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatUserDelivery {

    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Compared by reference in equals, so two deliveries holding different ChatFailure objects are
     * unequal even when those objects describe the same failure.
     */
    @Nullable
    public final ChatFailure failure;
    @Nullable
    public final ChatPromptRecoveryAction recoveryAction;
    @NonNull
    public final Phase phase;

    public enum Phase {
        PENDING,
        SENT,
        FAILED;

        @NonNull
        public static EnumEntries<ChatUserDelivery.Phase> getEntries() {
            return ChatUserDelivery.Phase.ENTRIES;
        }

        private static final EnumEntries<ChatUserDelivery.Phase> ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @NonNull
    public final Phase getPhase() {
        return (this).phase;
    }

    @Nullable
    public final ChatFailure getFailure() {
        return (this).failure;
    }

    @Nullable
    public final ChatPromptRecoveryAction getRecoveryAction() {
        return (this).recoveryAction;
    }

    /**
     * Stores arguments unchecked; a FAILED delivery built here may have a null failure or recovery
     * action.
     */
    public ChatUserDelivery(@NonNull Phase phase, @Nullable ChatFailure failure, @Nullable ChatPromptRecoveryAction recoveryAction) {
        super();
        (this).phase = phase;
        (this).failure = failure;
        (this).recoveryAction = recoveryAction;
    }

    @Nullable
    public final ChatFailure getFailureOrNull() {
        return (this).failure;
    }

    @NonNull
    public final Phase getPhaseValue() {
        return (this).phase;
    }

    @Nullable
    public final ChatPromptRecoveryAction getRecoveryActionOrNull() {
        return (this).recoveryAction;
    }

    @NonNull
    public final ChatUserDelivery copy(@NonNull Phase phase, @Nullable ChatFailure failure, @Nullable ChatPromptRecoveryAction recoveryAction) {
        return new ChatUserDelivery(phase, failure, recoveryAction);
    }

    // Each set bit in the mask keeps the current value of the matching argument.
    public static ChatUserDelivery copyWithDefaults(ChatUserDelivery chatuserdelivery, Phase chatuserdelivery_phase, ChatFailure chatfailure, ChatPromptRecoveryAction chatpromptrecoveryaction, int i, Object obj) {
        // Example: i = 1 with null failure and null recovery keeps the phase but clears both, so a
        // FAILED delivery can lose its details; i = 6 keeps the failure and recovery and takes a
        // new phase.
        return chatuserdelivery.copy((i & 1) != 0 ? chatuserdelivery.phase : chatuserdelivery_phase, (i & 2) != 0 ? chatuserdelivery.failure : chatfailure, (i & 4) != 0 ? chatuserdelivery.recoveryAction : chatpromptrecoveryaction);
    }

    @Override
    public int hashCode() {
        int builtin = (this).phase.hashCode() * 31;
        // The result is phase hash × 961 + failure hash × 31 + recovery hash, with null counting
        // as 0, so sent() and pending() hash to their phase hash × 961.
        int failure = (builtin + ((this).failure == null ? 0 : (this).failure.hashCode())) * 31;
        final ChatPromptRecoveryAction recoveryAction = (this).recoveryAction;
        return failure + (recoveryAction != null ? recoveryAction.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        // The recoveryAction field is printed under the shorter label recovery=.
        return "ChatUserDelivery(phase=" + (this).phase + ", failure=" + (this).failure + ", recovery=" + (this).recoveryAction + ")";
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if ((this) == obj) {
            return true;
        }
        if (!(obj instanceof ChatUserDelivery)) {
            return false;
        }
        ChatUserDelivery delivery = (ChatUserDelivery) obj;
        if ((this).phase != (delivery.phase)) {
            return false;
        }
        if ((this).failure != (delivery.failure)) {
            return false;
        }
        return (this).recoveryAction == (delivery.recoveryAction);
    }

    public ChatUserDelivery(Phase phase, ChatFailure failure, ChatPromptRecoveryAction recoveryAction, DefaultConstructorMarker marker) {
        this(phase, failure, recoveryAction);
    }

    public static final class Companion {

        public Companion() {
        }

        @NonNull
        public final ChatUserDelivery failed(@NonNull ChatFailure failure, @NonNull ChatPromptRecoveryAction recoveryAction) {
            // The only factory that fills in the failure and recovery fields; both are marked
            // @NonNull, so a FAILED delivery from here always carries both.
            return new ChatUserDelivery(Phase.FAILED, failure, recoveryAction);
        }

        @NonNull
        public final ChatUserDelivery pending() {
            // pending() and sent() share one shape with both optional fields null and differ only
            // in phase.
            return new ChatUserDelivery(Phase.PENDING, null, null);
        }

        @NonNull
        public final ChatUserDelivery sent() {
            return new ChatUserDelivery(Phase.SENT, null, null);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
