package cn.dalrinia.mobile.android.biz.workspace

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import cn.dalrinia.mobile.android.R

/**
 * One row of the workspace and member lists: a title, an optional subtitle and a trailing mark,
 * a check for the current entry or a chevron for an entry that opens a further list.
 */
class WorkspaceSelectionTextRow(context: Context) : LinearLayout(context) {
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val markView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.qw_spacing_screen_h)
        setPadding(padding, padding / 2, padding, padding / 2)
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        TextViewCompat.setTextAppearance(titleView, R.style.TextAppearance_DalriNia_BodyMedium)
        TextViewCompat.setTextAppearance(subtitleView, R.style.TextAppearance_DalriNia_Footnote)
        titleView.setTextColor(ContextCompat.getColor(context, R.color.qw_text_primary))
        subtitleView.setTextColor(ContextCompat.getColor(context, R.color.qw_text_secondary))
        markView.setTextColor(ContextCompat.getColor(context, R.color.qw_text_accent_primary))
        texts.addView(titleView)
        texts.addView(subtitleView)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(markView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * [current] marks the entry in use; [selected] marks one that opens its member list. A
     * disabled row is dimmed and ignores clicks.
     */
    fun bind(
        title: CharSequence,
        subtitle: CharSequence?,
        current: Boolean,
        selected: Boolean,
        enabled: Boolean,
        action: Runnable,
    ) {
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        markView.text = when {
            selected -> "\u203A"
            current -> "\u2713"
            else -> ""
        }
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.4f
        setOnClickListener(if (enabled) View.OnClickListener { action.run() } else null)
        isClickable = enabled
    }
}
