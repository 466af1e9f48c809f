/*
 * Defines the events a remote chat card can report, as an abstract base with three immutable final
 * variants. ActionInvokedEvent pairs a card id with an action id. ExpansionRequestedEvent and
 * DetailsExpansionRequestedEvent each pair a card id with an expanded flag. Each variant
 * null-checks its strings in the constructor and in copy, and copy$default, equals, hashCode,
 * toString and the component accessors all work over its fields in constructor order.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ChatRemoteEvent {

    /**
     * Both ids are required strings, and two events are equal only when both ids match.
     */
    public static final class ActionInvokedEvent extends ChatRemoteEvent {
        @NonNull
        public final String cardId;
        @NonNull
        public final String actionId;

        public ActionInvokedEvent(@NonNull String cardId2, @NonNull String actionId2) {
            super(0);
            Objects.requireNonNull(cardId2);
            Objects.requireNonNull(actionId2);
            this.cardId = cardId2;
            this.actionId = actionId2;
        }

        @NonNull
        public final String getCardId() {
            return this.cardId;
        }

        @NonNull
        public final String getActionId() {
            return this.actionId;
        }

        @NonNull
        public final ActionInvokedEvent copy(@NonNull String cardId2, @NonNull String actionId2) {
            Objects.requireNonNull(cardId2);
            Objects.requireNonNull(actionId2);
            return new ActionInvokedEvent(cardId2, actionId2);
        }

        /**
         * Bit 1 keeps cardId and bit 2 keeps actionId; mask 1, for example, keeps the card and
         * takes a new actionId from the arguments, which copy then null-checks.
         */
        public static ActionInvokedEvent copy$default(ActionInvokedEvent actionInvokedEvent, String str, String str2, int i, Object obj) {
            if ((i & 1) != 0) {
                str = actionInvokedEvent.cardId;
            }
            if ((i & 2) != 0) {
                str2 = actionInvokedEvent.actionId;
            }
            return actionInvokedEvent.copy(str, str2);
        }

        @Override
        @NonNull
        public String toString() {
            return "ActionInvoked(cardId=" + this.cardId + ", actionId=" + this.actionId + ')';
        }

        @Override
        public int hashCode() {
            // With cardId hash a and actionId hash b the result is a * 31 + b, wrapping on int
            // overflow; swapping the two ids generally changes the hash, matching equals, which
            // compares them positionally.
            return (this.cardId.hashCode() * 31) + this.actionId.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ActionInvokedEvent)) {
                return false;
            }
            ActionInvokedEvent actionInvokedEvent = (ActionInvokedEvent) other;
            return Intrinsics.areEqual(this.cardId, actionInvokedEvent.cardId) && Intrinsics.areEqual(this.actionId, actionInvokedEvent.actionId);
        }

        @NonNull
        public final String component1() {
            return this.cardId;
        }

        @NonNull
        public final String component2() {
            return this.actionId;
        }
    }

    /**
     * Same fields and hash formula as ExpansionRequestedEvent but a separate type: equals checks
     * instanceof against its own class, so it never equals an ExpansionRequestedEvent even when
     * cardId and expanded match and the hashes coincide.
     */
    public static final class DetailsExpansionRequestedEvent extends ChatRemoteEvent {
        @NonNull
        public final String cardId;
        public final boolean expanded;

        /**
         * Only cardId is null-checked; expanded is a primitive stored as given.
         */
        public DetailsExpansionRequestedEvent(@NonNull String cardId2, boolean expanded2) {
            super(0);
            Objects.requireNonNull(cardId2);
            this.cardId = cardId2;
            this.expanded = expanded2;
        }

        @NonNull
        public final String getCardId() {
            return this.cardId;
        }

        public final boolean isExpanded() {
            return this.expanded;
        }

        @NonNull
        public final DetailsExpansionRequestedEvent copy(@NonNull String cardId2, boolean expanded2) {
            Objects.requireNonNull(cardId2);
            return new DetailsExpansionRequestedEvent(cardId2, expanded2);
        }

        /**
         * Mask 1 keeps cardId so just the flag can be changed, as in copy$default(e, null,
         * !e.isExpanded(), 1, null).
         */
        public static DetailsExpansionRequestedEvent copy$default(DetailsExpansionRequestedEvent detailsExpansionRequestedEvent, String str, boolean z, int i, Object obj) {
            if ((i & 1) != 0) {
                str = detailsExpansionRequestedEvent.cardId;
            }
            if ((i & 2) != 0) {
                z = detailsExpansionRequestedEvent.expanded;
            }
            return detailsExpansionRequestedEvent.copy(str, z);
        }

        @Override
        @NonNull
        public String toString() {
            return "DetailsExpansionRequested(cardId=" + this.cardId + ", expanded=" + this.expanded + ')';
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so for one card the two
            // flag values hash 6 apart.
            return (this.cardId.hashCode() * 31) + Boolean.hashCode(this.expanded);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DetailsExpansionRequestedEvent)) {
                return false;
            }
            DetailsExpansionRequestedEvent detailsExpansionRequestedEvent = (DetailsExpansionRequestedEvent) other;
            return Intrinsics.areEqual(this.cardId, detailsExpansionRequestedEvent.cardId) && this.expanded == detailsExpansionRequestedEvent.expanded;
        }

        @NonNull
        public final String component1() {
            return this.cardId;
        }

        public final boolean component2() {
            return this.expanded;
        }
    }

    /**
     * Structurally identical to DetailsExpansionRequestedEvent; besides the type itself, only the
     * toString prefix ExpansionRequested tells the two apart in logs.
     */
    public static final class ExpansionRequestedEvent extends ChatRemoteEvent {
        @NonNull
        public final String cardId;
        public final boolean expanded;

        public ExpansionRequestedEvent(@NonNull String cardId2, boolean expanded2) {
            super(0);
            Objects.requireNonNull(cardId2);
            this.cardId = cardId2;
            this.expanded = expanded2;
        }

        @NonNull
        public final String getCardId() {
            return this.cardId;
        }

        public final boolean isExpanded() {
            return this.expanded;
        }

        @NonNull
        public final ExpansionRequestedEvent copy(@NonNull String cardId2, boolean expanded2) {
            Objects.requireNonNull(cardId2);
            return new ExpansionRequestedEvent(cardId2, expanded2);
        }

        /**
         * Bit 1 keeps cardId and bit 2 keeps expanded; with bit 2 clear the passed boolean is used
         * as is.
         */
        public static ExpansionRequestedEvent copy$default(ExpansionRequestedEvent expansionRequestedEvent, String str, boolean z, int i, Object obj) {
            if ((i & 1) != 0) {
                str = expansionRequestedEvent.cardId;
            }
            if ((i & 2) != 0) {
                z = expansionRequestedEvent.expanded;
            }
            return expansionRequestedEvent.copy(str, z);
        }

        @Override
        @NonNull
        public String toString() {
            return "ExpansionRequested(cardId=" + this.cardId + ", expanded=" + this.expanded + ')';
        }

        @Override
        public int hashCode() {
            return (this.cardId.hashCode() * 31) + Boolean.hashCode(this.expanded);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ExpansionRequestedEvent)) {
                return false;
            }
            ExpansionRequestedEvent expansionRequestedEvent = (ExpansionRequestedEvent) other;
            return Intrinsics.areEqual(this.cardId, expansionRequestedEvent.cardId) && this.expanded == expansionRequestedEvent.expanded;
        }

        @NonNull
        public final String component1() {
            return this.cardId;
        }

        public final boolean component2() {
            return this.expanded;
        }
    }

    /**
     * The base constructors are empty; every variant in this file calls the int form with 0.
     */
    public ChatRemoteEvent() {
    }

    public ChatRemoteEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public ChatRemoteEvent(int i) {
    }
}
