/*
 * A full-screen rich text input panel that, in float mode, wraps its editor in a bottom sheet
 * which slides up over a semi-transparent mask and slides down to close. bindViews finds the child
 * views and sets their backgrounds, and it creates a BottomSheetBehavior only when mIsFloat is
 * set. The sheet callback fades the mask with the slide offset, and when the sheet reaches
 * STATE_HIDDEN it calls hideAndReset and reports a Collapse click. setInputEnabled clears the hide
 * flags and posts the expansion, while hide() either hides the sheet or, without one, resets at
 * once. Keyboard callbacks update the footer and focus, and they may hide the panel when the
 * keyboard closes.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.utils.SoftInputUtils
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkui.utils.ContextUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.Logger11
import unnamed.RichInputViewTypes

/**
 * 全屏的编辑输入面板
 */
class RichInputFullPanel : BaseRichInputPanel, View.OnClickListener {

    companion object {
        const val TAG = "RichInputFullPanel"
        /**
         * Delay that showKeyboard passes to showInputDelayed.
         */
        const val DEFAULT_DELAY_MS = 500L
    }

    lateinit var mBtnCollapse: View

    lateinit var mAIView: RichInputAIView

    lateinit var mBottomSheet: LinearLayout

    /**
     * Stays null when the panel is not floating, and every use goes through a safe call, so
     * non-float mode skips all sheet handling.
     */
    var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    /**
     * Set in onSlide while the user drags the sheet to below 70% of its height, and read in
     * STATE_SETTLING to finish hiding the panel.
     */
    var mShouldHide = false

    /**
     * Set by hide() so that onSlide keeps fading the mask while the sheet slides out without a
     * drag. It is cleared by hideAndReset and setInputEnabled.
     */
    var hideRequested = false

    /**
     * Full mask color loaded in bindViews; onSlide scales its alpha by the slide percentage.
     */
    var maskColor = 0

    lateinit var mRootView: View

    lateinit var mTopView: View

    lateinit var mExtendView: ViewGroup

    lateinit var mEditView: View

    constructor(context: Context) : super(context) {
        mRichInputState = RichInputState.ActiveFullScreen
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mRichInputState = RichInputState.ActiveFullScreen
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mRichInputState = RichInputState.ActiveFullScreen
    }

    fun getLogTag(): String {
        // Adds the hash code to the tag so log lines from separate panel instances can be told
        // apart.
        return "${TAG}_${hashCode()}"
    }

    private fun getStatusBarHeight(): Int {
        // Falls back to a dimension resource whenever the reported height is zero or negative.
        val height = AndTools.getStatusBarHeight(AndTools.getActivity(context))
        if (height > 0) {
            return height
        }
        return ContextUtils.getDimensionOffset(context, R.dimen.dt_rich_input_full_panel_margin_top)
    }

    fun setExtendView(view: View?, params: ViewGroup.LayoutParams?) {
        // Any earlier extra view is removed first, so at most the view passed here is shown;
        // passing null collapses the container.
        mExtendView.removeAllViews()
        if (view == null) {
            mExtendView.visibility = View.GONE
            return
        }
        mExtendView.visibility = View.VISIBLE
        mExtendView.addView(view, params)
    }

    fun updateTopMargin() {
        // Only float mode pushes the top view below the status bar. This runs on bind, on
        // setInputEnabled and on configuration changes.
        if (mIsFloat) {
            (mTopView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = getStatusBarHeight()
                mTopView.layoutParams = it
            }
        }
    }

