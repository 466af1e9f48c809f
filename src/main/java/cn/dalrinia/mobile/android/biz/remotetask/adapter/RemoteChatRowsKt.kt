@file:JvmName("RemoteChatRowsKt")

package cn.dalrinia.mobile.android.biz.remotetask.adapter

import cn.dalrinia.mobile.android.biz.chat.adapter.toArtifactFile
import cn.dalrinia.mobile.android.biz.chat.adapter.toArtifactPresentation
import cn.dalrinia.mobile.android.biz.chat.adapter.toChatTool
import cn.dalrinia.mobile.android.biz.chat.adapter.toStreamEvent
import cn.dalrinia.mobile.android.biz.chat.adapter.toToolTurnState
import cn.dalrinia.mobile.android.biz.chat.adapter.toWireItem
import cn.dalrinia.mobile.android.biz.chat.adapter.withResolvedFileSizes
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatTimelineRowsKt2
import cn.dalrinia.mobile.android.biz.chat.model.ChatActivityIndicatorState
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery
import cn.dalrinia.mobile.android.biz.chat.state.ChatMessageTail
import cn.dalrinia.mobile.android.biz.chat.ui.connectionRestartAction
import cn.dalrinia.mobile.android.biz.chat.ui.idleRestartAction
import com.alibaba.dalrinia.core.ChatToolKind
import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.TimelineItem
import com.alibaba.dalrinia.core.filePreviewKind
import com.alibaba.dalrinia.core.isChatToolSkipped
import com.alibaba.dalrinia.core.loadGroupTimeline
import com.alibaba.dalrinia.core.presentToolArtifacts
import com.alibaba.dalrinia.core.chatToolIconWithStatus as toolIconWithStatus
import unnamed.ChatEnumMappings
import unnamed.ChatEvent
import unnamed.ChatMessageFile
import unnamed.ChatToolCall
import unnamed.ChatToolPresentation
import unnamed.DesktopRemoteRuntimeNotice
import unnamed.RemoteResultProcessGroup
import unnamed.SessionArtifactsEntry
import unnamed.ToolCallRecord as ToolCallState
import unnamed.mapToUi
import unnamed.toToolIcon

/**
 * Builds the display rows for a remote chat event. Runtime notices are spliced in, deferred items
 * may be replaced by file rows, and the result ends with an optional progress tail.
 */
