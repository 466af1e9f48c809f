/*
 * Keeps transcript paragraph edits in an edit session and sends them through the gateway in three
 * ways: a debounced auto-save after typing, an explicit save or exit, and batches during
 * replace-all. Editing can start only after setPreloadedParagraphs has marked the full text
 * loaded, because enterEdit goes through ensureLoaded. Text changes enter through
 * onParagraphTextChanged, and each one reschedules a 2000 ms auto-save on the main handler. save
 * serialises its requests with the saving flag and carries a queued callback into the next round;
 * saveReplace sends its requests without that flag and discards the session's changes on failure.
 * Every network result is posted to the main handler before it touches the session, the text data
 * or LiveData.
 */
package com.obtaren.qwnote.saas.detail.transcript

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway
import com.obtaren.qwnote.paas.detail.edit.MinutesParagraphEditSession
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesUpdateParagraphRequestModel

/**
 * 转写编辑服务（SaaS）。
 *
 * 提供段落编辑、查找替换（[replace] / [replaceAll]）、预加载段落写入
 * ([setPreloadedParagraphs] / [setPartialParagraphs]) 与 [discardParagraphs]。
 *
 * 持有：[MinutesParagraphEditSession]、保存序列化、自动保存防抖、[mutableEditing]、[loaded] 标志。
 * 文本回调经 [onParagraphTextChanged] 进入编辑会话。
 */
