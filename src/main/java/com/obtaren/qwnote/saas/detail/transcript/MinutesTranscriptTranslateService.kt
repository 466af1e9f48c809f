/*
 * Switches the transcript between its source text and a translated language on top of
 * MinutesTranscriptService, writing fetched translations into the shared textData. changeTranslate
 * applies a change at once when nothing needs fetching; otherwise loadTranslate snapshots the
 * current translations and starts a chain of loadTranslatePage calls, one per page, until the last
 * page. A generation counter plus the bound task uuid lets callbacks from a superseded chain be
 * dropped. One request made during a load is queued and replayed by drainPendingChange when that
 * load succeeds or fails, and a failure restores the snapshot and the previous language.
 */
package com.obtaren.qwnote.saas.detail.transcript

import android.os.Looper
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData
import com.obtaren.qwnote.paas.detail.model.MinutesParagraphTranslation
import com.obtaren.qwnote.paas.detail.model.MinutesTranslatePage

class MinutesTranscriptTranslateService(
    textData: MinutesTextData,
    gateway: MinutesDetailGateway
) : MinutesTranscriptService(textData, gateway) {

    companion object {
        /**
         * Selecting this value shows the source text and never starts a network load.
         */
        const val LANG_NOT_TRANSLATE = "zh"
    }

    /**
     * Incremented for each new load, reset and release; a page callback that carries an older
     * value is ignored.
     */
    private var requestGeneration: Int = 0

    /**
     * A queued request keeps its own onResult, which is called with NOT_READY when queued and
     * called again when the request is replayed.
     */
    data class PendingTranslateChange(
        val targetLang: String,
        val bilingual: Boolean,
        val onPage: (() -> Unit)?,
        val onResult: (MinutesTranslateChangeResult) -> Unit
    )

    /** 当前选中的翻译目标语言，`"zh"` 表示原文。 */
    var selectLan: String = LANG_NOT_TRANSLATE
        private set

    /** 是否同时展示原文与译文。 */
    var bilingual: Boolean = false
        private set

    /** 最近一次全部分页加载成功的目标语言。 */
    private var loadedLan: String? = null

    /** 是否有翻译分页请求正在进行中。 */
    var isTranslating: Boolean = false
        private set

    /** 翻译加载状态变化回调。 */
    var onTranslatingChanged: ((Boolean) -> Unit)? = null

    /**
     * Holds at most one request; a later call during the same load overwrites it, so only the
     * newest is replayed.
     */
    private var pendingChange: PendingTranslateChange? = null

    fun changeTranslate(
        targetLang: String,
        bilingual: Boolean,
        onPage: (() -> Unit)? = null,
        onResult: (MinutesTranslateChangeResult) -> Unit
    ) {
        // The steps are wrapped in a lambda so they run on the main thread, either directly or
        // posted through mainHandler.
        val mutation = {
            if (textData.paragraphs.isEmpty()) {
                // No paragraphs are loaded yet, so there is nothing to translate.
                onResult(MinutesTranslateChangeResult.NOT_READY)
            } else if (targetLang != selectLan) {
                when {
                    targetLang == LANG_NOT_TRANSLATE -> {
                        selectLan = LANG_NOT_TRANSLATE
                        this.bilingual = bilingual
                        onResult(MinutesTranslateChangeResult.APPLIED)
                    }
                    // Translations from the last full load stay in textData while the source is
                    // shown, so switching back, e.g. en to zh to en, needs no fetch; during a load
                    // textData was cleared, so this shortcut is skipped.
                    targetLang == loadedLan && !isTranslating -> {
                        selectLan = targetLang
                        this.bilingual = bilingual
                        onResult(MinutesTranslateChangeResult.APPLIED)
                    }
                    else -> {
                        loadTranslate(targetLang, bilingual, onPage, onResult)
                    }
                }
            } else {
                // Same language: only the bilingual display flag changes.
                this.bilingual = bilingual
                onResult(MinutesTranslateChangeResult.APPLIED)
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mutation()
        } else {
            mainHandler.post(mutation)
        }
    }

    fun resetForSourceReload() {
        // Incremented first so any page still in flight is discarded when it returns.
        requestGeneration++
        setTranslatingState(false)
        pendingChange = null
        selectLan = LANG_NOT_TRANSLATE
        bilingual = false
        loadedLan = null
        textData.clearTranslate()
    }

    private fun loadTranslate(
        targetLang: String,
        bilingual: Boolean,
        onPage: (() -> Unit)?,
        onResult: (MinutesTranslateChangeResult) -> Unit
    ) {
        val uuid = taskUuid
        // A blank uuid means no task is bound, so there is nothing to request.
        if (uuid.isBlank()) {
            onResult(MinutesTranslateChangeResult.NOT_READY)
            return
        }
        if (isTranslating) {
            pendingChange = PendingTranslateChange(targetLang, bilingual, onPage, onResult)
            onResult(MinutesTranslateChangeResult.NOT_READY)
            return
        }
        // The snapshot is taken before clearing so finishFailure can put back the previous
        // translations; selectLan moves to the target at once.
        setTranslatingState(true)
        val previousLan = selectLan
        val previousLoadedLan = loadedLan
        val previousTranslate = textData.snapshotTranslate()
        textData.clearTranslate()
        selectLan = targetLang
        this.bilingual = bilingual

        loadTranslatePage(
            targetLang = targetLang,
            previousLan = previousLan,
            previousLoadedLan = previousLoadedLan,
            previousTranslate = previousTranslate,
            cursor = null,
            startTimeMs = 0L,
            onPage = onPage,
            taskUuid = uuid,
            generation = ++requestGeneration,
            seenCursors = HashSet(),
            onResult = onResult
        )
    }

    private fun loadTranslatePage(
        targetLang: String,
        previousLan: String,
        previousLoadedLan: String?,
        previousTranslate: List<MinutesParagraphTranslation>,
        cursor: Long?,
        startTimeMs: Long,
        onPage: (() -> Unit)?,
        taskUuid: String,
        generation: Int,
        seenCursors: MutableSet<Long>,
        onResult: (MinutesTranslateChangeResult) -> Unit
    ) {
        gateway.loadTranslate(
            taskUuid = taskUuid,
            targetLang = targetLang,
            uuid = cursor,
            startTime = startTimeMs,
            callback = object : QNCallback<MinutesTranslatePage> {
                override fun onSuccess(result: MinutesTranslatePage) {
                    mainHandler.post {
                        // Drops the result if another task was bound or a newer load, reset or
                        // release happened since the request.
                        if (this@MinutesTranscriptTranslateService.taskUuid != taskUuid ||
                            generation != requestGeneration
                        ) return@post
                        // An empty page counts as failure even mid-chain, rolling back the pages
                        // already applied.
                        if (result.translations.isEmpty()) {
                            finishFailure(previousLan, previousLoadedLan, previousTranslate, onResult)
                            return@post
                        }
                        // Pages are applied as they arrive; onPage lets the caller redraw partial
                        // translations.
                        textData.applyTranslate(result.translations)
                        onPage?.invoke()

                        val nextCursor = result.nextCursor
                        val nextStartTimeMs = result.nextStartTimeMs
                        if (result.hasNext) {
                            // A continuing page needs both a cursor and a start time; add returns
                            // false for a repeated cursor, so cursors 5, 9, 5 fail on the third
                            // page.
                            if (nextCursor == null || nextStartTimeMs == null || !seenCursors.add(nextCursor)) {
                                finishFailure(previousLan, previousLoadedLan, previousTranslate, onResult)
                            } else {
                                loadTranslatePage(
                                    targetLang = targetLang,
                                    previousLan = previousLan,
                                    previousLoadedLan = previousLoadedLan,
                                    previousTranslate = previousTranslate,
                                    cursor = nextCursor,
                                    startTimeMs = nextStartTimeMs,
                                    onPage = onPage,
                                    taskUuid = taskUuid,
                                    generation = generation,
                                    seenCursors = seenCursors,
                                    onResult = onResult
                                )
                            }
                            return@post
                        }

                        // loadedLan is set only after the last page, so a partial load is never
                        // reused by changeTranslate.
                        setTranslatingState(false)
                        loadedLan = targetLang
                        onResult(MinutesTranslateChangeResult.APPLIED)
                        drainPendingChange()
                    }
                }

                override fun onException(error: QNError) {
                    mainHandler.post {
                        if (this@MinutesTranscriptTranslateService.taskUuid != taskUuid ||
                            generation != requestGeneration
                        ) return@post
                        finishFailure(previousLan, previousLoadedLan, previousTranslate, onResult)
                    }
                }
            }
        )
    }

    private fun finishFailure(
        previousLan: String,
        previousLoadedLan: String?,
        previousTranslate: List<MinutesParagraphTranslation>,
        onResult: (MinutesTranslateChangeResult) -> Unit
    ) {
        setTranslatingState(false)
        textData.restoreTranslate(previousTranslate)
        loadedLan = previousLoadedLan
        // If the source text was selected during the load, that choice is kept instead of rolling
        // back.
        if (selectLan != LANG_NOT_TRANSLATE) selectLan = previousLan
        onResult(MinutesTranslateChangeResult.FAILED)
        // The queued request runs only after state is restored, so it sees the rolled-back
        // language.
        drainPendingChange()
    }

    private fun drainPendingChange() {
        val pending = pendingChange ?: return
        pendingChange = null
        // Replaying through changeTranslate reruns its checks, so a request for the language just
        // loaded applies without a fetch.
        changeTranslate(
            targetLang = pending.targetLang,
            bilingual = pending.bilingual,
            onPage = pending.onPage,
            onResult = pending.onResult
        )
    }

    private fun setTranslatingState(newValue: Boolean) {
        // The listener is told only when the value actually changes.
        if (isTranslating != newValue) {
            isTranslating = newValue
            onTranslatingChanged?.invoke(newValue)
        }
    }

    override fun bind(uuid: String) {
        // Compared before calling super.bind; rebinding the same uuid keeps the current
        // translation.
        val changed = taskUuid != uuid
        super.bind(uuid)
        if (changed) {
            resetForSourceReload()
        }
    }

    override fun release() {
        requestGeneration++
        isTranslating = false
        pendingChange = null
        onTranslatingChanged = null
        super.release()
    }
}
