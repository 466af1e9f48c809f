/*
 * Shows an error notice as a horizontal row with a warning icon, two stacked text lines and a
 * close button. show() sets both texts and makes the row visible. It also stores the dismiss
 * callback that a close tap runs. hide() clears the texts, the description and the callback, and
 * collapses the row, and detaching from the window calls hide(). The row is an assertive live
 * region, so accessibility services announce its description when it changes.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.b
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import kotlin.math.roundToInt

class SidebarOperationFailureNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val primaryText: TextView = TextView(context)
    private val secondaryText: TextView = TextView(context)
    private val closeIcon: QWIcon = QWIcon(context)
    /**
     * Replaced by each show() and reset to a no-op by hide(), so a close tap after hide() does
     * nothing.
     */
    private var dismissAction: () -> Unit = {}

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        // Assertive means the new description set by show() is announced right away rather than
        // queued behind other speech.
        accessibilityLiveRegion = ACCESSIBILITY_LIVE_REGION_ASSERTIVE
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(8.px, 8.px, 8.px, 8.px)
        setBackgroundResource(R.drawable.qw_sidebar_operation_failure_background)
        b.U1(this, 12.px)

        val warningIcon = QWIcon(context).apply {
            designAsset = QWDesignAsset.QW_ICON_TOAST_ERROR
            imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_status_error))
            // The icon is decorative, so only the row's combined text description is read.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        addView(warningIcon, LayoutParams(24.px, 24.px).apply {
            marginStart = 8.px
            marginEnd = 12.px
        })

        val textContainer = LinearLayout(context).apply {
            orientation = VERTICAL
        }
        primaryText.setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium)
        primaryText.setTextColor(context.getColor(R.color.qw_text_primary))
        textContainer.addView(primaryText)
        secondaryText.setTextAppearance(R.style.TextAppearance_DalriNia_Small)
        secondaryText.setTextColor(context.getColor(R.color.qw_text_secondary))
        textContainer.addView(secondaryText)
        // A width of 0 with weight 1 gives the text column all the width left between the two
        // fixed-size icons.
        addView(textContainer, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        closeIcon.apply {
            designAsset = QWDesignAsset.QW_ICON_CLOSE
            imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary))
            isClickable = true
            isFocusable = true
            contentDescription = context.getString(R.string.chat_api_error_dismiss)
            setPadding(2.px, 2.px, 2.px, 2.px)
        }
        // The listener reads the field at tap time, so it always runs the callback from the latest
        // show().
        closeIcon.setOnClickListener { dismissAction() }
        addView(closeIcon, LayoutParams(32.px, 32.px).apply {
            marginStart = 8.px
        })
    }

    fun show(primary: CharSequence, secondary: CharSequence, onDismiss: () -> Unit) {
        dismissAction = onDismiss
        visibility = VISIBLE
        primaryText.text = primary
        secondaryText.text = secondary
        // Announce both lines together as one accessibility description
        contentDescription = listOf(primary, secondary).joinToString(
            separator = resources.getString(R.string.login_workspace_accessibility_separator),
        )
    }

    fun hide() {
        visibility = GONE
        primaryText.text = ""
        secondaryText.text = ""
        contentDescription = ""
        dismissAction = {}
    }

    override fun onDetachedFromWindow() {
        // The row is cleared before detaching, so a reattached view starts hidden and no longer
        // holds the last callback.
        hide()
        super.onDetachedFromWindow()
    }

    /**
     * Converts dp to pixels, rounding to nearest; for example, 8 at density 2.75 gives 22.
     */
    private val Int.px: Int
        get() = (this * resources.displayMetrics.density).roundToInt()
}
