/*
 * Holds one immutable snapshot of the chat screen's state in 57 public final properties, plus a
 * nested PendingQuestion value and five small enums those properties use. New states come from the
 * full constructor, from a mask-taking constructor that fills some trailing properties with fixed
 * defaults, or from copy and copyWithDefaults, which start from an existing state and swap in
 * chosen values. equals, hashCode and toString walk the properties in constructor order. Any
 * changed property, even a bumped counter, therefore makes a state unequal to the last one. Lists,
 * the set and nested objects are shared by reference between a state and its copies.
 */
package cn.dalrinia.mobile.android.biz.chat.state;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure;
import cn.dalrinia.mobile.android.biz.chat.model.ChatConnectionState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatExecutionState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure;
import cn.dalrinia.mobile.android.biz.chat.model.ChatOrdinaryInputState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatRestartAcpState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatSandboxState;
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState;

import java.util.List;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.enums.EnumEntriesKt;

import unnamed.AttachmentItem;
import unnamed.BooleanHashCombiner;
import unnamed.ChatComposerDraftContent;
import unnamed.ChatExecutionProjection;
import unnamed.ChatModelCatalog;
import unnamed.IntHashCombiner;
import unnamed.ListHashCombiner;
import unnamed.LongAppender;
import unnamed.LongHashCombiner;
import unnamed.StringBuilderUtil2;
import unnamed.StringHashCombiner;
import unnamed.ToStringHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Every field is public and final. A field can be read directly, through its getX method or
 * through componentN, and all three routes return the same stored reference. No field is
 * reassigned after the constructor runs, so any change means building a new instance.
 */
public final class ChatUiState {
    @NonNull
    public final StartupStatus startupStatus;
    @NonNull
    public final CatalogStatus catalogStatus;
    /**
     * Nullable. equals treats two nulls as equal through Intrinsics.areEqual, and hashCode adds 0
     * for null at this position.
     */
    @Nullable
    public final ChatModelCatalog modelCatalog;
    @Nullable
    public final String selectedMode;
    /**
     * Plain composer text. It sits beside draftContent and draftRevision, and each of the three
     * takes part in equality on its own, so this class keeps no rule tying them together.
     */
    @NonNull
    public final String draft;
    /**
     * Kept as the list reference the caller passed. Nothing here copies it or checks its size
     * against attachmentLimit. Mutating the list after it is stored would change equals and
     * hashCode of every state that shares it.
     */
    @NonNull
    public final List<AttachmentItem> attachments;
    @Nullable
    public final ChatAttachmentFailure attachmentFailure;
    /**
     * A counter carried next to attachmentFailure. Because equals and hashCode include it, raising
     * it produces a state that differs from the previous one even when attachmentFailure is the
     * very same object.
     */
    public final long attachmentFailureSequence;
    /**
     * No range is enforced, so zero or a negative value is stored as given. attachmentLimitReached
     * is a separate flag the caller supplies; this class does not compute it from this limit and
     * the list size.
     */
    public final int attachmentLimit;
    /**
     * Declared as List<ChatRow> while the constructor accepts List<? extends ChatRow>. See the
     * cast in the constructor.
     */
    @NonNull
    public final List<ChatRow> rows;
    /**
     * Nullable nested value. Equality here uses PendingQuestion.equals, which compares all five of
     * its properties.
     */
    @Nullable
    public final PendingQuestion pendingQuestion;
    /**
     * Like attachmentFailureSequence, these two counters matter only through equality. Changing
     * either one makes the state a new value even when nothing else differs.
     */
    public final long interactionFailureSequence;
    public final long submissionFailureSequence;
    @Nullable
    public final String sessionId;
    /**
     * hasRevision and revision are compared and hashed independently. Two states that both have
     * hasRevision false still count as different if their revision numbers differ, so a caller
     * that wants them equal must also keep revision the same.
     */
    public final boolean hasRevision;
    public final long revision;
    @NonNull
    public final ChatConnectionState connectionState;
    @NonNull
    public final ChatTurnState turnState;
    @NonNull
    public final ChatExecutionState executionState;
    /**
     * Compared with Intrinsics.areEqual, so the type's own equals decides. hashCode calls its
     * hashCode directly because the field is NonNull.
     */
    @NonNull
    public final ChatExecutionProjection executionProjection;
    @NonNull
    public final ChatSandboxState sandboxState;
    @NonNull
    public final ChatOrdinaryInputState ordinaryInputState;
    public final boolean creating;
    public final boolean recoveringSnapshot;
    public final boolean snapshotFailed;
    public final boolean projectionFailed;
    public final boolean selectionPersistenceFailed;
    /**
     * Compared element by element and in order, so the same tails in a different order make two
     * states unequal.
     */
    @NonNull
    public final List<ChatMessageTail> messageTails;
    @NonNull
    public final CurrentTailPhase currentTailPhase;
    @NonNull
    public final ScrollIntent scrollIntent;
    /**
     * composerVisible, composerEditorEnabled and composerEnabled are independent flags. This class
     * enforces no relation among them, so composerEnabled may be true while composerVisible is
     * false.
     */
    public final boolean composerVisible;
    public final boolean composerEditorEnabled;
    public final boolean composerEnabled;
    /**
     * One of SEND, SENDING, STOP or STOPPING. It is stored as given and not derived here from
     * turnState or executionState.
     */
    @NonNull
    public final ComposerAction composerAction;
    public final boolean modelControlVisible;
    public final boolean modelSwitchEnabled;
    public final boolean attachmentSelectionEnabled;
    /**
     * The mask constructor can default this to false. It is the first property whose default that
     * constructor honours.
     */
    public final boolean attachmentLimitReached;
    /**
     * When the mask constructor's bit 64 is set, this defaults to true, not false.
     */
    public final boolean homeTargetVisible;
    public final boolean continuationSession;
    /**
     * Kept apart from sessionId. Both are nullable strings compared by value, so they may hold
     * different ids, or one may be null while the other is not.
     */
    @Nullable
    public final String openingSessionId;
    public final boolean openFailureVisible;
    @Nullable
    public final ChatFailure stopFailure;
    public final boolean closed;
    @NonNull
    public final ChatRestartAcpState restartAcpState;
    public final boolean resourceSaveFailed;
    /**
     * Like homeTargetVisible, the mask constructor defaults this one to true rather than false.
     */
    public final boolean modelCanChoose;
    @Nullable
    public final String latestTurnActionsItemId;
    /**
     * This flag and sendFailureToastPending are compared in equals like any other property. Since
     * every field is final, a state keeps them set until a later state is built with them cleared.
     */
    public final boolean offlineToastPending;
    public final boolean sendFailureToastPending;
    @Nullable
    public final String submissionFailureMessage;
    public final boolean requestInputFocus;
    /**
     * Nullable. equals compares the whole object, but hashCode uses only its segments field; see
     * hashCode.
     */
    @Nullable
    public final ChatComposerDraftContent draftContent;
    /**
     * Defaults to 0 when bit 2097152 of the mask constructor's second mask is set.
     */
    public final long draftRevision;
    /**
     * NonNull string that the mask constructor replaces with its fixed literal default when bit
     * 4194304 is set.
     */
    @NonNull
    public final String editorId;
    public final boolean rawReferenceText;
    /**
     * Filled from the constructor parameter named isTriggerTask and read back through
     * isTriggerTask(). toString labels it isTriggerTask too.
     */
    public final boolean triggerTask;

