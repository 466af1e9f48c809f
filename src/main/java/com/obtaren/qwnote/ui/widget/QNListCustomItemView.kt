package com.obtaren.qwnote.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.obtaren.qwnote.ui.R

/**
 * A settings list row: the title on the left (android:title in a layout), then the row's trailing views. Subclasses add
 * their own trailing content ([addTrailingView]) before their built-in controls
 * ([addBuiltInTrailingView], always last).
 */
open class QNListCustomItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        setTextColor(context.getColor(R.color.qwennote_common_level1_base_color))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE_DP)
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
    }
    private var builtInCount = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp(MIN_HEIGHT_DP)
        setPadding(dp(HORIZONTAL_PADDING_DP), 0, dp(HORIZONTAL_PADDING_DP), 0)
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // A row from a layout takes its title from android:title.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.qwennote_ListCustomItemView, defStyleAttr, 0)
        titleView.text = attributes.getText(R.styleable.qwennote_ListCustomItemView_android_title)
        attributes.recycle()
    }

    fun setItemTitle(@StringRes resId: Int) {
        setItemTitle(context.getText(resId))
    }

    fun setItemTitle(title: CharSequence?) {
        titleView.text = title
    }

    /** Trailing content, placed after the title and before the built-in controls. */
    fun addTrailingView(view: View) {
        addView(view, childCount - builtInCount)
    }

    /** A control the row kind owns (switch, check box, chevron); kept at the end of the row. */
    fun addBuiltInTrailingView(view: View, params: ViewGroup.LayoutParams) {
        addView(view, params)
        builtInCount++
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (index in 0 until childCount) getChildAt(index).isEnabled = enabled
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private companion object {
        const val TITLE_TEXT_SIZE_DP = 16f
        const val MIN_HEIGHT_DP = 52
        const val HORIZONTAL_PADDING_DP = 16
    }
}
