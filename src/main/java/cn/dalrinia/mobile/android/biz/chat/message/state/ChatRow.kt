/*
 * Defines every row type the chat timeline can show as one sealed hierarchy of data classes, each
 * identified by a string key. Each subtype supplies key; id and stableId read it unless a subtype
 * overrides id. Several subtypes add getters that expose a constructor field under a second name,
 * so callers may read either name and get the same value. Data-class equality compares every
 * field, while key alone tells which row is which.
 */
package cn.dalrinia.mobile.android.biz.chat.message.state

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatFailureCard
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolGroupStatus
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.model.ChatPromptRecoveryAction
import cn.dalrinia.mobile.android.biz.chat.state.ChatMessageTail
import com.alibaba.dalrinia.core.WebsitePublicationAction
import unnamed.Card
import unnamed.ChatMessageFile
import unnamed.ChatPlan
import unnamed.ChatToolPresentation
import unnamed.ChatUserMessagePresentation2 as ChatUserMessagePresentation
import unnamed.ConfirmationResult
import unnamed.ImageLink
import unnamed.MarkdownBlockItem

/**
 * One row of the chat timeline, as the timeline adapter renders it. [key] is the row's stable id:
 * the adapter's diff and item ids and the timeline assembly's de-duplication go by it.
 */
sealed class ChatRow {
    /**
     * Must be unique among the rows of one timeline. QuestionRow, PermissionRow and WarningRow
     * build it from their item id, and User, AssistantRow and ToolRow build it from their id.
     */
    abstract val key: String
    /**
     * Open so that User, AssistantRow and ToolRow can take id as a constructor field and derive
     * key from it. For every other row, id simply reads key.
     */
    open val id: String get() = key
    /**
     * Not open, so it always equals key whatever a subtype overrides.
     */
    val stableId: String get() = key

    /**
     * Shared by RestartRow, DeferredRow and MessageTailRow, each of which holds it as a nullable
     * field.
     */
    enum class RestartAction { READY, LOADING }

    /** Rows that appear only where a message slot names them (artifacts a tool produced). */
    interface EmbeddedRow

    /**
     * The getters below only rename constructor fields and hold no state of their own, so equality
     * and copy go by the constructor fields alone.
     */
    data class User(
        override val id: String,
        val clientTurnId: String?,
        val presentation: ChatUserMessagePresentation,
        val status: Status,
        val failure: ChatFailure?,
        val recovery: ChatPromptRecoveryAction?,
        val optimistic: Boolean,
        val attachments: List<UserAttachment>,
    ) : ChatRow() {
        override val key: String get() = id
        val messageId: String get() = id
        val message: ChatUserMessagePresentation get() = presentation
        val failureReason: ChatFailure? get() = failure
        val recoveryAction: ChatPromptRecoveryAction? get() = recovery
        /** The client turn id a failed send is retried under. */
        val localId: String? get() = clientTurnId

        enum class Status { PENDING, SENT, FAILED }

        /**
         * localPath defaults to null, so a caller that has only the stored file can leave it out.
         */
        data class UserAttachment(val file: ChatMessageFile, val fileName: String?, val localPath: String? = null)
    }

    /**
     * Holds the message's raw markdown as one string. The streaming getter re-reads isStreaming.
     */
    data class AssistantRow(override val id: String, val markdown: String, val isStreaming: Boolean) : ChatRow() {
        override val key: String get() = id
        val messageId: String get() = id
        val streaming: Boolean get() = isStreaming
    }

    /**
     * blockEndIndex defaults to blockIndex, and followingBlocks defaults to empty. A row built
     * without them therefore names a single block.
     */
    data class MarkdownRow(
        override val key: String,
        val messageId: String,
        val blockIndex: Int,
        val blockEndIndex: Int = blockIndex,
        val block: ChatMarkdownBlock,
        val followingBlocks: List<ChatMarkdownBlock> = emptyList(),
        val previousBlock: ChatMarkdownBlock?,
        val isFirst: Boolean,
        val isLast: Boolean,
        val isStreaming: Boolean,
        val sliceIndex: Int,
        val images: List<ImageLink>,
        val tablePresentation: ChatMarkdownTablePresentation = ChatMarkdownTablePresentation(),
        val typedBlocks: List<MarkdownBlockItem>? = null,
    ) : ChatRow() {
        /** The index of this row's first image among the message's images. */
        val imageOffset: Int get() = sliceIndex
    }

    /**
     * turnId is the key itself, so two actions rows for the same turn id would share one key.
     */
    data class TurnActionsRow(
        override val key: String,
        val text: String,
        val turnIndex: Int,
        val timestampMs: Long,
    ) : ChatRow() {
        /** The turn these actions close; entries for the turn are placed before this row. */
        val turnId: String get() = key
    }

