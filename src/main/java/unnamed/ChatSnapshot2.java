/*
 * Holds one chat session's state in fifteen public, mutable fields, set all at once by the
 * constructors and then one at a time by setters. copy makes a new snapshot from fifteen explicit
 * values, while copy$default uses a bit mask to keep chosen fields from an existing snapshot and
 * take the rest from its arguments. equals, hashCode and toString walk the fields in constructor
 * order, and the componentN accessors return them in that order too. Nothing validates or copies
 * its inputs, so lists and state objects are shared by reference with whoever supplied them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatActivityIndicatorState;
import com.alibaba.dalrinia.core.ChatConnectionRecoveryState;
import com.alibaba.dalrinia.core.ChatConnectionState;
import com.alibaba.dalrinia.core.ChatExecutionState;
import com.alibaba.dalrinia.core.ChatOrdinaryInputState;
import com.alibaba.dalrinia.core.ChatRestartAcpState;
import com.alibaba.dalrinia.core.ChatSandboxState;
import com.alibaba.dalrinia.core.ClientMessage;
import com.alibaba.dalrinia.core.TimelineItem;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatSnapshot2 {
    /**
     * Shared Companion instance, built through the int constructor; the Companion type has no
     * fields, and its constructors do nothing.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * equals compares this field with != rather than areEqual, and does the same for
     * executionState, connectionState, sandboxState, restartAcpState, connectionRecoveryState and
     * ordinaryInputState, so two snapshots match on these only when they hold the very same
     * objects.
     */
    @NonNull
    public ChatActivityIndicatorState activityIndicatorState;
    @NonNull
    public ChatConnectionRecoveryState connectionRecoveryState;
    @NonNull
    public ChatConnectionState connectionState;
    /**
     * Holds a TurnRequest; equals compares it with ObjectEquality.areEqual, and hashCode calls its
     * hashCode directly, so it must not be null.
     */
    @NonNull
    public TurnRequest executionProjection;
    @NonNull
    public ChatExecutionState executionState;
    /**
     * Kept exactly as passed in, with no defensive copy; if the caller later mutates that list,
     * the results of this snapshot's equals and hashCode change with it.
     */
    @NonNull
    public List<? extends TimelineItem> items;
    /**
     * May be null; hashCode counts a null here as 0, and the masked constructor forces it to null
     * when bit 8 of its mask is set.
     */
    @Nullable
    public String latestTurnActionsItemId;
    /**
     * May be null like latestTurnActionsItemId; hashCode then contributes 0 for it, and toString
     * prints the word null.
     */
    @Nullable
    public String modelMode;
    @NonNull
    public ChatOrdinaryInputState ordinaryInputState;
    @NonNull
    public ChatSessionEntry presentationContext;
    @NonNull
    public ChatRestartAcpState restartAcpState;
    /**
     * Checked first by equals, so snapshots whose revisions differ are unequal without any other
     * field being looked at; hashCode seeds its running total with Long.hashCode of this value
     * times 31.
     */
    public long revision;
    @NonNull
    public ChatSandboxState sandboxState;
    @NonNull
    public String sessionId;
    @NonNull
    public ClientMessage turnState;

    /**
     * Copies a snapshot while replacing only some fields: for each field, a set bit in mask keeps
     * the value from chatSnapshot2, and a clear bit takes the matching argument. Bits run in
     * constructor order, from 1 for revision up to 16384 for items; for example, mask 16383 sets
     * every bit from 1 through 8192, so only the list argument is used and all the other arguments
     * are ignored.
     */
    public static ChatSnapshot2 copy$default(ChatSnapshot2 chatSnapshot2, long revision, ChatExecutionState chatExecutionState, TurnRequest turnRequest, String latestTurnActionsItemId, String sessionId, ChatSessionEntry presentationContext, ChatConnectionState chatConnectionState, ClientMessage chatTurnState, ChatActivityIndicatorState chatActivityIndicatorState, ChatSandboxState chatSandboxState, ChatRestartAcpState chatRestartAcpState, ChatConnectionRecoveryState chatConnectionRecoveryState, String modelMode, ChatOrdinaryInputState chatOrdinaryInputState, List list, int mask, Object handler) {
        return chatSnapshot2.copy((mask & 1) != 0 ? chatSnapshot2.revision : revision, (mask & 2) != 0 ? chatSnapshot2.executionState : chatExecutionState, (mask & 4) != 0 ? chatSnapshot2.executionProjection : turnRequest, (mask & 8) != 0 ? chatSnapshot2.latestTurnActionsItemId : latestTurnActionsItemId, (mask & 16) != 0 ? chatSnapshot2.sessionId : sessionId, (mask & 32) != 0 ? chatSnapshot2.presentationContext : presentationContext, (mask & 64) != 0 ? chatSnapshot2.connectionState : chatConnectionState, (mask & 128) != 0 ? chatSnapshot2.turnState : chatTurnState, (mask & 256) != 0 ? chatSnapshot2.activityIndicatorState : chatActivityIndicatorState, (mask & 512) != 0 ? chatSnapshot2.sandboxState : chatSandboxState, (mask & 1024) != 0 ? chatSnapshot2.restartAcpState : chatRestartAcpState, (mask & 2048) != 0 ? chatSnapshot2.connectionRecoveryState : chatConnectionRecoveryState, (mask & 4096) != 0 ? chatSnapshot2.modelMode : modelMode, (mask & 8192) != 0 ? chatSnapshot2.ordinaryInputState : chatOrdinaryInputState, (mask & 16384) != 0 ? chatSnapshot2.items : list);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    public ChatSnapshot2(long revision, @NonNull ChatExecutionState chatExecutionState, @NonNull TurnRequest turnRequest, @Nullable String latestTurnActionsItemId, @NonNull String sessionId, @NonNull ChatSessionEntry presentationContext, @NonNull ChatConnectionState chatConnectionState, @NonNull ClientMessage chatTurnState, @NonNull ChatActivityIndicatorState chatActivityIndicatorState, @NonNull ChatSandboxState chatSandboxState, @NonNull ChatRestartAcpState chatRestartAcpState, @NonNull ChatConnectionRecoveryState chatConnectionRecoveryState, @Nullable String modelMode, @NonNull ChatOrdinaryInputState chatOrdinaryInputState, @NonNull List<? extends TimelineItem> list) {
        this.revision = revision;
        this.executionState = chatExecutionState;
        this.executionProjection = turnRequest;
        this.latestTurnActionsItemId = latestTurnActionsItemId;
        this.sessionId = sessionId;
        this.presentationContext = presentationContext;
        this.connectionState = chatConnectionState;
        this.turnState = chatTurnState;
        this.activityIndicatorState = chatActivityIndicatorState;
        this.sandboxState = chatSandboxState;
        this.restartAcpState = chatRestartAcpState;
        this.connectionRecoveryState = chatConnectionRecoveryState;
        this.modelMode = modelMode;
        this.ordinaryInputState = chatOrdinaryInputState;
        this.items = list;
    }

    /**
     * Forwards every value to the main constructor; the DefaultConstructorMarker argument is not
     * read and only gives this overload a distinct signature.
     */
    public ChatSnapshot2(long revision, ChatExecutionState chatExecutionState, TurnRequest turnRequest, String latestTurnActionsItemId, String sessionId, ChatSessionEntry presentationContext, ChatConnectionState chatConnectionState, ClientMessage chatTurnState, ChatActivityIndicatorState chatActivityIndicatorState, ChatSandboxState chatSandboxState, ChatRestartAcpState chatRestartAcpState, ChatConnectionRecoveryState chatConnectionRecoveryState, String modelMode, ChatOrdinaryInputState chatOrdinaryInputState, List list, DefaultConstructorMarker defaultConstructorMarker) {
        this(revision, chatExecutionState, turnRequest, latestTurnActionsItemId, sessionId, presentationContext, chatConnectionState, chatTurnState, chatActivityIndicatorState, chatSandboxState, chatRestartAcpState, chatConnectionRecoveryState, modelMode, chatOrdinaryInputState, list);
    }

    /**
     * Fills in the default for latestTurnActionsItemId: when bit 8 of mask is set, the passed
     * value is replaced by null; otherwise it is kept. Other bits are ignored, so mask 9 also just
     * nulls that one field, and mask 0 behaves like the main constructor.
     */
    public ChatSnapshot2(long revision, ChatExecutionState chatExecutionState, TurnRequest turnRequest, String latestTurnActionsItemId, String sessionId, ChatSessionEntry presentationContext, ChatConnectionState chatConnectionState, ClientMessage chatTurnState, ChatActivityIndicatorState chatActivityIndicatorState, ChatSandboxState chatSandboxState, ChatRestartAcpState chatRestartAcpState, ChatConnectionRecoveryState chatConnectionRecoveryState, String modelMode, ChatOrdinaryInputState chatOrdinaryInputState, List list, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(revision, chatExecutionState, turnRequest, (mask & 8) != 0 ? null : latestTurnActionsItemId, sessionId, presentationContext, chatConnectionState, chatTurnState, chatActivityIndicatorState, chatSandboxState, chatRestartAcpState, chatConnectionRecoveryState, modelMode, chatOrdinaryInputState, list);
    }

    /**
     * The componentN accessors return the fields by position in constructor order, from 1 for
     * revision to 15 for items, and give the same values as the matching getters.
     */
    @NonNull
    public final ChatActivityIndicatorState component9() {
        return this.activityIndicatorState;
    }

    @NonNull
    public final ChatSandboxState component10() {
        return this.sandboxState;
    }

    @NonNull
    public final ChatRestartAcpState component11() {
        return this.restartAcpState;
    }

    @NonNull
    public final ChatConnectionRecoveryState component12() {
        return this.connectionRecoveryState;
    }

    @Nullable
    public final String component13() {
        return this.modelMode;
    }

    @NonNull
    public final ChatOrdinaryInputState component14() {
        return this.ordinaryInputState;
    }

    /**
     * The cast to List<TimelineItem> is unchecked and changes only the static type; the same list
     * object is returned, not a copy.
     */
    @NonNull
    public final List<TimelineItem> component15() {
        return (List<TimelineItem>) this.items;
    }

    public final long component1() {
        return this.revision;
    }

    @NonNull
    public final ChatExecutionState component2() {
        return this.executionState;
    }

    @NonNull
    public final TurnRequest component3() {
        return this.executionProjection;
    }

    @Nullable
    public final String component4() {
        return this.latestTurnActionsItemId;
    }

    @NonNull
    public final String component5() {
        return this.sessionId;
    }

    @NonNull
    public final ChatSessionEntry component6() {
        return this.presentationContext;
    }

    @NonNull
    public final ChatConnectionState component7() {
        return this.connectionState;
    }

    @NonNull
    public final ClientMessage component8() {
        return this.turnState;
    }

    /**
     * Each setter overwrites one field in place and leaves revision unchanged. A snapshot held as
     * a HashMap key or Set element may get a different hashCode after a setter call, and lookups
     * can then miss it.
     */
    public final void setActivityIndicatorState(@NonNull ChatActivityIndicatorState chatActivityIndicatorState) {
        this.activityIndicatorState = chatActivityIndicatorState;
    }

    public final void setConnectionRecoveryState(@NonNull ChatConnectionRecoveryState chatConnectionRecoveryState) {
        this.connectionRecoveryState = chatConnectionRecoveryState;
    }

    public final void setConnectionState(@NonNull ChatConnectionState chatConnectionState) {
        this.connectionState = chatConnectionState;
    }

    public final void setExecutionProjection(@NonNull TurnRequest turnRequest) {
        this.executionProjection = turnRequest;
    }

    public final void setExecutionState(@NonNull ChatExecutionState chatExecutionState) {
        this.executionState = chatExecutionState;
    }

    /**
     * Stores the caller's list itself; getItems and component15 hand that same object back.
     */
    public final void setItems(@NonNull List<? extends TimelineItem> list) {
        this.items = list;
    }

    public final void setLatestTurnActionsItemId(@Nullable String latestTurnActionsItemId) {
        this.latestTurnActionsItemId = latestTurnActionsItemId;
    }

    public final void setModelMode(@Nullable String modelMode) {
        this.modelMode = modelMode;
    }

    public final void setOrdinaryInputState(@NonNull ChatOrdinaryInputState chatOrdinaryInputState) {
        this.ordinaryInputState = chatOrdinaryInputState;
    }

    public final void setPresentationContext(@NonNull ChatSessionEntry presentationContext) {
        this.presentationContext = presentationContext;
    }

    public final void setRestartAcpState(@NonNull ChatRestartAcpState chatRestartAcpState) {
        this.restartAcpState = chatRestartAcpState;
    }

    /**
     * The only way to change revision on an existing instance; copy and copy$default build a new
     * instance with a new value instead.
     */
    public final void setRevision(long revision) {
        this.revision = revision;
    }

    public final void setSandboxState(@NonNull ChatSandboxState chatSandboxState) {
        this.sandboxState = chatSandboxState;
    }

    public final void setSessionId(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setTurnState(@NonNull ClientMessage chatTurnState) {
        this.turnState = chatTurnState;
    }

    /**
     * Builds a new snapshot purely from the arguments, reading nothing from this instance; use
     * copy$default to keep existing values.
     */
    @NonNull
    public final ChatSnapshot2 copy(long revision, @NonNull ChatExecutionState chatExecutionState, @NonNull TurnRequest turnRequest, @Nullable String latestTurnActionsItemId, @NonNull String sessionId, @NonNull ChatSessionEntry presentationContext, @NonNull ChatConnectionState chatConnectionState, @NonNull ClientMessage chatTurnState, @NonNull ChatActivityIndicatorState chatActivityIndicatorState, @NonNull ChatSandboxState chatSandboxState, @NonNull ChatRestartAcpState chatRestartAcpState, @NonNull ChatConnectionRecoveryState chatConnectionRecoveryState, @Nullable String modelMode, @NonNull ChatOrdinaryInputState chatOrdinaryInputState, @NonNull List<? extends TimelineItem> list) {
        return new ChatSnapshot2(revision, chatExecutionState, turnRequest, latestTurnActionsItemId, sessionId, presentationContext, chatConnectionState, chatTurnState, chatActivityIndicatorState, chatSandboxState, chatRestartAcpState, chatConnectionRecoveryState, modelMode, chatOrdinaryInputState, list);
    }

    @NonNull
    public final ChatActivityIndicatorState getActivityIndicatorState() {
        return this.activityIndicatorState;
    }

    @NonNull
    public final ChatConnectionRecoveryState getConnectionRecoveryState() {
        return this.connectionRecoveryState;
    }

    @NonNull
    public final ChatConnectionState getConnectionState() {
        return this.connectionState;
    }

    @NonNull
    public final TurnRequest getExecutionProjection() {
        return this.executionProjection;
    }

    @NonNull
    public final ChatExecutionState getExecutionState() {
        return this.executionState;
    }

    /**
     * Same unchecked cast as component15: the stored list is returned as List<TimelineItem>
     * without copying.
     */
    @NonNull
    public final List<TimelineItem> getItems() {
        return (List<TimelineItem>) this.items;
    }

    @Nullable
    public final String getLatestTurnActionsItemId() {
        return this.latestTurnActionsItemId;
    }

    @Nullable
    public final String getModelMode() {
        return this.modelMode;
    }

    @NonNull
    public final ChatOrdinaryInputState getOrdinaryInputState() {
        return this.ordinaryInputState;
    }

    @NonNull
    public final ChatSessionEntry getPresentationContext() {
        return this.presentationContext;
    }

    @NonNull
    public final ChatRestartAcpState getRestartAcpState() {
        return this.restartAcpState;
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final ChatSandboxState getSandboxState() {
        return this.sandboxState;
    }

    @NonNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @NonNull
    public final ClientMessage getTurnState() {
        return this.turnState;
    }

    /**
     * Checks identity, then type, then each field in constructor order, and returns false at the
     * first mismatch. The class is final, so this instanceof test accepts only ChatSnapshot2
     * instances.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatSnapshot2)) {
            return false;
        }
        ChatSnapshot2 snapshot = (ChatSnapshot2) other;
        if (this.revision != snapshot.revision) {
            return false;
        }
        // Reference comparison: equal but distinct ChatExecutionState objects make the snapshots
        // unequal.
        if (this.executionState != snapshot.executionState) {
            return false;
        }
        // The fields that are not compared by reference go through ObjectEquality.areEqual,
        // including the nullable latestTurnActionsItemId and modelMode.
        if (!ObjectEquality.areEqual(this.executionProjection, snapshot.executionProjection)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.latestTurnActionsItemId, snapshot.latestTurnActionsItemId)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.sessionId, snapshot.sessionId)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.presentationContext, snapshot.presentationContext)) {
            return false;
        }
        if (this.connectionState != snapshot.connectionState) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.turnState, snapshot.turnState)) {
            return false;
        }
        if (this.activityIndicatorState != snapshot.activityIndicatorState) {
            return false;
        }
        if (this.sandboxState != snapshot.sandboxState) {
            return false;
        }
        if (this.restartAcpState != snapshot.restartAcpState) {
            return false;
        }
        if (this.connectionRecoveryState != snapshot.connectionRecoveryState) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.modelMode, snapshot.modelMode)) {
            return false;
        }
        if (this.ordinaryInputState != snapshot.ordinaryInputState) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.items, snapshot.items)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals: each step adds one field's hash to the running
     * total and multiplies by 31, and int overflow wraps. With revision 1 (Long.hashCode gives 1)
     * and an executionState hash of 5, the total after two steps is (5 + 31) * 31 = 1116.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(this.revision) * 31;
        result = (this.executionState.hashCode() + result) * 31;
        result = (this.executionProjection.hashCode() + result) * 31;
        String latestTurnActionsItemId = this.latestTurnActionsItemId;
        // Nullable fields add 0 when null; every other field is dereferenced, so a null in one of
        // them throws NullPointerException.
        result = (result + (latestTurnActionsItemId == null ? 0 : latestTurnActionsItemId.hashCode())) * 31;
        result = (this.sessionId.hashCode() + result) * 31;
        result = (this.presentationContext.hashCode() + result) * 31;
        result = (this.connectionState.hashCode() + result) * 31;
        result = (this.turnState.hashCode() + result) * 31;
        result = (this.activityIndicatorState.hashCode() + result) * 31;
        result = (this.sandboxState.hashCode() + result) * 31;
        result = (this.restartAcpState.hashCode() + result) * 31;
        result = (this.connectionRecoveryState.hashCode() + result) * 31;
        String modelMode = this.modelMode;
        result = (result + (modelMode != null ? modelMode.hashCode() : 0)) * 31;
        result = (this.ordinaryInputState.hashCode() + result) * 31;
        // The items hash is added last, without a further multiply by 31, which ends the fold.
        return this.items.hashCode() + result;
    }

    /**
     * Produces text that starts with ChatSnapshot(revision= (without the 2), followed by
     * name=value pairs in constructor order.
     */
    @Override
    @NonNull
    public String toString() {
        // Reads every field into a local first, so the appends below use the values read at the
        // start.
        long revision = this.revision;
        ChatExecutionState chatExecutionState = this.executionState;
        TurnRequest turnRequest = this.executionProjection;
        String latestTurnActionsItemId = this.latestTurnActionsItemId;
        String sessionId = this.sessionId;
        ChatSessionEntry presentationContext = this.presentationContext;
        ChatConnectionState chatConnectionState = this.connectionState;
        ClientMessage chatTurnState = this.turnState;
        ChatActivityIndicatorState chatActivityIndicatorState = this.activityIndicatorState;
        ChatSandboxState chatSandboxState = this.sandboxState;
        ChatRestartAcpState chatRestartAcpState = this.restartAcpState;
        ChatConnectionRecoveryState chatConnectionRecoveryState = this.connectionRecoveryState;
        String modelMode = this.modelMode;
        ChatOrdinaryInputState chatOrdinaryInputState = this.ordinaryInputState;
        List<? extends TimelineItem> list = this.items;
        StringBuilder sb2 = new StringBuilder("ChatSnapshot(revision=");
        // LongAppender is given the revision together with the label of the next field, so no
        // separate append of ", executionState=" follows.
        LongAppender.append(revision, 10, sb2, ", executionState=");
        sb2.append(chatExecutionState);
        sb2.append(", executionProjection=");
        sb2.append(turnRequest);
        sb2.append(", latestTurnActionsItemId=");
        sb2.append(latestTurnActionsItemId);
        sb2.append(", sessionId=");
        sb2.append(sessionId);
        sb2.append(", presentationContext=");
        sb2.append(presentationContext);
        sb2.append(", connectionState=");
        sb2.append(chatConnectionState);
        sb2.append(", turnState=");
        sb2.append(chatTurnState);
        sb2.append(", activityIndicatorState=");
        sb2.append(chatActivityIndicatorState);
        sb2.append(", sandboxState=");
        sb2.append(chatSandboxState);
        sb2.append(", restartAcpState=");
        sb2.append(chatRestartAcpState);
        sb2.append(", connectionRecoveryState=");
        sb2.append(chatConnectionRecoveryState);
        sb2.append(", modelMode=");
        sb2.append(modelMode);
        sb2.append(", ordinaryInputState=");
        sb2.append(chatOrdinaryInputState);
        sb2.append(", items=");
        // The items list and the closing parenthesis go to ClosingAppender, whose returned String
        // is the result; no separate sb2.toString call is made.
        return ClosingAppender.append(sb2, list, ')');
    }
}