class MinutesTranscriptEditService(
    data: MinutesTextData,
    gateway: MinutesDetailGateway
) : MinutesTranscriptService(data, gateway) {

    /**
     * Holds the paragraph baseline and the local modifications. buildRequest returns null when
     * there is nothing to send. The changes are dropped when bind switches to another task and
     * when a saveReplace fails.
     */
    private val session = MinutesParagraphEditSession()
    /**
     * Set true only by setPreloadedParagraphs. bind to a different task, discardParagraphs and
     * setPartialParagraphs set it back to false, and ensureLoaded checks it before enterEdit may
     * proceed.
     */
    private var loaded = false
    /**
     * True while a request started by save is in flight, and cleared on the main thread in either
     * callback. saveReplace never reads or sets it.
     */
    private var saving = false
    /**
     * Holds at most one callback, from a save call made while another request was in flight. A
     * later callback replaces an earlier one, and both release and a failed save clear it.
     */
    private var pendingOnSaved: (() -> Unit)? = null
    // 替换进度索引：标记当前一轮“全部替换”是否在跑以及进度，用于按批次保存；-1 表示空闲。
    private var replaceTaskIndex: Int = -1

    /**
     * Only enterEdit sets this to true and only exitEdit sets it to false; editing and isEditing
     * both read it.
     */
    private val mutableEditing = MutableLiveData(false)
    val editing: LiveData<Boolean> = mutableEditing
    val isEditing: Boolean get() = mutableEditing.value == true

    /** 编辑中的段落列表。 */
    private val mutableEditParagraphs = MutableLiveData<List<MinutesParagraph>>(emptyList())

    /**
     * The same instance is always posted and removed, so removeCallbacks in scheduleAutoSave,
     * exitEdit and save cancels any pending debounced save.
     */
    private val autoSaveRunnable = Runnable { save(null) }

    /**
     * changed is computed before super.bind, while getTaskUuid still returns the old id. Switching
     * to another task marks the paragraphs unloaded and drops unsaved session changes; rebinding
     * the same id keeps both.
     */
    override fun bind(taskUuid: String) {
        val changed = getTaskUuid() != taskUuid
        super.bind(taskUuid)
        if (changed) {
            loaded = false
            session.discardChanges()
        }
    }

    /**
     * 段落已加载则直接执行 [then]；未加载则只执行 [onLoaded]（如有）。
     */
    private fun ensureLoaded(onLoaded: (() -> Unit)? = null, then: () -> Unit) {
        // then is not stored for later. It runs only on a call made after loaded has become true.
        if (loaded) {
            then()
            return
        }
        onLoaded?.invoke()
    }

    /** 替换起手时确保编辑会话与当前文本一致。 */
    private fun ensureReplaceSession() {
        // Reseeds the session from the displayed paragraphs only when the user is not editing and
        // the session holds no unsaved changes, so a replace never wipes pending edits.
        if (!isEditing && !session.hasChanges()) {
            session.setSource(getTextData().getParagraphs())
        }
    }

    /** 合并两个可选回调，顺序执行。 */
    private fun mergeCallbacks(first: (() -> Unit)?, second: (() -> Unit)?): (() -> Unit)? = when {
        first != null && second != null -> ({ first(); second() })
        first != null -> first
        else -> second
    }

    /**
     * 释放资源：清除待执行的保存回调并取消进行中的全部替换。见 [MinutesTranscriptService.release]。
     */
    override fun release() {
        // Once replaceTaskIndex is -1, the replaceAllStep that an in-flight saveReplace triggers
        // reports false and stops.
        super.release()
        pendingOnSaved = null
        replaceTaskIndex = -1
    }

    /**
     * 进入编辑。段落已加载时以当前段落为编辑源并切入编辑状态；未加载时只执行 [onNeedParagraphJob]。
     */
    fun enterEdit(onNeedParagraphJob: (() -> Unit)? = null) {
        // A blank task id or an edit already in progress returns at once, so repeated calls don't
        // reseed the session.
        if (getTaskUuid().isBlank() || isEditing) {
            return
        }
        ensureLoaded(onNeedParagraphJob) {
            session.setSource(getTextData().getParagraphs())
            mutableEditParagraphs.setValue(session.currentParagraphs())
            mutableEditing.setValue(true)
        }
    }

    /**
     * 退出编辑：有未保存改动或保存进行中时先保存，保存完成后再结束编辑状态。
     * [onExit] 收到当前段落列表。
     */
    fun exitEdit(onExit: (List<MinutesParagraph>) -> Unit) {
        // The debounce is cancelled first so an auto-save can't fire after exit. If a save is in
        // flight, even with no new changes, save queues the exit as pendingOnSaved, and the exit
        // runs when that request succeeds.
        getMainHandler().removeCallbacks(autoSaveRunnable)
        if (!session.hasChanges() && !saving) {
            mutableEditing.setValue(false)
            onExit(getTextData().getParagraphs())
            return
        }
        save {
            mutableEditing.setValue(false)
            onExit(getTextData().getParagraphs())
        }
    }

    /** 丢弃当前段落数据（编辑中忽略）。 */
    fun discardParagraphs() {
        if (isEditing) {
            return
        }
        // With loaded cleared, the next enterEdit runs only its onNeedParagraphJob.
        getTextData().setParagraphs(emptyList())
        loaded = false
    }

    /**
     * 写入完整段落并标记已加载。编辑中直接忽略，避免覆盖进行中的本地修改。
     */
    fun setPreloadedParagraphs(paragraphs: List<MinutesParagraph>) {
        if (isEditing) {
            return
        }
        getTextData().setParagraphs(paragraphs)
        // This is the only setter that marks the paragraphs fully loaded, which is what lets
        // enterEdit go ahead.
        loaded = true
    }

    /**
     * 与 [setPreloadedParagraphs] 相似，但保持“尚未全文加载”的状态。编辑中直接忽略。
     */
    fun setPartialParagraphs(paragraphs: List<MinutesParagraph>) {
        if (isEditing) {
            return
        }
        getTextData().setParagraphs(paragraphs)
        loaded = false
    }

    /**
     * 处理段落文本变更。处于编辑状态才转发给 [session]，并重排自动保存。
     */
    fun onParagraphTextChanged(paragraphId: Long, text: CharSequence, start: Int, before: Int, count: Int) {
        if (!isEditing) {
            return
        }
        session.modifyParagraph(paragraphId, text, start, before, count)
        // Each change restarts the debounce, so the auto-save fires 2000 ms after the last change.
        scheduleAutoSave()
    }

    /**
     * 替换一处：按搜索结果的段落起始时间 / 起始下标 / 长度把该段一处替换成 [replaceText]，
     * 并校正同段后续匹配的下标。成功返回 true。
     */
    fun replace(replaceText: String, item: MinutesSearchResultItem, list: MinutesSearchResult?,
                resultPosition: Int): Boolean {
        // The replacement changes only the session; nothing reaches the server until save or
        // saveReplace runs.
        ensureReplaceSession()
        if (!session.replaceRange(item.paragraphStartTime, item.index, item.length, replaceText)) {
            return false
        }
        // 同段后续匹配的下标随前一处替换长度变化而偏移。
        list?.resultList?.forEachIndexed { index, nextItem ->
            if (index > resultPosition && nextItem.paragraphStartTime == item.paragraphStartTime) {
                // The result list is changed in place. Example: replacing a 3-character match with
                // 5 characters moves a later match at index 10 in the same paragraph to 12.
                // Entries at or before resultPosition are left as they are.
                nextItem.index = nextItem.index - item.length + replaceText.length
            }
        }
        return true
    }

    /**
     * 全部替换。逐条替换中当已修改段落数达到 [REPLACE_BATCH_SIZE] 且当前段不在已改集合内时，
     * 先 [saveReplace] 分批保存再继续后续批次。
     *
     * @param onOptionVisibilityChanged 首次分批时收到 true，替换结束或取消时收到 false。
     */
    fun replaceAll(replaceText: String, list: MinutesSearchResult?, onOptionVisibilityChanged: (Boolean) -> Unit) {
        ensureReplaceSession()
        // Index 0 starts a new run and overwrites any value left from an earlier run.
        replaceTaskIndex = 0
        replaceAllStep(replaceText, list, onOptionVisibilityChanged)
    }

    /** 取消正在执行的“全部替换”，不再触发后续批次。 */
    fun cancelReplaceAll() {
        // Replacements already applied stay in the session. Only the next step, after a batch save
        // completes, sees -1 and reports false.
        replaceTaskIndex = -1
    }

    /**
     * Resumes at replaceTaskIndex and replaces the results in order. When 20 paragraphs are
     * already modified and the next match falls in an unmodified paragraph, it saves that batch
     * and re-enters through the callback. Example: with matches spread over 25 paragraphs, a batch
     * is saved before the 21st paragraph is touched. Further matches in an already-modified
     * paragraph never trigger a cut.
     */
    private fun replaceAllStep(replaceText: String, result: MinutesSearchResult?, onStateChanged: (Boolean) -> Unit) {
        if (replaceTaskIndex == -1) {
            onStateChanged(false)
            return
        }
        val results = result?.resultList ?: emptyList()
        for (i in replaceTaskIndex until results.size) {
            val item = results[i]
            if (session.modifiedCount() >= REPLACE_BATCH_SIZE && !session.isModified(item.paragraphStartTime)) {
                // The index is still 0 on the first cut of a run, so that cut is the one that
                // reports true.
                if (replaceTaskIndex == 0) {
                    onStateChanged(true)
                }
                // Storing i lets the next step resume at this match, which has not yet been
                // replaced.
                replaceTaskIndex = i
                saveReplace { ok ->
                    // A failed batch ends the run.
                    if (!ok) {
                        replaceTaskIndex = -1
                    }
                    // This runs after both outcomes. After a failure, the -1 check at the top
                    // reports false and ends the run.
                    replaceAllStep(replaceText, result, onStateChanged)
                }
                return
            }
            replace(replaceText, item, result, i)
        }
        // Sends the remaining modifications. onStateChanged(false) runs whatever the outcome, and
        // it runs at once if nothing is pending.
        saveReplace {
            replaceTaskIndex = -1
            onStateChanged(false)
        }
    }

    /**
     * 保存替换结果。成功 → [MinutesParagraphEditSession.applyServerResult] 并写回段落，回调 true；
     * 失败 → 丢弃改动并写回段落，回调 false；无待存改动时直接回调 true。
     * 网络结果经 [getMainHandler] 回到主线程。
     */
    fun saveReplace(onComplete: (Boolean) -> Unit) {
        // The saving flag is not checked, so a request from save may be in flight at the same
        // time. On failure, discardChanges also drops any session edits made outside the replace
        // run.
        val request = session.buildRequest(getTaskUuid())
        if (request == null) {
            onComplete(true)
            return
        }
        getGateway().updateParagraphs(request, object : QNCallback<List<MinutesParagraphModel>> {
            override fun onSuccess(updated: List<MinutesParagraphModel>) {
                getMainHandler().post {
                    session.applyServerResult(updated)
                    getTextData().setParagraphs(session.currentParagraphs())
                    onComplete(true)
                }
            }
            override fun onException(e: QNError) {
                getMainHandler().post {
                    session.discardChanges()
                    getTextData().setParagraphs(session.currentParagraphs())
                    onComplete(false)
                }
            }
        })
    }

    /**
     * Removing and then posting keeps exactly one pending auto-save, timed 2000 ms after the
     * latest call.
     */
    private fun scheduleAutoSave() {
        getMainHandler().removeCallbacks(autoSaveRunnable)
        getMainHandler().postDelayed(autoSaveRunnable, AUTO_SAVE_DELAY_MS)
    }

    /**
     * 由会话生成 [MinutesUpdateParagraphRequestModel] 并整批提交；成功则以服务端数据为新基线，
     * 失败则保留当前内存与改动。保存进行中再次调用时只暂存 [onSaved]，在本轮结束后与本轮回调合并执行；
     * 若本轮结束时仍有改动，则携合并后的回调继续下一轮保存。
     */
    fun save(onSaved: (() -> Unit)?) {
        // The pending debounce is cancelled because these changes are covered either by this call
        // or by the follow-up that an in-flight save schedules on success.
        getMainHandler().removeCallbacks(autoSaveRunnable)
        if (saving) {
            // 进行中：仅当有 [onSaved] 时暂存供本轮结束串接（最多一份，新的覆盖旧的），不独立发包。
            if (onSaved != null) {
                pendingOnSaved = onSaved
            }
            return
        }
        // The request covers the whole session. A null request means there are no changes, so the
        // callback runs at once and saving is never set.
        val request = session.buildRequest(getTaskUuid())
        if (request == null) {
            onSaved?.invoke()
            return
        }
        saving = true
        getGateway().updateParagraphs(request, object : QNCallback<List<MinutesParagraphModel>> {
            override fun onSuccess(updated: List<MinutesParagraphModel>) {
                getMainHandler().post {
                    // saving is cleared and the pending callback taken before anything else, so
                    // the save(merged) below starts a fresh request and is not queued onto itself.
                    saving = false
                    val pending = pendingOnSaved
                    pendingOnSaved = null
                    session.applyServerResult(updated)
                    getTextData().setParagraphs(session.currentParagraphs())
                    mutableEditParagraphs.setValue(getTextData().getParagraphs())
                    val merged = mergeCallbacks(onSaved, pending)
                    when {
                        // 保存期间又有新改动 → 携 [merged] 继续下一轮保存。
                        session.hasChanges() && merged != null -> save(merged)
                        // 仍有改动但无回调 → 重排自动保存。
                        session.hasChanges() -> scheduleAutoSave()
                        // merged runs only once no changes remain. Example: if exitEdit queued its
                        // callback during a save and the user then stopped typing, it runs after
                        // this round; if more edits arrived, it runs after the next round.
                        merged != null -> merged()
                    }
                }
            }
            override fun onException(e: QNError) {
                getMainHandler().post {
                    // Both the current onSaved and any queued callback are dropped, and no
                    // auto-save is rescheduled. The kept changes go out with the next save call.
                    saving = false
                    pendingOnSaved = null
                    // 保留会话改动，使后续保存仍包含先前的改动。
                }
            }
        })
    }

    private companion object {
        /**
         * Debounce delay for scheduleAutoSave, in milliseconds.
         */
        private const val AUTO_SAVE_DELAY_MS = 2000L
        /** “全部替换”单个保存批次最多累积的已修改段落数。 */
        private const val REPLACE_BATCH_SIZE = 20
    }
}
