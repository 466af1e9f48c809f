/*
 * Keeps a local, revisioned copy of a chat timeline and turns it into ChatRow lists for display. A
 * full ChatEvent snapshot replaces all state through applySnapshot, and after that applyDelta
 * accepts only the next revision in sequence, so callers apply a snapshot first and again whenever
 * NEEDS_SNAPSHOT comes back. Locally sent prompts stay as optimistic entries until a server User
 * item with the same clientTurnId arrives; their text, files and file names live in side maps
 * keyed by clientTurnId. buildRows caches its result, every mutation goes through invalidateRows,
 * and the time given to buildRows is checked against the injected clock to catch resets and
 * expired deadlines.
 */
package cn.dalrinia.mobile.android.biz.chat.message.state

import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.adapter.toChatItem
import cn.dalrinia.mobile.android.biz.chat.adapter.toChatTool
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState
import cn.dalrinia.mobile.android.biz.chat.model.ChatActivityIndicatorState
import cn.dalrinia.mobile.android.biz.chat.model.ChatConnectionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatExecutionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.model.ChatOrdinaryInputState
import cn.dalrinia.mobile.android.biz.chat.model.ChatPromptRecoveryAction
import cn.dalrinia.mobile.android.biz.chat.model.ChatRestartAcpState
import cn.dalrinia.mobile.android.biz.chat.model.ChatSandboxState
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState
import cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery
import kotlin.math.abs
import unnamed.ChatArtifactPresentation2 as ChatArtifactPresentation
import unnamed.ChatDelta
import unnamed.ChatEvent
import unnamed.ChatExecutionProjection
import unnamed.ChatItemPlacement
import unnamed.ChatRenderItem
import unnamed.ChatMessageFile
import unnamed.ChatToolPresentation
import unnamed.ChatToolProjection
import unnamed.ChatUserMessagePresentation2 as ChatUserMessagePresentation
import unnamed.logAttributesOf

/**
 * 聊天时间线本地状态投影 —— 应用快照与增量更新、维护乐观发送的提示，
 * 并从 ChatItem 派生 ChatRow 列表。
 */