    /**
     * Assigns each argument to the field at the same position and does nothing more. The NonNull
     * annotations are not checked here, so callers must pass non-null values for those parameters,
     * because hashCode calls hashCode directly on most of those fields.
     */
    public ChatUiState(@NonNull StartupStatus startupStatus, @NonNull CatalogStatus catalogStatus, @Nullable ChatModelCatalog modelCatalog, @Nullable String selectedMode, @NonNull String draft, @NonNull List<AttachmentItem> attachments, @Nullable ChatAttachmentFailure attachmentFailure, long attachmentFailureSequence, int attachmentLimit, @NonNull List<? extends ChatRow> rows, @Nullable PendingQuestion pendingQuestion, long interactionFailureSequence, long submissionFailureSequence, @Nullable String sessionId, boolean hasRevision, long revision, @NonNull ChatConnectionState connectionState, @NonNull ChatTurnState turnState, @NonNull ChatExecutionState executionState, @NonNull ChatExecutionProjection executionProjection, @NonNull ChatSandboxState sandboxState, @NonNull ChatOrdinaryInputState ordinaryInputState, boolean creating, boolean recoveringSnapshot, boolean snapshotFailed, boolean projectionFailed, boolean selectionPersistenceFailed, @NonNull List<ChatMessageTail> messageTails, @NonNull CurrentTailPhase currentTailPhase, @NonNull ScrollIntent scrollIntent, boolean composerVisible, boolean composerEditorEnabled, boolean composerEnabled, @NonNull ComposerAction composerAction, boolean modelControlVisible, boolean modelSwitchEnabled, boolean attachmentSelectionEnabled, boolean attachmentLimitReached, boolean homeTargetVisible, boolean continuationSession, @Nullable String openingSessionId, boolean openFailureVisible, @Nullable ChatFailure stopFailure, boolean closed, @NonNull ChatRestartAcpState restartAcpState, boolean resourceSaveFailed, boolean modelCanChoose, @Nullable String latestTurnActionsItemId, boolean offlineToastPending, boolean sendFailureToastPending, @Nullable String submissionFailureMessage, boolean requestInputFocus, @Nullable ChatComposerDraftContent draftContent, long draftRevision, @NonNull String editorId, boolean rawReferenceText, boolean isTriggerTask) {
        this.startupStatus = startupStatus;
        this.catalogStatus = catalogStatus;
        this.modelCatalog = modelCatalog;
        this.selectedMode = selectedMode;
        this.draft = draft;
        this.attachments = attachments;
        this.attachmentFailure = attachmentFailure;
        this.attachmentFailureSequence = attachmentFailureSequence;
        this.attachmentLimit = attachmentLimit;
        // Unchecked cast that changes only the static type. Every element of a List<? extends
        // ChatRow> is already a ChatRow, so reading rows as List<ChatRow> works. The list object
        // itself is stored, not copied.
        this.rows = (List<ChatRow>) rows;
        this.pendingQuestion = pendingQuestion;
        this.interactionFailureSequence = interactionFailureSequence;
        this.submissionFailureSequence = submissionFailureSequence;
        this.sessionId = sessionId;
        this.hasRevision = hasRevision;
        this.revision = revision;
        this.connectionState = connectionState;
        this.turnState = turnState;
        this.executionState = executionState;
        this.executionProjection = executionProjection;
        this.sandboxState = sandboxState;
        this.ordinaryInputState = ordinaryInputState;
        this.creating = creating;
        this.recoveringSnapshot = recoveringSnapshot;
        this.snapshotFailed = snapshotFailed;
        this.projectionFailed = projectionFailed;
        this.selectionPersistenceFailed = selectionPersistenceFailed;
        this.messageTails = messageTails;
        this.currentTailPhase = currentTailPhase;
        this.scrollIntent = scrollIntent;
        this.composerVisible = composerVisible;
        this.composerEditorEnabled = composerEditorEnabled;
        this.composerEnabled = composerEnabled;
        this.composerAction = composerAction;
        this.modelControlVisible = modelControlVisible;
        this.modelSwitchEnabled = modelSwitchEnabled;
        this.attachmentSelectionEnabled = attachmentSelectionEnabled;
        this.attachmentLimitReached = attachmentLimitReached;
        this.homeTargetVisible = homeTargetVisible;
        this.continuationSession = continuationSession;
        this.openingSessionId = openingSessionId;
        this.openFailureVisible = openFailureVisible;
        this.stopFailure = stopFailure;
        this.closed = closed;
        this.restartAcpState = restartAcpState;
        this.resourceSaveFailed = resourceSaveFailed;
        this.modelCanChoose = modelCanChoose;
        this.latestTurnActionsItemId = latestTurnActionsItemId;
        this.offlineToastPending = offlineToastPending;
        this.sendFailureToastPending = sendFailureToastPending;
        this.submissionFailureMessage = submissionFailureMessage;
        this.requestInputFocus = requestInputFocus;
        this.draftContent = draftContent;
        this.draftRevision = draftRevision;
        this.editorId = editorId;
        this.rawReferenceText = rawReferenceText;
        // This is the last of the 57 assignments. Field order here matches component1 through
        // component57, copy, equals and hashCode.
        this.triggerTask = isTriggerTask;
    }

    /**
     * Same parameters as the main constructor plus a trailing DefaultConstructorMarker argument. It only forwards, so
     * the marker has no effect on the result.
     */
    public ChatUiState(StartupStatus startupStatus, CatalogStatus catalogStatus, ChatModelCatalog chatModelCatalog, String str, String str2, List list, ChatAttachmentFailure chatAttachmentFailure, long j, int i, List list2, PendingQuestion pendingQuestion, long j2, long j3, String str3, boolean z, long j4, ChatConnectionState chatConnectionState, ChatTurnState chatTurnState, ChatExecutionState chatExecutionState, ChatExecutionProjection chatExecutionProjection, ChatSandboxState chatSandboxState, ChatOrdinaryInputState chatOrdinaryInputState, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, List list3, CurrentTailPhase currentTailPhase, ScrollIntent scrollIntent, boolean z7, boolean z8, boolean z9, ComposerAction composerAction, boolean z10, boolean z11, boolean z12, boolean z13, boolean z14, boolean z15, String str4, boolean z16, ChatFailure chatFailure, boolean z17, ChatRestartAcpState chatRestartAcpState, boolean z18, boolean z19, String str5, boolean z20, boolean z21, String str6, boolean z22, ChatComposerDraftContent chatComposerDraftContent, long j5, String str7, boolean z23, boolean z24, DefaultConstructorMarker defaultConstructorMarker) {
        this(startupStatus, catalogStatus, chatModelCatalog, str, str2, list, chatAttachmentFailure, j, i, list2, pendingQuestion, j2, j3, str3, z, j4, chatConnectionState, chatTurnState, chatExecutionState, chatExecutionProjection, chatSandboxState, chatOrdinaryInputState, z2, z3, z4, z5, z6, list3, currentTailPhase, scrollIntent, z7, z8, z9, composerAction, z10, z11, z12, z13, z14, z15, str4, z16, chatFailure, z17, chatRestartAcpState, z18, z19, str5, z20, z21, str6, z22, chatComposerDraftContent, j5, str7, z23, z24);
    }

    /**
     * Takes the same 57 values plus two masks and a marker, and forwards to the primary
     * constructor after swapping defaults into 14 trailing positions. The first mask and the
     * marker are never read. The second mask is read only at bits 32 and 64 and at bits 8192
     * through 16777216, and every other argument is always used as passed.
     */
    public ChatUiState(StartupStatus startupStatus, CatalogStatus catalogStatus, ChatModelCatalog chatModelCatalog, String str, String str2, List list, ChatAttachmentFailure chatAttachmentFailure, long j, int i, List list2, PendingQuestion pendingQuestion, long j2, long j3, String str3, boolean z, long j4, ChatConnectionState chatConnectionState, ChatTurnState chatTurnState, ChatExecutionState chatExecutionState, ChatExecutionProjection chatExecutionProjection, ChatSandboxState chatSandboxState, ChatOrdinaryInputState chatOrdinaryInputState, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, List list3, CurrentTailPhase currentTailPhase, ScrollIntent scrollIntent, boolean z7, boolean z8, boolean z9, ComposerAction composerAction, boolean z10, boolean z11, boolean z12, boolean z13, boolean z14, boolean z15, String str4, boolean z16, ChatFailure chatFailure, boolean z17, ChatRestartAcpState chatRestartAcpState, boolean z18, boolean z19, String str5, boolean z20, boolean z21, String str6, boolean z22, ChatComposerDraftContent chatComposerDraftContent, long j5, String str7, boolean z23, boolean z24, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit k of the second mask stands for parameter 32 + k, counting from zero, the same
        // layout copyWithDefaults uses, and a set bit wins over the passed value. With i3 = 96 (32
        // | 64), attachmentLimitReached becomes false and homeTargetVisible true whatever z13 and
        // z14 were. With i3 = 16384 and z19 false, modelCanChoose still comes out true.
        // draftRevision defaults to 0L, the two nullable strings and draftContent to null, and the
        // remaining flags to false.
        this(startupStatus, catalogStatus, chatModelCatalog, str, str2, list, chatAttachmentFailure, j, i, list2, pendingQuestion, j2, j3, str3, z, j4, chatConnectionState, chatTurnState, chatExecutionState, chatExecutionProjection, chatSandboxState, chatOrdinaryInputState, z2, z3, z4, z5, z6, list3, currentTailPhase, scrollIntent, z7, z8, z9, composerAction, z10, z11, z12, (i3 & 32) != 0 ? false : z13, (i3 & 64) != 0 ? true : z14, z15, str4, z16, chatFailure, z17, chatRestartAcpState, (i3 & 8192) != 0 ? false : z18, (i3 & 16384) != 0 ? true : z19, (32768 & i3) != 0 ? null : str5, (65536 & i3) != 0 ? false : z20, (131072 & i3) != 0 ? false : z21, (262144 & i3) != 0 ? null : str6, (524288 & i3) != 0 ? false : z22, (1048576 & i3) != 0 ? null : chatComposerDraftContent, (2097152 & i3) != 0 ? 0L : j5, (4194304 & i3) != 0 ? "" : str7, (8388608 & i3) != 0 ? false : z23, (i3 & 16777216) != 0 ? false : z24);
    }

