/*
 * Holds an immutable snapshot of chat state at one revision, together with an optional change
 * record saying what moved, in the style of a Kotlin data class. Every instance is built by the
 * nine-argument constructor, which rejects nulls in the six non-nullable references. The masked
 * constructor substitutes fixed defaults first and then delegates to it, and copy and
 * copyWithDefaults also rebuild through it. The nested ChatDeltaChange subclasses are small value
 * types carrying a turn, sandbox or connection state, a failed prompt, or a set of upserted and
 * removed items. Each class here bases equals and hashCode on all of its fields.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.chat.model.ChatActivityIndicatorState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatConnectionState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatExecutionState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure;
import cn.dalrinia.mobile.android.biz.chat.model.ChatOrdinaryInputState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatPromptRecoveryAction;
import cn.dalrinia.mobile.android.biz.chat.model.ChatRestartAcpState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatSandboxState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatDelta {
    /**
     * Compared with != in equals and hashed through Long.hashCode, so two deltas that differ only
     * in revision are never equal.
     */
    public final long revision;
    @NotNull
    public final ChatExecutionState executionState;
    @NotNull
    public final ChatExecutionProjection executionProjection;
    @NotNull
    public final ChatSandboxState sandboxState;
    @NotNull
    public final ChatOrdinaryInputState ordinaryInputState;
    /**
     * One of only two fields allowed to be null; a delta with no change record still carries the
     * full state snapshot in the other fields.
     */
    @Nullable
    public final ChatDeltaChange change;
    @NotNull
    public final ChatRestartAcpState restartAcpState;
    @NotNull
    public final ChatActivityIndicatorState activityIndicatorState;
    /**
     * Nullable like change; hashCode uses Objects.hashCode for both, which adds 0 for null instead
     * of throwing.
     */
    @Nullable
    public final String latestTurnActionsItemId;

    /**
     * Fields whose bit is set in {@code mask} take their default value.
     */
    public ChatDelta(
            long revision,
            ChatExecutionState executionState,
            ChatExecutionProjection executionProjection,
            ChatSandboxState sandboxState,
            ChatOrdinaryInputState ordinaryInputState,
            ChatDeltaChange change,
            ChatRestartAcpState restartAcpState,
            ChatActivityIndicatorState activityIndicatorState,
            String latestTurnActionsItemId,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Only bits 2, 4, 0x80 and 0x100 are tested, so only those four parameters have defaults;
        // the other arguments pass through whatever the mask says. Example: mask 0x82 replaces
        // executionState with SYNCHRONIZING and activityIndicatorState with HIDDEN, keeping the
        // given projection and latestTurnActionsItemId. ChatExecutionProjection.initial() is
        // called only when bit 4 is set. The substitution happens before the delegate's null
        // checks, so a null argument is accepted where its bit supplies the default.
        this(
            revision,
            (mask & 2) != 0 ? ChatExecutionState.SYNCHRONIZING : executionState,
            (mask & 4) != 0 ? ChatExecutionProjection.initial() : executionProjection,
            sandboxState,
            ordinaryInputState,
            change,
            restartAcpState,
            (mask & 0x80) != 0 ? ChatActivityIndicatorState.HIDDEN : activityIndicatorState,
            (mask & 0x100) != 0 ? null : latestTurnActionsItemId
        );
    }

    public ChatDelta(
            long revision,
            @NotNull ChatExecutionState executionState,
            @NotNull ChatExecutionProjection executionProjection,
            @NotNull ChatSandboxState sandboxState,
            @NotNull ChatOrdinaryInputState ordinaryInputState,
            @Nullable ChatDeltaChange change,
            @NotNull ChatRestartAcpState restartAcpState,
            @NotNull ChatActivityIndicatorState activityIndicatorState,
            @Nullable String latestTurnActionsItemId
    ) {
        // These checks run before any field is assigned, so a null in any non-nullable argument
        // throws NullPointerException with the parameter name as its message and no instance is
        // produced. change and latestTurnActionsItemId are deliberately left unchecked.
        Objects.requireNonNull(executionState, "executionState");
        Objects.requireNonNull(executionProjection, "executionProjection");
        Objects.requireNonNull(sandboxState, "sandboxState");
        Objects.requireNonNull(ordinaryInputState, "ordinaryInputState");
        Objects.requireNonNull(restartAcpState, "restartAcpState");
        Objects.requireNonNull(activityIndicatorState, "activityIndicatorState");
        this.revision = revision;
        this.executionState = executionState;
        this.executionProjection = executionProjection;
        this.sandboxState = sandboxState;
        this.ordinaryInputState = ordinaryInputState;
        this.change = change;
        this.restartAcpState = restartAcpState;
        this.activityIndicatorState = activityIndicatorState;
        this.latestTurnActionsItemId = latestTurnActionsItemId;
    }

    /**
     * Base type for the value held in ChatDelta.change. Each of the five subclasses nested here is
     * final and defines equals, so an instance only ever equals another of its own subclass.
     */
    public abstract static class ChatDeltaChange {
        public ChatDeltaChange() {
        }

        public static final class TurnStateChanged extends ChatDeltaChange {
            @NotNull
            public final ChatTurnState turnState;

            public TurnStateChanged(@NotNull ChatTurnState turnState) {
                Objects.requireNonNull(turnState, "turnState");
                this.turnState = turnState;
            }

            /**
             * Fields whose bit is set in {@code mask} keep the source's value.
             */
            public static TurnStateChanged copyWithDefaults(TurnStateChanged source, ChatTurnState turnState, int mask, Object marker) {
                // Example: mask 1 returns a copy holding source.turnState and ignores the
                // argument. Mask 0 uses the argument, which copy then null-checks.
                return source.copy((mask & 1) != 0 ? source.turnState : turnState);
            }

            @NotNull
            public final ChatTurnState component1() {
                return this.turnState;
            }

            @NotNull
            public final TurnStateChanged copy(@NotNull ChatTurnState turnState) {
                Objects.requireNonNull(turnState, "turnState");
                return new TurnStateChanged(turnState);
            }

            @NotNull
            public final ChatTurnState turnState() {
                return this.turnState;
            }

            @Override
            @NotNull
            public String toString() {
                return "TurnStateChanged(state=" + this.turnState + ")";
            }

            @Override
            public int hashCode() {
                // Returns the wrapped state's own hash, which matches equals comparing turnState
                // alone.
                return this.turnState.hashCode();
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                // instanceof is false for null, so equals(null) returns false without a separate
                // null check.
                if (!(other instanceof TurnStateChanged)) {
                    return false;
                }

                TurnStateChanged that = (TurnStateChanged) other;
                return Objects.equals(this.turnState, that.turnState);
            }
        }

        public static final class SandboxStateChanged extends ChatDeltaChange {
            @NotNull
            public final ChatSandboxState sandboxState;

            public SandboxStateChanged(@NotNull ChatSandboxState sandboxState) {
                Objects.requireNonNull(sandboxState, "sandboxState");
                this.sandboxState = sandboxState;
            }

            /**
             * Fields whose bit is set in {@code mask} keep the source's value.
             */
            public static SandboxStateChanged copyWithDefaults(SandboxStateChanged source, ChatSandboxState sandboxState, int mask, Object marker) {
                // Example: mask 1 yields a new instance equal to source; mask 0 wraps the passed
                // sandboxState, which copy rejects if null.
                return source.copy((mask & 1) != 0 ? source.sandboxState : sandboxState);
            }

            @NotNull
            public final ChatSandboxState component1() {
                return this.sandboxState;
            }

            @NotNull
            public final SandboxStateChanged copy(@NotNull ChatSandboxState sandboxState) {
                Objects.requireNonNull(sandboxState, "sandboxState");
                return new SandboxStateChanged(sandboxState);
            }

            @NotNull
            public final ChatSandboxState sandboxState() {
                return this.sandboxState;
            }

            @Override
            @NotNull
            public String toString() {
                return "SandboxStateChanged(state=" + this.sandboxState + ")";
            }

            @Override
            public int hashCode() {
                // The wrapped value's hash is used directly, keeping hashCode in step with equals.
                return this.sandboxState.hashCode();
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof SandboxStateChanged)) {
                    return false;
                }

                SandboxStateChanged that = (SandboxStateChanged) other;
                return Objects.equals(this.sandboxState, that.sandboxState);
            }
        }

        public static final class ConnectionStateChanged extends ChatDeltaChange {
            @NotNull
            public final ChatConnectionState connectionState;

            public ConnectionStateChanged(@NotNull ChatConnectionState connectionState) {
                Objects.requireNonNull(connectionState, "connectionState");
                this.connectionState = connectionState;
            }

            /**
             * Fields whose bit is set in {@code mask} keep the source's value.
             */
            public static ConnectionStateChanged copyWithDefaults(ConnectionStateChanged source, ChatConnectionState connectionState, int mask, Object marker) {
                // Same single-bit rule as the other one-field changes: bit 1 keeps
                // source.connectionState, and otherwise the argument is used.
                return source.copy((mask & 1) != 0 ? source.connectionState : connectionState);
            }

            @NotNull
            public final ChatConnectionState component1() {
                return this.connectionState;
            }

            @NotNull
            public final ConnectionStateChanged copy(@NotNull ChatConnectionState connectionState) {
                Objects.requireNonNull(connectionState, "connectionState");
                return new ConnectionStateChanged(connectionState);
            }

            @NotNull
            public final ChatConnectionState connectionState() {
                return this.connectionState;
            }

            @Override
            @NotNull
            public String toString() {
                return "ConnectionStateChanged(state=" + this.connectionState + ")";
            }

            @Override
            public int hashCode() {
                // Uses the connection state's hash unchanged; equal wrapped states therefore give
                // equal hashes.
                return this.connectionState.hashCode();
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ConnectionStateChanged)) {
                    return false;
                }

                ConnectionStateChanged that = (ConnectionStateChanged) other;
                return Objects.equals(this.connectionState, that.connectionState);
            }
        }

        public static final class PromptFailed extends ChatDeltaChange {
            @NotNull
            public final String clientTurnId;
            @NotNull
            public final ChatFailure failure;
            @NotNull
            public final ChatPromptRecoveryAction recovery;

            public PromptFailed(
                    @NotNull String clientTurnId,
                    @NotNull ChatFailure failure,
                    @NotNull ChatPromptRecoveryAction recovery
            ) {
                // All three fields are required, so every PromptFailed carries a turn id, a
                // failure and a recovery action.
                Objects.requireNonNull(clientTurnId, "clientTurnId");
                Objects.requireNonNull(failure, "failure");
                Objects.requireNonNull(recovery, "recovery");
                this.clientTurnId = clientTurnId;
                this.failure = failure;
                this.recovery = recovery;
            }

            /**
             * Fields whose bit is set in {@code mask} keep the source's value.
             */
            public static PromptFailed copyWithDefaults(
                    PromptFailed source,
                    String clientTurnId,
                    ChatFailure failure,
                    ChatPromptRecoveryAction recovery,
                    int mask,
                    Object marker
            ) {
                // Bits 1, 2 and 4 select clientTurnId, failure and recovery from source. Example:
                // mask 6 with a new clientTurnId returns a PromptFailed with that id but with
                // source's failure and recovery.
                return source.copy(
                    (mask & 1) != 0 ? source.clientTurnId : clientTurnId,
                    (mask & 2) != 0 ? source.failure : failure,
                    (mask & 4) != 0 ? source.recovery : recovery
                );
            }

            @NotNull
            public final String component1() {
                return this.clientTurnId;
            }

            @NotNull
            public final ChatFailure component2() {
                return this.failure;
            }

            @NotNull
            public final ChatPromptRecoveryAction component3() {
                return this.recovery;
            }

            @NotNull
            public final PromptFailed copy(
                    @NotNull String clientTurnId,
                    @NotNull ChatFailure failure,
                    @NotNull ChatPromptRecoveryAction recovery
            ) {
                Objects.requireNonNull(clientTurnId, "clientTurnId");
                Objects.requireNonNull(failure, "failure");
                Objects.requireNonNull(recovery, "recovery");
                return new PromptFailed(clientTurnId, failure, recovery);
            }

            @NotNull
            public final String clientTurnId() {
                return this.clientTurnId;
            }

            @NotNull
            public final ChatFailure failure() {
                return this.failure;
            }

            @NotNull
            public final ChatPromptRecoveryAction recovery() {
                return this.recovery;
            }

            @Override
            @NotNull
            public String toString() {
                return "PromptFailed(clientTurnId=" + this.clientTurnId + ", failure=" + this.failure + ", recovery=" + this.recovery + ")";
            }

            @Override
            public int hashCode() {
                // Folds the fields in declaration order with multiplier 31, wrapping on int
                // overflow. Any field added to equals must also be folded in here, or equal
                // objects could hash differently.
                int result = this.clientTurnId.hashCode();
                result = 31 * result + this.failure.hashCode();
                result = 31 * result + this.recovery.hashCode();
                return result;
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof PromptFailed)) {
                    return false;
                }

                PromptFailed that = (PromptFailed) other;
                // Checks stop at the first field that differs, in the same order as hashCode folds
                // them.
                if (!Objects.equals(this.clientTurnId, that.clientTurnId)) {
                    return false;
                }
                if (!Objects.equals(this.failure, that.failure)) {
                    return false;
                }
                return Objects.equals(this.recovery, that.recovery);
            }
        }

        public static final class ItemsReconciled extends ChatDeltaChange {
            @NotNull
            public final List<ChatItemPlacement> upserted;
            @NotNull
            public final List<String> removedItemIds;

            public ItemsReconciled(
                    @NotNull List<ChatItemPlacement> upserted,
                    @NotNull List<String> removedItemIds
            ) {
                // Both lists are required, although either may be empty; an ItemsReconciled with
                // two empty lists is valid.
                Objects.requireNonNull(upserted, "upserted");
                Objects.requireNonNull(removedItemIds, "removedItemIds");
                // The lists are stored by reference, so equals, hashCode and toString read
                // whatever they contain at the time of the call.
                this.upserted = upserted;
                this.removedItemIds = removedItemIds;
            }

            /**
             * Fields whose bit is set in {@code mask} keep the source's value.
             */
            public static ItemsReconciled copyWithDefaults(
                    ItemsReconciled source,
                    List upserted,
                    List removedItemIds,
                    int mask,
                    Object marker
            ) {
                // Bit 1 keeps source.upserted and bit 2 keeps source.removedItemIds. Example: mask
                // 1 with a new removal list reuses source's upserted list object and takes the new
                // removals.
                return source.copy(
                    (mask & 1) != 0 ? source.upserted : upserted,
                    (mask & 2) != 0 ? source.removedItemIds : removedItemIds
                );
            }

            @NotNull
            public final List<ChatItemPlacement> component1() {
                return this.upserted;
            }

            @NotNull
            public final List<String> component2() {
                return this.removedItemIds;
            }

            @NotNull
            public final ItemsReconciled copy(
                    @NotNull List<ChatItemPlacement> upserted,
                    @NotNull List<String> removedItemIds
            ) {
                Objects.requireNonNull(upserted, "upserted");
                Objects.requireNonNull(removedItemIds, "removedItemIds");
                return new ItemsReconciled(upserted, removedItemIds);
            }

            @NotNull
            public final List<String> removedItemIds() {
                return this.removedItemIds;
            }

            @NotNull
            public final List<ChatItemPlacement> upserted() {
                return this.upserted;
            }

            @Override
            @NotNull
            public String toString() {
                return "ItemsReconciled(upserted=" + this.upserted + ", removedItemIds=" + this.removedItemIds + ")";
            }

            @Override
            public int hashCode() {
                // Uses List.hashCode, which depends on both the elements and their order.
                int result = this.upserted.hashCode();
                result = 31 * result + this.removedItemIds.hashCode();
                return result;
            }

            @Override
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ItemsReconciled)) {
                    return false;
                }

                ItemsReconciled that = (ItemsReconciled) other;
                // List equality compares elements in order, so the same placements in a different
                // order make two ItemsReconciled unequal.
                if (!Objects.equals(this.upserted, that.upserted)) {
                    return false;
                }
                return Objects.equals(this.removedItemIds, that.removedItemIds);
            }
        }
    }

    /**
     * Fields whose bit is set in {@code mask} keep the source's value.
     */
    public static ChatDelta copyWithDefaults(
            ChatDelta source,
            long revision,
            ChatExecutionState executionState,
            ChatExecutionProjection executionProjection,
            ChatSandboxState sandboxState,
            ChatOrdinaryInputState ordinaryInputState,
            ChatDeltaChange change,
            ChatRestartAcpState restartAcpState,
            ChatActivityIndicatorState activityIndicatorState,
            String latestTurnActionsItemId,
            int mask,
            Object marker
    ) {
        // Bits 1 through 0x100 map to the nine fields in declaration order, from revision to
        // latestTurnActionsItemId. This is the reverse of the masked constructor, where a set bit
        // substitutes a fixed default rather than keeping source's value. Example: mask 0x1FE with
        // revision 42 returns a delta equal to source in every field except revision, which
        // becomes 42.
        return source.copy(
            (mask & 1) != 0 ? source.revision : revision,
            (mask & 2) != 0 ? source.executionState : executionState,
            (mask & 4) != 0 ? source.executionProjection : executionProjection,
            (mask & 8) != 0 ? source.sandboxState : sandboxState,
            (mask & 0x10) != 0 ? source.ordinaryInputState : ordinaryInputState,
            (mask & 0x20) != 0 ? source.change : change,
            (mask & 0x40) != 0 ? source.restartAcpState : restartAcpState,
            (mask & 0x80) != 0 ? source.activityIndicatorState : activityIndicatorState,
            (mask & 0x100) != 0 ? source.latestTurnActionsItemId : latestTurnActionsItemId
        );
    }

    @NotNull
    public final ChatDelta copy(
            long revision,
            @NotNull ChatExecutionState executionState,
            @NotNull ChatExecutionProjection executionProjection,
            @NotNull ChatSandboxState sandboxState,
            @NotNull ChatOrdinaryInputState ordinaryInputState,
            @Nullable ChatDeltaChange change,
            @NotNull ChatRestartAcpState restartAcpState,
            @NotNull ChatActivityIndicatorState activityIndicatorState,
            @Nullable String latestTurnActionsItemId
    ) {
        // The same null checks are repeated by the constructor. copy always returns a new
        // instance, even when every argument equals the current field.
        Objects.requireNonNull(executionState, "executionState");
        Objects.requireNonNull(executionProjection, "executionProjection");
        Objects.requireNonNull(sandboxState, "sandboxState");
        Objects.requireNonNull(ordinaryInputState, "ordinaryInputState");
        Objects.requireNonNull(restartAcpState, "restartAcpState");
        Objects.requireNonNull(activityIndicatorState, "activityIndicatorState");
        return new ChatDelta(
            revision,
            executionState,
            executionProjection,
            sandboxState,
            ordinaryInputState,
            change,
            restartAcpState,
            activityIndicatorState,
            latestTurnActionsItemId
        );
    }

    /**
     * The componentN accessors return the fields in declaration order, 1 through 9; component6 and
     * component9 may return null.
     */
    public final long component1() {
        return this.revision;
    }

    @NotNull
    public final ChatExecutionState component2() {
        return this.executionState;
    }

    @NotNull
    public final ChatExecutionProjection component3() {
        return this.executionProjection;
    }

    @NotNull
    public final ChatSandboxState component4() {
        return this.sandboxState;
    }

    @NotNull
    public final ChatOrdinaryInputState component5() {
        return this.ordinaryInputState;
    }

    @Nullable
    public final ChatDeltaChange component6() {
        return this.change;
    }

    @NotNull
    public final ChatRestartAcpState component7() {
        return this.restartAcpState;
    }

    @NotNull
    public final ChatActivityIndicatorState component8() {
        return this.activityIndicatorState;
    }

    @Nullable
    public final String component9() {
        return this.latestTurnActionsItemId;
    }

    /**
     * The named accessors return the same values as the matching componentN methods.
     */
    @NotNull
    public final ChatActivityIndicatorState activityIndicatorState() {
        return this.activityIndicatorState;
    }

    @Nullable
    public final ChatDeltaChange change() {
        return this.change;
    }

    @NotNull
    public final ChatExecutionProjection executionProjection() {
        return this.executionProjection;
    }

    @NotNull
    public final ChatExecutionState executionState() {
        return this.executionState;
    }

    @Nullable
    public final String latestTurnActionsItemId() {
        return this.latestTurnActionsItemId;
    }

    @NotNull
    public final ChatOrdinaryInputState ordinaryInputState() {
        return this.ordinaryInputState;
    }

    @NotNull
    public final ChatRestartAcpState restartAcpState() {
        return this.restartAcpState;
    }

    public final long revision() {
        return this.revision;
    }

    @NotNull
    public final ChatSandboxState sandboxState() {
        return this.sandboxState;
    }

    @Override
    @NotNull
    public String toString() {
        // String concatenation prints a null change or latestTurnActionsItemId as "null". Each
        // state's text comes from its own toString.
        return "ChatDelta(revision=" + this.revision + ", executionState=" + this.executionState + ", executionProjection=" + this.executionProjection + ", sandboxState=" + this.sandboxState + ", ordinaryInputState=" + this.ordinaryInputState + ", change=" + this.change + ", restartAcpState=" + this.restartAcpState + ", activityIndicatorState=" + this.activityIndicatorState + ", latestTurnActionsItemId=" + this.latestTurnActionsItemId + ")";
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits. For example, revision 1 and revision 1L <<
        // 32 both give 1, and only equals tells the two deltas apart.
        int result = Long.hashCode(this.revision);
        result = 31 * result + this.executionState.hashCode();
        result = 31 * result + this.executionProjection.hashCode();
        result = 31 * result + this.sandboxState.hashCode();
        result = 31 * result + this.ordinaryInputState.hashCode();
        // Objects.hashCode adds 0 when change is null, so a delta without a change record still
        // hashes.
        result = 31 * result + Objects.hashCode(this.change);
        result = 31 * result + this.restartAcpState.hashCode();
        result = 31 * result + this.activityIndicatorState.hashCode();
        result = 31 * result + Objects.hashCode(this.latestTurnActionsItemId);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so no separate null check is needed.
        if (!(other instanceof ChatDelta)) {
            return false;
        }

        ChatDelta that = (ChatDelta) other;
        // The primitive revision is compared first, before any object comparison.
        if (this.revision != that.revision) {
            return false;
        }
        if (!Objects.equals(this.executionState, that.executionState)) {
            return false;
        }
        if (!Objects.equals(this.executionProjection, that.executionProjection)) {
            return false;
        }
        if (!Objects.equals(this.sandboxState, that.sandboxState)) {
            return false;
        }
        if (!Objects.equals(this.ordinaryInputState, that.ordinaryInputState)) {
            return false;
        }
        if (!Objects.equals(this.change, that.change)) {
            return false;
        }
        if (!Objects.equals(this.restartAcpState, that.restartAcpState)) {
            return false;
        }
        if (!Objects.equals(this.activityIndicatorState, that.activityIndicatorState)) {
            return false;
        }
        return Objects.equals(this.latestTurnActionsItemId, that.latestTurnActionsItemId);
    }
}
