/*
 * Converts the core library's chat content types into the app's chat models through extension
 * functions that hold no state. Records convert top-down: a content window becomes a history, its
 * entries become item models, each entry's part records become parts, and each part's update
 * becomes a content value. A content page takes the same route for its parts and can also carry a
 * whole window. Artifact pages hang off both entries and pages and share one converter. Enum and
 * sealed-type conversions are exhaustive when expressions that send each source entry to the
 * target of the same name, so no call order is needed.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.biz.chat.model.ChatContentAnswerOutcome
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentAttachmentCoverage
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentCompleteness
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentFailurePresentation
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentHistoryCoverage
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentItemKind
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentOrigin
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentPartKind
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentPermissionOptionKind
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentPermissionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentQuestionMode
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentQuestionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadStatus
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentSaveState
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentSyncState
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentToolKind
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentValue

import com.alibaba.dalrinia.core.ChatContentReadFailure
import com.alibaba.dalrinia.core.ChatFailureCardPresentation
import com.alibaba.dalrinia.core.ChatPermissionOptionKind
import com.alibaba.dalrinia.core.ChatResourceMentionKind
import com.alibaba.dalrinia.core.ChatToolKind
import com.alibaba.dalrinia.core.ChatUpdate

import unnamed.ChatArtifactPage
import unnamed.ChatContentEntry
import unnamed.ChatContentPage
import unnamed.ChatContentPartPage
import unnamed.ChatContentPartRecord
import unnamed.ChatContentPart
import unnamed.ChatContentHistory
import unnamed.ChatContentTextSlice
import unnamed.ChatContentWindow
import unnamed.ChatItemEntryModel
import unnamed.ChatItemModel
import unnamed.ChatTurnModel
import unnamed.RustContentReference
import unnamed.ArtifactListeningPresentation
import unnamed.ArtifactListeningSource
import unnamed.RustChatListeningMappingsKt
import cn.dalrinia.mobile.android.biz.artifacts.model.ArtifactListeningSourcePart
import unnamed.toPlanEntryStatus
import unnamed.toPlanPriority
import unnamed.toPlanState
import unnamed.toToolIcon
import unnamed.toToolPhase

// 把 Rust 内容值的每种变体映射为对应的 Kotlin 内容值。
@Suppress("CyclomaticComplexMethod")
internal fun ChatUpdate.toContentValue(): ChatContentValue =
    when (this) {
        is ChatUpdate.Idle -> ChatContentValue.Blank.INSTANCE
        is ChatUpdate.Cleared -> ChatContentValue.Empty.INSTANCE
        is ChatUpdate.Reset -> ChatContentValue.Void.INSTANCE
        is ChatUpdate.Text -> ChatContentValue.Text(slice.toReferenceModel())
        is ChatUpdate.Number -> ChatContentValue.Number(value)
        is ChatUpdate.Flag -> ChatContentValue.Flag(value)
        is ChatUpdate.ToolPhase -> ChatContentValue.ToolPhase(value.toToolPhase())
        is ChatUpdate.ToolIcon -> ChatContentValue.ToolIcon(value.toToolIcon())
        is ChatUpdate.ToolKind -> ChatContentValue.ToolKind(value.toToolKind())
        is ChatUpdate.QuestionMode -> ChatContentValue.QuestionMode(value.toQuestionMode())
        is ChatUpdate.QuestionState -> ChatContentValue.QuestionState(value.toQuestionState())
        is ChatUpdate.AnswerOutcome -> ChatContentValue.AnswerOutcome(value.toAnswerOutcome())
        is ChatUpdate.PermissionOptionKind -> ChatContentValue.PermissionOptionKind(value.toPermissionOptionKind())
        is ChatUpdate.PermissionState -> ChatContentValue.PermissionState(value.toPermissionState())
        is ChatUpdate.PlanStepStatus -> ChatContentValue.PlanStepStatus(value.toPlanEntryStatus())
        is ChatUpdate.PlanStepPriority -> ChatContentValue.PlanStepPriority(value.toPlanPriority())
        is ChatUpdate.PlanState -> ChatContentValue.PlanState(value.toPlanState())
        is ChatUpdate.Failure -> ChatContentValue.Failure(value.toFailure())
        is ChatUpdate.FailurePresentation -> ChatContentValue.FailurePresentation(value.toFailurePresentation())
        is ChatUpdate.ExpertCommand ->
            ChatContentValue.ExpertCommand(
                value.occurrenceId,
                value.descriptor.second,
            )
        is ChatUpdate.ResourceMention ->
            ChatContentValue.ResourceMention(
                    when (value.kind) {
                        // The mention kind has its own exhaustive when, mapped name for name. The
                        // four arguments are passed by position, so the order kind, name, label,
                        // skill id must stay in step with ChatContentValue.ResourceMention. The
                        // skill id is forwarded for every kind, not only SKILL.
                        ChatResourceMentionKind.SKILL -> ChatContentValue.ResourceKind.SKILL
                        ChatResourceMentionKind.PLUGIN -> ChatContentValue.ResourceKind.PLUGIN
                        ChatResourceMentionKind.MCP_SERVER -> ChatContentValue.ResourceKind.MCP_SERVER
                        ChatResourceMentionKind.FOLDER -> ChatContentValue.ResourceKind.FOLDER
                        ChatResourceMentionKind.TASK -> ChatContentValue.ResourceKind.TASK
                        ChatResourceMentionKind.BROWSER_TAB -> ChatContentValue.ResourceKind.BROWSER_TAB
                    },
                value.name,
                value.label,
                value.skillId,
            )
    }

// 这些映射逐项列出各枚举值，不设 else 分支，新增值不会被静默折叠成旧分支。
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentSyncState.toSyncState(): ChatContentSyncState =
    when (this) {
        // Each of the five sync states maps to its own entry, so FAILED and CLOSED remain
        // distinguishable downstream. toSnapshotModel stores the result in
        // ChatContentHistory.syncState.
        com.alibaba.dalrinia.core.ChatContentSyncState.IDLE -> ChatContentSyncState.IDLE
        com.alibaba.dalrinia.core.ChatContentSyncState.LOADING -> ChatContentSyncState.LOADING
        com.alibaba.dalrinia.core.ChatContentSyncState.READY -> ChatContentSyncState.READY
        com.alibaba.dalrinia.core.ChatContentSyncState.FAILED -> ChatContentSyncState.FAILED
        com.alibaba.dalrinia.core.ChatContentSyncState.CLOSED -> ChatContentSyncState.CLOSED
    }

/**
 * DISABLED, PENDING, SAVED and FAILED stay four separate entries, so DISABLED is never reported as
 * FAILED. toSnapshotModel stores the result in saveState.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentSaveState.toSaveState(): ChatContentSaveState =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentSaveState.DISABLED -> ChatContentSaveState.DISABLED
        com.alibaba.dalrinia.core.ChatContentSaveState.PENDING -> ChatContentSaveState.PENDING
        com.alibaba.dalrinia.core.ChatContentSaveState.SAVED -> ChatContentSaveState.SAVED
        com.alibaba.dalrinia.core.ChatContentSaveState.FAILED -> ChatContentSaveState.FAILED
    }

/**
 * Only two read statuses exist on each side. The same conversion feeds ChatContentPartPage in
 * toMessageModel and ChatContentHistory in toSnapshotModel, so a STALE page and a STALE window
 * carry the same target value.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentReadStatus.toReadStatus(): ChatContentReadStatus =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentReadStatus.CURRENT -> ChatContentReadStatus.CURRENT
        com.alibaba.dalrinia.core.ChatContentReadStatus.STALE -> ChatContentReadStatus.STALE
    }

/**
 * The source is a sealed type matched with is checks, while the target is a plain enum. Only which
 * variant arrived survives, and any fields a variant holds are dropped. In this file the result
 * fills only the window's localFailure; its failure field goes through the separate toFailure.
 */