    /**
     * Getters hand back the stored references without copying, so a list returned from a state is
     * the same object that equals compares.
     */
    @NonNull
    public final StartupStatus getStartupStatus() {
        return this.startupStatus;
    }

    @NonNull
    public final CatalogStatus getCatalogStatus() {
        return this.catalogStatus;
    }

    @Nullable
    public final ChatModelCatalog getModelCatalog() {
        return this.modelCatalog;
    }

    @Nullable
    public final String getSelectedMode() {
        return this.selectedMode;
    }

    @NonNull
    public final String getDraft() {
        return this.draft;
    }

    /**
     * Returns the list passed at construction. To change attachments, build a new list and a new
     * state through copy or copyWithDefaults; mutating this one would also change every earlier
     * state that shares it.
     */
    @NonNull
    public final List<AttachmentItem> getAttachments() {
        return this.attachments;
    }

    @Nullable
    public final ChatAttachmentFailure getAttachmentFailure() {
        return this.attachmentFailure;
    }

    public final long getAttachmentFailureSequence() {
        return this.attachmentFailureSequence;
    }

    public final int getAttachmentLimit() {
        return this.attachmentLimit;
    }

    /**
     * Same list object that component10 returns and that equals compares element by element.
     */
    @NonNull
    public final List<ChatRow> getRows() {
        return this.rows;
    }

    @Nullable
    public final PendingQuestion getPendingQuestion() {
        return this.pendingQuestion;
    }

    public final long getInteractionFailureSequence() {
        return this.interactionFailureSequence;
    }

    public final long getSubmissionFailureSequence() {
        return this.submissionFailureSequence;
    }

    @Nullable
    public final String getSessionId() {
        return this.sessionId;
    }