fun remoteChatRows(
    event: ChatEvent,
    nowMs: Long,
    files: List<TimelineItem.File>,
    notices: List<DesktopRemoteRuntimeNotice> = emptyList(),
    noticeText: (DesktopRemoteRuntimeNotice) -> String = { "" },
    groups: List<RemoteResultProcessGroup> = emptyList(),
    artifactsEntry: SessionArtifactsEntry? = null,
): List<ChatRow> {
    // Only files with a remote artifact id become rows. They are keyed by itemId and replace the
    // Deferred item of the same id.
    val fileRows: Map<String, ChatRow> = files.mapNotNull { file ->
        val remoteId = file.remoteArtifactId ?: return@mapNotNull null
        // A missing mime type is passed as an empty string.
        val isImage = filePreviewKind(file.displayName, file.mimeType.orEmpty()) == FilePreviewKind.IMAGE
        val message = ChatMessageFile(
            "",
            "",
            file.displayName,
            file.mimeType,
            isImage,
            null,
            null,
            null,
            null,
            remoteId,
            false,
        )
        file.itemId to ChatRow.ArtifactRow(
            key = file.itemId,
            artifacts = if (isImage) listOf(message) else emptyList(),
            files = if (isImage) emptyList() else listOf(message),
        )
    }.toMap()

    // Notices are inserted one by one, so a later notice's index counts the ones already added. A
    // negative index wraps to a large unsigned value (-1 becomes 4294967295) and is clamped to the
    // end. (The tool call record carries no skipped flag: each tool row computes it below.)
    val items: MutableList<ChatItem> = event.items.toMutableList()
    // Runtime notices are inserted at their (clamped) timeline position.
    notices.forEach { notice ->
        items.add(notice.index.toUInt().toLong().coerceIn(0L, items.size.toLong()).toInt(), ChatItem.SystemNotice(notice.itemId, noticeText(notice)))
    }
    // If two items share an itemId, only the last one keeps its row. Items that show nothing
    // (empty ready text, empty turn actions) map to null and are left out. User messages are
    // counted in order as the turn index of the actions rows that follow them.
    var userTurnIndex = 0
    val rows = LinkedHashMap<String, ChatRow?>()
    for (item in items) {
        val row: ChatRow? = when (item) {
            is ChatItem.User -> {
                userTurnIndex++
                val presentation = item.presentation.withResolvedFileSizes()
                ChatRow.User(
                    id = item.itemId,
                    clientTurnId = item.clientTurnId,
                    presentation = presentation,
                    status = when (item.delivery.phase) {
                        ChatUserDelivery.Phase.PENDING -> ChatRow.User.Status.PENDING
                        ChatUserDelivery.Phase.SENT -> ChatRow.User.Status.SENT
                        ChatUserDelivery.Phase.FAILED -> ChatRow.User.Status.FAILED
                    },
                    failure = item.delivery.failure,
                    recovery = item.delivery.recoveryAction,
                    optimistic = false,
                    attachments = item.files.map { ChatRow.User.UserAttachment(it, it.displayName) },
                )
            }
            is ChatItem.AssistantText -> when (item.displayState) {
                // Empty ready text gives no row.
                ChatMessageDisplayState.READY -> if (item.text.isEmpty()) null else ChatRow.AssistantRow(item.itemId, item.text, item.streaming)
                ChatMessageDisplayState.WAITING_FOR_METADATA -> ChatRow.MetadataRow(item.itemId, false)
                ChatMessageDisplayState.METADATA_FAILED -> ChatRow.MetadataRow(item.itemId, true)
            }
            is ChatItem.AssistantTurnActions -> if (item.copyText.isEmpty()) null else ChatRow.TurnActionsRow(item.itemId, item.copyText, userTurnIndex, item.timestampMs)
            is ChatItem.Thinking -> ChatRow.ThinkingRow(item.itemId, item.text)
            is ChatItem.FollowUpQuestion -> ChatRow.TextRow(item.itemId, item.text)
            is ChatItem.SystemNotice -> ChatRow.ResultRow(
                item.itemId,
                item.text,
                notices.associateBy { notice -> notice.itemId }[item.itemId]?.mapToUi()?.detail,
            )
            is ChatItem.UserQuestion -> {
                val question = item.question
                if (question.state == ChatUserQuestion.QuestionState.Pending.INSTANCE) {
                    ChatRow.QuestionPanelRow("${item.itemId}:interactive", question, question.draft, false, emptySet(), 0L)
                } else {
                    ChatRow.QuestionRow(item.itemId, question)
                }
            }
            is ChatItem.PermissionRequest -> ChatRow.PermissionRow(item.itemId, item.permission)
            is ChatItem.FailureCard -> ChatRow.WarningRow(item.itemId, item.card)
            is ChatItem.ConnectionFailureCard -> ChatRow.RestartRow(item.itemId, connectionRestartAction(event.restartState))
            is ChatItem.ContentBlockedNotice -> ChatRow.FailureRow(item.itemId)
            is ChatItem.TurnCancelledNotice -> ChatRow.TurnCancelledRow(item.itemId, true)
            is ChatItem.ToolCall -> {
                val tool = item.tool
                // The native skip rule reads the tool's phase, its start and last-update times
                // (negative ones clamped to 0) and the turn state.
                val state = ToolCallState(
                    tool.phase,
                    tool.createdAt.coerceAtLeast(0L),
                    tool.updatedAt.coerceAtLeast(0L),
                    event.turnState.toToolTurnState(),
                )
                val skipped = isChatToolSkipped(state, nowMs.coerceAtLeast(0L).toULong())
                ChatRow.ToolRow(item.itemId, ChatToolPresentation(
                    tool.toChatTool(),
                    // The tool call's phase is already the core's; the core's icon maps to the
                    // screen's icon of the same name.
                    toolIconWithStatus(
                        ChatEnumMappings.toToolKind(tool.kind),
                        tool.phase,
                        skipped,
                    ).toToolIcon(),
                    skipped,
                ))
            }
            is ChatItem.ToolArtifacts -> item.artifacts.map { it.toArtifactFile() }
                .let { presentToolArtifacts(listOf(it)) }
                .toArtifactPresentation()
                .let { presentation -> ChatRow.ArtifactRow(item.itemId, presentation.images, presentation.files) }
            is ChatItem.Plan -> ChatRow.PlanRow(item.itemId, item.plan)
            is ChatItem.Deferred -> fileRows[item.itemId] ?: ChatRow.DeferredRow(
                key = item.itemId,
                kind = item.kind,
                presentation = item.safePresentation,
                restartAction = if (item.kind == ChatItem.Deferred.Kind.CONNECTION_FAILURE_CARD) connectionRestartAction(event.restartState) else null,
            )
            else -> null
        }
        rows[item.itemId] = row
    }
    // Grouped path: each group row is placed just before its first member that has a non-empty
    // row, and the members still follow as their own rows. Runs of ungrouped items are laid out
    // separately between them.
    if (groups.isNotEmpty()) {
        val grouped = groups.flatMap { it.itemIds }.toSet()
        val groupRowsById = groups.mapNotNull { group ->
            val members = group.itemIds.filter { rows[it] != null }
            // A group whose members all lack rows, or have only empty ones, adds no group row.
            members.firstOrNull()?.let { it to ChatRow.ResultProcessRow("remote-result-process:${group.key}", members.toSet()) }
        }.toMap()
        val rendered = mutableListOf<ChatRow>()
        val pending = mutableListOf<ChatItem>()
        items.forEach { item ->
            if (item.itemId in grouped) {
                // Flush first so ungrouped items keep their place ahead of this grouped item.
                pending.flushPendingItems(event, nowMs, rendered, rows)
                groupRowsById[item.itemId]?.let(rendered::add)
                rows[item.itemId]?.let(rendered::add)
            } else {
                pending.add(item)
            }
        }
        pending.flushPendingItems(event, nowMs, rendered, rows)
        val enriched = rendered.withArtifactsEntry(artifactsEntry)
        // Artifact rows with neither images nor files are dropped after the entry rows are
        // added, so entry rows stay.
        return enriched.filterNot { it is ChatRow.ArtifactRow && it.artifacts.isEmpty() && it.files.isEmpty() }.withProgressTail(event)
    }

    val streamEvents = loadGroupTimeline(
        items.map { it.toWireItem() },
        event.turnState.toToolTurnState(),
        nowMs.coerceAtLeast(0L).toULong(),
    ).map { it.toStreamEvent() }

    return ChatTimelineRowsKt2.buildTimelineRows(rows.presentRows(), streamEvents).withArtifactsEntry(artifactsEntry).filterNot { it is ChatRow.ArtifactRow && it.artifacts.isEmpty() && it.files.isEmpty() }.withProgressTail(event)
}