@Suppress("CyclomaticComplexMethod")
internal fun ChatContentReadFailure.toReadFailure(): cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure =
    when (this) {
        is ChatContentReadFailure.UnsupportedVersion ->
            cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure.UNSUPPORTED_VERSION
        is ChatContentReadFailure.Closed ->
            cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure.CLOSED
        is ChatContentReadFailure.Corrupt ->
            cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure.CORRUPT
        is ChatContentReadFailure.TooLarge ->
            cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure.TOO_LARGE
        is ChatContentReadFailure.Stale ->
            cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure.STALE
        is ChatContentReadFailure.Unavailable ->
            cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure.UNAVAILABLE
    }

/**
 * UNCONFIRMED, ANSWERED and CANCELLED keep their names across the boundary. The result reaches the
 * app only wrapped in ChatContentValue.QuestionState by toContentValue.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentQuestionState.toQuestionState(): ChatContentQuestionState =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentQuestionState.UNCONFIRMED -> ChatContentQuestionState.UNCONFIRMED
        com.alibaba.dalrinia.core.ChatContentQuestionState.ANSWERED -> ChatContentQuestionState.ANSWERED
        com.alibaba.dalrinia.core.ChatContentQuestionState.CANCELLED -> ChatContentQuestionState.CANCELLED
    }

/**
 * SINGLE and MULTIPLE are the only modes on both sides. toContentValue wraps the result in
 * ChatContentValue.QuestionMode.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentQuestionMode.toQuestionMode(): ChatContentQuestionMode =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentQuestionMode.SINGLE -> ChatContentQuestionMode.SINGLE
        com.alibaba.dalrinia.core.ChatContentQuestionMode.MULTIPLE -> ChatContentQuestionMode.MULTIPLE
    }

/**
 * EXPIRED and CANCELLED map to different target entries, so they remain distinguishable after
 * conversion. toContentValue wraps the result in ChatContentValue.PermissionState.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentPermissionState.toPermissionState(): ChatContentPermissionState =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentPermissionState.UNCONFIRMED -> ChatContentPermissionState.UNCONFIRMED
        com.alibaba.dalrinia.core.ChatContentPermissionState.SELECTED -> ChatContentPermissionState.SELECTED
        com.alibaba.dalrinia.core.ChatContentPermissionState.CANCELLED -> ChatContentPermissionState.CANCELLED
        com.alibaba.dalrinia.core.ChatContentPermissionState.EXPIRED -> ChatContentPermissionState.EXPIRED
    }

/**
 * The four kinds cross allow or reject with once or always. Each pairing maps to the target of the
 * same name, so both halves of a choice survive.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun ChatPermissionOptionKind.toPermissionOptionKind(): ChatContentPermissionOptionKind =
    when (this) {
        ChatPermissionOptionKind.ALLOW_ONCE -> ChatContentPermissionOptionKind.ALLOW_ONCE
        ChatPermissionOptionKind.ALLOW_ALWAYS -> ChatContentPermissionOptionKind.ALLOW_ALWAYS
        ChatPermissionOptionKind.REJECT_ONCE -> ChatContentPermissionOptionKind.REJECT_ONCE
        ChatPermissionOptionKind.REJECT_ALWAYS -> ChatContentPermissionOptionKind.REJECT_ALWAYS
    }

/**
 * Eleven source kinds map one to one, with OTHER included as an ordinary entry. toContentValue
 * uses this for ToolKind updates, while tool phase and icon values in the same when come from the
 * imported toToolPhase and toToolIcon.
 */