    /**
     * Bean-style name for hasRevision. Read it together with getRevision, since revision is stored
     * even when this flag is false.
     */
    public final boolean getHasRevision() {
        return this.hasRevision;
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final ChatConnectionState getConnectionState() {
        return this.connectionState;
    }

    @NonNull
    public final ChatTurnState getTurnState() {
        return this.turnState;
    }

    @NonNull
    public final ChatExecutionState getExecutionState() {
        return this.executionState;
    }

    @NonNull
    public final ChatExecutionProjection getExecutionProjection() {
        return this.executionProjection;
    }

    @NonNull
    public final ChatSandboxState getSandboxState() {
        return this.sandboxState;
    }

    @NonNull
    public final ChatOrdinaryInputState getOrdinaryInputState() {
        return this.ordinaryInputState;
    }

    public final boolean getCreating() {
        return this.creating;
    }

    public final boolean getRecoveringSnapshot() {
        return this.recoveringSnapshot;
    }

    public final boolean getSnapshotFailed() {
        return this.snapshotFailed;
    }

    public final boolean getProjectionFailed() {
        return this.projectionFailed;
    }

    public final boolean getSelectionPersistenceFailed() {
        return this.selectionPersistenceFailed;
    }

    /**
     * Returns the shared messageTails list. Like rows and attachments, it must not be mutated once
     * a state holds it.
     */
    @NonNull
    public final List<ChatMessageTail> getMessageTails() {
        return this.messageTails;
    }

    @NonNull
    public final CurrentTailPhase getCurrentTailPhase() {
        return this.currentTailPhase;
    }

    @NonNull
    public final ScrollIntent getScrollIntent() {
        return this.scrollIntent;
    }

    public final boolean getComposerVisible() {
        return this.composerVisible;
    }

    public final boolean getComposerEditorEnabled() {
        return this.composerEditorEnabled;
    }

    public final boolean getComposerEnabled() {
        return this.composerEnabled;
    }

    @NonNull
    public final ComposerAction getComposerAction() {
        return this.composerAction;
    }

    public final boolean getModelControlVisible() {
        return this.modelControlVisible;
    }

    public final boolean getModelSwitchEnabled() {
        return this.modelSwitchEnabled;
    }

    public final boolean getAttachmentSelectionEnabled() {
        return this.attachmentSelectionEnabled;
    }

    public final boolean getAttachmentLimitReached() {
        return this.attachmentLimitReached;
    }

    public final boolean getHomeTargetVisible() {
        return this.homeTargetVisible;
    }

    public final boolean getContinuationSession() {
        return this.continuationSession;
    }

    @Nullable
    public final String getOpeningSessionId() {
        return this.openingSessionId;
    }

    public final boolean getOpenFailureVisible() {
        return this.openFailureVisible;
    }

    @Nullable
    public final ChatFailure getStopFailure() {
        return this.stopFailure;
    }

    public final boolean getClosed() {
        return this.closed;
    }

    @NonNull
    public final ChatRestartAcpState getRestartAcpState() {
        return this.restartAcpState;
    }

    public final boolean getResourceSaveFailed() {
        return this.resourceSaveFailed;
    }

    /**
     * When the mask constructor defaults it, this comes out true rather than false.
     */
    public final boolean getModelCanChoose() {
        return this.modelCanChoose;
    }

    @Nullable
    public final String getLatestTurnActionsItemId() {
        return this.latestTurnActionsItemId;
    }

    public final boolean getOfflineToastPending() {
        return this.offlineToastPending;
    }

    public final boolean getSendFailureToastPending() {
        return this.sendFailureToastPending;
    }

    @Nullable
    public final String getSubmissionFailureMessage() {
        return this.submissionFailureMessage;
    }

    public final boolean getRequestInputFocus() {
        return this.requestInputFocus;
    }

    @Nullable
    public final ChatComposerDraftContent getDraftContent() {
        return this.draftContent;
    }

    /**
     * Returned as stored. Nothing in this class increments it when draft or draftContent change.
     */
    public final long getDraftRevision() {
        return this.draftRevision;
    }

    @NonNull
    public final String getEditorId() {
        return this.editorId;
    }

    public final boolean getRawReferenceText() {
        return this.rawReferenceText;
    }

    /**
     * Getter named after the constructor parameter rather than after the field triggerTask.
     */
    public final boolean isTriggerTask() {
        return this.triggerTask;
    }

    /**
     * componentN returns the Nth constructor property, so Kotlin destructuring follows constructor
     * order. The methods appear here in text order (component1, component10, component11 and so
     * on), but only the number in the name fixes the mapping.
     */
    @NonNull
    public final StartupStatus component1() {
        return this.startupStatus;
    }

    /**
     * The tenth property, rows, returned as the same list reference that getRows gives.
     */
    @NonNull
    public final List<ChatRow> component10() {
        return this.rows;
    }

    @Nullable
    public final PendingQuestion component11() {
        return this.pendingQuestion;
    }

    public final long component12() {
        return this.interactionFailureSequence;
    }

    public final long component13() {
        return this.submissionFailureSequence;
    }

    @Nullable
    public final String component14() {
        return this.sessionId;
    }

    public final boolean component15() {
        return this.hasRevision;
    }

    public final long component16() {
        return this.revision;
    }

    @NonNull
    public final ChatConnectionState component17() {
        return this.connectionState;
    }

    @NonNull
    public final ChatTurnState component18() {
        return this.turnState;
    }

    @NonNull
    public final ChatExecutionState component19() {
        return this.executionState;
    }

    /**
     * component2 is catalogStatus. Its place between component19 and component20 is only text
     * ordering.
     */
    @NonNull
    public final CatalogStatus component2() {
        return this.catalogStatus;
    }

    @NonNull
    public final ChatExecutionProjection component20() {
        return this.executionProjection;
    }

    @NonNull
    public final ChatSandboxState component21() {
        return this.sandboxState;
    }

    @NonNull
    public final ChatOrdinaryInputState component22() {
        return this.ordinaryInputState;
    }

    public final boolean component23() {
        return this.creating;
    }

    public final boolean component24() {
        return this.recoveringSnapshot;
    }

    public final boolean component25() {
        return this.snapshotFailed;
    }

    public final boolean component26() {
        return this.projectionFailed;
    }

    public final boolean component27() {
        return this.selectionPersistenceFailed;
    }

    @NonNull
    public final List<ChatMessageTail> component28() {
        return this.messageTails;
    }

    @NonNull
    public final CurrentTailPhase component29() {
        return this.currentTailPhase;
    }

    @Nullable
    public final ChatModelCatalog component3() {
        return this.modelCatalog;
    }

    @NonNull
    public final ScrollIntent component30() {
        return this.scrollIntent;
    }

    public final boolean component31() {
        return this.composerVisible;
    }

    public final boolean component32() {
        return this.composerEditorEnabled;
    }

    public final boolean component33() {
        return this.composerEnabled;
    }

    @NonNull
    public final ComposerAction component34() {
        return this.composerAction;
    }

    public final boolean component35() {
        return this.modelControlVisible;
    }

    public final boolean component36() {
        return this.modelSwitchEnabled;
    }

    public final boolean component37() {
        return this.attachmentSelectionEnabled;
    }

    public final boolean component38() {
        return this.attachmentLimitReached;
    }

    public final boolean component39() {
        return this.homeTargetVisible;
    }

    @Nullable
    public final String component4() {
        return this.selectedMode;
    }

    public final boolean component40() {
        return this.continuationSession;
    }

    @Nullable
    public final String component41() {
        return this.openingSessionId;
    }

    public final boolean component42() {
        return this.openFailureVisible;
    }

    @Nullable
    public final ChatFailure component43() {
        return this.stopFailure;
    }

    public final boolean component44() {
        return this.closed;
    }

    @NonNull
    public final ChatRestartAcpState component45() {
        return this.restartAcpState;
    }

    public final boolean component46() {
        return this.resourceSaveFailed;
    }

    public final boolean component47() {
        return this.modelCanChoose;
    }

    @Nullable
    public final String component48() {
        return this.latestTurnActionsItemId;
    }

    public final boolean component49() {
        return this.offlineToastPending;
    }

    @NonNull
    public final String component5() {
        return this.draft;
    }

    public final boolean component50() {
        return this.sendFailureToastPending;
    }

    @Nullable
    public final String component51() {
        return this.submissionFailureMessage;
    }

    public final boolean component52() {
        return this.requestInputFocus;
    }

    @Nullable
    public final ChatComposerDraftContent component53() {
        return this.draftContent;
    }

    public final long component54() {
        return this.draftRevision;
    }

    @NonNull
    public final String component55() {
        return this.editorId;
    }

    public final boolean component56() {
        return this.rawReferenceText;
    }

    /**
     * component57 is the last. There is one componentN per property, so adding a property means
     * adding component58 and extending copy, equals, hashCode, toString and both mask-driven
     * methods in the same position.
     */
    public final boolean component57() {
        return this.triggerTask;
    }

    @NonNull
    public final List<AttachmentItem> component6() {
        return this.attachments;
    }

    @Nullable
    public final ChatAttachmentFailure component7() {
        return this.attachmentFailure;
    }

    public final long component8() {
        return this.attachmentFailureSequence;
    }

    public final int component9() {
        return this.attachmentLimit;
    }

    /**
     * Builds a new state from all 57 arguments, with no defaulting and without reading the
     * receiver's values. copyWithDefaults is the variant that keeps the receiver's value for each
     * masked position.
     */
    @NonNull
    public final ChatUiState copy(@NonNull StartupStatus startupStatus, @NonNull CatalogStatus catalogStatus, @Nullable ChatModelCatalog chatModelCatalog, @Nullable String str, @NonNull String str2, @NonNull List<AttachmentItem> list, @Nullable ChatAttachmentFailure chatAttachmentFailure, long j, int i, @NonNull List<? extends ChatRow> list2, @Nullable PendingQuestion pendingQuestion, long j2, long j3, @Nullable String str3, boolean z, long j4, @NonNull ChatConnectionState chatConnectionState, @NonNull ChatTurnState chatTurnState, @NonNull ChatExecutionState chatExecutionState, @NonNull ChatExecutionProjection chatExecutionProjection, @NonNull ChatSandboxState chatSandboxState, @NonNull ChatOrdinaryInputState chatOrdinaryInputState, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, @NonNull List<ChatMessageTail> list3, @NonNull CurrentTailPhase currentTailPhase, @NonNull ScrollIntent scrollIntent, boolean z7, boolean z8, boolean z9, @NonNull ComposerAction composerAction, boolean z10, boolean z11, boolean z12, boolean z13, boolean z14, boolean z15, @Nullable String str4, boolean z16, @Nullable ChatFailure chatFailure, boolean z17, @NonNull ChatRestartAcpState chatRestartAcpState, boolean z18, boolean z19, @Nullable String str5, boolean z20, boolean z21, @Nullable String str6, boolean z22, @Nullable ChatComposerDraftContent chatComposerDraftContent, long j5, @NonNull String str7, boolean z23, boolean z24) {
        // Forwards all 57 arguments in order. The parameter order here must stay in step with the
        // primary constructor, or values land in the wrong fields.
        return new ChatUiState(startupStatus, catalogStatus, chatModelCatalog, str, str2, list, chatAttachmentFailure, j, i, list2, pendingQuestion, j2, j3, str3, z, j4, chatConnectionState, chatTurnState, chatExecutionState, chatExecutionProjection, chatSandboxState, chatOrdinaryInputState, z2, z3, z4, z5, z6, list3, currentTailPhase, scrollIntent, z7, z8, z9, composerAction, z10, z11, z12, z13, z14, z15, str4, z16, chatFailure, z17, chatRestartAcpState, z18, z19, str5, z20, z21, str6, z22, chatComposerDraftContent, j5, str7, z23, z24);
    }

    /**
     * Equality covers all 57 properties in constructor order and returns at the first mismatch.
     * Fields compared with != are compared by reference. These are startupStatus, catalogStatus,
     * attachmentFailure, connectionState, executionState, sandboxState, ordinaryInputState,
     * currentTailPhase, scrollIntent, composerAction, stopFailure and restartAcpState, plus the
     * primitives. For those whose type is not one of the enums declared below, two distinct
     * instances count as different even when their contents match. The other fields go through
     * Intrinsics.areEqual.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        // Same instance, so it is equal without walking the properties.
        if (this == o) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false rather than throwing.
        if (!(o instanceof ChatUiState)) {
            return false;
        }
        ChatUiState state = (ChatUiState) o;
        // From here each property is checked in constructor order, and the first mismatch ends the
        // walk. The order affects only the time taken, never the result.
        if (startupStatus != state.startupStatus) {
            return false;
        }
        if (catalogStatus != state.catalogStatus) {
            return false;
        }
        if (!Intrinsics.areEqual(modelCatalog, state.modelCatalog)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedMode, state.selectedMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(draft, state.draft)) {
            return false;
        }
        // List equality is element-wise and order-sensitive, so two attachment lists with the same
        // items in a different order make the states unequal.
        if (!Intrinsics.areEqual(attachments, state.attachments)) {
            return false;
        }
        if (attachmentFailure != state.attachmentFailure) {
            return false;
        }
        // Counters take part in equality, which is what lets a raised sequence number register as
        // a change.
        if (attachmentFailureSequence != state.attachmentFailureSequence) {
            return false;
        }
        if (attachmentLimit != state.attachmentLimit) {
            return false;
        }
        if (!Intrinsics.areEqual(rows, state.rows)) {
            return false;
        }
        if (!Intrinsics.areEqual(pendingQuestion, state.pendingQuestion)) {
            return false;
        }
        if (interactionFailureSequence != state.interactionFailureSequence) {
            return false;
        }
        if (submissionFailureSequence != state.submissionFailureSequence) {
            return false;
        }
        if (!Intrinsics.areEqual(sessionId, state.sessionId)) {
            return false;
        }
        if (hasRevision != state.hasRevision) {
            return false;
        }
        // revision is compared even when hasRevision is false in both states.
        if (revision != state.revision) {
            return false;
        }
        if (connectionState != state.connectionState) {
            return false;
        }
        // turnState goes through Intrinsics.areEqual, so ChatTurnState's own equals decides. This
        // differs from the connectionState and executionState checks around it.
        if (!Intrinsics.areEqual(turnState, state.turnState)) {
            return false;
        }
        if (executionState != state.executionState) {
            return false;
        }
        if (!Intrinsics.areEqual(executionProjection, state.executionProjection)) {
            return false;
        }
        if (sandboxState != state.sandboxState) {
            return false;
        }
        if (ordinaryInputState != state.ordinaryInputState) {
            return false;
        }
        if (creating != state.creating) {
            return false;
        }
        if (recoveringSnapshot != state.recoveringSnapshot) {
            return false;
        }
        if (snapshotFailed != state.snapshotFailed) {
            return false;
        }
        if (projectionFailed != state.projectionFailed) {
            return false;
        }
        if (selectionPersistenceFailed != state.selectionPersistenceFailed) {
            return false;
        }
        // messageTails is compared as a list, again element by element and in order.
        if (!Intrinsics.areEqual(messageTails, state.messageTails)) {
            return false;
        }
        if (currentTailPhase != state.currentTailPhase) {
            return false;
        }
        if (scrollIntent != state.scrollIntent) {
            return false;
        }
        if (composerVisible != state.composerVisible) {
            return false;
        }
        if (composerEditorEnabled != state.composerEditorEnabled) {
            return false;
        }
        if (composerEnabled != state.composerEnabled) {
            return false;
        }
        if (composerAction != state.composerAction) {
            return false;
        }
        if (modelControlVisible != state.modelControlVisible) {
            return false;
        }
        if (modelSwitchEnabled != state.modelSwitchEnabled) {
            return false;
        }
        if (attachmentSelectionEnabled != state.attachmentSelectionEnabled) {
            return false;
        }
        if (attachmentLimitReached != state.attachmentLimitReached) {
            return false;
        }
        if (homeTargetVisible != state.homeTargetVisible) {
            return false;
        }
        if (continuationSession != state.continuationSession) {
            return false;
        }
        // openingSessionId and sessionId are checked separately, and a match in one says nothing
        // about the other.
        if (!Intrinsics.areEqual(openingSessionId, state.openingSessionId)) {
            return false;
        }
        if (openFailureVisible != state.openFailureVisible) {
            return false;
        }
        if (stopFailure != state.stopFailure) {
            return false;
        }
        if (closed != state.closed) {
            return false;
        }
        if (restartAcpState != state.restartAcpState) {
            return false;
        }
        if (resourceSaveFailed != state.resourceSaveFailed) {
            return false;
        }
        if (modelCanChoose != state.modelCanChoose) {
            return false;
        }
        if (!Intrinsics.areEqual(latestTurnActionsItemId, state.latestTurnActionsItemId)) {
            return false;
        }
        if (offlineToastPending != state.offlineToastPending) {
            return false;
        }
        if (sendFailureToastPending != state.sendFailureToastPending) {
            return false;
        }
        if (!Intrinsics.areEqual(submissionFailureMessage, state.submissionFailureMessage)) {
            return false;
        }
        if (requestInputFocus != state.requestInputFocus) {
            return false;
        }
        // draftContent equality goes through its own equals. The comment in hashCode explains the
        // extra condition this puts on ChatComposerDraftContent.
        if (!Intrinsics.areEqual(draftContent, state.draftContent)) {
            return false;
        }
        if (draftRevision != state.draftRevision) {
            return false;
        }
        if (!Intrinsics.areEqual(editorId, state.editorId)) {
            return false;
        }
        if (rawReferenceText != state.rawReferenceText) {
            return false;
        }
        // The last comparison's result is the answer, so a state is equal only when all 57
        // properties matched.
        return triggerTask == state.triggerTask;
    }

    @Override
    public int hashCode() {
        // Seeds the running total with startupStatus. Enum hashCode is Object's identity hash, so
        // the contributions of startupStatus, catalogStatus, currentTailPhase, scrollIntent and
        // composerAction, and with them the total, can differ between process runs. Use the result
        // only within one run.
        int i = startupStatus.hashCode() * 31;
        int i1 = (catalogStatus.hashCode() + i) * 31;
        ChatModelCatalog modelCatalog = this.modelCatalog;
        int i2 = 0;
        // A null property adds 0, the same amount as an object whose hashCode is 0. equals still
        // tells those two apart, and such collisions are allowed for a hash.
        int i3 = (i1 + (modelCatalog == null ? 0 : modelCatalog.hashCode())) * 31;
        String selectedMode = this.selectedMode;
        int i4 = (i3 + (selectedMode == null ? 0 : selectedMode.hashCode())) * 31;
        // Some properties go through helper combiners that receive the value, the running total
        // and the multiplier 31, in that order. The rest are folded inline as (total + hash) * 31,
        // and either way each property is mixed in once, in constructor order.
        int a1 = StringHashCombiner.combine(draft, i4, 31);
        int a2 = ListHashCombiner.combine(attachments, a1, 31);
        ChatAttachmentFailure attachmentFailure = this.attachmentFailure;
        int i5 = (a2 + (attachmentFailure == null ? 0 : attachmentFailure.hashCode())) * 31;
        int a3 = LongHashCombiner.combine(attachmentFailureSequence, i5, 31);
        int a4 = IntHashCombiner.combine(this.attachmentLimit, a3, 31);
        int a5 = ListHashCombiner.combine(rows, a4, 31);
        PendingQuestion pendingQuestion = this.pendingQuestion;
        int i6 = (a5 + (pendingQuestion == null ? 0 : pendingQuestion.hashCode())) * 31;
        int a6 = LongHashCombiner.combine(interactionFailureSequence, i6, 31);
        int a7 = LongHashCombiner.combine(submissionFailureSequence, a6, 31);
        String sessionId = this.sessionId;
        int i7 = (a7 + (sessionId == null ? 0 : sessionId.hashCode())) * 31;
        int a8 = BooleanHashCombiner.combine(hasRevision, i7, 31);
        int a9 = LongHashCombiner.combine(revision, a8, 31);
        // connectionState and the NonNull fields after it are used here without a null check. This
        // is why the constructor requires non-null values for them.
        int i8 = (connectionState.hashCode() + a9) * 31;
        int i9 = (turnState.hashCode() + i8) * 31;
        int i10 = (this.executionState.hashCode() + i9) * 31;
        int i11 = (executionProjection.hashCode() + i10) * 31;
        int i12 = (sandboxState.hashCode() + i11) * 31;
        int i13 = (ordinaryInputState.hashCode() + i12) * 31;
        int a10 = BooleanHashCombiner.combine(creating, i13, 31);
        int a11 = BooleanHashCombiner.combine(recoveringSnapshot, a10, 31);
        int a12 = BooleanHashCombiner.combine(snapshotFailed, a11, 31);
        int a13 = BooleanHashCombiner.combine(projectionFailed, a12, 31);
        int a14 = BooleanHashCombiner.combine(selectionPersistenceFailed, a13, 31);
        int a15 = ListHashCombiner.combine(messageTails, a14, 31);
        int i14 = (currentTailPhase.hashCode() + a15) * 31;
        int i15 = (scrollIntent.hashCode() + i14) * 31;
        int a16 = BooleanHashCombiner.combine(composerVisible, i15, 31);
        int a17 = BooleanHashCombiner.combine(composerEditorEnabled, a16, 31);
        int a18 = BooleanHashCombiner.combine(composerEnabled, a17, 31);
        int i16 = (composerAction.hashCode() + a18) * 31;
        int a19 = BooleanHashCombiner.combine(modelControlVisible, i16, 31);
        int a20 = BooleanHashCombiner.combine(modelSwitchEnabled, a19, 31);
        int a21 = BooleanHashCombiner.combine(attachmentSelectionEnabled, a20, 31);
        int a22 = BooleanHashCombiner.combine(attachmentLimitReached, a21, 31);
        int a23 = BooleanHashCombiner.combine(homeTargetVisible, a22, 31);
        int a24 = BooleanHashCombiner.combine(continuationSession, a23, 31);
        String openingSessionId = this.openingSessionId;
        int i17 = (a24 + (openingSessionId == null ? 0 : openingSessionId.hashCode())) * 31;
        int a25 = BooleanHashCombiner.combine(openFailureVisible, i17, 31);
        ChatFailure stopFailure = this.stopFailure;
        int i18 = (a25 + (stopFailure == null ? 0 : stopFailure.hashCode())) * 31;
        int a26 = BooleanHashCombiner.combine(closed, i18, 31);
        int i19 = (restartAcpState.hashCode() + a26) * 31;
        int a27 = BooleanHashCombiner.combine(resourceSaveFailed, i19, 31);
        int a28 = BooleanHashCombiner.combine(modelCanChoose, a27, 31);
        String latestTurnActionsItemId = this.latestTurnActionsItemId;
        int i20 = (a28 + (latestTurnActionsItemId == null ? 0 : latestTurnActionsItemId.hashCode())) * 31;
        int a29 = BooleanHashCombiner.combine(offlineToastPending, i20, 31);
        int a30 = BooleanHashCombiner.combine(sendFailureToastPending, a29, 31);
        String submissionFailureMessage = this.submissionFailureMessage;
        int i21 = (a30 + (submissionFailureMessage == null ? 0 : submissionFailureMessage.hashCode())) * 31;
        int a31 = BooleanHashCombiner.combine(requestInputFocus, i21, 31);
        ChatComposerDraftContent draftContent = this.draftContent;
        // draftContent contributes the hash of its segments, while equals compares the whole
        // object through Intrinsics.areEqual. Equal ChatComposerDraftContent instances must therefore have equal
        // value hashes, or equal states would hash differently. i2 stays 0 and is the contribution
        // for null.
        int i22 = (a31 + (draftContent != null ? draftContent.segments.hashCode() : i2)) * 31;
        int a32 = LongHashCombiner.combine(draftRevision, i22, 31);
        int a33 = StringHashCombiner.combine(editorId, a32, 31);
        int a34 = BooleanHashCombiner.combine(rawReferenceText, a33, 31);
        // The final property is added without the trailing * 31. Boolean.hashCode gives 1231 for
        // true and 1237 for false, so two states that differ only in triggerTask always differ by
        // 6 in the result. All arithmetic is int and wraps silently on overflow, with no
        // exception.
        return Boolean.hashCode(triggerTask) + a34;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        // Lists every property as name=value in constructor order, starting with ChatUiState(.
        // StringBuilder.append prints null for a null reference, and the draft text and every row
        // are printed in full, so the string can be long.
        StringBuilder sb = new StringBuilder("ChatUiState(startupStatus=");
        sb.append(this.startupStatus);
        sb.append(", catalogStatus=");
        sb.append(this.catalogStatus);
        sb.append(", modelCatalog=");
        sb.append(this.modelCatalog);
        sb.append(", selectedMode=");
        sb.append(this.selectedMode);
        sb.append(", draft=");
        sb.append(this.draft);
        sb.append(", attachments=");
        sb.append(this.attachments);
        sb.append(", attachmentFailure=");
        sb.append(this.attachmentFailure);
        sb.append(", attachmentFailureSequence=");
        sb.append(this.attachmentFailureSequence);
        sb.append(", attachmentLimit=");
        sb.append(this.attachmentLimit);
        sb.append(", rows=");
        sb.append(this.rows);
        sb.append(", pendingQuestion=");
        sb.append(this.pendingQuestion);
        sb.append(", interactionFailureSequence=");
        sb.append(this.interactionFailureSequence);
        sb.append(", submissionFailureSequence=");
        sb.append(this.submissionFailureSequence);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", hasRevision=");
        sb.append(this.hasRevision);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(", connectionState=");
        sb.append(this.connectionState);
        sb.append(", turnState=");
        sb.append(this.turnState);
        sb.append(", executionState=");
        sb.append(this.executionState);
        sb.append(", executionProjection=");
        sb.append(this.executionProjection);
        sb.append(", sandboxState=");
        sb.append(this.sandboxState);
        sb.append(", ordinaryInputState=");
        sb.append(this.ordinaryInputState);
        sb.append(", creating=");
        sb.append(this.creating);
        sb.append(", recoveringSnapshot=");
        sb.append(this.recoveringSnapshot);
        sb.append(", snapshotFailed=");
        sb.append(this.snapshotFailed);
        sb.append(", projectionFailed=");
        sb.append(this.projectionFailed);
        sb.append(", selectionPersistenceFailed=");
        sb.append(this.selectionPersistenceFailed);
        sb.append(", messageTails=");
        sb.append(this.messageTails);
        sb.append(", currentTailPhase=");
        sb.append(this.currentTailPhase);
        sb.append(", scrollIntent=");
        sb.append(this.scrollIntent);
        sb.append(", composerVisible=");
        sb.append(this.composerVisible);
        sb.append(", composerEditorEnabled=");
        sb.append(this.composerEditorEnabled);
        sb.append(", composerEnabled=");
        sb.append(this.composerEnabled);
        sb.append(", composerAction=");
        sb.append(this.composerAction);
        sb.append(", modelControlVisible=");
        sb.append(this.modelControlVisible);
        sb.append(", modelSwitchEnabled=");
        sb.append(this.modelSwitchEnabled);
        sb.append(", attachmentSelectionEnabled=");
        sb.append(this.attachmentSelectionEnabled);
        sb.append(", attachmentLimitReached=");
        sb.append(this.attachmentLimitReached);
        sb.append(", homeTargetVisible=");
        sb.append(this.homeTargetVisible);
        sb.append(", continuationSession=");
        sb.append(this.continuationSession);
        sb.append(", openingSessionId=");
        sb.append(this.openingSessionId);
        sb.append(", openFailureVisible=");
        sb.append(this.openFailureVisible);
        sb.append(", stopFailure=");
        sb.append(this.stopFailure);
        sb.append(", closed=");
        sb.append(this.closed);
        sb.append(", restartAcpState=");
        sb.append(this.restartAcpState);
        sb.append(", resourceSaveFailed=");
        sb.append(this.resourceSaveFailed);
        sb.append(", modelCanChoose=");
        sb.append(this.modelCanChoose);
        sb.append(", latestTurnActionsItemId=");
        sb.append(this.latestTurnActionsItemId);
        sb.append(", offlineToastPending=");
        sb.append(this.offlineToastPending);
        sb.append(", sendFailureToastPending=");
        sb.append(this.sendFailureToastPending);
        sb.append(", submissionFailureMessage=");
        sb.append(this.submissionFailureMessage);
        sb.append(", requestInputFocus=");
        sb.append(this.requestInputFocus);
        sb.append(", draftContent=");
        sb.append(this.draftContent);
        sb.append(", draftRevision=");
        LongAppender.append(this.draftRevision, 10, sb, ", editorId=");
        // The label here is isTriggerTask, matching the getter, while the field is triggerTask.
        // Any code that parses this text must expect that name.
        return ToStringHelper.append(sb.append(this.editorId).append(", rawReferenceText=").append(this.rawReferenceText).append(", isTriggerTask="), this.triggerTask, ')');
    }

    /**
     * Immutable value held in ChatUiState.pendingQuestion: a ChatUserQuestion with an optional
     * ChatUserQuestion.Draft, a flag, a set of option keys and a counter. It follows the outer
     * class's pattern, with a mask-taking constructor that supplies defaults, copy,
     * copyWithDefaults and value-based equals.
     */
    public static final class PendingQuestion {
        @NonNull
        public final ChatUserQuestion question;
        /**
         * Nullable. equals compares it through Intrinsics.areEqual, and hashCode adds 0 for null.
         */
        @Nullable
        public final ChatUserQuestion.Draft draft;
        public final boolean globalCommandPending;
        /**
         * NonNull set. Equality is Set equality, so only which keys are present matters, not the
         * order they were added in.
         */
        @NonNull
        public final Set<String> pendingOptionKeys;
        /**
         * Counter that takes part in equality. Raising it alone makes this PendingQuestion, and so
         * the enclosing ChatUiState, unequal to the previous one.
         */
        public final long customTextRollbackSequence;

        /**
         * Bit 4 sets globalCommandPending to false, bit 8 sets pendingOptionKeys to
         * EmptySet.INSTANCE and bit 16 sets customTextRollbackSequence to 0. Bits 1 and 2 are
         * ignored, so question and draft are always taken as passed. With i = 24, z is kept and
         * the empty set and 0 are used.
         */
        public PendingQuestion(ChatUserQuestion chatUserQuestion, ChatUserQuestion.Draft draft, boolean z, Set set, long j, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // A set bit here means the fixed default, not an existing instance's value as in
            // copyWithDefaults.
            this(chatUserQuestion, draft, (i & 4) != 0 ? false : z, (i & 8) != 0 ? EmptySet.INSTANCE : set, (i & 16) != 0 ? 0L : j);
        }

        /**
         * Stores the five values as given. It does no null check on question or pendingOptionKeys
         * and makes no copy of the set.
         */
        public PendingQuestion(@NonNull ChatUserQuestion question, @Nullable ChatUserQuestion.Draft draft, boolean globalCommandPending, @NonNull Set<String> pendingOptionKeys, long customTextRollbackSequence) {
            this.question = question;
            this.draft = draft;
            this.globalCommandPending = globalCommandPending;
            this.pendingOptionKeys = pendingOptionKeys;
            this.customTextRollbackSequence = customTextRollbackSequence;
        }

        /**
         * A set bit means keep this instance's value: 1 question, 2 draft, 4 globalCommandPending,
         * 8 pendingOptionKeys, 16 customTextRollbackSequence. With i = 30, everything but question
         * is kept, so only the new ChatUserQuestion is used and the other arguments are ignored.
         * obj is never read.
         */
        public static PendingQuestion copyWithDefaults(PendingQuestion pendingQuestion, ChatUserQuestion chatUserQuestion, ChatUserQuestion.Draft draft, boolean z, Set set, long j, int i, Object obj) {
            // Each position picks the receiver's field when its bit is set and the argument
            // otherwise, and copy then builds the result.
            return pendingQuestion.copy((i & 1) != 0 ? pendingQuestion.question : chatUserQuestion, (i & 2) != 0 ? pendingQuestion.draft : draft, (i & 4) != 0 ? pendingQuestion.globalCommandPending : z, (i & 8) != 0 ? pendingQuestion.pendingOptionKeys : set, (i & 16) != 0 ? pendingQuestion.customTextRollbackSequence : j);
        }

        @NonNull
        public final ChatUserQuestion getQuestion() {
            return this.question;
        }

        @Nullable
        public final ChatUserQuestion.Draft getDraft() {
            return this.draft;
        }

        public final boolean isGlobalCommandPending() {
            return this.globalCommandPending;
        }

        @NonNull
        public final Set<String> getPendingOptionKeys() {
            return this.pendingOptionKeys;
        }

        public final long getCustomTextRollbackSequence() {
            return this.customTextRollbackSequence;
        }

        @NonNull
        public final ChatUserQuestion component1() {
            return this.question;
        }

        @Nullable
        public final ChatUserQuestion.Draft component2() {
            return this.draft;
        }

        public final boolean component3() {
            return this.globalCommandPending;
        }

        @NonNull
        public final Set<String> component4() {
            return this.pendingOptionKeys;
        }

        public final long component5() {
            return this.customTextRollbackSequence;
        }

        /**
         * Always builds a new PendingQuestion from exactly the five arguments.
         */
        @NonNull
        public final PendingQuestion copy(@NonNull ChatUserQuestion chatUserQuestion, @Nullable ChatUserQuestion.Draft draft, boolean z, @NonNull Set<String> set, long j) {
            return new PendingQuestion(chatUserQuestion, draft, z, set, j);
        }

        /**
         * Value equality over all five properties in constructor order, stopping at the first
         * mismatch. null and instances of any other class are never equal.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PendingQuestion)) {
                return false;
            }
            PendingQuestion other = (PendingQuestion) o;
            if (!Intrinsics.areEqual(question, other.question)) {
                return false;
            }
            if (!Intrinsics.areEqual(draft, other.draft)) {
                return false;
            }
            if (globalCommandPending != other.globalCommandPending) {
                return false;
            }
            if (!Intrinsics.areEqual(pendingOptionKeys, other.pendingOptionKeys)) {
                return false;
            }
            return customTextRollbackSequence == other.customTextRollbackSequence;
        }

        @Override
        public int hashCode() {
            // Same scheme as ChatUiState.hashCode. It starts with question's hash times 31, then
            // folds each property in as (total + hash) * 31, adding 0 for a null draft.
            int i = question.hashCode() * 31;
            ChatUserQuestion.Draft draft = this.draft;
            int i1 = (i + (draft == null ? 0 : draft.hashCode())) * 31;
            int a1 = BooleanHashCombiner.combine(globalCommandPending, i1, 31);
            int i2 = (pendingOptionKeys.hashCode() + a1) * 31;
            // The last property is added without * 31. Long.hashCode combines the two 32-bit
            // halves with XOR, so customTextRollbackSequence = 5 adds 5, and a value of 1L << 32
            // adds 1.
            return Long.hashCode(customTextRollbackSequence) + i2;
        }

        /**
         * Prints each of the five properties as name=value after PendingQuestion(, showing null
         * for a missing draft.
         */
        @Override // java.lang.Object
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("PendingQuestion(question=");
            sb.append(this.question);
            sb.append(", draft=");
            sb.append(this.draft);
            sb.append(", globalCommandPending=");
            sb.append(this.globalCommandPending);
            sb.append(", pendingOptionKeys=");
            sb.append(this.pendingOptionKeys);
            sb.append(", customTextRollbackSequence=");
            return StringBuilderUtil2.append(sb, this.customTextRollbackSequence, ')');
        }
    }

