/*
 * Lays out one catalog row and rebinds it for each card. `bind` picks the trailing control from
 * three inputs, in order: whether the card has install facts, whether this is the installed tab,
 * and the use button state. A card with no facts always gets the install button. The divider is
 * not a child view: `bind` stores `showDivider` and calls `invalidate`, and `onDraw` then paints a
 * line across the row's top edge.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.controls.QWSwitch
import cn.dalrinia.mobile.android.biz.composerpicker.ExpertSuiteUseButtonState
import unnamed.ExpertSuiteCard
import unnamed.ExpertSuiteInstallFacts
import unnamed.ExpertSuiteModelsKt.pickLocalized
import unnamed.ExpertSuiteModelsKt.pickTitle

/**
 * One expert suite of the catalog pages (ExpertSuiteCatalogPagingView): folder icon, title and
 * description, and one trailing control — on the installed tab the enable switch (a long press
 * asks to remove the suite), elsewhere the install button for a suite not installed yet, else the
 * use button when the page offers one. A divider is drawn above every row but the first.
 */
internal class ExpertSuiteListRowView(context: Context) : LinearLayout(context) {
    private val icon = ExpertSuiteFolderIconView(context)
    private val title = TextView(context)
    private val description = TextView(context)
    private val actionButton = QWPrimaryButton(context)
    private val enableSwitch = QWSwitch(context)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.qw_border_light)
        // The divider is half a dp thick, so at density 3 it is 1.5 px.
        strokeWidth = resources.displayMetrics.density * 0.5f
    }
    private var showDivider = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dpToPx(12), 0, dpToPx(12))
        // A LinearLayout with no background skips `onDraw`, so without this call the divider would
        // never be painted.
        setWillNotDraw(false)
        addView(icon, LayoutParams(dpToPx(40), dpToPx(40)))
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        title.setTextAppearance(R.style.TextAppearance_DalriNia_Body)
        title.setTextColor(context.getColor(R.color.qw_text_primary))
        title.maxLines = 1
        title.ellipsize = TextUtils.TruncateAt.END
        description.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
        description.setTextColor(context.getColor(R.color.qw_text_secondary))
        description.maxLines = 2
        description.ellipsize = TextUtils.TruncateAt.END
        texts.addView(title)
        texts.addView(description, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(2) })
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dpToPx(12) })
        actionButton.setSize(QWPrimaryButton.Size.COMPACT)
        val trailing = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = dpToPx(12) }
        addView(actionButton, trailing)
        // Copies `trailing`, margin included, so the button and the switch each hold their own
        // params object.
        addView(enableSwitch, LayoutParams(trailing))
    }

    fun bind(
        card: ExpertSuiteCard,
        isInstalledTab: Boolean,
        isInstalling: Boolean,
        isUpdating: Boolean,
        showDivider: Boolean,
        language: ExpertSuiteLanguage,
        onDelete: () -> Unit,
        onInstall: () -> Unit,
        onToggle: (ExpertSuiteInstallFacts, Boolean) -> Unit,
        useButtonState: ExpertSuiteUseButtonState?,
        onUse: () -> Unit,
    ) {
        this.showDivider = showDivider
        icon.bind(card.folderIcon)
        title.text = pickTitle(card, language)
        val text = pickLocalized(card.descriptionZh, card.descriptionEn, "", language)
        description.text = text
        description.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        val facts = card.installFacts
        // On the installed tab every installed suite shows the switch. On other tabs the switch
        // shows only when no use button is offered, so an installed card with a use state gets the
        // use button instead.
        val showSwitch = facts != null && (isInstalledTab || useButtonState == null)
        enableSwitch.visibility = if (showSwitch) View.VISIBLE else View.GONE
        if (facts != null && showSwitch) {
            // A switch whose write is still running, or that may not be enabled, takes no input.
            enableSwitch.updateState(facts.enabled, !isUpdating && (facts.enabled || facts.canEnable))
            enableSwitch.setOnCheckedChangeListener { checked -> onToggle(facts, checked) }
            enableSwitch.contentDescription = context.getString(R.string.expert_suite_enable_toggle_accessibility)
        } else {
            // Clears the previous card's listener, so a rebound row without a switch cannot fire a
            // stale `onToggle`.
            enableSwitch.setOnCheckedChangeListener(null)
        }
        // A long press asks to delete only on the installed tab and only for a suite with install
        // facts. Every other row drops the handler and is not long-clickable.
        setOnLongClickListener(if (isInstalledTab && facts != null) View.OnLongClickListener { onDelete(); true } else null)
        isLongClickable = isInstalledTab && facts != null
        when {
            // This branch comes first, so a suite that is not installed shows install even when a
            // use state is given. The button takes no tap while its install runs.
            facts == null -> {
                actionButton.visibility = View.VISIBLE
                actionButton.setText(R.string.expert_suite_action_install)
                actionButton.setLoading(isInstalling)
                actionButton.setEnabled(!isInstalling)
                actionButton.setOnClickListener { onInstall() }
            }
            !isInstalledTab && useButtonState != null -> {
                actionButton.visibility = View.VISIBLE
                actionButton.setText(R.string.expert_suite_action_use_in_chat)
                actionButton.setLoading(useButtonState == ExpertSuiteUseButtonState.BUSY)
                actionButton.setEnabled(useButtonState == ExpertSuiteUseButtonState.ENABLED)
                actionButton.setOnClickListener { onUse() }
            }
            else -> {
                actionButton.visibility = View.GONE
                actionButton.setOnClickListener(null)
            }
        }
        // Redraws the row so `onDraw` picks up the new `showDivider`.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showDivider) canvas.drawLine(0f, 0f, width.toFloat(), 0f, dividerPaint)
    }

    /**
     * Rounds half up; for example, 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