@Suppress("CyclomaticComplexMethod")
internal fun ChatToolKind.toToolKind(): ChatContentToolKind =
    when (this) {
        ChatToolKind.READ -> ChatContentToolKind.READ
        ChatToolKind.EDIT -> ChatContentToolKind.EDIT
        ChatToolKind.DELETE -> ChatContentToolKind.DELETE
        ChatToolKind.MOVE -> ChatContentToolKind.MOVE
        ChatToolKind.SEARCH -> ChatContentToolKind.SEARCH
        ChatToolKind.EXECUTE -> ChatContentToolKind.EXECUTE
        ChatToolKind.THINK -> ChatContentToolKind.THINK
        ChatToolKind.FETCH -> ChatContentToolKind.FETCH
        ChatToolKind.SWITCH_MODE -> ChatContentToolKind.SWITCH_MODE
        ChatToolKind.BROWSER -> ChatContentToolKind.BROWSER
        ChatToolKind.OTHER -> ChatContentToolKind.OTHER
    }

/**
 * SKIPPED maps to its own entry rather than folding into ANSWERED. toContentValue wraps the result
 * in ChatContentValue.AnswerOutcome.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentAnswerOutcome.toAnswerOutcome(): ChatContentAnswerOutcome =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentAnswerOutcome.ANSWERED -> ChatContentAnswerOutcome.ANSWERED
        com.alibaba.dalrinia.core.ChatContentAnswerOutcome.SKIPPED -> ChatContentAnswerOutcome.SKIPPED
    }

/**
 * All seven card presentations map by name. toContentValue uses this for FailurePresentation
 * updates, separately from Failure updates, which go through toFailure.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun ChatFailureCardPresentation.toFailurePresentation(): ChatContentFailurePresentation =
    when (this) {
        ChatFailureCardPresentation.CREDITS_EXHAUSTED -> ChatContentFailurePresentation.CREDITS_EXHAUSTED
        ChatFailureCardPresentation.QUOTA_WARNING -> ChatContentFailurePresentation.QUOTA_WARNING
        ChatFailureCardPresentation.PERMISSION_DENIED -> ChatContentFailurePresentation.PERMISSION_DENIED
        ChatFailureCardPresentation.CONTENT_REJECTED -> ChatContentFailurePresentation.CONTENT_REJECTED
        ChatFailureCardPresentation.INPUT_REJECTED -> ChatContentFailurePresentation.INPUT_REJECTED
        ChatFailureCardPresentation.MODEL_UNAVAILABLE -> ChatContentFailurePresentation.MODEL_UNAVAILABLE
        ChatFailureCardPresentation.UNCLASSIFIED_API_ERROR -> ChatContentFailurePresentation.UNCLASSIFIED_API_ERROR
    }

/**
 * Decides the kind of each entry in toItemModel. All fifteen kinds map name for name, so user
 * turns, assistant text, turn actions, tool calls, notices and failure cards reach the app as
 * distinct kinds.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentItemKind.toItemKind(): ChatContentItemKind =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentItemKind.USER -> ChatContentItemKind.USER
        com.alibaba.dalrinia.core.ChatContentItemKind.ASSISTANT_TEXT ->
            ChatContentItemKind.ASSISTANT_TEXT
        com.alibaba.dalrinia.core.ChatContentItemKind.ASSISTANT_TURN_ACTIONS ->
            ChatContentItemKind.ASSISTANT_TURN_ACTIONS
        com.alibaba.dalrinia.core.ChatContentItemKind.FILE -> ChatContentItemKind.FILE
        com.alibaba.dalrinia.core.ChatContentItemKind.THINKING -> ChatContentItemKind.THINKING
        com.alibaba.dalrinia.core.ChatContentItemKind.TOOL_CALL ->
            ChatContentItemKind.TOOL_CALL
        com.alibaba.dalrinia.core.ChatContentItemKind.TOOL_ARTIFACTS ->
            ChatContentItemKind.TOOL_ARTIFACTS
        com.alibaba.dalrinia.core.ChatContentItemKind.USER_QUESTION ->
            ChatContentItemKind.USER_QUESTION
        com.alibaba.dalrinia.core.ChatContentItemKind.PERMISSION_REQUEST ->
            ChatContentItemKind.PERMISSION_REQUEST
        com.alibaba.dalrinia.core.ChatContentItemKind.PLAN -> ChatContentItemKind.PLAN
        com.alibaba.dalrinia.core.ChatContentItemKind.FOLLOW_UP_QUESTION ->
            ChatContentItemKind.FOLLOW_UP_QUESTION
        com.alibaba.dalrinia.core.ChatContentItemKind.SYSTEM_NOTICE ->
            ChatContentItemKind.SYSTEM_NOTICE
        com.alibaba.dalrinia.core.ChatContentItemKind.CONTENT_BLOCKED_NOTICE ->
            ChatContentItemKind.CONTENT_BLOCKED_NOTICE
        com.alibaba.dalrinia.core.ChatContentItemKind.TURN_CANCELLED_NOTICE ->
            ChatContentItemKind.TURN_CANCELLED_NOTICE
        com.alibaba.dalrinia.core.ChatContentItemKind.FAILURE_CARD ->
            ChatContentItemKind.FAILURE_CARD
    }

/**
 * UNKNOWN is its own entry, not folded into PARTIAL. toSnapshotModel stores the result in
 * historyCoverage.
 */