    /**
     * Copies chatUiState, keeping its own value wherever the matching mask bit is set and using
     * the argument otherwise. Bits 0 to 31 of i2 cover the first 32 properties (startupStatus
     * through composerEditorEnabled), and bits 0 to 24 of i3 cover the other 25 (composerEnabled
     * through triggerTask). Arguments at kept positions are ignored, so they may be null or zero,
     * and obj is never read. To change only draft, pass i2 = -17 (every bit but 16) and i3 =
     * 33554431 (bits 0 to 24).
     */
    public static ChatUiState copyWithDefaults(ChatUiState chatUiState, StartupStatus startupStatus, CatalogStatus catalogStatus, ChatModelCatalog chatModelCatalog, String str, String str2, List list, ChatAttachmentFailure chatAttachmentFailure, long j, int i, List list2, PendingQuestion pendingQuestion, long j2, long j3, String str3, boolean z, long j4, ChatConnectionState chatConnectionState, ChatTurnState chatTurnState, ChatExecutionState chatExecutionState, ChatExecutionProjection chatExecutionProjection, ChatSandboxState chatSandboxState, ChatOrdinaryInputState chatOrdinaryInputState, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, List list3, CurrentTailPhase currentTailPhase, ScrollIntent scrollIntent, boolean z7, boolean z8, boolean z9, ComposerAction composerAction, boolean z10, boolean z11, boolean z12, boolean z13, boolean z14, boolean z15, String str4, boolean z16, ChatFailure chatFailure, boolean z17, ChatRestartAcpState chatRestartAcpState, boolean z18, boolean z19, String str5, boolean z20, boolean z21, String str6, boolean z22, ChatComposerDraftContent chatComposerDraftContent, long j5, String str7, boolean z23, boolean z24, int i2, int i3, Object obj) {
        // Bit 1 of i2 keeps startupStatus, and each following property uses the next power of two.
        StartupStatus startupStatus2 = (i2 & 1) != 0 ? chatUiState.startupStatus : startupStatus;
        CatalogStatus catalogStatus2 = (i2 & 2) != 0 ? chatUiState.catalogStatus : catalogStatus;
        ChatModelCatalog chatModelCatalog2 = (i2 & 4) != 0 ? chatUiState.modelCatalog : chatModelCatalog;
        String str8 = (i2 & 8) != 0 ? chatUiState.selectedMode : str;
        // Bit 16 is draft. Clearing only this bit in an all-ones i2 is how a caller replaces the
        // draft alone.
        String str9 = (i2 & 16) != 0 ? chatUiState.draft : str2;
        List list4 = (i2 & 32) != 0 ? chatUiState.attachments : list;
        ChatAttachmentFailure chatAttachmentFailure2 = (i2 & 64) != 0 ? chatUiState.attachmentFailure : chatAttachmentFailure;
        long j6 = (i2 & 128) != 0 ? chatUiState.attachmentFailureSequence : j;
        int i4 = (i2 & 256) != 0 ? chatUiState.attachmentLimit : i;
        List list5 = (i2 & 512) != 0 ? chatUiState.rows : list2;
        PendingQuestion pendingQuestion2 = (i2 & 1024) != 0 ? chatUiState.pendingQuestion : pendingQuestion;
        long j7 = (i2 & 2048) != 0 ? chatUiState.interactionFailureSequence : j2;
        long j8 = (i2 & 4096) != 0 ? chatUiState.submissionFailureSequence : j3;
        String str10 = (i2 & 8192) != 0 ? chatUiState.sessionId : str3;
        boolean z25 = (i2 & 16384) != 0 ? chatUiState.hasRevision : z;
        // revision (bit 32768) and hasRevision (bit 16384) are masked separately, so a caller can
        // change one and keep the other.
        long j9 = (i2 & 32768) != 0 ? chatUiState.revision : j4;
        ChatConnectionState chatConnectionState2 = (i2 & 65536) != 0 ? chatUiState.connectionState : chatConnectionState;
        ChatTurnState chatTurnState2 = (i2 & 131072) != 0 ? chatUiState.turnState : chatTurnState;
        ChatExecutionState chatExecutionState2 = (i2 & 262144) != 0 ? chatUiState.executionState : chatExecutionState;
        ChatExecutionProjection chatExecutionProjection2 = (i2 & 524288) != 0 ? chatUiState.executionProjection : chatExecutionProjection;
        ChatSandboxState chatSandboxState2 = (i2 & 1048576) != 0 ? chatUiState.sandboxState : chatSandboxState;
        ChatOrdinaryInputState chatOrdinaryInputState2 = (i2 & 2097152) != 0 ? chatUiState.ordinaryInputState : chatOrdinaryInputState;
        boolean z26 = (i2 & 4194304) != 0 ? chatUiState.creating : z2;
        boolean z27 = (i2 & 8388608) != 0 ? chatUiState.recoveringSnapshot : z3;
        boolean z28 = (i2 & 16777216) != 0 ? chatUiState.snapshotFailed : z4;
        boolean z29 = (i2 & 33554432) != 0 ? chatUiState.projectionFailed : z5;
        boolean z30 = (i2 & 67108864) != 0 ? chatUiState.selectionPersistenceFailed : z6;
        // Bit 134217728, 1 << 27, keeps messageTails.
        List list6 = (i2 & 134217728) != 0 ? chatUiState.messageTails : list3;
        CurrentTailPhase currentTailPhase2 = (i2 & 268435456) != 0 ? chatUiState.currentTailPhase : currentTailPhase;
        ScrollIntent scrollIntent2 = (i2 & 536870912) != 0 ? chatUiState.scrollIntent : scrollIntent;
        boolean z31 = (i2 & 1073741824) != 0 ? chatUiState.composerVisible : z7;
        // Integer.MIN_VALUE is 1 << 31, the sign bit and last bit of i2, so composerEditorEnabled
        // is the 32nd and final property that i2 can cover.
        boolean z32 = (i2 & Integer.MIN_VALUE) != 0 ? chatUiState.composerEditorEnabled : z8;
        // i3 restarts at bit 1 for composerEnabled. Its bit values line up with the mask
        // constructor's second mask, so 32 means attachmentLimitReached in both, though there a
        // set bit picks the fixed default rather than the receiver's value.
        boolean z33 = (i3 & 1) != 0 ? chatUiState.composerEnabled : z9;
        ComposerAction composerAction2 = (i3 & 2) != 0 ? chatUiState.composerAction : composerAction;
        boolean z34 = (i3 & 4) != 0 ? chatUiState.modelControlVisible : z10;
        boolean z35 = (i3 & 8) != 0 ? chatUiState.modelSwitchEnabled : z11;
        boolean z36 = (i3 & 16) != 0 ? chatUiState.attachmentSelectionEnabled : z12;
        boolean z37 = (i3 & 32) != 0 ? chatUiState.attachmentLimitReached : z13;
        boolean z38 = (i3 & 64) != 0 ? chatUiState.homeTargetVisible : z14;
        boolean z39 = (i3 & 128) != 0 ? chatUiState.continuationSession : z15;
        String str11 = (i3 & 256) != 0 ? chatUiState.openingSessionId : str4;
        boolean z40 = (i3 & 512) != 0 ? chatUiState.openFailureVisible : z16;
        ChatFailure chatFailure2 = (i3 & 1024) != 0 ? chatUiState.stopFailure : chatFailure;
        boolean z41 = (i3 & 2048) != 0 ? chatUiState.closed : z17;
        ChatRestartAcpState chatRestartAcpState2 = (i3 & 4096) != 0 ? chatUiState.restartAcpState : chatRestartAcpState;
        boolean z42 = (i3 & 8192) != 0 ? chatUiState.resourceSaveFailed : z18;
        boolean z43 = (i3 & 16384) != 0 ? chatUiState.modelCanChoose : z19;
        String str12 = (i3 & 32768) != 0 ? chatUiState.latestTurnActionsItemId : str5;
        boolean z44 = (i3 & 65536) != 0 ? chatUiState.offlineToastPending : z20;
        boolean z45 = (i3 & 131072) != 0 ? chatUiState.sendFailureToastPending : z21;
        String str13 = (i3 & 262144) != 0 ? chatUiState.submissionFailureMessage : str6;
        boolean z46 = (i3 & 524288) != 0 ? chatUiState.requestInputFocus : z22;
        // draftContent (bit 1048576) and draftRevision (bit 2097152) are separate bits, so the
        // content can be replaced while the revision is kept. Nothing here bumps draftRevision
        // automatically.
        ChatComposerDraftContent chatComposerDraftContent2 = (i3 & 1048576) != 0 ? chatUiState.draftContent : chatComposerDraftContent;
        long j10 = (i3 & 2097152) != 0 ? chatUiState.draftRevision : j5;
        String str14 = (i3 & 4194304) != 0 ? chatUiState.editorId : str7;
        boolean z47 = (i3 & 8388608) != 0 ? chatUiState.rawReferenceText : z23;
        // triggerTask uses i3 bit 16777216, 1 << 24, resolved inline as the last argument. The
        // result is built by copy and so by the primary constructor.
        return chatUiState.copy(startupStatus2, catalogStatus2, chatModelCatalog2, str8, str9, list4, chatAttachmentFailure2, j6, i4, list5, pendingQuestion2, j7, j8, str10, z25, j9, chatConnectionState2, chatTurnState2, chatExecutionState2, chatExecutionProjection2, chatSandboxState2, chatOrdinaryInputState2, z26, z27, z28, z29, z30, list6, currentTailPhase2, scrollIntent2, z31, z32, z33, composerAction2, z34, z35, z36, z37, z38, z39, str11, z40, chatFailure2, z41, chatRestartAcpState2, z42, z43, str12, z44, z45, str13, z46, chatComposerDraftContent2, j10, str14, z47, (i3 & 16777216) != 0 ? chatUiState.triggerTask : z24);
    }

