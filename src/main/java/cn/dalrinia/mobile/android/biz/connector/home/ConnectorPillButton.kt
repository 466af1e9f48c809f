package cn.dalrinia.mobile.android.biz.connector.home

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorButtonStyle

/**
 * A connector action as a rounded pill: its title, or a spinner in the title's place while the
 * action runs. The style picks the fill (grey, outlined, black or white) and the size the pill's
 * height and padding; a disabled pill is dimmed and takes no tap.
 */
class ConnectorPillButton(context: Context) : FrameLayout(context) {
    enum class Size(val heightDp: Int, val horizontalPaddingDp: Int, val minWidthDp: Int) {
        ROW_WIDE(32, 16, 72),
    }

    private val titleView = TextView(context).apply {
        setTextAppearance(R.style.TextAppearance_DalriNia_Small)
        gravity = Gravity.CENTER
        maxLines = 1
    }
    private val spinner = QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS).apply {
        setSize(QWLoadingIndicator.Size.SMALL)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    init {
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun bind(
        title: String,
        style: ConnectorButtonStyle,
        size: Size,
        showSpinner: Boolean,
        isEnabled: Boolean,
        onClick: () -> Unit,
    ) {
        val (fill, stroke, text) = when (style) {
            ConnectorButtonStyle.FILLED_GRAY -> Triple(R.color.qwdt_color_controls_ghost_button_normal, null, R.color.qw_text_primary)
            ConnectorButtonStyle.OUTLINED -> Triple(null, R.color.qw_border_light, R.color.qw_text_primary)
            ConnectorButtonStyle.BLACK -> Triple(R.color.qw_core_button, null, R.color.qw_on_core)
            ConnectorButtonStyle.WHITE -> Triple(R.color.qw_bg_normal, R.color.qw_border_light, R.color.qw_text_primary)
        }
        background = GradientDrawable().apply {
            cornerRadius = dp(size.heightDp) / 2f
            setColor(fill?.let(context::getColor) ?: 0)
            stroke?.let { setStroke(dp(1), context.getColor(it)) }
        }
        minimumHeight = dp(size.heightDp)
        minimumWidth = dp(size.minWidthDp)
        setPadding(dp(size.horizontalPaddingDp), 0, dp(size.horizontalPaddingDp), 0)
        titleView.text = title
        titleView.setTextColor(context.getColor(text))
        spinner.setTint(context.getColor(text))
        // The spinner takes the title's place; the title stays laid out (invisible) so the pill
        // keeps its width.
        titleView.visibility = if (showSpinner) INVISIBLE else VISIBLE
        spinner.visibility = if (showSpinner) VISIBLE else GONE
        contentDescription = title
        this.isEnabled = isEnabled && !showSpinner
        alpha = if (isEnabled) 1f else 0.4f
        setOnClickListener(if (this.isEnabled) OnClickListener { onClick() } else null)
        isClickable = this.isEnabled
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
