/*
 * Mirrors the summary page's H5 search in a native panel. Keywords, navigation and replace taps go
 * out through FlashDetailChannel calls tagged "summary" with the current task uuid, while H5
 * reports match counts and replace outcomes back through the SearchListener callbacks. The panel
 * holds the keyword, the match count and a 1-based current index. onEntered registers the
 * listener; onExited or release removes it. Results for an older keyword, or those arriving while
 * the panel is hidden, are dropped.
 */
package com.obtaren.qwnote.saas.detail.summary

import android.view.View
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.MinutesSearchPanel
import com.obtaren.qwnote.saas.detail.jsbridge.FlashDetailChannel
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle

/**
 * 纪要专属搜索面板：在通用 [MinutesSearchPanel] 基础上，
 * 实现 [FlashDetailChannel.SearchListener]，承担 native↔H5 的 search 消息转译：
 *  - onEntered：暂停播放、addSearchListener；
 *  - onExited：通知 H5 清空关键词、removeSearchListener、清状态；
 *  - onSearchChanged：hideCount、禁用导航与替换按钮、通知 H5 keyword + heightDp；
 *  - onNavigate：根据当前 resultIndex/resultNum 切换 H5 的 resultIndex；
 *  - onReplaceClicked / onReplaceAllClicked：notifyReplaceWord → reportHotWord → hideKeyboard；
 *  - onPanelHeightChanged：面板高度变化时重新对齐 H5 heightDp；
 *  - addSearchListener / removeSearchListener(this) 成对；
 *
 * @param panelRoot 搜索面板根 View
 */
