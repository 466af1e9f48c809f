/*
 * Lays out one catalog row, built once in init and refilled by bind for each row it shows. The
 * root is a vertical stack: a one-pixel divider first, then a horizontal content row holding the
 * icon, a weighted text column and the action button. bind locates the content row by its child
 * index to attach the open tap. It sets the divider, texts, summary visibility, button state and
 * both listeners on every call.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.SkillRowAction
import unnamed.PressFeedback
import unnamed.SkillRow

/**
 * One catalog row: a divider line above (only between rows), the skill's icon, its title and
 * summary, and the row action's button (install, use, enable, pending; none when unavailable).
 * A tap on the row opens the skill; a tap on the button runs the action.
 */
class ExtensionCatalogRowView(context: Context) : LinearLayout(context) {
    /**
     * Child 0 of the root; bind shows it only between rows.
     */
    private val divider = View(context)
    /**
     * 48 dp tile with 12 dp corners and a 20 sp fallback letter.
     */
    private val iconView = ExtensionSkillIconView(context, ICON_SIZE, 12, 20f)
    private val titleView = TextView(context)
    private val summaryView = TextView(context)
    private val actionView = TextView(context)

    init {
        orientation = VERTICAL
        divider.setBackgroundColor(context.getColor(R.color.qw_border_light))
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1).apply {
            // 20 + 48 + 16 = 84 dp: the row's start padding, the icon and the text column's
            // margin, so the line begins under the text rather than the icon.
            marginStart = dpToPx(20 + ICON_SIZE + 16)
        })
        val content = LinearLayout(context)
        content.orientation = HORIZONTAL
        content.gravity = Gravity.CENTER_VERTICAL
        content.minimumHeight = dpToPx(80)
        content.setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(12))
        content.addView(iconView, LayoutParams(dpToPx(ICON_SIZE), dpToPx(ICON_SIZE)))
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        titleView.setTextAppearance(R.style.TextAppearance_DalriNia_Body)
        titleView.setTextColor(context.getColor(R.color.qw_text_primary))
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        summaryView.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
        summaryView.setTextColor(context.getColor(R.color.qw_text_secondary))
        summaryView.maxLines = 2
        summaryView.ellipsize = TextUtils.TruncateAt.END
        texts.addView(titleView)
        texts.addView(summaryView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(4) })
        // Width 0 with weight 1 lets the texts take whatever space the icon and the wrap-width
        // button leave, so long titles ellipsize instead of pushing the button off the row.
        content.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dpToPx(16) })
        actionView.setTextAppearance(R.style.TextAppearance_DalriNia_Small)
        actionView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        actionView.setTextColor(context.getColor(R.color.qw_text_primary))
        actionView.gravity = Gravity.CENTER
        actionView.setPadding(dpToPx(12), 0, dpToPx(12), 0)
        actionView.background = GradientDrawable().apply {
            cornerRadius = dpToPx(14).toFloat()
            setColor(context.getColor(R.color.qwdt_color_controls_ghost_button_normal))
        }
        // Fixed 28 dp height with a 14 dp corner radius makes the button a full pill.
        content.addView(actionView, LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(28)).apply { marginStart = dpToPx(16) })
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        PressFeedback.attachPressEffect(content, this)
        // The content row, not the root, takes the open tap, so the divider area is not part of
        // the touch target.
        content.isClickable = true
    }

    fun bind(row: SkillRow, onOpen: () -> Unit, onAction: () -> Unit, showDivider: Boolean) {
        divider.visibility = if (showDivider) VISIBLE else GONE
        iconView.bind(row.iconUrl, row.title, R.color.qw_card_z0)
        titleView.text = row.title
        summaryView.text = row.summary
        // An empty summary is removed from layout, leaving the title alone in the centred column.
        summaryView.visibility = if (row.summary.isEmpty()) GONE else VISIBLE
        // Child 1 is the content row added second in init; reordering the root's children would
        // move this listener.
        getChildAt(1).setOnClickListener { onOpen() }
        // A null label means the action has no button; the listener is cleared as well, so a
        // reused view keeps no previous row's action.
        val label = ExtensionCatalogScaffoldViewKt.actionLabelRes(row.action)
        if (label == null) {
            actionView.visibility = GONE
            actionView.setOnClickListener(null)
        } else {
            actionView.visibility = VISIBLE
            actionView.setText(label)
            // A pending action shows its label but takes no tap.
            val actionable = row.action != SkillRowAction.PENDING
            // Pending shows its label at half opacity, disabled and without a listener, so only
            // the other labelled actions call onAction.
            actionView.alpha = if (actionable) 1f else 0.5f
            actionView.isEnabled = actionable
            actionView.setOnClickListener(if (actionable) View.OnClickListener { onAction() } else null)
        }
    }

    /**
     * Truncates toward zero: 20 dp at density 2.625 gives 52 px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private companion object {
        const val ICON_SIZE = 48
    }
}
