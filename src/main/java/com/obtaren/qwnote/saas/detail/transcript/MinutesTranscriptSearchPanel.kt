/*
 * Searches the transcript and lets the user replace matches, while keeping the list clear of the
 * panel. Each keyword change clears the old result and runs a new search through the search
 * service. The returned result then sets the count text, the navigation and replace buttons, the
 * per-paragraph highlights, the list scroll and the playback position. Single and bulk replace go
 * through the edit service, and the `replacing` flag stops a second operation from starting while
 * one is running. A layout listener on the panel resizes the list's bottom padding and scrolls the
 * list as the panel's top edge moves.
 */
package com.obtaren.qwnote.saas.detail.transcript

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.MinutesSearchPanel
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle

/**
 * 转写内容搜索面板。
 *
 * 负责输入、替换交互、列表高亮、定位和键盘布局同步；
 * 搜索算法与编辑协议交给服务实现。
 */
class MinutesTranscriptSearchPanel(
    view: View,
    private val list: RecyclerView,
    private val adapter: MinutesTranscriptAdapter,
    private val viewModel: MinutesTranscriptViewModel,
    private val onSearchingChanged: (searching: Boolean) -> Unit = {},
) : MinutesSearchPanel(view) {

    // Read once at construction, so it is the padding to restore when the panel no longer covers
    // the list.
    private val listBasePaddingBottom = list.paddingBottom

    private val searchBottomGap = list.resources.getDimensionPixelSize(
        R.dimen.minutes_detail_transcript_search_bottom_gap,
    )

    // Sentinel meaning no previous layout has been recorded. It is reset on exit, on hide and on
    // release, so the next layout starts from a fresh baseline.
    private var lastPanelTop = NO_PANEL_TOP

    // Set only after an edit has actually started. The done callbacks clear it, and both replace
    // handlers return early while it is set.
    private var replacing = false

    // Set by the loading dialog's close button and read when replace-all ends, so a cancelled run
    // shows no success toast.
    private var replaceAllCancelled = false

    private var replaceLoadingDialog: Dialog? = null

    // Held in a field so that release can remove this exact listener instance.
    private val panelLayoutListener =
        View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onPanelLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

    init {
        view.addOnLayoutChangeListener(panelLayoutListener)
    }

    override fun onEntered() {
        viewModel.pausePlayback()
        onSearchingChanged(true)
    }

    // Restores the list's original padding and forgets the panel top, so a later entry does not
    // compensate scroll against a stale value.
    override fun onExited() {
        viewModel.searchService.clearSearchResult()
        adapter.setSearchHighlights(emptyMap())
        applyListBottomSpace(bottomSpace = 0)
        lastPanelTop = NO_PANEL_TOP
        onSearchingChanged(false)
    }

    // The service moves its current index, and the whole result is rendered again from it.
    override fun onNavigate(forward: Boolean) {
        updateResult(viewModel.searchService.nextResult(forward))
    }

    override fun onReplaceClicked() {
        val result = viewModel.searchService.searchResult ?: return
        // A curIndex outside the list gives null here, so nothing is replaced.
        val current = result.resultList.getOrNull(result.curIndex) ?: return
        val originKeyword = searchKeyword()
        val targetWord = replaceWord()
        if (originKeyword.isEmpty() || targetWord.isEmpty()) {
            return
        }
        if (replacing) {
            return
        }

        // If the edit does not start, the flag stays clear and no save is requested.
        val started = viewModel.editService.replace(targetWord, current, result, result.curIndex)
        if (!started) {
            return
        }

        replacing = true
        viewModel.editService.saveReplace(onComplete = { success ->
            replacing = false
            if (!isShowing) {
                // The panel closed during the save, so only the flag is cleared and the UI is left
                // alone.
                return@saveReplace
            }

            val inputChanged = searchKeyword() != originKeyword
            when {
                // The user typed a new keyword while saving, so the old hits are stale and the
                // search reruns with the current input. The text is refreshed only if the save
                // succeeded.
                inputChanged -> {
                    if (success) {
                        viewModel.refreshAfterReplace()
                    }
                    onSearchChanged(searchKeyword())
                }

                // On a failed save, the search reruns with the original keyword to rebuild the
                // hits from the current text.
                !success -> onSearchChanged(originKeyword)
                else -> {
                    // On success with unchanged input, the current hit is patched in place rather
                    // than searched again, so the current position is kept.
                    viewModel.searchService.updateCurrentResult(
                        current,
                        originKeyword,
                        targetWord,
                        viewModel.isPureTranslateDisplay(),
                    )
                    viewModel.refreshAfterReplace()
                    updateResult(viewModel.searchService.searchResult)
                }
            }
        })
        // These run as soon as the save is requested, not when it completes.
        reportHotWord(targetWord)
        hideKeyboard()
    }

    override fun onReplaceAllClicked() {
        val result = viewModel.searchService.searchResult ?: return
        val originKeyword = searchKeyword()
        val targetWord = replaceWord()
        if (originKeyword.isEmpty() || targetWord.isEmpty()) {
            return
        }
        if (result.resultList.isEmpty() || replacing) {
            return
        }

        replacing = true
        replaceAllCancelled = false
        // The callback with started true opens the loading dialog. A false call clears the flag
        // and closes the dialog. If the panel is still showing, it also refreshes the text and
        // reruns the search with the current input.
        viewModel.editService.replaceAll(
            replaceText = targetWord,
            list = result,
        ) { started ->
            if (started) {
                showReplaceLoading()
            } else {
                replacing = false
                hideReplaceLoading()
                if (isShowing) {
                    viewModel.refreshAfterReplace()
                    onSearchChanged(searchKeyword())
                    if (!replaceAllCancelled) {
                        onReplaceAllSuccess()
                    }
                }
            }
        }
        reportHotWord(targetWord)
        hideKeyboard()
    }

    // Old hits are cleared first, so a blank keyword leaves the panel in the empty state with no
    // highlights.
    override fun onSearchChanged(keyword: String) {
        viewModel.searchService.clearSearchResult()
        adapter.setSearchHighlights(emptyMap())
        resetResultUi()
        if (keyword.isBlank()) {
            return
        }
        updateResult(viewModel.searchService.search(keyword, viewModel.isPureTranslateDisplay()))
    }

    override fun release() {
        super.release()
        // Dismisses any open loading dialog so it is not left attached to the panel's context.
        hideReplaceLoading()
        panel.removeOnLayoutChangeListener(panelLayoutListener)
        applyListBottomSpace(bottomSpace = 0)
        lastPanelTop = NO_PANEL_TOP
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPanelLayoutChanged(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // When the panel is hidden, layout changes only restore the list's original padding.
        if (!isShowing) {
            applyListBottomSpace(bottomSpace = 0)
            lastPanelTop = NO_PANEL_TOP
            return
        }
        // Padding matches the panel's current height. The scroll compensation compares the new top
        // edge with the previous one.
        applyListBottomSpace(bottomSpace = bottom - top)
        compensateScroll(top, bottom)
    }

    /**
     * 按面板高度给列表底部加 padding，使列表底部内容不被面板盖住。
     * bottomSpace>0 时以 [searchBottomGap] 代替列表原有的底部 padding；
     * bottomSpace 为 0 时恢复原有的底部 padding。
     */
    private fun applyListBottomSpace(bottomSpace: Int) {
        // Example: a 600 px panel with a 24 px gap gives 624 px of padding, while 0 restores the
        // original padding.
        val resolved = bottomSpace.coerceAtLeast(0)
        val gap = if (resolved > 0) searchBottomGap else listBasePaddingBottom
        val targetPaddingBottom = resolved + gap
        // Skips setPadding when nothing changed, because this runs on every panel layout pass.
        if (list.paddingBottom == targetPaddingBottom) {
            return
        }
        list.setPadding(
            list.paddingLeft,
            list.paddingTop,
            list.paddingRight,
            targetPaddingBottom,
        )
    }

    /**
     * 面板顶边上抬多少像素，列表内容就向下多滚动多少像素。
     * lastPanelTop 用于跟上一次布局比较，得到这一次的上抬幅度。
     */
    private fun compensateScroll(panelTop: Int, fallbackTop: Int) {
        // 没有上一次的值可比较时，用面板底边当基线。
        val previousPanelTop = lastPanelTop.takeUnless { it == NO_PANEL_TOP } ?: fallbackTop
        lastPanelTop = panelTop
        // Example: a previous top of 1200 and a new top of 900 give 300, so the list scrolls 300
        // px. A falling panel gives a negative value and no scroll.
        val topIncrease = previousPanelTop - panelTop
        if (topIncrease > 0) {
            // Posted so the scroll runs after the current layout pass has applied the new padding.
            list.post { scrollListBy(topIncrease) }
        }
    }

    private fun scrollListBy(dy: Int) {
        list.scrollBy(0, dy)
    }

    private fun updateResult(result: MinutesSearchResult?) {
        // A null result is shown the same way as an empty one, as "0/0".
        val resultList = result?.resultList ?: emptyList()
        if (resultList.isEmpty()) {
            showCount(text = "0/0")
            updateNavButtons(hasPrevious = false, hasNext = false)
        } else {
            if (result == null) {
                return
            }
            // curIndex is zero-based. With curIndex 2 of 5 the text is "3/5", and both navigation
            // buttons are enabled.
            showCount(text = "${result.curIndex + 1}/${resultList.size}")
            updateNavButtons(
                hasPrevious = result.curIndex > 0,
                hasNext = result.curIndex < resultList.size - 1,
            )
            selectCurrent(result)
        }
        updateReplaceButtons(enabled = resultList.isNotEmpty())
        // Playback is paused after every update, including after selectCurrent has seeked.
        viewModel.pausePlayback()
    }

    /**
     * 选中当前命中：列表滚到目标段落，播放跳到命中句开始，搜索高亮跟随当前索引刷新。
     */
    private fun selectCurrent(result: MinutesSearchResult) {
        val current = result.resultList.getOrNull(result.curIndex) ?: return
        val position = adapter.positionOfParagraphStart(current.paragraphStartTime)
        // A negative position means the paragraph was not found, so the list is not scrolled, but
        // seeking and highlighting still happen.
        if (position >= 0) {
            val scrollOffset = list.resources.getDimensionPixelSize(R.dimen.qwennote_spacing_l) * 2
            (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, scrollOffset)
        }
        viewModel.seekPlayback(current.startTime)
        adapter.setSearchHighlights(buildHighlights(result))
    }

    // Groups hits by paragraph start time and marks only the hit at curIndex as current. Example:
    // two hits in paragraph 1000 at index 4 and 10, each of length 3, with curIndex 1, give key
    // 1000 mapped to spans 4..7 and 10..13, where the second is current.
    private fun buildHighlights(result: MinutesSearchResult): Map<Long, List<MinutesSearchHighlightSpan>> {
        return result.resultList.withIndex()
            .groupBy(
                keySelector = { it.value.paragraphStartTime },
                valueTransform = {
                    MinutesSearchHighlightSpan(
                        start = it.value.index,
                        end = it.value.index + it.value.length,
                        current = it.index == result.curIndex,
                    )
                },
            )
    }

    private fun onReplaceAllSuccess() {
        val context = panel.context
        QNToast.show(
            context,
            R.string.qwennote_detail_search_replace_success,
            0,
            QNToastStyle.SUCCESS,
        )
        // Inputs are cleared only after a replace-all that was not cancelled.
        clearInputs()
    }

    private fun showReplaceLoading() {
        // Keeps at most one loading dialog open at a time.
        if (replaceLoadingDialog?.isShowing == true) {
            return
        }

        val dialog = Dialog(panel.context).apply {
            setContentView(R.layout.dialog_minutes_transcript_replace_loading)
            // Back presses and outside touches cannot close the dialog, so the close button is the
            // only way to cancel.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setGravity(Gravity.CENTER)
            findViewById<View>(R.id.minutes_transcript_replace_loading_close)?.setOnClickListener {
                onReplaceLoadingCancelClicked(this, it)
            }
        }
        replaceLoadingDialog = dialog
        dialog.show()
    }

    private fun onReplaceLoadingCancelClicked(dialog: Dialog, view: View) {
        // Set before cancelling, so the end callback that follows sees the cancellation.
        replaceAllCancelled = true
        viewModel.editService.cancelReplaceAll()
        dialog.dismiss()
    }

    private fun hideReplaceLoading() {
        // Does nothing when no dialog exists.
        replaceLoadingDialog?.dismiss()
        replaceLoadingDialog = null
    }

    private companion object {

        /**
         * Serves as the "no value" marker because a real view top is never Int.MIN_VALUE.
         */
        const val NO_PANEL_TOP = Int.MIN_VALUE
    }
}