@Suppress("CyclomaticComplexMethod")
internal fun com.alibaba.dalrinia.core.ChatContentHistoryCoverage.toHistoryCoverage(): ChatContentHistoryCoverage =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentHistoryCoverage.UNKNOWN -> ChatContentHistoryCoverage.UNKNOWN
        com.alibaba.dalrinia.core.ChatContentHistoryCoverage.PARTIAL -> ChatContentHistoryCoverage.PARTIAL
        com.alibaba.dalrinia.core.ChatContentHistoryCoverage.COMPLETE -> ChatContentHistoryCoverage.COMPLETE
    }

/**
 * NOT_APPLICABLE, UNKNOWN, EMPTY and PRESENT each map to themselves. An entry known to have no
 * attachments (EMPTY) therefore stays distinct from one where this is not known (UNKNOWN).
 * toItemModel stores the result in attachmentCoverage.
 */
@Suppress("CyclomaticComplexMethod")
internal fun com.alibaba.dalrinia.core.ChatContentAttachmentCoverage.toAttachmentCoverage(): ChatContentAttachmentCoverage =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentAttachmentCoverage.NOT_APPLICABLE ->
            ChatContentAttachmentCoverage.NOT_APPLICABLE
        com.alibaba.dalrinia.core.ChatContentAttachmentCoverage.UNKNOWN ->
            ChatContentAttachmentCoverage.UNKNOWN
        com.alibaba.dalrinia.core.ChatContentAttachmentCoverage.EMPTY ->
            ChatContentAttachmentCoverage.EMPTY
        com.alibaba.dalrinia.core.ChatContentAttachmentCoverage.PRESENT ->
            ChatContentAttachmentCoverage.PRESENT
    }

