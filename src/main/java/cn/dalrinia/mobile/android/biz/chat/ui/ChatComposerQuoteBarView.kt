/*
 * Draws a single row with an icon, a one-line ellipsized quote text and a close control. show()
 * fills the text, remembers quoteId and loads the icon for it. hide() collapses the bar and clears
 * the text, id and close callback. refreshTheme() reapplies colors and reloads the icon with the
 * stored id. Since detaching from the window calls hide(), a caller must call setOnCloseClicked
 * again after any hide before the close control does anything.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import kotlin.math.roundToInt
import unnamed.SvgIconLoader
import unnamed.TextViewHelper
import unnamed.ThemeRefreshable

/**
 * 引用条视图。
 */
internal class ChatComposerQuoteBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), ThemeRefreshable {

    private val icon = QWIcon(context)
    private val textView = TextView(context)
    internal val closeControl = QWIcon(context)
    /**
     * Defaults to a no-op, so a tap before setOnCloseClicked does nothing.
     */
    private var closeAction: () -> Unit = {}
    /**
     * Kept so refreshTheme() can reload the same icon.
     */
    private var quoteId: String? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPaddingRelative(dpToPx(PADDING_HORIZONTAL), 0, dpToPx(PADDING_HORIZONTAL), 0)

        // The icon is loaded with no quote id until show() supplies one.
        SvgIconLoader.INSTANCE.loadSvgIcon(icon, null)
        icon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(
            icon,
            LayoutParams(dpToPx(ICON_SIZE), dpToPx(ICON_SIZE)).apply {
                marginStart = dpToPx(MARGIN_TINY)
            },
        )

        textView.apply {
            setTextAppearance(R.style.TextAppearance_DalriNia_Base)
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16f)
            // Pairs the 16sp text size with a 24dp line height.
            TextViewHelper.setLineHeight(textView, dpToPx(24))
            setTextColor(context.getColor(R.color.qw_text_secondary))
            maxLines = 1
            ellipsize = android.text.TextUtils.TruncateAt.END
            includeFontPadding = false
        }
        addView(
            textView,
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = dpToPx(MARGIN_START)
                marginEnd = dpToPx(MARGIN_TINY)
            },
        )

        closeControl.apply {
            designAsset = QWDesignAsset.QW_ICON_CLOSE
            imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary))
            isClickable = true
            isFocusable = true
            contentDescription = context.getString(R.string.chip_close_accessibility_label)
            setPadding(dpToPx(CLOSE_PADDING), dpToPx(CLOSE_PADDING), dpToPx(CLOSE_PADDING), dpToPx(CLOSE_PADDING))
            setOnClickListener { closeAction() }
        }
        // The 28dp control with 4dp padding on each side leaves a 20dp icon, matching ICON_SIZE.
        addView(closeControl, LayoutParams(dpToPx(MAX_ICON_SIZE), dpToPx(MAX_ICON_SIZE)))
    }

    override fun refreshTheme() {
        textView.setTextColor(ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary)))
        // Reloads using the stored quoteId, so the icon still matches the current quote after a
        // theme change.
        SvgIconLoader.INSTANCE.loadSvgIcon(icon, quoteId)
        closeControl.designAsset = QWDesignAsset.QW_ICON_CLOSE
        closeControl.imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary))
    }

    fun hide() {
        // Clears the callback along with the content, so a stale close action cannot fire for a
        // later quote.
        visibility = View.GONE
        textView.text = ""
        quoteId = null
        closeAction = {}
    }

    fun show(text: String, quoteId: String?) {
        // Leaves closeAction as it is, so the caller sets it separately with setOnCloseClicked.
        visibility = View.VISIBLE
        textView.text = text
        this.quoteId = quoteId
        SvgIconLoader.INSTANCE.loadSvgIcon(this.icon, quoteId)
    }

    override fun onDetachedFromWindow() {
        // 离开窗口时清空 quote 文本、图标引用与关闭回调。
        hide()
        super.onDetachedFromWindow()
    }

    fun setOnCloseClicked(action: () -> Unit) {
        closeAction = action
    }

    private fun dpToPx(dp: Int): Int {
        // Converts dp to pixels with the view's display density, rounding to the nearest pixel.
        return (dp * resources.displayMetrics.density).roundToInt()
    }

    private companion object {
        const val PADDING_HORIZONTAL = 6
        const val ICON_SIZE = 20
        const val MAX_ICON_SIZE = 28
        const val MARGIN_START = 8
        const val MARGIN_TINY = 2
        const val CLOSE_PADDING = 4
    }
}
