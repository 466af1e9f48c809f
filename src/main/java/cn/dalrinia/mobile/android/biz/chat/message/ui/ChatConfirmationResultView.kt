/*
 * Shows a confirmation result as a padded horizontal card: an icon beside a column whose first row
 * holds body text and an optional option-number badge, with a footnote row below. bind fills the
 * texts, shows or hides the badge and footnote, reapplies colors, builds one combined content
 * description and reveals the card; clear empties and hides it again. The card is one
 * screen-reader item, as its children are kept out of accessibility.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import unnamed.ConfirmationResult
import unnamed.ThemeRefreshable

internal class ChatConfirmationResultView(context: Context) :
    LinearLayout(context),
    ThemeRefreshable {
    private val icon = QWIcon(context)
    /**
     * Each text view comes from createTextView, so none has font padding and screen readers reach
     * their text only through this view's contentDescription.
     */
    private val bodyText =
        createTextView(R.style.TextAppearance_DalriNia_BodyMedium)
    private val optionNumber =
        createTextView(R.style.TextAppearance_QW_ChatQuestion_OptionNumber)
    private val footnote =
        createTextView(R.style.TextAppearance_DalriNia_Footnote)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.TOP
        setPadding(12.toPx(), 12.toPx(), 12.toPx(), 12.toPx())
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        androidx.core.view.ViewCompat.setScreenReaderFocusable(this, true)
        icon.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        addView(icon, LayoutParams(20.toPx(), 20.toPx()))
        val content = LinearLayout(context).apply {
            orientation = VERTICAL
        }
        // Zero width with weight 1 gives the column all width left after the 20dp icon and its 8dp
        // margin.
        val contentLayout = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = 8.toPx()
        }
        addView(content, contentLayout)

        val firstLine = LinearLayout(context).apply { gravity = Gravity.TOP }
        content.addView(
            firstLine,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
        )
        // The body takes whatever width the badge leaves, so a wide badge shrinks the body rather
        // than pushing past the edge.
        firstLine.addView(
            bodyText,
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f),
        )

        optionNumber.setPadding(6.toPx(), 3.toPx(), 6.toPx(), 3.toPx())
        firstLine.addView(
            optionNumber,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = 8.toPx()
            },
        )

        content.addView(
            footnote,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = 6.toPx()
            },
        )
        // Stays hidden until bind is called.
        visibility = GONE
    }

    override fun refreshTheme() {
        icon.designAsset = QWDesignAsset.QW_ICON_TOAST_INFO
        val secondaryTint = context.getColor(R.color.qw_text_secondary)
        icon.imageTintList = ColorStateList.valueOf(secondaryTint)
        bodyText.setTextColor(context.getColor(R.color.qw_text_primary))
        optionNumber.setTextColor(context.getColor(R.color.qw_text_primary))
        footnote.setTextColor(secondaryTint)
        // Fresh drawables on each call, so they pick up the color resources of the current theme.
        background = createRoundedBackground(R.color.qw_card_subtle, 12)
        optionNumber.background = createRoundedBackground(R.color.qw_bg_normal, 6)
    }

    fun bind(result: ConfirmationResult) {
        val resources = context
        bodyText.text = result.body.toDisplayText(resources)
        optionNumber.text = result.optionNumber?.toDisplayText(resources)
        optionNumber.visibility = if (result.optionNumber == null) GONE else VISIBLE
        // Example: notes rendering to "A" and "B" give "A · B"; no notes give empty text and a
        // hidden footnote.
        footnote.text = result.notes.joinToString(" · ") { it.toDisplayText(resources) }
        footnote.visibility = if (result.notes.isEmpty()) GONE else VISIBLE
        // Colors are reapplied on every bind, not only at theme changes.
        refreshTheme()
        // Empty texts are dropped, so a result with no option number and no notes is read as the
        // body alone.
        contentDescription = listOf(
            bodyText.text,
            optionNumber.text,
            footnote.text,
        ).filter { it.isNotEmpty() }.joinToString("\n")
        visibility = VISIBLE
    }

    fun clear() {
        bodyText.text = null
        optionNumber.text = null
        footnote.text = null
        contentDescription = null
        visibility = GONE
    }

    private fun createTextView(style: Int): TextView = TextView(context).apply {
        setTextAppearance(style)
        includeFontPadding = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private fun createRoundedBackground(colorRes: Int, radiusDp: Int): GradientDrawable =
        GradientDrawable().apply {
            setColor(context.getColor(colorRes))
            cornerRadius = radiusDp.toPx().toFloat()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The 28dp is the 20dp icon plus the 8dp content margin. Example: 400px width at density 2
        // with 24px side padding gives 400 - 48 - 56 = 296, so the badge may be at most 142px
        // wide.
        val contentWidth = MeasureSpec.getSize(widthMeasureSpec) -
            paddingLeft - paddingRight - 28.toPx()
        // 选项标识最多占内容宽度的 48%,其余留给正文。
        optionNumber.maxWidth = (contentWidth.coerceAtLeast(0) * 0.48f).toInt()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Rounds dp to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5px.
     */
    private fun Int.toPx(): Int = (this * resources.displayMetrics.density + 0.5f).toInt()
}