/**
 * Only COMPLETE and PARTIAL exist. toItemModel stores the result per entry in completeness, apart
 * from the window-level history coverage.
 */
internal fun com.alibaba.dalrinia.core.ChatContentCompleteness.toCompleteness(): ChatContentCompleteness =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentCompleteness.COMPLETE -> ChatContentCompleteness.COMPLETE
        com.alibaba.dalrinia.core.ChatContentCompleteness.PARTIAL -> ChatContentCompleteness.PARTIAL
    }

/**
 * Gives the key of each part in toPartModel. The kind is converted apart from the part's value,
 * which goes through toContentValue, so nothing here ties a kind to a particular ChatContentValue
 * variant.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentPartKind.toPartKind(): ChatContentPartKind =
    when (this) {
        // Attachment kinds cover the list, its bytes, and origin kinds for the attachment and for
        // its name, reference, MIME type and bytes. Each keeps its own target.
        com.alibaba.dalrinia.core.ChatContentPartKind.ATTACHMENTS ->
            ChatContentPartKind.ATTACHMENTS
        com.alibaba.dalrinia.core.ChatContentPartKind.ATTACHMENT_BYTES ->
            ChatContentPartKind.ATTACHMENT_BYTES
        com.alibaba.dalrinia.core.ChatContentPartKind.ATTACHMENT_ORIGIN ->
            ChatContentPartKind.ATTACHMENT_ORIGIN
        com.alibaba.dalrinia.core.ChatContentPartKind.ATTACHMENT_NAME_ORIGIN ->
            ChatContentPartKind.ATTACHMENT_NAME_ORIGIN
        com.alibaba.dalrinia.core.ChatContentPartKind.ATTACHMENT_REFERENCE_ORIGIN ->
            ChatContentPartKind.ATTACHMENT_REFERENCE_ORIGIN
        com.alibaba.dalrinia.core.ChatContentPartKind.ATTACHMENT_MIME_ORIGIN ->
            ChatContentPartKind.ATTACHMENT_MIME_ORIGIN
        com.alibaba.dalrinia.core.ChatContentPartKind.ATTACHMENT_BYTES_ORIGIN ->
            ChatContentPartKind.ATTACHMENT_BYTES_ORIGIN
        // BODY, STREAMING and COPY_TEXT are three separate kinds, so streamed text and copy text
        // are not merged with the body during conversion.
        com.alibaba.dalrinia.core.ChatContentPartKind.BODY -> ChatContentPartKind.BODY
        com.alibaba.dalrinia.core.ChatContentPartKind.STREAMING -> ChatContentPartKind.STREAMING
        com.alibaba.dalrinia.core.ChatContentPartKind.COPY_TEXT -> ChatContentPartKind.COPY_TEXT
        com.alibaba.dalrinia.core.ChatContentPartKind.TIMESTAMP -> ChatContentPartKind.TIMESTAMP
        com.alibaba.dalrinia.core.ChatContentPartKind.FILE_NAME -> ChatContentPartKind.FILE_NAME
        com.alibaba.dalrinia.core.ChatContentPartKind.FILE_MIME_TYPE ->
            ChatContentPartKind.FILE_MIME_TYPE
        com.alibaba.dalrinia.core.ChatContentPartKind.FILE_REFERENCE ->
            ChatContentPartKind.FILE_REFERENCE
        com.alibaba.dalrinia.core.ChatContentPartKind.TURN_REFERENCE ->
            ChatContentPartKind.TURN_REFERENCE
        // The tool title has three kinds (plain, localized and port) next to the technical name.
        // Each maps to its own target, so code that picks a title can still tell them apart.
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_TITLE -> ChatContentPartKind.TOOL_TITLE
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_TITLE_LOCALIZED ->
            ChatContentPartKind.TOOL_TITLE_LOCALIZED
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_TITLE_PORT ->
            ChatContentPartKind.TOOL_TITLE_PORT
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_TECHNICAL_NAME ->
            ChatContentPartKind.TOOL_TECHNICAL_NAME
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_ICON -> ChatContentPartKind.TOOL_ICON
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_KIND -> ChatContentPartKind.TOOL_KIND
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_PHASE -> ChatContentPartKind.TOOL_PHASE
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_CREATED_AT ->
            ChatContentPartKind.TOOL_CREATED_AT
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_UPDATED_AT ->
            ChatContentPartKind.TOOL_UPDATED_AT
        com.alibaba.dalrinia.core.ChatContentPartKind.TOOL_RESPONSE ->
            ChatContentPartKind.TOOL_RESPONSE
        // ARTIFACTS, ARTIFACT_IDENTITY and ARTIFACT_BYTES are part kinds. They are separate from
        // the ChatArtifactPage that toContentModel converts for entries and pages.
        com.alibaba.dalrinia.core.ChatContentPartKind.ARTIFACTS -> ChatContentPartKind.ARTIFACTS
        com.alibaba.dalrinia.core.ChatContentPartKind.ARTIFACT_IDENTITY ->
            ChatContentPartKind.ARTIFACT_IDENTITY
        com.alibaba.dalrinia.core.ChatContentPartKind.ARTIFACT_BYTES ->
            ChatContentPartKind.ARTIFACT_BYTES
        com.alibaba.dalrinia.core.ChatContentPartKind.SOURCE_TOOL ->
            ChatContentPartKind.SOURCE_TOOL
        // Question and permission identity kinds sit next to each other here but map to separate
        // targets.
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_IDENTITY ->
            ChatContentPartKind.QUESTION_IDENTITY
        com.alibaba.dalrinia.core.ChatContentPartKind.PERMISSION_IDENTITY ->
            ChatContentPartKind.PERMISSION_IDENTITY
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_PAGES ->
            ChatContentPartKind.QUESTION_PAGES
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_TITLE ->
            ChatContentPartKind.QUESTION_TITLE
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_HEADER ->
            ChatContentPartKind.QUESTION_HEADER
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_MODE ->
            ChatContentPartKind.QUESTION_MODE
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_MAXIMUM ->
            ChatContentPartKind.QUESTION_MAXIMUM
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_OPTIONS ->
            ChatContentPartKind.QUESTION_OPTIONS
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_OPTION_IDENTITY ->
            ChatContentPartKind.QUESTION_OPTION_IDENTITY
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_OPTION_TITLE ->
            ChatContentPartKind.QUESTION_OPTION_TITLE
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_OPTION_DETAIL ->
            ChatContentPartKind.QUESTION_OPTION_DETAIL
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_ALLOWS_CUSTOM ->
            ChatContentPartKind.QUESTION_ALLOWS_CUSTOM
        com.alibaba.dalrinia.core.ChatContentPartKind.QUESTION_STATE ->
            ChatContentPartKind.QUESTION_STATE
        // Answer kinds run from ANSWERS through title, selections, each selection and its title,
        // plus custom text. The kind holds no position in that nesting; toPartModel passes groupId
        // and parentGroupId alongside it.
        com.alibaba.dalrinia.core.ChatContentPartKind.ANSWERS -> ChatContentPartKind.ANSWERS
        com.alibaba.dalrinia.core.ChatContentPartKind.ANSWER_TITLE ->
            ChatContentPartKind.ANSWER_TITLE
        com.alibaba.dalrinia.core.ChatContentPartKind.ANSWER_SELECTIONS ->
            ChatContentPartKind.ANSWER_SELECTIONS
        com.alibaba.dalrinia.core.ChatContentPartKind.ANSWER_SELECTION ->
            ChatContentPartKind.ANSWER_SELECTION
        com.alibaba.dalrinia.core.ChatContentPartKind.ANSWER_SELECTION_TITLE ->
            ChatContentPartKind.ANSWER_SELECTION_TITLE
        com.alibaba.dalrinia.core.ChatContentPartKind.ANSWER_CUSTOM_TEXT ->
            ChatContentPartKind.ANSWER_CUSTOM_TEXT
        // Outcome kinds mirror the answer kinds with an OUTCOME_ prefix and map to their own
        // targets, so an outcome's title or selection is never keyed as an answer's.
        com.alibaba.dalrinia.core.ChatContentPartKind.ANSWER_OUTCOMES ->
            ChatContentPartKind.ANSWER_OUTCOMES
        com.alibaba.dalrinia.core.ChatContentPartKind.ANSWER_OUTCOME ->
            ChatContentPartKind.ANSWER_OUTCOME
        com.alibaba.dalrinia.core.ChatContentPartKind.OUTCOME_ANSWER_TITLE ->
            ChatContentPartKind.OUTCOME_ANSWER_TITLE
        com.alibaba.dalrinia.core.ChatContentPartKind.OUTCOME_CUSTOM_TEXT ->
            ChatContentPartKind.OUTCOME_CUSTOM_TEXT
        com.alibaba.dalrinia.core.ChatContentPartKind.OUTCOME_SELECTIONS ->
            ChatContentPartKind.OUTCOME_SELECTIONS
        com.alibaba.dalrinia.core.ChatContentPartKind.OUTCOME_SELECTION ->
            ChatContentPartKind.OUTCOME_SELECTION
        com.alibaba.dalrinia.core.ChatContentPartKind.OUTCOME_SELECTION_TITLE ->
            ChatContentPartKind.OUTCOME_SELECTION_TITLE
        // PERMISSION_OPTION_KIND is only the key. The ChatPermissionOptionKind value for that part
        // arrives separately through toContentValue.
        com.alibaba.dalrinia.core.ChatContentPartKind.PERMISSION_TITLE ->
            ChatContentPartKind.PERMISSION_TITLE
        com.alibaba.dalrinia.core.ChatContentPartKind.PERMISSION_OPTIONS ->
            ChatContentPartKind.PERMISSION_OPTIONS
        com.alibaba.dalrinia.core.ChatContentPartKind.PERMISSION_OPTION_IDENTITY ->
            ChatContentPartKind.PERMISSION_OPTION_IDENTITY
        com.alibaba.dalrinia.core.ChatContentPartKind.PERMISSION_OPTION_TITLE ->
            ChatContentPartKind.PERMISSION_OPTION_TITLE
        com.alibaba.dalrinia.core.ChatContentPartKind.PERMISSION_OPTION_KIND ->
            ChatContentPartKind.PERMISSION_OPTION_KIND
        com.alibaba.dalrinia.core.ChatContentPartKind.PERMISSION_STATE ->
            ChatContentPartKind.PERMISSION_STATE
        com.alibaba.dalrinia.core.ChatContentPartKind.PERMISSION_SELECTION ->
            ChatContentPartKind.PERMISSION_SELECTION
        com.alibaba.dalrinia.core.ChatContentPartKind.PERMISSION_SELECTION_TITLE ->
            ChatContentPartKind.PERMISSION_SELECTION_TITLE
        // Plan kinds cover the step list, each step's identity, text, status and priority, and the
        // overall plan state. The matching values are converted inside toContentValue by the
        // imported toPlanEntryStatus, toPlanPriority and toPlanState.
        com.alibaba.dalrinia.core.ChatContentPartKind.PLAN_STEPS -> ChatContentPartKind.PLAN_STEPS
        com.alibaba.dalrinia.core.ChatContentPartKind.PLAN_STEP_IDENTITY ->
            ChatContentPartKind.PLAN_STEP_IDENTITY
        com.alibaba.dalrinia.core.ChatContentPartKind.PLAN_STEP_TEXT ->
            ChatContentPartKind.PLAN_STEP_TEXT
        com.alibaba.dalrinia.core.ChatContentPartKind.PLAN_STEP_STATUS ->
            ChatContentPartKind.PLAN_STEP_STATUS
        com.alibaba.dalrinia.core.ChatContentPartKind.PLAN_STEP_PRIORITY ->
            ChatContentPartKind.PLAN_STEP_PRIORITY
        com.alibaba.dalrinia.core.ChatContentPartKind.PLAN_STATE -> ChatContentPartKind.PLAN_STATE
        // FAILURE and FAILURE_PRESENTATION are separate keys, in line with the separate Failure
        // and FailurePresentation update variants in toContentValue.
        com.alibaba.dalrinia.core.ChatContentPartKind.FAILURE -> ChatContentPartKind.FAILURE
        com.alibaba.dalrinia.core.ChatContentPartKind.FAILURE_PRESENTATION ->
            ChatContentPartKind.FAILURE_PRESENTATION
    }

/**
 * MEMORY, LOCAL, REMOTE and MIXED map by name. toSnapshotModel calls this only when the window has
 * an origin, so a missing origin stays null instead of getting a default.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
internal fun com.alibaba.dalrinia.core.ChatContentOrigin.toOrigin(): ChatContentOrigin =
    when (this) {
        com.alibaba.dalrinia.core.ChatContentOrigin.MEMORY -> ChatContentOrigin.MEMORY
        com.alibaba.dalrinia.core.ChatContentOrigin.LOCAL -> ChatContentOrigin.LOCAL
        com.alibaba.dalrinia.core.ChatContentOrigin.REMOTE -> ChatContentOrigin.REMOTE
        com.alibaba.dalrinia.core.ChatContentOrigin.MIXED -> ChatContentOrigin.MIXED
    }

/**
 * Builds a turn model from an artifact page, renaming itemId to turnId, position to actorPosition,
 * the counts to totalImages and totalFiles, and the offsets to nextImageOffset and nextFileOffset.
 * Counts are copied from the page, not taken from list sizes, so a page with 2 images and
 * imageCount 7 gives totalImages 7. Whether a file is an image depends on its list: every file in
 * images gets a lambda returning true, and every file in files one returning false.
 */