    data class ThinkingRow(override val key: String, val text: String) : ChatRow()

    data class TextRow(override val key: String, @JvmField val text: String) : ChatRow()

    data class ResultRow(
        override val key: String,
        @JvmField val text: String,
        @JvmField val confirmation: ConfirmationResult?,
    ) : ChatRow()

    data class StatusRow(override val key: String, val text: String) : ChatRow()

    /**
     * Keyed by the item id. QuestionPanelRow below takes its own key, so a question row and a
     * panel row for the same question can both be present only if the panel's key differs from
     * that item id.
     */
    data class QuestionRow(val itemId: String, val question: ChatUserQuestion) : ChatRow() {
        override val key: String get() = itemId
    }

    data class QuestionPanelRow(
        override val key: String,
        val question: ChatUserQuestion,
        val draft: ChatUserQuestion.Draft?,
        val globalCommandPending: Boolean,
        val pendingOptionKeys: Set<String>,
        val customTextRollbackSequence: Long,
    ) : ChatRow()

    /**
     * pending defaults to false. The request getter returns the same object as permission.
     */
    data class PermissionRow(
        val itemId: String,
        val permission: ChatPermissionRequest,
        val pending: Boolean = false,
    ) : ChatRow() {
        override val key: String get() = itemId
        val request: ChatPermissionRequest get() = permission
    }

    /**
     * isBusy re-reads dismissed, and dismissKey equals key, which is the item id.
     */
    data class WarningRow(
        val itemId: String,
        val card: ChatFailureCard,
        val dismissed: Boolean = false,
    ) : ChatRow() {
        override val key: String get() = itemId
        val error: ChatFailureCard get() = card
        /** The dismiss sent for this card is still in flight. */
        val isBusy: Boolean get() = dismissed
        val dismissKey: String get() = itemId
    }

    /** The notice for content the service blocked. */
    data class FailureRow(override val key: String) : ChatRow()

    /**
     * restartAction is a JVM field and action re-reads it, so Java code can read it either as the
     * field or through getAction.
     */
    data class RestartRow(override val key: String, @JvmField val restartAction: RestartAction? = null) : ChatRow() {
        val action: RestartAction? get() = restartAction
    }

    data class MetadataRow(override val key: String, @JvmField val failed: Boolean) : ChatRow()

    data class TurnCancelledRow(override val key: String, val isRemote: Boolean = false) : ChatRow()

    data class DeferredRow(
        override val key: String,
        val kind: ChatItem.Deferred.Kind,
        val presentation: ChatItem.Deferred.SafePresentation,
        val restartAction: RestartAction? = null,
    ) : ChatRow()

    /**
     * key reads id. content and the JVM field presentation are the same object.
     */
    data class ToolRow(
        override val id: String,
        @JvmField val presentation: ChatToolPresentation,
        val isRemote: Boolean = false,
    ) : ChatRow() {
        override val key: String get() = id
        val content: ChatToolPresentation get() = presentation
    }

    /**
     * groupKey is held apart from key, so the group's identity and the row's key may differ.
     * groupId reads groupKey.
     */
    data class ToolGroupRow(
        override val key: String,
        @JvmField val groupKey: String,
        @JvmField val status: ChatToolGroupStatus,
        @JvmField val tools: List<ChatToolPresentation>,
    ) : ChatRow() {
        val groupId: String get() = groupKey
    }

    data class ResultProcessRow(
        override val key: String,
        val memberKeys: Set<String>,
        val isExpanded: Boolean = false,
    ) : ChatRow()

    data class PlanRow(override val key: String, val plan: ChatPlan) : ChatRow()

    /**
     * The only subtype that implements EmbeddedRow.
     */
    data class ArtifactRow(
        override val key: String,
        val artifacts: List<ChatMessageFile>,
        val files: List<ChatMessageFile>,
    ) : ChatRow(), EmbeddedRow

    data class MessageTailRow(
        override val key: String,
        val phase: ChatMessageTail.Phase,
        val progressKey: String?,
        val restartAction: RestartAction?,
    ) : ChatRow()

    data class LandingReserveRow(override val key: String, val heightPx: Int) : ChatRow()

    data class SessionArtifactsEntryRow(override val key: String) : ChatRow()

    /**
     * Holds the preview card and its publication action. A change in either makes the row unequal
     * to its previous version, while its key stays the same.
     */
    data class WebPreviewEntryRow(
        override val key: String,
        val preview: Card,
        val actionState: WebsitePublicationAction,
    ) : ChatRow()
}