    override fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RichInputFullPanel)
        // Float mode defaults to true and footer hiding defaults to false. The typed array is
        // recycled in finally even if a read throws.
        try {
            // 是否是浮动的
            mIsFloat = typedArray.getBoolean(R.styleable.RichInputFullPanel_richinput_float, true)
            // 是否需要隐藏
            mHideFooterOnKeyboardShow = typedArray.getBoolean(
                R.styleable.RichInputFullPanel_richinput_hideFooterOnKeyboardShow, false
            )
        } finally {
            typedArray.recycle()
        }
    }

    override fun onKeyboardShown() {
        Logger11.d(getLogTag(), "onKeyboardShow")
        // When focus handling intercepts the event, the footer, soft-input mode and focus steps
        // are skipped, but handleKeyboardShow still runs.
        if (handleKeyboardFocus(true)) {
            Logger11.d(getLogTag(), "onKeyboardShow interceptKeyboard")
            handleKeyboardShow()
            return
        }
        updateInputFooter()
        SoftInputUtils.adjustSoftInputMode(context)
        requestFocusIfActive()
        handleKeyboardShow()
    }

    override fun showKeyboard() {
        showInputDelayed(DEFAULT_DELAY_MS)
    }

    override fun onKeyboardHidden() {
        Logger11.d(getLogTag(), "onKeyboardHide")
        // Checks run in order: interception, then a visible footer that keeps the panel open, then
        // a possible hide. handleKeyboardHide runs on every path.
        if (handleKeyboardFocus(false)) {
            Logger11.d(getLogTag(), "onKeyboardHide, interceptKeyboard")
            handleKeyboardHide()
            return
        }
        if (isFooterVisible()) {
            Logger11.d("RichInputPanel", "onKeyboardHide, input footer showing")
            handleKeyboardHide()
            return
        }
        // 隐藏输入框
        if (isFooterHideable()) {
            Logger11.d(getLogTag(), "canHideWithKeyboard")
            hide()
        }
        handleKeyboardHide()
    }

    override fun setInputEnabled(inputEnabled: Boolean) {
        super.setInputEnabled(inputEnabled)
        updateBackgroundColor()
        // Clears leftover drag and hide state so an earlier session cannot close the newly enabled
        // panel.
        mShouldHide = false
        hideRequested = false
        SoftInputUtils.adjustSoftInputMode(context)
        updateTopMargin()
        updateInputFooter()
        if (inputEnabled) {
            showInputFooter()
        }
        // 把面板展开显示出来
        post { bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun hideInputPanel(isSaveDraft: Boolean) {
        super.hideInputPanel(isSaveDraft)
        // The base class handles the draft, and this panel then removes itself from layout.
        visibility = View.GONE
    }

    override fun getAIView(): RichInputAIView {
        return mAIView
    }

    override fun getLayoutId(): Int {
        return R.layout.dt_rich_input_full_panel
    }

    override fun getRichEditText(): RichEditText {
        return super.getRichEditText()
    }

    override fun hide() {
        // Without a sheet the reset happens at once. In float mode the reset waits for the
        // STATE_HIDDEN callback, which calls hideAndReset.
        if (!mIsFloat) {
            hideAndReset()
            return
        }
        hideRequested = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun bindViews(v: View) {
        fitsSystemWindows = false
        this.mRootView = v
        this.maskColor =
            ContextUtils.getColor(context, R.color.dt_rich_input_full_panel_half_transparent)
        updateBackgroundColor()
        mTopView = findViewById(R.id.top_view)
        mExtendView = findViewById(R.id.extend_view)
        mEditView = findViewById(R.id.edit_view)
        if (!mIsFloat) {
            mEditView.background = null
        } else {
            mEditView.setBackgroundResource(R.drawable.dt_bg_rich_input_edit_view_v8)
        }
        mQuoteView = findViewById(R.id.quote_view)
        mQuoteView.setOnRichInputClickListener(this)

        mBtnCollapse = findViewById(R.id.btn_collapse)
        mBtnCollapse.setOnClickListener(this)
        mBtnCollapse.visibility = if (mIsFloat) View.VISIBLE else View.GONE
        // The type tags let onClick tell the collapse and AI buttons apart.
        RichInputViewTypes.setViewType(mBtnCollapse, RichInputViewType.Collapse)

        mAIView = findViewById(R.id.btn_ai)
        mAIView.setOnClickListener(this)
        RichInputViewTypes.setViewType(mAIView, RichInputViewType.AI_REPLY)

        val richEditText = findViewById<RichEditText>(R.id.rich_edit_text)
        val richEditToolbar = findViewById<RichEditToolbar>(R.id.rich_input_edit_toolbar)
        // 初始化编辑器
        initRichInputController(richEditText, richEditToolbar, true)
        updateTopMargin()

        mBottomSheet = findViewById(R.id.bottom_sheet)

        val lp = mBottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        bottomSheetBehavior = if (mIsFloat) BottomSheetBehavior() else null
        lp.behavior = bottomSheetBehavior
        mBottomSheet.layoutParams = lp
        // The sheet starts hidden, and the posted expansion in setInputEnabled animates it into
        // view.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.skipCollapsed = true
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // State 1 is BottomSheetBehavior.STATE_DRAGGING, so only user drags count here.
                val dragging = bottomSheetBehavior?.state == 1
                // Clamps the offset to 0..1. Offsets below zero, between collapsed and hidden,
                // give a fully transparent mask.
                var percent = if (slideOffset < 0) 0f else slideOffset
                if (percent > 1f) {
                    percent = 1f
                }
                // For example, releasing a drag at 0.5 leaves mShouldHide true, so the following
                // SETTLING state turns the release into a full hide.
                mShouldHide = dragging && percent < 0.7f
                Logger11.d(
                    getLogTag(),
                    "bottomSheet onSlide, slideOffset = $slideOffset, dragging = $dragging, percent = $percent"
                )
                // Slides during expansion leave the background alone; the mask fades only while
                // dragging or after hide().
                if (!dragging && !hideRequested) {
                    return
                }
                val a = Color.alpha(maskColor)
                val r = Color.red(maskColor)
                val g = Color.green(maskColor)
                val b = Color.blue(maskColor)
                // With mask alpha 128 and percent 0.5, the background alpha becomes 64 while the
                // color channels stay the same.
                setBackgroundColor(Color.argb((a * percent).toInt(), r, g, b))
            }


            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Logger11.d(getLogTag(), "bottomSheet onStateChanged, newState = $newState, mShouldHide = $mShouldHide")
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Restores the full mask after any partial fade.
                        updateBackgroundColor()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Resets the panel, then notifies the listener as though the collapse
                        // button had been tapped.
                        hideAndReset()
                        mOnRichInputClickListener?.onRichInputClick(
                            RichInputViewType.Collapse, mBtnCollapse
                        )
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                        if (mShouldHide) {
                            // hide() sets hideRequested and sends the sheet to STATE_HIDDEN, which
                            // ends in hideAndReset.
                            hide()
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    fun hideAndReset() {
        // Passes true so a draft is saved, and clears the hide flag so the next session starts
        // clean.
        hideInputPanel(true)
        hideRequested = false
        removeExpandEditListener(mExpandEditListener)
    }

    override fun onClick(v: View?) {
        // Views without a registered type are ignored.
        val type = RichInputViewTypes.getViewType(v) ?: return
        when (type) {
            RichInputViewType.Collapse -> {
                // A Collapse click goes to the listener. When no listener is set, the panel hides
                // itself.
                mOnRichInputClickListener?.onRichInputClick(
                    type, v!!
                ) ?: hide()
            }
            else -> {
                mOnRichInputClickListener?.onRichInputClick(
                    type, v!!
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Work happens only while the panel is visible, and the footer is updated only while the
        // keyboard is showing.
        if (isVisible) {
            updateTopMargin()
            if (isKeyboardShowing) {
                updateInputFooter()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consumes every touch so that none reaches the views beneath the panel.
        return true
    }

    override fun showKeyboardDelayed(delayMs: Long) {
        showInputDelayed(delayMs)
    }

    fun updateBackgroundColor() {
        // Non-float panels keep their current background.
        if (!mIsFloat) {
            return
        }
        setBackgroundColor(maskColor)
    }
}
