package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R

/**
 * The rendered/source toggle above a markdown preview: two segments, the selected one in the
 * primary text colour and bold. A tap on the other segment selects it and reports the new mode
 * (true = source); a tap on the selected one does nothing.
 */
class MarkdownPreviewModeSwitcher(
    context: Context,
    private val onModeSelected: (sourceMode: Boolean) -> Unit,
) : LinearLayout(context) {
    private val rendered = segment(R.string.markdown_preview_mode_rendered, false)
    private val source = segment(R.string.markdown_preview_mode_source, true)
    private var sourceMode = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(rendered, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(source, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        updateSelection(false)
    }

    fun updateSelection(sourceMode: Boolean) {
        this.sourceMode = sourceMode
        style(rendered, !sourceMode)
        style(source, sourceMode)
    }

    private fun segment(textRes: Int, mode: Boolean) = TextView(context).apply {
        setText(textRes)
        gravity = Gravity.CENTER
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener {
            if (sourceMode != mode) {
                updateSelection(mode)
                onModeSelected(mode)
            }
        }
    }

    private fun style(view: TextView, selected: Boolean) {
        view.isSelected = selected
        view.setTextColor(context.getColor(if (selected) R.color.qw_text_primary else R.color.qw_text_secondary))
        view.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