internal fun ChatArtifactPage.toContentModel(): ChatTurnModel =
    ChatTurnModel(
        turnId = itemId,
        actorPosition = position,
        totalImages = imageCount,
        totalFiles = fileCount,
        nextImageOffset = imageOffset,
        nextFileOffset = fileOffset,
        images = images.map { file -> file.toMessageFile(isImage = { true }) },
        files = files.map { file -> file.toMessageFile(isImage = { false }) },
        isComplete = complete,
    )

/**
 * Converts kind, completeness and attachment coverage through their enum mappings and each part
 * record through toPartModel; artifact page and user delivery convert only when present. Each user
 * file copies ossId into fileRef and widens byteCount to Long, leaving null as null. Listening
 * data converts in two steps: first through RustChatListeningMappingsKt, then by copying fields
 * into the artifact types. The source part is matched by name with valueOf, which throws if
 * ArtifactListeningSourcePart has no entry of that name. nextAnchor becomes nextToolCursor.
 */
internal fun ChatContentEntry.toItemModel(): ChatItemModel =
    ChatItemModel(
        attachmentCoverage = attachmentCoverage.toAttachmentCoverage(),
        itemId = itemId,
        actorPosition = position,
        kind = kind.toItemKind(),
        completeness = completeness.toCompleteness(),
        parts = parts.map { it.toPartModel() },
        artifactPage = artifactPage?.toContentModel(),
        userDelivery = userDelivery?.toUserDelivery(),
        userClientTurnId = userClientTurnId,
        userFiles = userFiles.map { file ->
            ChatItemEntryModel(
                fileName = file.fileName,
                fileRef = file.ossId,
                contentType = file.mimeType,
                sizeBytes = file.byteCount?.toLong(),
                presentation = file.listeningPresentation?.let(RustChatListeningMappingsKt::toListeningPresentation)
                    ?.let { ArtifactListeningPresentation(it.taskUuid, it.title, it.cover) },
                listeningSource = file.listeningProvenance?.let(RustChatListeningMappingsKt::toListeningSource)
                    ?.let { ArtifactListeningSource(it.taskUuid, it.sourceName, ArtifactListeningSourcePart.valueOf(it.sourcePart.name)) },
            )
        },
        nextToolCursor = nextAnchor,
    )

