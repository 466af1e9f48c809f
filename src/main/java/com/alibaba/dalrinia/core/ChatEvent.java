/*
 * Models the events a chat session reports as immutable value objects under one abstract base: a
 * batch of item upserts and removals, new connection, turn or sandbox states, and a failed prompt
 * with its recovery action. Each event holds its data in final public fields, which are exposed
 * through getters and positional componentN accessors. Each event can be copied with selected
 * fields replaced, chosen by a bit mask. Equality and hashing cover every field of an event, so
 * events built from the same data compare equal and hash alike. No state is shared between
 * instances beyond the empty static Companion holders.
 */
package com.alibaba.dalrinia.core;

import java.util.List;

import unnamed.ChatItemPlacement;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper3;

 /**
  * Abstract root of the event family; subclasses call the int overload, which has an empty body
  * like the other two constructors, so the base carries no state.
  */
 public  abstract class ChatEvent {
    /**
     * Static holder with no members, created once when the class loads.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatEvent() {}

    /**
     * Marker overload with an empty body; the argument is ignored.
     */
    public ChatEvent(DefaultConstructorMarker marker) {}

    public ChatEvent(int i) {}

 /**
  * One reconciliation pass over the chat's items: placements to insert or update, and ids of items
  * to drop.
  */
 public static final  class ItemsReconciled extends ChatEvent {
        @NonNull
        public static final ChatEvent.ItemsReconciled.Companion Companion = new ChatEvent.ItemsReconciled.Companion(0);
        /**
         * Stored exactly as passed, with no copy, so later changes to the caller's list show
         * through this event; nothing checks that a removed id is absent from it.
         */
        @NonNull
        final public   List<ChatItemPlacement> upserted;
        @NonNull
        final public   List<String> removedItemIds;

        /**
         * Both lists are required to be non-null by annotation only; the constructor itself
         * performs no check.
         */
        public ItemsReconciled(@NonNull List<ChatItemPlacement> upserted, @NonNull List<String> removedItemIds) {
            super(0);
            this.upserted = upserted;
            this.removedItemIds = removedItemIds;
        }

        /**
         * Default-argument copy: bit 1 of mask keeps the current upserted list and bit 2 keeps the
         * current removal list, ignoring the passed value for that slot. For example, mask 2 with
         * a new upserted list yields the new placements with the old removal ids, and mask 3
         * yields a field-for-field duplicate. The trailing Object is not used.
         */
        public static ChatEvent.ItemsReconciled copy$default(ChatEvent.ItemsReconciled self, List upserted, List removedItemIds, int mask, Object unused) {
            return self.copy((mask & 1) != 0 ? self.upserted : upserted, (mask & 2) != 0 ? self.removedItemIds : removedItemIds);
        }

        /**
         * Positional accessor for destructuring; returns the same list as getUpserted.
         */
        @NonNull
        public final List<ChatItemPlacement> component1() {
            return upserted;
        }

        @NonNull
        public final List<String> component2() {
            return removedItemIds;
        }

        @NonNull
        public final ChatEvent.ItemsReconciled copy(@NonNull List<ChatItemPlacement> upserted, @NonNull List<String> removedItemIds) {
            return new ChatEvent.ItemsReconciled(upserted, removedItemIds);
        }

        @NonNull
        public final List<String> getRemovedItemIds() {
            return removedItemIds;
        }

        /**
         * Two events are equal when both lists match under Equality.areEqual, checked in field
         * order. Any other type, including other ChatEvent subclasses, is unequal.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.ItemsReconciled)) {
                return false;
            }
            ChatEvent.ItemsReconciled other = (ChatEvent.ItemsReconciled) o;
            if (!Equality.areEqual(upserted, other.upserted)) {
                return false;
            }
            if (!Equality.areEqual(removedItemIds, other.removedItemIds)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final List<ChatItemPlacement> getUpserted() {
            return upserted;
        }

        @Override
        public int hashCode() {
            // Combines the list hashes as 31 * h(upserted) + h(removedItemIds), so events that are
            // equal hash alike; with both lists empty each List hash is 1, giving 31 + 1 = 32.
            int result = upserted.hashCode() * 31;
            return removedItemIds.hashCode() + result;
        }

        @Override
        @NonNull
        public String toString() {
            // The helper receives the partly built text, the removal list and the closing
            // parenthesis to finish the string.
            return ToStringHelper3.append(new StringBuilder("ItemsReconciled(upserted=").append(upserted).append(", removedItemIds="), removedItemIds, ')');
        }

        public 
 static final  class Companion {
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }

    }


    /**
     * Reports a new connection state; equality and hash follow that one field.
     */
    public static final  class ConnectionStateChanged extends ChatEvent {
        @NonNull
        public static final ChatEvent.ConnectionStateChanged.Companion Companion = new ChatEvent.ConnectionStateChanged.Companion(0);
        @NonNull
        final public   ChatConnectionState state;

        /**
         * Stores the state without checks; the base constructor does nothing.
         */
        public ConnectionStateChanged(@NonNull ChatConnectionState state) {
            super(0);
            this.state = state;
        }

        /**
         * Bit 1 of mask keeps the current state; when it is clear the passed state is used.
         */
        public static ChatEvent.ConnectionStateChanged copy$default(ChatEvent.ConnectionStateChanged self, ChatConnectionState state, int mask, Object unused) {
            return self.copy((mask & 1) != 0 ? self.state : state);
        }

        @NonNull
        public final ChatConnectionState component1() {
            return state;
        }

        @NonNull
        public final ChatEvent.ConnectionStateChanged copy(@NonNull ChatConnectionState state) {
            return new ChatEvent.ConnectionStateChanged(state);
        }

        @NonNull
        public final ChatConnectionState getState() {
            return state;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.ConnectionStateChanged)) {
                return false;
            }
            ChatEvent.ConnectionStateChanged other = (ChatEvent.ConnectionStateChanged) o;
            // States are compared with ==, by reference, not through equals.
            return state == other.state;
        }

        @Override
        public int hashCode() {
            return state.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "ConnectionStateChanged(state=" + state + ")";
        }

        public 
 static final  class Companion {
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }

    }


    /**
     * Reports a new turn state held as a ClientMessage; unlike the connection and sandbox events,
     * equality here goes through Equality.areEqual rather than reference comparison.
     */
    public static final  class TurnStateChanged extends ChatEvent {
        @NonNull
        public static final ChatEvent.TurnStateChanged.Companion Companion = new ChatEvent.TurnStateChanged.Companion(0);
        @NonNull
        final public   ClientMessage state;

        public TurnStateChanged(@NonNull ClientMessage state) {
            super(0);
            this.state = state;
        }

        public static ChatEvent.TurnStateChanged copy$default(ChatEvent.TurnStateChanged self, ClientMessage state, int mask, Object unused) {
            return self.copy((mask & 1) != 0 ? self.state : state);
        }

        @NonNull
        public final ClientMessage component1() {
            return state;
        }

        @NonNull
        public final ChatEvent.TurnStateChanged copy(@NonNull ClientMessage state) {
            return new ChatEvent.TurnStateChanged(state);
        }

        @NonNull
        public final ClientMessage getState() {
            return state;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.TurnStateChanged)) {
                return false;
            }
            ChatEvent.TurnStateChanged other = (ChatEvent.TurnStateChanged) o;
            if (!Equality.areEqual(state, other.state)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The state's own hash, matching the equality check above.
            return state.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "TurnStateChanged(state=" + state + ")";
        }

        public 
 static final  class Companion {
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }

    }


    /**
     * Reports a new sandbox state; like ConnectionStateChanged it compares its state by reference.
     */
    public static final  class SandboxStateChanged extends ChatEvent {
        @NonNull
        public static final ChatEvent.SandboxStateChanged.Companion Companion = new ChatEvent.SandboxStateChanged.Companion(0);
        @NonNull
        final public   ChatSandboxState state;

        public SandboxStateChanged(@NonNull ChatSandboxState state) {
            super(0);
            this.state = state;
        }

        public static ChatEvent.SandboxStateChanged copy$default(ChatEvent.SandboxStateChanged self, ChatSandboxState state, int mask, Object unused) {
            // Bit 1 of mask keeps the current state instead of the passed one.
            return self.copy((mask & 1) != 0 ? self.state : state);
        }

        @NonNull
        public final ChatSandboxState component1() {
            return state;
        }

        @NonNull
        public final ChatEvent.SandboxStateChanged copy(@NonNull ChatSandboxState state) {
            return new ChatEvent.SandboxStateChanged(state);
        }

        @NonNull
        public final ChatSandboxState getState() {
            return state;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.SandboxStateChanged)) {
                return false;
            }
            ChatEvent.SandboxStateChanged other = (ChatEvent.SandboxStateChanged) o;
            return state == other.state;
        }

        @Override
        public int hashCode() {
            return state.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "SandboxStateChanged(state=" + state + ")";
        }

        public 
 static final  class Companion {
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }

    }


    /**
     * Reports that the prompt sent under clientTurnId failed, carrying the failure kind and the
     * recovery action to apply; all three fields take part in equals and hashCode.
     */
    public static final  class PromptFailed extends ChatEvent {
        @NonNull
        public static final ChatEvent.PromptFailed.Companion Companion = new ChatEvent.PromptFailed.Companion(0);
        @NonNull
        final public   String clientTurnId;
        @NonNull
        final public   ChatFailure failure;
        @NonNull
        final public   ChatPromptRecoveryAction recovery;

        /**
         * Fields are stored in parameter order with no validation.
         */
        public PromptFailed(@NonNull String clientTurnId, @NonNull ChatFailure failure, @NonNull ChatPromptRecoveryAction recovery) {
            super(0);
            this.clientTurnId = clientTurnId;
            this.failure = failure;
            this.recovery = recovery;
        }

        /**
         * Mask bits 1, 2 and 4 keep the current clientTurnId, failure and recovery respectively;
         * mask 5 with a new failure replaces only the failure.
         */
        public static ChatEvent.PromptFailed copy$default(ChatEvent.PromptFailed self, String clientTurnId, ChatFailure failure, ChatPromptRecoveryAction recovery, int mask, Object unused) {
            return self.copy((mask & 1) != 0 ? self.clientTurnId : clientTurnId, (mask & 2) != 0 ? self.failure : failure, (mask & 4) != 0 ? self.recovery : recovery);
        }

        @NonNull
        public final String component1() {
            return clientTurnId;
        }

        @NonNull
        public final ChatFailure component2() {
            return failure;
        }

        @NonNull
        public final ChatPromptRecoveryAction component3() {
            return recovery;
        }

        @NonNull
        public final ChatEvent.PromptFailed copy(@NonNull String clientTurnId, @NonNull ChatFailure failure, @NonNull ChatPromptRecoveryAction recovery) {
            return new ChatEvent.PromptFailed(clientTurnId, failure, recovery);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEvent.PromptFailed)) {
                return false;
            }
            ChatEvent.PromptFailed other = (ChatEvent.PromptFailed) o;
            // The turn id goes through Equality.areEqual, while failure and recovery are compared
            // by reference; checks run in field order and stop at the first mismatch.
            if (!Equality.areEqual(clientTurnId, other.clientTurnId)) {
                return false;
            }
            if (failure != other.failure) {
                return false;
            }
            return recovery == other.recovery;
        }

        @NonNull
        public final String getClientTurnId() {
            return clientTurnId;
        }

        @NonNull
        public final ChatFailure getFailure() {
            return failure;
        }

        @NonNull
        public final ChatPromptRecoveryAction getRecovery() {
            return recovery;
        }

        @Override
        public int hashCode() {
            // Folds the three hashes as (31 * h(id) + h(failure)) * 31 + h(recovery); with hashes
            // 1, 2 and 3 this gives (31 + 2) * 31 + 3 = 1026.
            int result = clientTurnId.hashCode() * 31;
            int result1 = (failure.hashCode() + result) * 31;
            return recovery.hashCode() + result1;
        }

        @Override
        @NonNull
        public String toString() {
            // Fields appear in declaration order, using each value's own toString.
            return "PromptFailed(clientTurnId=" + clientTurnId + ", failure=" + failure + ", recovery=" + recovery + ")";
        }

        public 
 static final  class Companion {
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }

    }


 /**
  * Empty static holder for the base class, like the ones nested in each event.
  */
 public static final  class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }

}