/**
 * Turns the buffered ungrouped items into rows, appends them to output and empties the list so the
 * next run starts fresh. Items with no entry in rows are skipped.
 */
fun MutableList<ChatItem>.flushPendingItems(
    event: ChatEvent,
    nowMs: Long,
    output: MutableList<ChatRow>,
    rows: Map<String, ChatRow?>,
) {
    if (isEmpty()) return
    val streamEvents = loadGroupTimeline(
        map { it.toWireItem() },
        event.turnState.toToolTurnState(),
        nowMs.coerceAtLeast(0L).toULong(),
    ).map { it.toStreamEvent() }
    output.addAll(ChatTimelineRowsKt2.buildTimelineRows(mapNotNull { item -> rows[item.itemId]?.let { item.itemId to it } }.toMap(), streamEvents))
    clear()
}

fun List<ChatRow>.withArtifactsEntry(entry: SessionArtifactsEntry?): List<ChatRow> {
    if (entry == null) return this
    // With no key, a single entry row goes at the end. Otherwise an entry row goes before each row
    // whose key equals the entry's key, and nothing is added if none match.
    val sessionId = entry.key ?: return plus(ChatRow.SessionArtifactsEntryRow("remote-artifacts-session-entry"))
    return flatMap { row ->
        if (row.key == sessionId) listOf(ChatRow.SessionArtifactsEntryRow("$sessionId:remote-artifacts"), row) else listOf(row)
    }
}

fun List<ChatRow>.withProgressTail(event: ChatEvent): List<ChatRow> {
    // A tail is added only while the indicator is WORKING.
    if (event.activityIndicator != ChatActivityIndicatorState.WORKING) return this
    // No tail if there are no rows, or only artifact entry rows.
    val lastRow = lastOrNull { it !is ChatRow.SessionArtifactsEntryRow } ?: return this
    val turnId = event.turnState.clientTurnId
    // With no turn id, any user row counts. indexOfLast gives -1 when nothing matches.
    val lastUserIndex = indexOfLast { it is ChatRow.User && (turnId == null || it.clientTurnId == turnId) }
    val lastAssistantIndex = indexOfLast { it is ChatRow.AssistantRow && it.markdown.isNotEmpty() }
    // Streaming only when a non-empty assistant row comes after the matching user row. If neither
    // is found, both indexes are -1 and the phase is waiting. Without a turn id, the last
    // non-entry row's key is used.
    return plus(ChatRow.MessageTailRow(
        "turn-progress-tail:${turnId ?: lastRow.key}",
        if (lastAssistantIndex > lastUserIndex) ChatMessageTail.Phase.STREAMING_AFTER_ASSISTANT else ChatMessageTail.Phase.WAITING_AFTER_USER,
        turnId ?: lastRow.key,
        idleRestartAction(event.restartState),
    ))
}

/** The rows of the map that show something (items mapped to null are left out). */
private fun Map<String, ChatRow?>.presentRows(): Map<String, ChatRow> =
    buildMap { this@presentRows.forEach { (key, row) -> if (row != null) put(key, row) } }

/** The tool call record carries no kind: a remote tool shows as a generic one (as chat's toChatTool presents it). */
private val ChatToolCall.kind: ChatToolKind get() = ChatToolKind.OTHER