class MinutesSummarySearchPanel(
    panelRoot: View,
    private val taskUuidProvider: () -> String,
    private val onPausePlayback: () -> Unit,
) : MinutesSearchPanel(panelRoot), FlashDetailChannel.SearchListener {

    /**
     * Last keyword sent to H5; used to reject stale results and resent on height changes.
     */
    private var currentKeyword: String = ""
    private var resultNum: Int = 0
    /**
     * 1-based position among H5's matches; 0 means none is selected, which blocks single replace.
     */
    private var resultIndex: Int = 0

    private fun clearSearchState() {
        currentKeyword = ""
        resultNum = 0
        resultIndex = 0
    }

    // ---- SearchListener 实现 ----
    override fun onEntered() {
        onPausePlayback()
        FlashDetailChannel.addSearchListener(taskUuidProvider(), this)
    }

    override fun onExited() {
        // Sends an empty keyword with heightDp 0 before the listener is removed and local state
        // cleared.
        FlashDetailChannel.notifySearchStateChange(
            view = "summary",
            keyword = "",
            taskUuid = taskUuidProvider(),
            heightDp = 0,
        )
        FlashDetailChannel.removeSearchListener(this)
        clearSearchState()
    }

    override fun onSearchChanged(keyword: String) {
        // Each edit first hides the count and disables navigation and replace until H5 answers for
        // the new keyword.
        hideCount()
        updateNavButtons(false, false)
        updateReplaceButtons(false)
        // Whitespace-only input counts as empty: state is cleared and H5 receives "" with the
        // current panel height.
        if (keyword.isBlank()) {
            clearSearchState()
            FlashDetailChannel.notifySearchStateChange(
                view = "summary",
                keyword = "",
                taskUuid = taskUuidProvider(),
                heightDp = panelHeightDp(),
            )
            return
        }
        currentKeyword = keyword
        // Counts reset so that navigation stays blocked until onSearchResult arrives.
        resultNum = 0
        resultIndex = 0
        FlashDetailChannel.notifySearchStateChange(
            view = "summary",
            keyword = keyword,
            taskUuid = taskUuidProvider(),
            heightDp = panelHeightDp(),
        )
    }

    override fun onSearchResult(type: String, keyword: String, num: Int, index: Int) {
        // Checks run inside the posted block, so a keyword typed after the result was sent makes
        // it stale and it is dropped.
        panel.post {
            if (!isShowing || type != "summary" || keyword != currentKeyword) return@post
            resultNum = num
            resultIndex = index
            if (resultNum <= 0) {
                showCount("0/0")
                updateNavButtons(false, false)
            } else {
                showCount("$resultIndex/$resultNum")
                // E.g. index 1 of 3 shows "1/3" with previous disabled and next enabled.
                updateNavButtons(resultIndex > 1, resultIndex < resultNum)
            }
            updateReplaceButtons(resultNum > 0)
        }
    }

    override fun onReplaceResult(type: String, success: Boolean, isAll: Boolean) {
        panel.post {
            // Only a successful replace-all shows the toast and clears the inputs; single
            // replacements and failures change nothing here.
            if (!isShowing || type != "summary" || !success || !isAll) return@post
            QNToast.show(panel.context, R.string.qwennote_detail_search_replace_success, 0, QNToastStyle.SUCCESS)
            clearInputs()
        }
    }

    override fun onScrollTop(type: String, scrollTop: Int) {
        // no-op
    }

    override fun onNavigate(isUp: Boolean) {
        // No matches, or a step past either end, returns without notifying H5; e.g. index 3 of 3
        // moving down is ignored.
        if (resultNum <= 0) return
        val newIndex = if (isUp) {
            if (resultIndex <= 1) return
            resultIndex - 1
        } else {
            if (resultIndex >= resultNum) return
            resultIndex + 1
        }
        // The local index changes before H5 confirms, so the count and buttons update at once.
        resultIndex = newIndex
        FlashDetailChannel.notifySearchResultIndexChange(
            view = "summary",
            keyword = currentKeyword,
            resultIndex = newIndex,
            taskUuid = taskUuidProvider(),
        )
        updateResultUi()
    }

    /** 单条替换：替换词非空且有当前结果时发送。 */
    override fun onReplaceClicked() {
        val replaceWord = replaceWord()
        if (replaceWord.isEmpty()) {
            return
        }
        // An index of 0 means no current match, so nothing is sent.
        val idx = resultIndex.takeIf { it > 0 } ?: return
        FlashDetailChannel.notifyReplaceWord(
            view = "summary",
            pageIndex = idx,
            replaceWord = replaceWord,
            isAll = false,
            taskUuid = taskUuidProvider(),
        )
        reportHotWord(replaceWord)
        hideKeyboard()
    }

    override fun onReplaceAllClicked() {
        val replaceWord = replaceWord()
        if (replaceWord.isEmpty()) {
            return
        }
        // pageIndex is fixed at 0 with isAll true; the index is not used here.
        FlashDetailChannel.notifyReplaceWord(
            view = "summary",
            pageIndex = 0,
            replaceWord = replaceWord,
            isAll = true,
            taskUuid = taskUuidProvider(),
        )
        reportHotWord(replaceWord)
        hideKeyboard()
    }

    override fun onPanelHeightChanged(heightDp: Int) {
        // 面板高度变化时，同步 heightDp 给 H5
        FlashDetailChannel.notifySearchStateChange(
            view = "summary",
            keyword = currentKeyword,
            taskUuid = taskUuidProvider(),
            heightDp = heightDp,
        )
    }

    override fun release() {
        super.release()
        // Also removes the listener on release, whether or not onExited ran.
        FlashDetailChannel.removeSearchListener(this)
    }

    // ---- 内部辅助 ----
    private fun updateResultUi() {
        // Same rules as onSearchResult; e.g. 2 of 2 shows "2/2" with only previous enabled.
        if (resultNum <= 0) {
            showCount("0/0")
            updateNavButtons(false, false)
        } else {
            showCount("$resultIndex/$resultNum")
            updateNavButtons(resultIndex > 1, resultIndex < resultNum)
        }
        updateReplaceButtons(resultNum > 0)
    }

}
