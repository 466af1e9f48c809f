/*
 * Builds the final ordered row list for the chat timeline from chat rows, transient progress tails
 * and optional panels. Rows and tails are first de-duplicated. Tails that clash with a row ID or
 * whose anchor row is absent are dropped, and only the first remaining tail is shown. Restart
 * state becomes controls on connection rows and on the tail through the two mapping functions.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.model.ChatRestartAcpState
import cn.dalrinia.mobile.android.biz.chat.state.ChatMessageTail
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import com.alibaba.dalrinia.core.WebsitePublicationAction
import unnamed.Card

/**
 * 按 key 去重，保留首个出现的元素；出现重复时只记录 WARN，不抛异常。
 */
private fun <T, K> dedupeBy(
  items: List<T>,
  keyOf: (T) -> K,
  message: String,
): List<T> {
  val seen = LinkedHashSet<K>()
  var hadDuplicates = false
  val result = ArrayList<T>(items.size)
  for (element in items) {
    // Example: keys a, b, a, c keep the first, second and fourth elements and set the flag once.
    if (seen.add(keyOf(element))) result.add(element) else hadDuplicates = true
  }
  // One warning per call, however many duplicates were dropped.
  if (hadDuplicates) Log.instance.warn(message, "chat_ui")

  return result
}

/**
 * 空闲轮的 ACP 重启控件状态。
 */
internal fun idleRestartAction(state: ChatRestartAcpState): ChatRow.RestartAction? =
  when (state) {
    ChatRestartAcpState.IDLE_TURN_READY -> ChatRow.RestartAction.READY
    ChatRestartAcpState.RESTARTING_FROM_IDLE_TURN -> ChatRow.RestartAction.LOADING
    else -> null
  }

/**
 * Counterpart of idleRestartAction for the connection-interrupted states; the idle states map to
 * null here.
 */
internal fun connectionRestartAction(state: ChatRestartAcpState): ChatRow.RestartAction? =
  when (state) {
    ChatRestartAcpState.CONNECTION_INTERRUPTED_READY -> ChatRow.RestartAction.READY
    ChatRestartAcpState.RESTARTING_FROM_CONNECTION_INTERRUPTED -> ChatRow.RestartAction.LOADING
    else -> null
  }

/**
 * 把连接中断的重启状态写入重启行和连接失败卡片。
 */
private fun withRestartState(
  row: ChatRow,
  state: ChatRestartAcpState,
): ChatRow =
  when {
    // Restart rows always get the connection mapping, so with IDLE_TURN_READY their action becomes
    // null while the tail row gets READY.
    row is ChatRow.RestartRow -> row.copy(restartAction = connectionRestartAction(state))
    row is ChatRow.DeferredRow ->
      when (row.kind) {
        ChatItem.Deferred.Kind.CONNECTION_FAILURE_CARD ->
          row.copy(restartAction = connectionRestartAction(state))

        else -> row
      }

    else -> row
  }

/**
 * 装配顺序（自上而下），UI 从上到下渲染对应列表：
 * 1. 聊天行（写入重启状态），可在 [ChatRow.TurnActionsRow] 前插入网页预览 / 会话产物入口
 * 2. 进度尾部 —— [ChatRow.MessageTailRow]（单一）+ 落地预留
 * 3. 待回答交互问题
 */
@Suppress("LongParameterList")
internal fun assembleChatTimelineRows(
  chatRows: List<ChatRow>,
  messageTails: List<ChatMessageTail>,
  state: ChatRestartAcpState = ChatRestartAcpState.HIDDEN,
  landingReserve: Int? = null,
  pendingQuestion: ChatUiState.PendingQuestion? = null,
  sessionArtifactsTurnId: String? = null,
  webPreviewTurnId: String? = null,
  webPreviewCard: Card? = null,
  action: WebsitePublicationAction = WebsitePublicationAction.PUBLISH,
): List<ChatRow> {
  val dedupedRows = dedupeBy(chatRows, ChatRow::stableId, "chat rows had duplicate stable IDs")
  val dedupedTails = dedupeBy(messageTails, ChatMessageTail::anchorStableId, "chat tails had duplicate anchors")
  // Tails are transient and must yield to a real row with their stable id.
  val usedIds = LinkedHashSet<String>()
  dedupedRows.forEach { row -> usedIds.add(row.stableId) }
  val visibleTails = mutableListOf<ChatMessageTail>()
  // add returns false when a tail's stable ID equals a row ID or an earlier tail's ID, which drops
  // that tail.
  dedupedTails.forEach { tail -> if (usedIds.add(tail.stableId)) visibleTails += tail }
  if (visibleTails.size != dedupedTails.size) {
    Log.instance.warn("a chat tail collided with a row stable ID and was dropped", "chat_ui")
  }
  // A tail whose anchor row is not among the rows is skipped without a warning.
  val activeTails = visibleTails.filter { tail -> dedupedRows.any { it.stableId == tail.anchorStableId } }
  // Only one progress tail is kept.
  if (activeTails.size > 1) Log.instance.warn("chat timeline had more than one active progress tail; keeping the first", "chat_ui")
  val tail = activeTails.firstOrNull()
  // The size is only a capacity hint; the list grows when entry rows are inserted.
  return buildList(dedupedRows.size + 4) {
    dedupedRows.forEach { row ->
      if (row is ChatRow.TurnActionsRow) {
        // Entry rows go before their turn's actions row, web preview first and then session
        // artifacts, each with an ID built from the turn ID plus a suffix; the preview also needs
        // a card.
        if (row.turnId == webPreviewTurnId && webPreviewCard != null) add(ChatRow.WebPreviewEntryRow("${row.turnId}:web-preview-entry", webPreviewCard, action))
        if (row.turnId == sessionArtifactsTurnId) add(ChatRow.SessionArtifactsEntryRow("${row.turnId}:session-artifacts-entry"))
      }
      add(withRestartState(row, state))
    }
    // The tail uses the idle mapping, unlike the connection rows above.
    if (tail != null) add(ChatRow.MessageTailRow(tail.stableId, tail.phase, tail.progressKey, idleRestartAction(state)))
    // The landing reserve follows the tail only while it is waiting after a user message and a
    // reserve value is given.
    if (tail != null && tail.phase == ChatMessageTail.Phase.WAITING_AFTER_USER && landingReserve != null) add(ChatRow.LandingReserveRow("${tail.stableId}:landing-reserve", landingReserve))
    // 待回答的交互问题。
    if (pendingQuestion != null) add(ChatRow.QuestionPanelRow("${pendingQuestion.question.itemId}:interactive", pendingQuestion.question, pendingQuestion.draft, pendingQuestion.globalCommandPending, pendingQuestion.pendingOptionKeys, pendingQuestion.customTextRollbackSequence))
  }
}
