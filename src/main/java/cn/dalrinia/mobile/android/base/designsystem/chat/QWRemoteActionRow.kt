/*
 * Lays out remote action buttons either side by side in equal shares or stacked at full width. On
 * each measure pass it works out each control's share after 12 dp gaps. It asks every control for
 * its natural width and stacks them when there is more than one control and any of them would not
 * fit. Layout params are rebuilt on every pass.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat

import android.content.Context
import android.widget.LinearLayout
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatViewUtilsKt.dpToPx
import unnamed.ChatRemoteActionButton

internal class QWRemoteActionRow(
    context: Context,
    buttons: List<ChatRemoteActionButton>,
    accessibility: ChatRemoteActionAccessibility,
    onButtonClick: (ChatRemoteActionButton) -> Unit,
) : LinearLayout(context) {
    private val controls = buttons.map { button ->
        QWRemoteActionControl(context, button, accessibility) { onButtonClick(button) }
    }

    init {
        controls.forEach { addView(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spacing = dpToPx(context, 12f)
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Example: 300 px wide, 36 px spacing, two controls gives (300-36)/2 = 132 px each;
        // coerceAtLeast(1) avoids dividing by zero when the list is empty.
        val childWidth = (availableWidth - spacing * (controls.size - 1)) / controls.size.coerceAtLeast(1)
        // Stack vertically when any label does not fit into its equal share of the width.
        val shouldStack = controls.size > 1 && controls.any { it.measureContentWidth() > childWidth }

        orientation = if (shouldStack) VERTICAL else HORIZONTAL
        // Side by side uses width 0 with weight 1 so the space is split evenly, and stacked uses
        // MATCH_PARENT with no weight.
        controls.forEachIndexed { index, view ->
            val params = LayoutParams(
                if (shouldStack) LayoutParams.MATCH_PARENT else 0,
                LayoutParams.WRAP_CONTENT,
                if (shouldStack) 0f else 1f,
            )
            if (index > 0) {
                if (shouldStack) {
                    params.topMargin = spacing
                } else {
                    params.marginStart = spacing
                }
            }
            view.layoutParams = params
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Controls are measured again at their own width and the tallest height, so a control
        // whose label wraps does not leave its neighbours shorter.
        if (!shouldStack) {
            val uniformHeight = controls.maxOfOrNull { it.measuredHeight } ?: 0
            controls.forEach { control ->
                control.measure(
                    MeasureSpec.makeMeasureSpec(control.measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(uniformHeight, MeasureSpec.EXACTLY),
                )
            }
        }
    }
}
