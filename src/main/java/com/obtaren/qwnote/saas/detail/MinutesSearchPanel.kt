/*
 * Drives a search-and-replace panel view. It looks up the panel's child views once, wires their
 * listeners in init, and forwards search text, navigation and replace clicks to abstract hooks
 * that a subclass implements. A private searching flag gates the session: enter sets it, shows the
 * panel and schedules keyboard focus and a height report, while exit clears it and hides the panel
 * and keyboard. While searching, layout changes report the panel height in dp, minus any inset
 * passed to applyBottomInset, through onPanelHeightChanged, and repeated values are skipped. Call
 * release when finished so the layout listener is removed.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle
import com.obtaren.qwnote.ui.widget.QNCheckBox
import com.obtaren.qwnote.webview.QNWebViewModule
import kotlin.math.roundToInt

/**
 * 搜索/替换面板控制器：管理搜索栏、替换行与热词相关控件的 UI 状态，
 * 具体的搜索、跳转与替换逻辑由子类实现。是否含替换、热词相关控件由外部传入。
 */
abstract class MinutesSearchPanel(
    val panel: View,
) {
    /** 进入时是否展示替换/热词区域。 */
    var replaceSupported: Boolean = false
        /**
         * Only enter writes this, and exit never resets it, so after exit it still holds the last
         * session's choice.
         */
        private set

    private val operateContainer: View = panel.findViewById(R.id.minutes_transcript_search_operate)
    val searchInput: EditText = panel.findViewById(R.id.minutes_transcript_search_input)
    private val countView: TextView = panel.findViewById(R.id.minutes_transcript_search_count)
    private val previousButton: QNIconView = panel.findViewById(R.id.minutes_transcript_search_previous)
    private val nextButton: QNIconView = panel.findViewById(R.id.minutes_transcript_search_next)
    private val closeButton: QNIconView = panel.findViewById(R.id.minutes_transcript_search_close)
    private val replaceRow: View = panel.findViewById(R.id.minutes_transcript_replace_row)
    private val replaceInput: EditText = panel.findViewById(R.id.minutes_transcript_replace_input)
    private val replaceCountView: TextView = panel.findViewById(R.id.minutes_transcript_replace_count)
    private val replaceButton: TextView = panel.findViewById(R.id.minutes_transcript_replace_button)
    private val replaceAllButton: TextView = panel.findViewById(R.id.minutes_transcript_replace_all_button)
    private val hotWordContainer: View = panel.findViewById(R.id.minutes_transcript_hot_word_container)
    private val hotWordCheckbox: QNCheckBox = panel.findViewById(R.id.minutes_transcript_hotword_checkbox)
    private val hotWordInfoView: QNIconView = panel.findViewById(R.id.minutes_transcript_hot_word_info)
    private val hotWordErrorView: View = panel.findViewById(R.id.minutes_transcript_hot_word_error)
    private val hotWordErrorGoView: TextView = panel.findViewById(R.id.minutes_transcript_hot_word_error_go)
    private val hotWordErrorCloseView: QNIconView = panel.findViewById(R.id.minutes_transcript_hot_word_error_close)

    /**
     * Previous and next are only tinted with these colors and never disabled, so they still
     * receive clicks and call onNavigate either way.
     */
    private val navEnabledColor = panel.context.getColor(R.color.qwennote_common_overlay_line_color)
    private val navDisabledColor = panel.context.getColor(R.color.qwennote_border_checkbox)
    /**
     * Session flag. The text watcher, height dispatch, panelHeightDp and keyboard retries all
     * return early while it is false.
     */
    private var searching = false

    /**
     * Captured once so that applyBottomInset adds each inset to the layout's original padding
     * instead of stacking them. For example, with a base of 12px, insets of 48 and then 20 give 60
     * and then 32.
     */
    private val basePaddingBottom: Int = operateContainer.paddingBottom
    private val panelLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        // 布局变化时只在高度确实变了时才回传
        dispatchPanelHeightIfChanged()
    }
    /**
     * Heights are only dispatched when they are above 0, so -1 never matches one. After a reset,
     * the next positive height is always reported.
     */
    private var lastDispatchedHeightDp = HEIGHT_NOT_DISPATCHED
    private var appliedBottomInset = 0

    init {
        // The IME search action only closes the keyboard, because searching already happens live
        // through the text watcher. Returning true consumes the action.
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                true
            } else {
                false
            }
        }
        searchInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Edits are ignored outside a session. This covers the clearing setText calls
                    // in enter, which run before the flag is set. clearInputs during a session
                    // does call onSearchChanged with an empty string.
                    if (!searching) {
                        return
                    }
                    onSearchChanged(s?.toString().orEmpty())
                }

                override fun afterTextChanged(s: Editable?) = Unit
            },
        )
        // Previous maps to isBack = true and next to false.
        previousButton.setOnClickListener {
            hideKeyboard()
            onNavigate(true)
        }
        nextButton.setOnClickListener {
            hideKeyboard()
            onNavigate(false)
        }
        closeButton.setOnClickListener { exit() }
        replaceButton.setOnClickListener { onReplaceClicked() }
        replaceAllButton.setOnClickListener { onReplaceAllClicked() }
        operateContainer.setOnClickListener { hideKeyboard() }
        hotWordInfoView.setOnClickListener {
            QNWebViewModule.open(panel.context, QNWebUrls.getHotWordPrivacyUrl())
        }
        hotWordErrorGoView.setOnClickListener {
            QNWebViewModule.open(panel.context, QNWebUrls.getHotWordManagementUrl())
            hotWordErrorView.visibility = View.GONE
        }
        hotWordErrorCloseView.setOnClickListener {
            hotWordErrorView.visibility = View.GONE
        }
        panel.addOnLayoutChangeListener(panelLayoutListener)
    }

    /**
     * Requests focus and asks the IME to show. If there is no InputMethodManager or showSoftInput
     * returns false, it re-posts itself after KEYBOARD_SHOW_DELAY_MS with one fewer retry.
     * Starting from 5, this makes at most six attempts. It stops once searching turns false.
     */
    private fun focusAndShowKeyboard(retry: Int) {
        if (!searching) {
            return
        }
        searchInput.requestFocus()
        val imm = panel.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm == null || !imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT)) {
            if (retry > 0) {
                // 弹键盘失败时稍后重试
                searchInput.postDelayed({ focusAndShowKeyboard(retry - 1) }, KEYBOARD_SHOW_DELAY_MS)
            }
        }
    }

    /** 面板高度变化时，把新高度换算到 dp 回传；值未变/不可用时不触发。 */
    private fun dispatchPanelHeightIfChanged() {
        if (!searching) {
            return
        }
        val dp = panelHeightDp()
        // The dp > 0 check filters out the 0 that panelHeightDp returns before layout or when
        // density is invalid.
        if (dp > 0 && dp != lastDispatchedHeightDp) {
            lastDispatchedHeightDp = dp
            onPanelHeightChanged(dp)
        }
    }

    fun applyBottomInset(bottomInsetPx: Int) {
        // A negative inset counts as 0. The stored value is also subtracted in panelHeightDp, so
        // the reported height excludes the inset.
        appliedBottomInset = bottomInsetPx.coerceAtLeast(0)
        val targetBottomPadding = basePaddingBottom + bottomInsetPx.coerceAtLeast(0)
        if (operateContainer.paddingBottom != targetBottomPadding) {
            operateContainer.setPadding(
                operateContainer.paddingLeft,
                operateContainer.paddingTop,
                operateContainer.paddingRight,
                targetBottomPadding,
            )
        }
    }

    val isShowing: Boolean get() = searching

    /** 面板扣除底部 inset 后的高度（dp）；未显示或密度无效时返回 0。 */
    fun panelHeightDp(): Int {
        if (!searching) {
            return 0
        }
        val density = panel.resources.displayMetrics.density
        if (density <= 0f) {
            return 0
        }
        // Clamped so that an inset larger than the view gives 0. Example: a height of 900px, an
        // inset of 120 and a density of 2.5 give 780 / 2.5 = 312 dp.
        val heightPx = (panel.height - appliedBottomInset).coerceAtLeast(0)
        return (heightPx / density).roundToInt()
    }

    /** 清空搜索/替换输入 */
    fun clearInputs() {
        searchInput.setText("")
        replaceInput.setText("")
    }

    /** 进入搜索：展示面板、聚焦并弹键盘 */
    fun enter(replaceSupported: Boolean) {
        // Re-entering keeps the current inputs and the first entry's replaceSupported; the
        // argument is ignored here.
        if (searching) {
            // 已在搜索：不清空输入，只重新聚焦并弹键盘
            focusAndShowKeyboard(KEYBOARD_SHOW_RETRY_COUNT)
            return
        }
        // 重新开始：清空旧输入
        searchInput.setText("")
        replaceInput.setText("")
        this.replaceSupported = replaceSupported
        searching = true

        panel.visibility = View.VISIBLE
        replaceRow.visibility = if (replaceSupported) View.VISIBLE else View.GONE
        hotWordContainer.visibility = if (replaceSupported) View.VISIBLE else View.GONE
        hotWordCheckbox.isChecked = false
        hotWordErrorView.visibility = View.GONE
        // Resets the UI before onEntered, so the subclass starts from a hidden count and dimmed
        // buttons.
        resetResultUi()
        onEntered()

        // 进入后面板高度会变：重置去重基线并在布局后回传新高度
        lastDispatchedHeightDp = HEIGHT_NOT_DISPATCHED
        // Posting lets the now-visible panel be laid out first. The baseline reset above ensures a
        // report even if the height equals the previous session's.
        panel.post { dispatchPanelHeightIfChanged() }

        // 等面板布局后再聚焦弹键盘
        searchInput.postDelayed(
            { focusAndShowKeyboard(KEYBOARD_SHOW_RETRY_COUNT) },
            KEYBOARD_SHOW_DELAY_MS,
        )
    }

    /** 退出搜索：隐藏面板并收起键盘。 */
    fun exit() {
        if (!searching) {
            return
        }
        // The flag is cleared first, so pending keyboard retries and queued height posts become
        // no-ops, and onExited already sees isShowing as false.
        searching = false
        // 重置去重基线
        lastDispatchedHeightDp = HEIGHT_NOT_DISPATCHED
        onExited()
        hideKeyboard()
        panel.visibility = View.GONE
    }

    abstract fun onSearchChanged(keyword: String)

    abstract fun onNavigate(isBack: Boolean)

    abstract fun onReplaceClicked()

    abstract fun onReplaceAllClicked()

    /** 进入搜索时（已重置面板 UI、设好替换/热词区域可见性）的扩展点 */
    open fun onEntered() {}

    /** 退出搜索时的扩展点 */
    open fun onExited() {}

    /** 面板高度变化（已换算为 dp）时回调 */
    open fun onPanelHeightChanged(heightDp: Int) {}

    // ---- Shared helpers ----

    fun searchKeyword(): String = searchInput.text.toString()

    /** 读取替换框当前文本 */
    fun replaceWord(): String = replaceInput.text.toString()

    /**
     * Writes the same text to both the search row and the replace row counters.
     */
    fun showCount(text: String) {
        countView.visibility = View.VISIBLE
        countView.text = text
        replaceCountView.visibility = View.VISIBLE
        replaceCountView.text = text
    }

    fun hideCount() {
        countView.visibility = View.GONE
        replaceCountView.visibility = View.GONE
    }

    /** 重置计数与按钮状态 */
    fun resetResultUi() {
        hideCount()
        updateNavButtons(hasPrevious = false, hasNext = false)
        updateReplaceButtons(enabled = false)
    }

    fun updateNavButtons(
        hasPrevious: Boolean,
        hasNext: Boolean,
    ) {
        // Changes only the tint; see navEnabledColor.
        previousButton.setIconColor(if (hasPrevious) navEnabledColor else navDisabledColor)
        nextButton.setIconColor(if (hasNext) navEnabledColor else navDisabledColor)
    }

    fun updateReplaceButtons(enabled: Boolean) {
        replaceButton.isEnabled = enabled
        replaceAllButton.isEnabled = enabled
    }

    /**
     * Does nothing unless the hot-word checkbox is checked and the word is non-empty. Success is
     * ignored.
     */
    fun reportHotWord(word: String) {
        if (!hotWordCheckbox.isChecked || word.isEmpty()) {
            return
        }
        QNPaaS.hotWords().addPersonalHotWord(word, object : QNCallback<Unit> {
            override fun onSuccess(value: Unit) = Unit

            override fun onException(e: QNError) {
                // The error code arrives as a string; a non-numeric code becomes null and takes
                // the toast branch.
                val code = e.code.toIntOrNull()
                val tips = e.userTips
                // Posted to the panel so that the view and toast changes run on the panel's UI
                // thread.
                panel.post {
                    // This code shows the inline error banner, which links to hot-word management.
                    // Any other code shows a danger toast with userTips, or with the fallback
                    // string when the tips are null or blank.
                    if (code == HOT_WORD_ERROR_UPPER_LIMIT) {
                        hotWordErrorView.visibility = View.VISIBLE
                    } else {
                        val message = tips?.takeIf { it.isNotBlank() }
                            ?: panel.context.getString(R.string.qwennote_detail_search_hotword_add_fail)
                        QNToast.show(panel.context, message, 0, QNToastStyle.DANGER)
                    }
                }
            }
        })
    }

    fun hideKeyboard() {
        val imm = panel.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the panel's window token, so the keyboard closes whichever child has focus.
        imm?.hideSoftInputFromWindow(panel.windowToken, 0)
    }

    /**
     * Removes only the layout listener; the click and text listeners set in init remain attached.
     */
    open fun release() {
        panel.removeOnLayoutChangeListener(panelLayoutListener)
    }

    protected companion object {
        const val COUNT_EMPTY = "0/0"

        /**
         * Together with the 100 ms delay, keyboard attempts span at most about 600 ms after enter.
         */
        const val KEYBOARD_SHOW_RETRY_COUNT = 5
        const val KEYBOARD_SHOW_DELAY_MS = 100L

        private const val HEIGHT_NOT_DISPATCHED = -1

        const val HOT_WORD_ERROR_UPPER_LIMIT = 50500
        const val HOT_WORD_ERROR_TOAST_A = 50502
        const val HOT_WORD_ERROR_TOAST_B = 50503
    }
}