class ChatTimelineProjection(
  private val attachmentGrouper: (List<List<ChatMessageFile>>) -> ChatArtifactPresentation =
    { groups -> ChatArtifactPresentation(emptyList(), groups.flatten()) },
  // The items' grouping as drawn (ChatSession.presentToolItems); by default every item alone.
  private val itemDisplayMapper: (List<ChatItem>, ChatTurnState, Long) -> List<ChatRenderItem> =
    { items, _, _ -> items.map { ChatRenderItem.Single(it.itemId) } },
  private val promptMapper: (ChatToolProjection, ChatTurnState, Long) -> ChatToolPresentation =
    { tool, _, _ -> tool.toChatTool().let { ChatToolPresentation(it, it.icon, false) } },
  private val promptTimestamp: (ChatToolProjection, ChatTurnState) -> Long? = { _, _ -> null },
  private val clock: () -> Long = { System.nanoTime() / 1_000_000 },
) {
  // Outcome of applySnapshot and applyDelta; every result other than APPLIED returns before any
  // field is changed.
  enum class ApplyResult {
    APPLIED,
    IGNORED_OLD,
    NEEDS_SNAPSHOT,
    INVALID_TIMELINE,
    SESSION_MISMATCH,
  }

  // Failure and recovery recorded from a PromptFailed delta; buildUserRow lets it override the
  // matching User item's delivery until an upsert of that item or a snapshot clears it.
  data class PromptFailure(
    val failure: ChatFailure,
    val recovery: ChatPromptRecoveryAction,
  )

  // Gates applyDelta; reset and clearSnapshotApplied set it false, so the next delta returns
  // NEEDS_SNAPSHOT.
  var snapshotApplied: Boolean = false
    private set

  var activeTurnId: String? = null
    private set

  var hasMoreHistory: Boolean = false
    private set

  var nextCursor: String? = null
    private set

  var connectionState: ChatConnectionState = ChatConnectionState.DISCONNECTED
    private set

  var turnState: ChatTurnState = ChatTurnState.initial()
    private set

  var executionState: ChatExecutionState = ChatExecutionState.SYNCHRONIZING
    private set

  var executionSnapshot: ChatExecutionProjection = ChatExecutionProjection.initial()
    private set

  var sandboxState: ChatSandboxState = ChatSandboxState.UNKNOWN
    private set

  var inputState: ChatOrdinaryInputState = ChatOrdinaryInputState.AVAILABLE
    private set

  var restartState: ChatRestartAcpState = ChatRestartAcpState.HIDDEN
    private set

  var activityState: ChatActivityIndicatorState = ChatActivityIndicatorState.HIDDEN
    private set

  // Counts clock resets detected in trackRevisionClock; reset() sets it back to zero.
  val resetCount: Long
    get() = _resetCount

  // Grows on every invalidateRows call and is never reset, so a changed value tells observers the
  // rows must be redrawn.
  val renderVersion: Long
    get() = _renderVersion

  val appliedRevision: ULong
    get() = _appliedRevision

  // Earliest pending tool timestamp later than the last buildRows time; reaching it drops the row
  // cache.
  var nextDeadline: Long? = null
    private set

  // Insertion order both orders the optimistic rows appended by buildRows and picks the oldest
  // entry for eviction; putting an existing key again keeps its original position.
  private val _optimisticPrompts = LinkedHashMap<String, OptimisticPrompt>()
  private val _promptFailures = mutableMapOf<String, PromptFailure>()
  // These side maps outlive the optimistic entry and are refilled from server User items, so text
  // and files stay readable after confirmation.
  private val _promptTexts = mutableMapOf<String, String>()
  private val _promptFiles = mutableMapOf<String, List<ChatMessageFile>>()
  // One slot per stored file, null where no name was given.
  private val _promptFileNames = mutableMapOf<String, List<String?>>()
  private var _items = emptyList<ChatItem>()
  private var _serverSessionId: String? = null
  private var _localSessionId: String? = null
  private var _appliedRevision = 0UL
  private var _renderVersion = 0L
  private var _lastClientTimeMs: Long? = null
  private var _lastReceivedTimeMs: Long? = null
  private var _resetCount = 0L
  // True means _promptsById and _pendingTimestamps must be rebuilt at the next buildRows; it
  // starts true so the first build computes them.
  private var rowsDirty = true
  private var cachedRows: List<ChatRow>? = null
  // Tool calls as of the last rebuild; both apply methods compare against it to decide whether row
  // structure changed.
  private var _promptsById: Map<String, ChatToolProjection> = emptyMap()
  private var _pendingTimestamps: List<Long> = emptyList()

  // Refused when the id is empty or differs from an already known server id; otherwise it
  // overwrites any earlier local id.
  fun acceptSessionId(sessionId: String): Boolean {
    if (sessionId.isEmpty()) return false
    val server = _serverSessionId
    if (server != null && server != sessionId) return false
    _localSessionId = sessionId
    return true
  }

  fun applySnapshot(event: ChatEvent): ApplyResult {
    // The age check runs only after a snapshot, and an equal revision is re-applied: with 7
    // applied, revision 7 is applied again and 6 returns IGNORED_OLD.
    if (snapshotApplied && event.revision < _appliedRevision) return ApplyResult.IGNORED_OLD
    // An empty id counts as unknown and can never cause a mismatch.
    val sessionId = event.sessionId.ifEmpty { null }
    val local = _localSessionId
    val server = _serverSessionId
    // A mismatch needs both a known local or server id and a non-empty event id that differs from
    // it.
    val mismatch =
      local != null && sessionId != null && local != sessionId ||
        server != null && sessionId != null && server != sessionId
    if (mismatch) {
      logRejectedUpdate("snapshot", event.revision, event.items.size, "session_mismatch")
      return ApplyResult.SESSION_MISMATCH
    }
    if (!validateItems(event.items, "snapshot", event.revision)) {
      return ApplyResult.INVALID_TIMELINE
    }
    // Computed before turnState and _items are overwritten, because it compares the incoming tool
    // calls and turn state with the current ones.
    val structureChanged = rowsDirty ||
      event.turnState != turnState ||
      event.items
        .filterIsInstance<ChatItem.ToolCall>()
        .associate { it.itemId to it.tool } != _promptsById
    _appliedRevision = event.revision
    snapshotApplied = true
    // Taken as-is from the event, so an event with an empty id clears the server id.
    _serverSessionId = sessionId
    connectionState = event.connectionState
    turnState = event.turnState
    executionState = event.executionState
    executionSnapshot = event.executionProjection
    sandboxState = event.sandboxState
    activeTurnId = event.activeTurnId
    inputState = event.ordinaryInputState
    restartState = event.restartAcpState
    activityState = event.activityIndicatorState
    nextCursor = event.nextCursor
    hasMoreHistory = event.hasMoreHistory
    _items = event.items.toList()
    // A snapshot drops all PromptFailed records; statuses then come only from each User item's
    // delivery.
    _promptFailures.clear()
    indexUserPrompts(_items)
    // Runs after indexUserPrompts so confirmed prompts keep their text and files while leaving the
    // optimistic map.
    removeStaleOptimisticPrompts(_items)
    invalidateRows(structureChanged = structureChanged)
    return ApplyResult.APPLIED
  }

  fun applyDelta(delta: ChatDelta): ApplyResult {
    // Revisions must follow one by one: with 10 applied, 10 or lower is IGNORED_OLD, 11 is
    // applied, and 12 returns NEEDS_SNAPSHOT because 11 is missing.
    if (!snapshotApplied) return ApplyResult.NEEDS_SNAPSHOT
    if (delta.revision.toULong() <= _appliedRevision) return ApplyResult.IGNORED_OLD
    if (delta.revision.toULong() != _appliedRevision + 1UL) return ApplyResult.NEEDS_SNAPSHOT
    var nextItems = _items
    var nextConnection = connectionState
    var nextTurn = turnState
    // Execution, sandbox, input, restart and activity state always come from the delta, whatever
    // its change kind; connection and turn state change only with their own change type.
    val nextExecution = delta.executionState
    val nextExecutionDetail = delta.executionProjection
    var nextSandbox = delta.sandboxState
    val change = delta.change
    when (change) {
      is ChatDelta.ChatDeltaChange.ItemsReconciled -> {
        // Upserts are validated alone first, catching duplicates within the batch, and then
        // removed ids are checked for emptiness.
        if (
          !validateItems(change.upserted.map { it.item.toChatItem() }, "delta_upsert", delta.revision.toULong()) ||
          change.removedItemIds.any { it.isEmpty() }
        ) {
          // Only the removed-id case is logged here, since validateItems already logged its own
          // reason.
          if (change.removedItemIds.any { it.isEmpty() }) {
            logRejectedUpdate("delta", delta.revision.toULong(), _items.size, "empty_removed_item_id")
          }
          return ApplyResult.INVALID_TIMELINE
        }
        // Null means an upsert's index lay outside the list, which only a fresh snapshot can
        // repair.
        nextItems =
          reconcileItems(change) ?: return ApplyResult.NEEDS_SNAPSHOT
        // The merged list is checked again because an upsert can repeat an itemId or clientTurnId
        // already held in the list.
        if (!validateItems(nextItems, "delta_result", delta.revision.toULong())) {
          return ApplyResult.INVALID_TIMELINE
        }
        // The server sent the User item again, so its own delivery state decides the status from
        // now on.
        change.upserted
          .map { it.item.toChatItem() }
          .filterIsInstance<ChatItem.User>()
          .mapNotNull { it.clientTurnId }
          .forEach(_promptFailures::remove)
      }
      is ChatDelta.ChatDeltaChange.ConnectionStateChanged -> {
        nextConnection = change.connectionState
      }
      is ChatDelta.ChatDeltaChange.TurnStateChanged -> {
        nextTurn = change.turnState
      }
      is ChatDelta.ChatDeltaChange.SandboxStateChanged -> nextSandbox = change.sandboxState
      is ChatDelta.ChatDeltaChange.PromptFailed -> {
        // Stored even when no optimistic prompt or User item exists yet, so a later User item
        // shows as FAILED.
        _promptFailures[change.clientTurnId] =
          PromptFailure(change.failure, change.recovery)
        val p = _optimisticPrompts[change.clientTurnId]
        if (p != null) {
          // Copying failure and recovery onto the optimistic entry makes its row show FAILED.
          _optimisticPrompts[change.clientTurnId] = p.copy(
            failure = change.failure,
            recovery = change.recovery,
          )
        }
      }
      else -> {}
    }
    // A pure connection change with unchanged execution state keeps the cached rows and
    // renderVersion. In the structure check below, an upsert that is not a tool call compares null
    // with the stored entry, so it counts only if its id was a known tool call.
    val preserveRenderCache =
      change is ChatDelta.ChatDeltaChange.ConnectionStateChanged &&
        nextExecution == executionState &&
        nextExecutionDetail == executionSnapshot
    // 回合状态变化，或增量涉及已知工具调用的删除/变更时，需要重建行结构
    val reconciledStructure =
      nextTurn != turnState ||
        (
          change is ChatDelta.ChatDeltaChange.ItemsReconciled &&
            (
              change.removedItemIds.any { it in _promptsById } ||
                change.upserted.map { it.item.toChatItem() }.any {
                  (it as? ChatItem.ToolCall)?.tool != _promptsById[it.itemId]
                }
              )
          )
    // State is committed only after every check passed, so a rejected delta leaves the last
    // accepted timeline intact.
    _appliedRevision = delta.revision.toULong()
    _items = nextItems.toList()
    indexUserPrompts(_items)
    removeStaleOptimisticPrompts(_items)
    connectionState = nextConnection
    turnState = nextTurn
    executionState = nextExecution
    executionSnapshot = nextExecutionDetail
    sandboxState = nextSandbox
    inputState = delta.ordinaryInputState
    restartState = delta.restartAcpState
    activityState = delta.activityIndicatorState
    // Deltas set nextCursor from latestTurnActionsItemId and leave hasMoreHistory and activeTurnId
    // as the last snapshot set them.
    nextCursor = delta.latestTurnActionsItemId
    if (!preserveRenderCache) {
      invalidateRows(structureChanged = reconciledStructure)
    }
    return ApplyResult.APPLIED
  }

  // Registers a prompt before the server echoes it and invalidates the cache even when it later
  // evicts this very entry.
  fun putOptimisticPrompt(
    clientTurnId: String,
    text: String,
    presentation: ChatUserMessagePresentation,
    files: List<ChatMessageFile> = emptyList(),
    fileNames: List<String> = emptyList(),
  ) {
    invalidateRows()
    _optimisticPrompts[clientTurnId] =
      OptimisticPrompt(
        text = text,
        presentation = presentation,
        files = files,
      )
    _promptTexts[clientTurnId] = text
    _promptFiles[clientTurnId] = files
    setPromptFileNames(clientTurnId, files.size, fileNames)
    // Eviction trims only the optimistic map: adding a 65th entry removes the oldest one while its
    // text, files and names stay in the side maps.
    while (_optimisticPrompts.size > MAX_OPTIMISTIC_PROMPTS) {
      _optimisticPrompts.remove(_optimisticPrompts.keys.first())
    }
  }

  // Affects only an existing optimistic entry; it keeps the entry's recovery and does not touch
  // _promptFailures.
  fun markPromptFailed(
    clientTurnId: String,
    failure: ChatFailure,
  ) {
    val p = _optimisticPrompts[clientTurnId] ?: return
    invalidateRows()
    _optimisticPrompts[clientTurnId] = p.copy(failure = failure)
  }

  // Side data is kept while a server User item exists, since buildUserRow still reads the stored
  // files and names.
  fun removeOptimisticPrompt(clientTurnId: String) {
    if (_optimisticPrompts.remove(clientTurnId) == null) return
    invalidateRows()
    _promptFailures.remove(clientTurnId)
    if (!hasUserItem(clientTurnId)) {
      _promptTexts.remove(clientTurnId)
      _promptFiles.remove(clientTurnId)
      _promptFileNames.remove(clientTurnId)
    }
  }

  // Returns to the pre-snapshot state and marks structure dirty so the next build rebuilds the
  // tool index; renderVersion keeps counting up.
  fun reset() {
    invalidateRows(structureChanged = true)
    _pendingTimestamps = emptyList()
    _promptsById = emptyMap()
    nextDeadline = null
    _resetCount = 0L
    _lastClientTimeMs = null
    _lastReceivedTimeMs = null
    _items = emptyList()
    _serverSessionId = null
    _localSessionId = null
    snapshotApplied = false
    _appliedRevision = 0UL
    connectionState = ChatConnectionState.DISCONNECTED
    turnState = ChatTurnState.initial()
    executionState = ChatExecutionState.SYNCHRONIZING
    executionSnapshot = ChatExecutionProjection.initial()
    sandboxState = ChatSandboxState.UNKNOWN
    activeTurnId = null
    inputState = ChatOrdinaryInputState.AVAILABLE
    restartState = ChatRestartAcpState.HIDDEN
    activityState = ChatActivityIndicatorState.HIDDEN
    nextCursor = null
    hasMoreHistory = false
    _optimisticPrompts.clear()
    _promptFailures.clear()
    _promptTexts.clear()
    _promptFiles.clear()
    _promptFileNames.clear()
  }

  // Only the flag changes: items and revision stay, deltas return NEEDS_SNAPSHOT, and the next
  // snapshot is accepted whatever its revision.
  fun clearSnapshotApplied() {
    snapshotApplied = false
  }

  // The same key serves the optimistic row and the confirmed server row, so a row keeps its id
  // when the server confirms it.
  private fun localUserKey(clientTurnId: String): String = "local-user:$clientTurnId"

  fun getPromptText(clientTurnId: String): String? = _promptTexts[clientTurnId]

  fun getPromptFiles(clientTurnId: String): List<ChatMessageFile>? = _promptFiles[clientTurnId]

  fun getPromptFileNames(clientTurnId: String): List<String?> = _promptFileNames[clientTurnId] ?: emptyList()

  // Does nothing when no files were stored; names are aligned to the stored file count.
  fun setPromptFileNamesFor(clientTurnId: String, fileNames: List<String>) {
    val files = _promptFiles[clientTurnId] ?: return
    setPromptFileNames(clientTurnId, files.size, fileNames)
  }

  fun getPromptFailure(clientTurnId: String): PromptFailure? = _promptFailures[clientTurnId]

  // The server-confirmed id takes precedence over the local one.
  fun getSessionId(): String? = _serverSessionId ?: _localSessionId

  fun currentSessionId(): String? = getSessionId()

  fun hasUserItem(clientTurnId: String): Boolean {
    return _items
      .filterIsInstance<ChatItem.User>()
      .any { it.clientTurnId == clientTurnId }
  }

  // Negative times are clamped to zero, and clock tracking runs before the cache check so a reset
  // or passed deadline can still drop the cache.
  fun buildRows(nowMillis: Long = 0L): List<ChatRow> {
    val now = nowMillis.coerceAtLeast(0L)
    trackRevisionClock(now)
    cachedRows?.let { return it }
    // The tool index and pending timestamps are rebuilt only after a structural change, using
    // promptTimestamp with the current turn state.
    if (rowsDirty) {
      val prompts = _items
        .filterIsInstance<ChatItem.ToolCall>()
        .associate { it.itemId to it.tool }
      _promptsById = prompts
      _pendingTimestamps =
        prompts.values.mapNotNull {
          promptTimestamp(
            it,
            turnState,
          )
        }
      rowsDirty = false
    }
    // This is the earliest pending timestamp after now. Null means no
    // time-based refresh is scheduled.
    nextDeadline = _pendingTimestamps.asSequence().filter { it > now }.minOrNull()
    // 按 itemId 构建行，用户消息按出现顺序计数作为回合序号
    val rowsById =
      buildMap {
        // Counts User items seen so far, including the current one: turn actions after the second
        // user message get 2, and those before any user message get 0.
        var userTurnIndex = 0
        for (item in _items) {
          if (item is ChatItem.User) userTurnIndex++
          buildRow(item, now, userTurnIndex)?.let { put(item.itemId, it) }
        }
      }
    val rows =
      ChatTimelineRowsKt2.buildTimelineRows(
        rowsById,
        itemDisplayMapper(_items, turnState, now),
      )
    // Artifact rows with neither artifacts nor files are dropped.
    val result = ArrayList<ChatRow>()
    // Only artifact rows are filtered; every other row passes in order.
    for (row in rows) {
      when (row) {
        is ChatRow.ArtifactRow -> if (row.artifacts.isNotEmpty() || row.files.isNotEmpty()) {
          result.add(row)
        }
        else -> result.add(row)
      }
    }
    // Optimistic rows follow all server rows, oldest first.
    for ((clientTurnId, optimisticPrompt) in _optimisticPrompts) {
      result += buildOptimisticRow(optimisticPrompt, clientTurnId)
    }
    // The cached list is returned unchanged until the next invalidateRows.
    cachedRows = result
    return result
  }

  // Builds a fresh row outside the cache; a server User item wins over an optimistic prompt with
  // the same clientTurnId.
  fun findUserRow(clientTurnId: String): ChatRow.User? {
    val item = _items
      .filterIsInstance<ChatItem.User>()
      .firstOrNull { it.clientTurnId == clientTurnId }
    if (item != null) {
      return buildUserRow(item)
    }
    val prompt = _optimisticPrompts[clientTurnId]
    if (prompt != null) {
      return buildOptimisticRow(prompt, clientTurnId)
    }
    return null
  }

  // Null means no row: READY assistant text or turn-action copy text that is empty, and any item
  // kind not matched below.
  private fun buildRow(
    item: ChatItem,
    nowMillis: Long,
    userTurnIndex: Int,
  ): ChatRow? =
    when (item) {
      is ChatItem.User -> buildUserRow(item)
      is ChatItem.AssistantText ->
        when (item.displayState) {
          ChatMessageDisplayState.READY ->
            if (item.text.isEmpty()) null else ChatRow.AssistantRow(item.itemId, item.text, item.streaming)
          ChatMessageDisplayState.WAITING_FOR_METADATA -> ChatRow.MetadataRow(item.itemId, false)
          ChatMessageDisplayState.METADATA_FAILED -> ChatRow.MetadataRow(item.itemId, true)
        }
      is ChatItem.AssistantTurnActions ->
        if (item.copyText.isEmpty()) null else ChatRow.TurnActionsRow(item.itemId, item.copyText, userTurnIndex, item.timestampMs)
      is ChatItem.ConnectionFailureCard -> ChatRow.RestartRow(item.itemId)
      is ChatItem.ContentBlockedNotice -> ChatRow.FailureRow(item.itemId)
      is ChatItem.Deferred -> ChatRow.DeferredRow(item.itemId, item.kind, item.safePresentation)
      is ChatItem.FailureCard -> ChatRow.WarningRow(item.itemId, item.card)
      is ChatItem.FollowUpQuestion -> ChatRow.TextRow(item.itemId, item.text)
      is ChatItem.PermissionRequest -> ChatRow.PermissionRow(item.itemId, item.permission)
      is ChatItem.Plan -> ChatRow.PlanRow(item.itemId, item.plan)
      is ChatItem.SystemNotice -> ChatRow.ResultRow(item.itemId, item.text, null)
      is ChatItem.Thinking -> ChatRow.ThinkingRow(item.itemId, item.text)
      is ChatItem.ToolArtifacts -> buildArtifactRow(item.itemId, item.artifacts)
      is ChatItem.ToolCall -> ChatRow.ToolRow(item.itemId, promptMapper(item.tool, turnState, nowMillis))
      is ChatItem.TurnCancelledNotice -> ChatRow.TurnCancelledRow(item.itemId)
      is ChatItem.UserQuestion -> ChatRow.QuestionRow(item.itemId, item.question)
      else -> null
    }

  // Maps the delivery phase one to one; buildUserRow uses it only when no PromptFailure is
  // recorded.
  private fun toUserStatus(delivery: ChatUserDelivery): ChatRow.User.Status =
    when (delivery.phase) {
      ChatUserDelivery.Phase.PENDING -> ChatRow.User.Status.PENDING
      ChatUserDelivery.Phase.SENT -> ChatRow.User.Status.SENT
      ChatUserDelivery.Phase.FAILED -> ChatRow.User.Status.FAILED
    }

  // Status is PENDING until a failure is set, then FAILED; each file takes the name stored at the
  // same index, or null.
  private fun buildOptimisticRow(
    prompt: OptimisticPrompt,
    clientTurnId: String,
  ): ChatRow.User {
    val key = localUserKey(clientTurnId)
    return ChatRow.User(
      id = key,
      clientTurnId = clientTurnId,
      presentation = prompt.presentation,
      status = if (prompt.failure == null) {
        ChatRow.User.Status.PENDING
      } else {
        ChatRow.User.Status.FAILED
      },
      failure = prompt.failure,
      recovery = prompt.recovery,
      optimistic = true,
      attachments = prompt.files.mapIndexed { i, f ->
        ChatRow.User.UserAttachment(
          file = f,
          fileName = _promptFileNames[clientTurnId]?.getOrNull(i),
        )
      },
    )
  }

  // A recorded PromptFailure forces FAILED and replaces the delivery's failure and recovery;
  // otherwise both come from the item's delivery.
  private fun buildUserRow(item: ChatItem.User): ChatRow.User {
    val clientTurnId = item.clientTurnId
    val failure = clientTurnId?.let { _promptFailures[it] }
    // A server item without files falls back to the stored prompt files, so locally attached files
    // stay visible.
    val files =
      item.files.ifEmpty { if (clientTurnId != null) getPromptFiles(clientTurnId).orEmpty() else emptyList() }
    return ChatRow.User(
      id = clientTurnId?.let { localUserKey(it) } ?: item.itemId,
      clientTurnId = clientTurnId,
      presentation = item.presentation,
      status =
        if (failure == null) {
          toUserStatus(item.delivery)
        } else {
          ChatRow.User.Status.FAILED
        },
      failure = failure?.failure ?: item.delivery.failure,
      recovery = failure?.recovery ?: item.delivery.recoveryAction,
      optimistic = false,
      attachments = files.mapIndexed { i, f ->
        ChatRow.User.UserAttachment(
          file = f,
          fileName = clientTurnId?.let { _promptFileNames[it] }?.getOrNull(i),
        )
      },
    )
  }

  // The item's files go in as one group; the default grouper returns no artifacts and puts every
  // file in files.
  private fun buildArtifactRow(id: String, files: List<ChatMessageFile>): ChatRow.ArtifactRow {
    val presentation = attachmentGrouper(listOf(files))
    return ChatRow.ArtifactRow(id, presentation.artifacts, presentation.files)
  }

  // Names are padded or cut to the file count: count 3 with names ["a"] gives ["a", null, null].
  // Empty names or zero files remove the entry, and the cache is dropped only when the stored
  // value changes.
  private fun setPromptFileNames(clientTurnId: String, count: Int, fileNames: List<String>) {
    if (fileNames.isEmpty() || count == 0) {
      if (_promptFileNames.remove(clientTurnId) != null) {
        invalidateRows()
      }
      return
    }
    val normalized = List(count) { index -> fileNames.getOrNull(index) }
    if (_promptFileNames[clientTurnId] != normalized) {
      _promptFileNames[clientTurnId] = normalized
      invalidateRows()
    }
  }

  // Text is always overwritten; files are replaced only when the item has some or none are stored,
  // so a server item without files keeps locally sent ones.
  private fun indexUserPrompts(items: List<ChatItem>) {
    items.filterIsInstance<ChatItem.User>().forEach { item ->
      val clientTurnId = item.clientTurnId ?: return@forEach
      _promptTexts[clientTurnId] = item.text
      if (item.files.isNotEmpty() || !_promptFiles.containsKey(clientTurnId)) {
        _promptFiles[clientTurnId] = item.files
      }
    }
  }

  // Any server User item with a clientTurnId confirms and removes the optimistic entry with that
  // id.
  private fun removeStaleOptimisticPrompts(items: List<ChatItem>) {
    items.filterIsInstance<ChatItem.User>().forEach {
      val clientTurnId = it.clientTurnId ?: return@forEach
      _optimisticPrompts.remove(clientTurnId)
    }
  }

  // Removals are applied first, then upserts in order: an existing id is replaced in place and its
  // index ignored, while a new item is inserted at its index in the list as earlier inserts left
  // it. With 3 items, index 3 appends and index 5 returns null.
  private fun reconcileItems(change: ChatDelta.ChatDeltaChange.ItemsReconciled): List<ChatItem>? {
    val n = _items.toMutableList()
    val removed = change.removedItemIds.toSet()
    n.removeAll { it.itemId in removed }
    for (placement in change.upserted) {
      val item = placement.item.toChatItem()
      val i = n.indexOfFirst { it.itemId == item.itemId }
      if (i >= 0) {
        n[i] = item
      } else if (placement.index in 0..n.size) {
        n.add(placement.index, item)
      } else {
        return null
      }
    }
    return n
  }

  // Rules are checked in order and only the first failure is logged; an empty list passes.
  private fun validateItems(
    items: List<ChatItem>,
    updateKind: String,
    receivedRevision: ULong,
  ): Boolean {
    val clientTurnIds = items
      .filterIsInstance<ChatItem.User>()
      .mapNotNull { it.clientTurnId }
    val reason =
      when {
        items.any { it.itemId.isEmpty() } -> "empty_item_id"
        items.map { it.itemId }.toSet().size != items.size -> "duplicate_item_id"
        clientTurnIds.any { it.isEmpty() } -> "empty_client_turn_id"
        clientTurnIds.toSet().size != clientTurnIds.size -> "duplicate_client_turn_id"
        else -> return true
      }
    logRejectedUpdate(updateKind, receivedRevision, items.size, reason)
    return false
  }

  // Logs at warn level with the received and applied revisions; the caller then returns without
  // changing state.
  private fun logRejectedUpdate(
    updateKind: String,
    receivedRevision: ULong,
    itemCount: Int,
    reason: String,
  ) {
    Log.warn(
      "chat timeline update rejected",
      "chat",
      logAttributesOf(
        "phase" to "timeline_projection",
        "update_kind" to updateKind,
        "cause" to reason,
        "received_revision" to receivedRevision,
        "applied_revision" to _appliedRevision,
        "item_count" to itemCount,
        "impact" to "last_safe_timeline_retained",
        "recovery" to "snapshot_or_new_task",
      ),
    )
  }

  // Each call bumps renderVersion and drops the cache; structureChanged can only set rowsDirty,
  // never clear it.
  private fun invalidateRows(
    structureChanged: Boolean = false,
  ) {
    if (structureChanged) rowsDirty = true
    _renderVersion++
    cachedRows = null
  }

  // Compares the caller's time elapsed since the last call with the clock's elapsed time: last
  // 10000, now 12000 and clock advanced 9000 gives a difference of 7000, above 5000, so it counts
  // as a reset. It is checked only while pending timestamps exist and an earlier call was
  // recorded.
  private fun trackRevisionClock(nowMillis: Long) {
    val serverTimeNow = clock()
    val last = _lastClientTimeMs
    val receivedAt = _lastReceivedTimeMs
    // 时间倒退，或与本地时钟的流逝差超过容差时，视为时钟重置
    val reset =
      _pendingTimestamps.isNotEmpty() &&
        last != null &&
        receivedAt != null &&
        (
          nowMillis < last ||
            abs(
              nowMillis.toDouble() - last - (serverTimeNow.toDouble() - receivedAt),
            ) >
            CLOCK_SKEW_TOLERANCE_MS
          )
    // A reset drops only the cache; the tool index is kept because the items did not change.
    if (reset) {
      _resetCount++
      invalidateRows(structureChanged = false)
    } else {
      // A passed deadline re-renders time-dependent tool rows; buildRows then picks the next
      // deadline.
      val deadline = nextDeadline
      if (deadline != null && nowMillis >= deadline) {
        invalidateRows(structureChanged = false)
      }
    }
    // The baseline moves on every call, so each check covers only the time since the previous
    // buildRows.
    _lastClientTimeMs = nowMillis
    _lastReceivedTimeMs = serverTimeNow
  }

  // A prompt shown before the server confirms it; a null failure renders as PENDING.
  data class OptimisticPrompt(
    val text: String,
    val presentation: ChatUserMessagePresentation,
    val files: List<ChatMessageFile>,
    val failure: ChatFailure? = null,
    val recovery: ChatPromptRecoveryAction? = null,
  )

  companion object {
    /**
     * MAX_OPTIMISTIC_PROMPTS bounds the optimistic map; CLOCK_SKEW_TOLERANCE_MS is the drift in
     * milliseconds tolerated between caller time and clock before a reset is counted.
     */
    const val MAX_OPTIMISTIC_PROMPTS = 64
    const val CLOCK_SKEW_TOLERANCE_MS = 5_000L
  }
}