    /**
     * Four startup states. Ordinals follow this declaration order, with IDLE at 0, and ChatUiState
     * compares them by identity.
     */
    public enum StartupStatus {
        IDLE,
        STARTING,
        READY,
        FAILED;

        /**
         * Built once at class initialization from values(). Since values() returns a fresh array
         * on every call, getEntries hands out this one cached list instead.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        /**
         * Returns the values in declaration order as a read-only list, the same object on every
         * call.
         */
        @NonNull
        public static EnumEntries<StartupStatus> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Three catalog states, with LOADING first. It is stored in ChatUiState.catalogStatus, which
     * hashCode dereferences, so that field must not be null.
     */
    public enum CatalogStatus {
        LOADING,
        READY,
        UNAVAILABLE;

        /**
         * Cached in the same way as in StartupStatus.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<CatalogStatus> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Three scroll intents, with NONE first, so NONE has ordinal 0 here.
     */
    public enum ScrollIntent {
        NONE,
        LAND_CURRENT_USER,
        FOLLOW_CURRENT_ASSISTANT;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<ScrollIntent> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * NONE is declared last here, with ordinal 2, unlike ScrollIntent where NONE has ordinal 0.
     * Code that maps by ordinal must not treat the two NONE values alike.
     */
    public enum CurrentTailPhase {
        WAITING_AFTER_USER,
        STREAMING_AFTER_ASSISTANT,
        NONE;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<CurrentTailPhase> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Four composer actions in declaration order: SEND, SENDING, STOP, STOPPING. ChatUiState
     * stores one as given and derives nothing from it.
     */
    public enum ComposerAction {
        SEND,
        SENDING,
        STOP,
        STOPPING;

        /**
         * Cached like the other enums' entries, built once from values() when the class
         * initializes.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<ComposerAction> getEntries() {
            return $ENTRIES;
        }
    }
}
