/*
 * Keeps local, optimistic interaction state for a chat screen and lays it over the session's rows.
 * Each user action (permission answer, question intent, failure dismissal) checks the current rows
 * and claims an operation through operations.begin. It then records a local marker, invalidates
 * the cached presentation and calls onChanged before running the session call in a coroutine. A
 * result is applied only if finishIfCurrent accepts the operation, and a Failure rolls the marker
 * back and bumps revision. buildPresentation merges rows with these markers, caching by rows
 * identity and generation, and prunes stale markers through synchronize whenever a new rows list
 * arrives.
 */
package cn.dalrinia.mobile.android.biz.chat.message.state

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatFailureCard
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.OperationGenerations
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ChatPermissionDecision2
import unnamed.ChatQuestionIntent
import unnamed.ChatSession
import unnamed.Result2 as Result

/**
 * dispatcher is used only for question submissions; permission and dismissal calls run in scope's
 * own context.
 */
class ChatInteractionState(
    private val sessionProvider: () -> ChatSession?,
    private val rowsProvider: () -> List<ChatRow>,
    private val scope: CoroutineScope,
    private val operations: OperationGenerations,
    private val onChanged: () -> Unit,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * Serializes submitQuestionIntent calls, so question intents reach the session one at a time.
     */
    private val mutex = Mutex()
    /**
     * Incremented on every rolled-back failure and exposed as Presentation.failureSequence, so
     * observers can see a new failure even when the rows are unchanged.
     */
    private var revision = 0L
    /**
     * Makes each custom-text operation key unique, e.g. question-text:q1:1 and then
     * question-text:q1:2.
     */
    private var questionTextSeq = 0L
    /**
     * Maps itemId to the draft snapshot taken when a whole-draft intent was sent; synchronize
     * keeps it only while the row's draft still equals that snapshot.
     */
    private val editDrafts = linkedMapOf<String, ChatUserQuestion.Draft>()
    /**
     * Maps a pending multi-select toggle to whether the option was selected before the toggle.
     */
    private val optionSelections = linkedMapOf<PendingQuestionOption, Boolean>()
    /**
     * Per-item count of failed custom-text submissions, handed to PendingQuestion.
     */
    private val editCounts = linkedMapOf<String, Long>()
    /**
     * Permission items whose answer is in flight or accepted while the row still shows phase Idle
     * or Failed.
     */
    private val pendingPermissions = linkedSetOf<String>()
    /**
     * Dismissed failure item ids, kept while their warning row is still present.
     */
    private val dismissedFailures = linkedSetOf<String>()

    // 缓存由 (rows 引用, generation) 双键失效,generation 在任一可见输入变化时递增。
    private var generation = 0L
    private var cachedRows: List<ChatRow>? = null
    /**
     * -1 never matches generation, which starts at 0 and only grows.
     */
    private var cachedGeneration: Long = -1L
    private var cachedPresentation: Presentation? = null

    /**
     * Does nothing when there is no session or no matching row, when the phase is not sendable,
     * when optionId is unknown or when this item already has an answer pending.
     */
    fun respondToPermission(itemId: String, optionId: String) {
        val currentSession = sessionProvider() ?: return
        val row = rowsProvider().filterIsInstance<ChatRow.PermissionRow>()
            .firstOrNull { it.itemId == itemId }
        val permission = row?.permission ?: return
        // 仅当 phase=Idle 或 phase=Failed 才允许新发送。
        val phaseIsSendable = permission.phase is ChatPermissionRequest.Phase.Idle ||
            permission.phase is ChatPermissionRequest.Phase.Failed
        if (!phaseIsSendable) return
        if (permission.options.none { it.optionId == optionId }) return
        if (itemId in pendingPermissions) return
        val operationKey = "permission:$itemId"
        // When begin yields null, nothing is marked or sent.
        val operation = operations.begin(operationKey) ?: return
        pendingPermissions += itemId
        invalidateCache()
        onChanged()
        launch(operation) {
            // Sends the decisionRevision from the row snapshot read above.
            val decision = ChatPermissionDecision2(itemId, optionId, permission.decisionRevision)
            val result = currentSession.respondPermission(decision)
            // A stale operation discards its result, including any failure rollback.
            if (!operations.finishIfCurrent(operation)) return@launch
            if (result is Result.Failure) {
                // On success the marker stays until synchronize sees the phase leave Idle/Failed.
                removePendingPermission(itemId)
            }
            onChanged()
        }
    }

    /**
     * Sends one question intent and splits it into three kinds: custom text, a toggle on a
     * multi-select page, or any other whole-draft intent.
     */
    fun applyQuestionIntent(itemId: String, action: ChatQuestionIntent.Action) {
        val currentSession = sessionProvider() ?: return
        val question = findAwaitingQuestion(itemId) ?: return
        val draft = question.draft ?: return
        if (draft.isSubmitting) return
        val editsText = action is ChatQuestionIntent.Action.SetCustomText
        val pendingOption = toPendingOption(itemId, question, draft, action)
        val hasPendingOption = hasPendingOptionFor(itemId)
        // Text edits are blocked only by a pending whole-draft intent. Whole-draft intents are
        // blocked by any pending intent for the item. A toggle is blocked by a whole-draft intent
        // or by the same option pending, so different options can be in flight together.
        if (editsText) {
            if (itemId in editDrafts) return
        } else if (pendingOption == null) {
            if (itemId in editDrafts || hasPendingOption) return
        } else if (itemId in editDrafts || pendingOption in optionSelections) {
            return
        }
        val operationKey = when {
            // Other intents share one key per item, and toggles share one key per option.
            editsText -> "question-text:$itemId:${++questionTextSeq}"
            pendingOption != null -> "question-option:$itemId:${pendingOption.pageIndex}:${pendingOption.optionKey}"
            else -> "question:$itemId"
        }
        val operation = operations.begin(operationKey) ?: return
        if (pendingOption != null) {
            val pageDraft = draft.pages.getOrNull(pendingOption.pageIndex)
            if (pageDraft == null) {
                // The operation is closed without sending when the page or its selection set is
                // missing.
                operations.finishIfCurrent(operation)
                return
            }
            val selectedOptionKeys = pageDraft.selectedOptionKeys
            if (selectedOptionKeys == null) {
                operations.finishIfCurrent(operation)
                return
            }
            // Records the pre-toggle state: if option b is unselected, this stores false, and
            // synchronize drops the entry once the rows show b selected.
            optionSelections[pendingOption] = pendingOption.optionKey in selectedOptionKeys
            invalidateCache()
            onChanged()
        } else if (!editsText) {
            editDrafts[itemId] = draft
            invalidateCache()
            onChanged()
        }
        launch(operation) {
            // The intent uses draft.currentPageIndex as read before launch. It runs under the lock
            // and on dispatcher.
            val result = mutex.withLock {
                withContext(dispatcher) {
                    currentSession.submitQuestionIntent(
                        ChatQuestionIntent(question.toolCallId, draft.currentPageIndex, action),
                    )
                }
            }
            if (!operations.finishIfCurrent(operation)) return@launch
            // Failure undoes the marker this intent set; for text edits, bumping editCounts is the
            // only change. Success changes nothing here.
            if (result is Result.Failure) {
                if (pendingOption != null) {
                    optionSelections.remove(pendingOption)
                } else if (editsText) {
                    editCounts[itemId] = (editCounts[itemId] ?: 0L) + 1L
                } else {
                    editDrafts.remove(itemId)
                }
                revision += 1
                invalidateCache()
                onChanged()
            }
        }
    }

    /**
     * Returns the option keys pending for this item on the draft's current page; empty when draft
     * is null.
     */
    private fun pendingOptionKeys(itemId: String, draft: ChatUserQuestion.Draft?): Set<String> {
        draft ?: return emptySet()
        val pageIndex = draft.currentPageIndex
        // 只保留与当前页匹配的 pending 选项。
        return optionSelections.keys
            .filter { it.itemId == itemId && it.pageIndex == pageIndex }
            .mapTo(linkedSetOf()) { it.optionKey }
    }

    private fun hasPendingOptionFor(itemId: String): Boolean {
        return optionSelections.keys.any { it.itemId == itemId }
    }

    /**
     * Only a ToggleOption on a Multiple-mode page at the draft's current index becomes a pending
     * option; null makes the caller treat the intent as whole-draft.
     */
    private fun toPendingOption(
        itemId: String,
        question: ChatUserQuestion,
        draft: ChatUserQuestion.Draft,
        action: ChatQuestionIntent.Action,
    ): PendingQuestionOption? {
        val toggle = action as? ChatQuestionIntent.Action.ToggleOption ?: return null
        val page = question.pages.getOrNull(draft.currentPageIndex) ?: return null
        if (page.mode !is ChatUserQuestion.Mode.Multiple) return null
        return PendingQuestionOption(
            itemId = itemId,
            pageIndex = draft.currentPageIndex,
            optionKey = toggle.optionKey,
        )
    }

    /**
     * Requires a session, a warning row that allows DISMISS, and no earlier dismissal. After
     * success the item stays dismissed until its row disappears; a Failure restores it and bumps
     * revision.
     */
    fun dismissFailureCard(itemId: String) {
        val currentSession = sessionProvider() ?: return
        val row = rowsProvider().filterIsInstance<ChatRow.WarningRow>()
            .firstOrNull { it.itemId == itemId }
        if (row == null) return
        val allowed = ChatFailureCard.Action.DISMISS in row.card.allowedActions
        if (!allowed || itemId in dismissedFailures) return
        val operation = operations.begin("dismiss-failure:$itemId") ?: return
        dismissedFailures += itemId
        invalidateCache()
        onChanged()
        launch(operation) {
            val result = currentSession.dismissFailure(itemId)
            if (!operations.finishIfCurrent(operation)) return@launch
            if (result is Result.Failure) {
                dismissedFailures -= itemId
                revision += 1
                invalidateCache()
            }
            onChanged()
        }
    }

    // 集中失效入口：递增 generation 并清除缓存的 presentation。
    private fun invalidateCache() {
        generation++
        cachedPresentation = null
    }

    // 以 LAZY 方式启动，先登记到 operations 再开始执行。
    private fun launch(operation: OperationGenerations.Generation, block: suspend () -> Unit) {
        val job = scope.launch(start = CoroutineStart.LAZY) { block() }
        // The job is attached before it starts, so block cannot reach finishIfCurrent before the
        // job is registered.
        operations.attachJob(operation, job)
        job.start()
    }

    /**
     * Returns the cached value only for the same rows instance (identity, not equality) and an
     * unchanged generation. A new instance runs synchronize first, whose own invalidation is
     * included in the generation stored below.
     */
    fun buildPresentation(rows: List<ChatRow>): Presentation {
        val cached = cachedPresentation
        if (cached != null && cachedRows === rows && cachedGeneration == generation) {
            return cached
        }
        if (cachedRows !== rows) synchronize(rows)
        // Only the last pending question is surfaced; every pending question row is left out of
        // mapped.
        val pending = rows.filterIsInstance<ChatRow.QuestionRow>()
            .lastOrNull { it.question.state is ChatUserQuestion.QuestionState.Pending }
        val question = pending?.let {
            ChatUiState.PendingQuestion(
                it.question,
                it.question.draft,
                it.question.itemId in editDrafts,
                pendingOptionKeys(it.question.itemId, it.question.draft),
                editCounts[it.question.itemId] ?: 0L,
            )
        }
        val mapped = buildList {
            rows.forEach { row ->
                when {
                    row is ChatRow.QuestionRow && row.question.state is ChatUserQuestion.QuestionState.Pending -> Unit
                    // Rows are copied with local flags, so the input list is left unmodified.
                    row is ChatRow.PermissionRow -> add(row.copy(pending = row.itemId in pendingPermissions))
                    row is ChatRow.WarningRow -> add(row.copy(dismissed = row.itemId in dismissedFailures))
                    else -> add(row)
                }
            }
        }
        val result = Presentation(
            rows = mapped,
            pendingQuestion = question,
            failureSequence = revision,
        )
        cachedRows = rows
        cachedGeneration = generation
        cachedPresentation = result
        return result
    }

    /**
     * Clears all markers and cachedRows so the next buildPresentation resynchronizes; revision and
     * questionTextSeq keep their values.
     */
    fun reset() {
        invalidateCache()
        cachedRows = null
        editDrafts.clear()
        optionSelections.clear()
        editCounts.clear()
        pendingPermissions.clear()
        dismissedFailures.clear()
    }

    private fun removePendingPermission(itemId: String) {
        pendingPermissions -= itemId
        // A rollback counts as a failure for failureSequence.
        revision += 1
        invalidateCache()
    }

    /**
     * Reads rowsProvider at call time and returns the first pending question with this itemId.
     */
    private fun findAwaitingQuestion(itemId: String): ChatUserQuestion? = rowsProvider()
        .filterIsInstance<ChatRow.QuestionRow>()
        .firstOrNull { it.itemId == itemId && it.question.state is ChatUserQuestion.QuestionState.Pending }
        ?.question

    /**
     * Prunes markers that the new rows have made obsolete: resolved, moved on, vanished or already
     * reflected by the server.
     */
    private fun synchronize(rows: List<ChatRow>) {
        val before = entryCount()
        val awaitingQuestions = rows.filterIsInstance<ChatRow.QuestionRow>()
            .filter { it.question.state is ChatUserQuestion.QuestionState.Pending }
            .associateBy { it.question.itemId }
        // 本地状态绑定当前 pageIndex；pageIndex 变化后旧页的 pending 选项随之失效。
        editDrafts.keys.retainAll { itemId ->
            val awaitingDraft = awaitingQuestions[itemId]?.question?.draft ?: return@retainAll false
            // Any change to the pending question's draft, including on the server side, drops the
            // snapshot and unblocks the item.
            awaitingDraft == editDrafts[itemId]
        }
        // A toggle survives only while its question is pending, still on the same page, the option
        // exists and the draft still shows the pre-toggle state.
        optionSelections.keys.retainAll { key ->
            val awaitingQuestion = awaitingQuestions[key.itemId]?.question
            val awaitingDraft = awaitingQuestion?.draft
            if (awaitingQuestion == null || awaitingDraft == null || awaitingDraft.currentPageIndex != key.pageIndex) {
                return@retainAll false
            }
            val page = awaitingQuestion.pages.getOrNull(key.pageIndex)
            val pageDraft = awaitingDraft.pages.getOrNull(key.pageIndex)
            if (page == null || pageDraft == null) return@retainAll false
            val widgetExists = page.options.any { it.key == key.optionKey }
            // Example: the stored value is false for option b; once the rows list b as selected,
            // true != false, so the entry is removed.
            widgetExists && (key.optionKey in pageDraft.selectedOptionKeys) == optionSelections[key]
        }
        // Failure counts survive only for questions still pending.
        editCounts.keys.retainAll(awaitingQuestions.keys)
        val pendingPermissionIds = rows.filterIsInstance<ChatRow.PermissionRow>()
            .filter { row ->
                val phase = row.permission?.phase
                phase is ChatPermissionRequest.Phase.Idle || phase is ChatPermissionRequest.Phase.Failed
            }
            .map { it.itemId }
            .toSet()
        // Permissions are cleared once their phase is no longer Idle or Failed.
        pendingPermissions.retainAll(pendingPermissionIds)
        dismissedFailures.retainAll(rows.filterIsInstance<ChatRow.WarningRow>().map { it.itemId }.toSet())
        // Entries are only removed here, so any size change means something was pruned.
        if (entryCount() != before) invalidateCache()
    }

    private fun entryCount(): Int =
        editDrafts.size + optionSelections.size + editCounts.size + pendingPermissions.size + dismissedFailures.size

    /**
     * failureSequence carries revision.
     */
    data class Presentation(
        val rows: List<ChatRow>,
        val pendingQuestion: ChatUiState.PendingQuestion?,
        val failureSequence: Long,
    )

    // pending 选项以 (itemId, pageIndex, optionKey) 为键，多页问卷各页互不干扰。
    data class PendingQuestionOption(
        val itemId: String,
        val pageIndex: Int,
        val optionKey: String,
    )
}
