/*
 * Shows a transcript's display values as one text block, indented by nesting depth, with inline
 * markdown links formatted when a link handler is supplied. bind turns the values into a string
 * and renders only when it differs from what is shown. render switches the text view between a
 * selectable plain mode and a link mode that has long-press copy. toDisplayText converts each
 * DisplayValue to text recursively.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import unnamed.ChatTranscript
import unnamed.FormattedText
import unnamed.ToastHelper
import android.text.format.DateFormat
import java.util.Date
import unnamed.DisplayValue
import unnamed.ToolTitleFormatter

internal class ChatReadOnlyContentView(
    context: Context,
    private val onLinkClick: ((Uri) -> Unit)? = null,
) : LinearLayout(context) {

    private val textView = TextView(context)

    init {
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_Body)
        textView.includeFontPadding = false
        textView.setTextColor(textView.context.getColor(R.color.qw_text_primary))
        textView.setTextIsSelectable(true)
        orientation = VERTICAL
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(transcript: ChatTranscript?) {
        val rendered = transcript?.displayValues
            ?.joinToString("\n\n") { it.toDisplayText(context) }
            .orEmpty()
        // Rendering is skipped when the shown text already equals the new string, which avoids
        // resetting links and listeners on every rebind.
        if (textView.text.toString() != rendered) render(rendered)
        // Indent by nesting depth, capped at eight levels.
        val depth = (transcript?.depth ?: 0).coerceIn(0, 8)
        // Depth 3 gives 24dp of left padding. Depth is capped, so the indent never exceeds 64dp;
        // top and bottom stay at 8dp.
        setPadding(toPx(depth * 8), toPx(8), 0, toPx(8))
        // A null transcript, or one with no values, renders empty and hides the view.
        visibility = if (rendered.isEmpty()) GONE else VISIBLE
    }

    fun clear() {
        textView.text = null
        visibility = GONE
    }

    private fun render(text: String) {
        // Without a link handler no formatting happens and hasLinks is false, so the plain
        // selectable branch is always taken.
        val formatted = onLinkClick?.let {
            ChatMarkdownInlineFormatter.format(
                text,
                context.getColor(R.color.qw_markdown_link),
                it,
            )
        } ?: FormattedText(text, false)
        textView.text = formatted.text
        if (formatted.hasLinks) {
            // Link mode turns off text selection and offers long-press copy of the raw text
            // instead.
            textView.setTextIsSelectable(false)
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.linksClickable = true
            textView.highlightColor = context.getColor(R.color.qw_card_z0)
            textView.isLongClickable = true
            textView.setOnLongClickListener {
                copyText(it, text)
                true
            }
        } else {
            // Restores the selectable plain mode for a view that previously showed links.
            textView.setTextIsSelectable(true)
            textView.movementMethod = null
            textView.setOnLongClickListener(null)
        }
    }

    private fun copyText(view: View, text: String) {
        // If the service is not a ClipboardManager, nothing is copied, but the toast is still
        // shown.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText(null, text))
        val toast = QWToast.Builder(view, context.getString(R.string.chat_message_toast_copied))
        ToastHelper.show(
            toast,
            QWToast.Type.INFO,
            toast,
        )
    }

    /**
     * Rounds to nearest: at density 1.3125, 8dp is 10.5 and becomes 11, where truncation would
     * give 10.
     */
    private fun toPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Literal text is returned as is. Joined values are separated by a middle dot. Tool titles go to
 * the formatter. Subtypes not listed here yield an empty string.
 */
internal fun DisplayValue.toDisplayText(context: Context): String {
    return when (this) {
        is DisplayValue.Literal -> text
        is DisplayValue.Localized -> value?.let {
            // A nested value is converted first and then used as the format argument of the
            // resource.
            context.getString(resource, it.toDisplayText(context))
        } ?: context.getString(resource)
        is DisplayValue.Joined -> values.joinToString(" · ") { it.toDisplayText(context) }
        is DisplayValue.ToolTitle -> ToolTitleFormatter.format(title, context)
        is DisplayValue.DateTime -> {
            val value = Date(epochMillis)
            // Date and time use the device's locale formats and are joined by a single space.
            DateFormat.getDateFormat(context).format(value) + " " + DateFormat.getTimeFormat(context).format(value)
        }
        else -> ""
    }
}
