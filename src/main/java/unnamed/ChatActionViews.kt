package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.dalrinia.mobile.android.R

/**
 * One action button of a chat card (failure and restart rows): a rounded pill, the brand colour
 * with white text when primary, the subtle card colour otherwise; a disabled button is dimmed and
 * does not react.
 */
fun createActionView(
    context: Context,
    label: CharSequence,
    primary: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
): View = TextView(context).apply {
    val density = resources.displayMetrics.density
    text = label
    gravity = Gravity.CENTER
    minHeight = (32 * density).toInt()
    setPadding((14 * density).toInt(), 0, (14 * density).toInt(), 0)
    setTextColor(context.getColor(if (primary) R.color.qw_dialog_confirm_text else R.color.qw_text_primary))
    background = GradientDrawable().apply {
        cornerRadius = 16 * density
        setColor(context.getColor(if (primary) R.color.qw_dialog_confirm_fill else R.color.qw_card_subtle))
    }
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.4f
    setOnClickListener { if (isEnabled) onClick() }
}