/**
 * Arguments are positional: kind from toPartKind, group id, parent group id and converted value,
 * in that order. If the two ids share a type, reordering ChatContentPart's constructor would swap
 * them without a compile error.
 */
internal fun ChatContentPartRecord.toPartModel(): ChatContentPart =
    ChatContentPart(
        key.toPartKind(),
        groupId,
        parentGroupId,
        value.toContentValue(),
    )

/**
 * Converts positionally: read status, item id, each part through the same toPartModel used for
 * entries, the optional artifact page and the next anchor. When present, the current window is
 * converted whole by toSnapshotModel, so one page can carry a full history with its own entries.
 */
internal fun ChatContentPage.toMessageModel(): ChatContentPartPage =
    ChatContentPartPage(
        status.toReadStatus(),
        itemId,
        parts.map { it.toPartModel() },
        artifactPage?.toContentModel(),
        nextAnchor,
        currentWindow?.toSnapshotModel(),
    )

/**
 * Copies only the id, offset and length, with no text. An offset of 10 and a length of 5 arrive as
 * ChatContentTextSlice(id, 10, 5), unchanged and not checked against any text. toContentValue uses
 * this for Text updates.
 */
internal fun RustContentReference.toReferenceModel(): ChatContentTextSlice =
    ChatContentTextSlice(
        id,
        offset,
        length,
    )

/**
 * Generations, publication revision, session id, display intent and the flags are copied
 * unchanged. Origin, failure and localFailure stay null when absent; failure goes through
 * toFailure and localFailure through toReadFailure. Coverage, sync, save and read status use their
 * enum mappings, each entry goes through toItemModel in its original order, and olderAnchor is
 * passed as is.
 */
internal fun ChatContentWindow.toSnapshotModel(): ChatContentHistory =
    ChatContentHistory(
        scopeGeneration = scopeGeneration,
        displayIntent = displayIntent,
        contentGeneration = contentGeneration,
        publicationRevision = publicationRevision,
        sessionId = sessionId,
        hasContent = hasContent,
        origin = origin?.toOrigin(),
        historyCoverage = historyCoverage.toHistoryCoverage(),
        isReadOnly = isReadOnly,
        syncState = syncState.toSyncState(),
        saveState = saveState.toSaveState(),
        failure = failure?.toFailure(),
        localFailure = localFailure?.toReadFailure(),
        status = status.toReadStatus(),
        entries = entries.map { it.toItemModel() },
        olderAnchor = olderAnchor,
    )
