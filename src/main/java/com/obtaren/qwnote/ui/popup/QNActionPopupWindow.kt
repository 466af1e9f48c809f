/*
 * Builds an anchored action popup from three optional groups: a horizontal row of quick actions, a
 * vertical list of action items, and selector rows with check marks. Constructor properties pick
 * the width, window placement and offsets from the item style and placement. Then init appends the
 * groups to contentView in a fixed order and wires the dismiss listener. Every row click dismisses
 * the popup before running its callback. Callers open it with the internal show() and can close it
 * with dismiss().
 */
package com.obtaren.qwnote.ui.popup

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.obtaren.qwnote.ui.R
import com.obtaren.qwnote.ui.icon.QNIconView
import unnamed.ColorStateListLoader

/**
 * Explicit xOffsetPx and yOffsetPx replace the offsets derived from placement, and onDismiss is
 * registered as the underlying window's dismiss listener.
 */
class QNActionPopupWindow(
    private val anchor: View,
    items: List<QNActionPopupItem>,
    private val quickActions: List<QNActionPopupItem>,
    private val placement: QNActionPopupPlacement,
    private val itemStyle: QNActionPopupItemStyle,
    selectorItems: List<QNActionPopupSelectorItem> = emptyList(),
    xOffsetPx: Int? = null,
    yOffsetPx: Int? = null,
    onDismiss: () -> Unit = {},
) {
    // The throwaway FrameLayout parent lets the root's layout params resolve without attaching it,
    // and the cast requires the layout root to be a LinearLayout.
    private val contentView: LinearLayout =
        LayoutInflater.from(anchor.context)
            .inflate(
                R.layout.qwennote_action_popup,
                FrameLayout(anchor.context),
                false,
            ) as LinearLayout

    private val density = anchor.resources.displayMetrics.density
    // COMPACT always gets 240 dp. Otherwise the width is 230 dp only for ABOVE_END without quick
    // actions, and 250 dp in every other case, for example BELOW_END with quick actions.
    private val popupWidthDp =
        if (itemStyle == QNActionPopupItemStyle.COMPACT) {
            COMPACT_POPUP_WIDTH_DP
        } else if (quickActions.isEmpty() && placement == QNActionPopupPlacement.ABOVE_END) {
            POPUP_WIDTH_DP
        } else {
            WIDE_POPUP_WIDTH_DP
        }
    // Property initializers run in declaration order, so density and popupWidthDp must already be
    // set here, because dpToPx, popupPlacement and endOverflowDp read them. The default x offset
    // for BELOW_END is 20 dp, which is 40 px at density 2.0.
    private val popupWindow = QNPopupWindow(
        anchor = anchor,
        contentView = contentView,
        widthPx = popupWidthDp.dpToPx(),
        placement = popupPlacement(),
        xOffsetPx = xOffsetPx
            ?: endOverflowDp().dpToPx(),
        yOffsetPx = yOffsetPx
            ?: when (placement) {
                // The gap is negated, so 8 dp at density 3.0 gives -24 px.
                QNActionPopupPlacement.ABOVE_END_OUTSIDE -> -ABOVE_OUTSIDE_GAP_DP.dpToPx()
                QNActionPopupPlacement.BELOW_CENTER -> BELOW_CENTER_GAP_DP.dpToPx()
                else -> 0
            },
    )

    init {
        // This throws IllegalArgumentException only when all three lists are empty, and any single
        // non-empty group is enough.
        require(
            items.isNotEmpty() || quickActions.isNotEmpty() || selectorItems.isNotEmpty()
        ) {
            "Action popup items, quick actions and selector items must not all be empty."
        }

        // The order of these calls fixes the vertical order: quick row first, then items, then
        // selector rows.
        bindQuickActions()
        // With quick actions present, the first item receives a separator that divides it from the
        // quick row.
        bindItems(items, hasQuickActions = quickActions.isNotEmpty())
        bindSelectorItems(selectorItems)
        popupWindow.setOnDismissListener(onDismiss)
    }

    private fun bindItems(
        items: List<QNActionPopupItem>,
        hasQuickActions: Boolean,
    ) {
        // This padding is applied only when items exist, and bindSelectorItems later replaces it
        // if selector rows are present.
        if (items.isNotEmpty() && itemStyle == QNActionPopupItemStyle.COMPACT) {
            contentView.setPadding(
                0,
                COMPACT_VERTICAL_PADDING_DP.dpToPx(),
                0,
                COMPACT_VERTICAL_PADDING_DP.dpToPx(),
            )
        }
        val inflater = LayoutInflater.from(anchor.context)
        items.forEachIndexed { index, item ->
            if ((index > 0 && item.showSeparatorBefore) || (hasQuickActions && index == 0)) {
                contentView.addView(
                    createSeparator(
                        paddingDp = if (hasQuickActions && index == 0) {
                            QNActionPopupWindow.QUICK_SEPARATOR_HORIZONTAL_PADDING_DP
                        } else {
                            QNActionPopupWindow.SEPARATOR_HORIZONTAL_PADDING_DP
                        },
                        heightDp = if (itemStyle == QNActionPopupItemStyle.COMPACT) {
                            COMPACT_SEPARATOR_CONTAINER_HEIGHT_DP
                        } else {
                            SEPARATOR_CONTAINER_HEIGHT_DP
                        },
                    )
                )
            }

            // Passing contentView only supplies layout params; the row is attached by addView at
            // the end of the loop.
            val row = inflater.inflate(R.layout.qwennote_action_popup_item, contentView, false)
            if (itemStyle == QNActionPopupItemStyle.COMPACT) {
                // Compact rows override whatever height the row layout declares and can grow with
                // their content.
                row.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                row.minimumHeight = COMPACT_ITEM_MIN_HEIGHT_DP.dpToPx()
            }
            // Precedence is explicit textColor, then the fatal color (red1 for COMPACT, coral1
            // otherwise), then the vibrant primary color. The icon uses iconColor when given, else
            // this same resolved color.
            val textColorRes = when {
                item.textColor != null -> item.textColor
                item.fatal -> if (itemStyle == QNActionPopupItemStyle.COMPACT) {
                    R.color.qwennote_common_red1_color
                } else {
                    R.color.qwennote_common_coral1_color
                }
                else -> R.color.qwennote_common_vibrant_primary_color
            }
            row.findViewById<QNIconView>(R.id.qwennote_action_popup_icon).apply {
                setIconResource(item.iconResId)
                setIconColor(ColorStateListLoader.load(anchor.context, item.iconColor ?: textColorRes))
            }
            row.findViewById<TextView>(R.id.qwennote_action_popup_label).apply {
                setText(item.labelResId)
                setTextColor(anchor.context.getColor(textColorRes))
            }
            // The popup is closed before the callback runs, which matches the item's documented
            // contract.
            row.setOnClickListener {
                dismiss()
                item.onClick()
            }
            contentView.addView(row)
        }
    }

    // With no quick actions, no row or padding is added at all.
    private fun bindQuickActions() {
        if (quickActions.isEmpty()) {
            return
        }

        val inflater = LayoutInflater.from(anchor.context)
        val row = LinearLayout(anchor.context).apply {
            orientation = LinearLayout.HORIZONTAL
            minimumHeight = QUICK_ROW_MIN_HEIGHT_DP.dpToPx()
            setPadding(
                QUICK_ROW_HORIZONTAL_PADDING_DP.dpToPx(),
                QUICK_ROW_VERTICAL_PADDING_DP.dpToPx(),
                QUICK_ROW_HORIZONTAL_PADDING_DP.dpToPx(),
                QUICK_ROW_VERTICAL_PADDING_DP.dpToPx(),
            )
        }

        quickActions.forEachIndexed { index, item ->
            val action = inflater.inflate(
                R.layout.qwennote_action_popup_quick_action_item,
                row,
                false,
            ) as CardView
            // Zero width with weight 1 splits the row width equally among the quick actions.
            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f,
            )
            // Only inner edges get half gaps, so neighbours end up 3 + 3 = 6 dp apart while the
            // outer edges keep none. With three actions, the middle one has both margins.
            if (index > 0) {
                params.marginStart = QNActionPopupWindow.QUICK_ACTION_HALF_GAP_DP.dpToPx()
            }
            if (index < quickActions.lastIndex) {
                params.marginEnd = QNActionPopupWindow.QUICK_ACTION_HALF_GAP_DP.dpToPx()
            }
            action.layoutParams = params
            action.findViewById<QNIconView>(R.id.qwennote_action_popup_quick_icon).apply {
                setIconResource(item.iconResId)
                // Unlike list items, quick icons keep the layout's own tint unless iconColor is
                // set. The label color is never changed, and textColor and fatal are ignored here.
                item.iconColor?.let {
                    setIconColor(ColorStateListLoader.load(context, it))
                }
            }
            action.findViewById<TextView>(R.id.qwennote_action_popup_quick_label)
                .setText(item.labelResId)
            action.setOnClickListener {
                dismiss()
                item.onClick()
            }
            row.addView(action)
        }

        contentView.addView(
            row,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
    }

    private fun bindSelectorItems(selectorItems: List<QNActionPopupSelectorItem>) {
        if (selectorItems.isEmpty()) {
            return
        }

        // setPadding replaces any compact padding set earlier by bindItems.
        contentView.setPadding(
            0,
            QNActionPopupWindow.SELECTOR_VERTICAL_PADDING_DP.dpToPx(),
            0,
            QNActionPopupWindow.SELECTOR_VERTICAL_PADDING_DP.dpToPx(),
        )
        val inflater = LayoutInflater.from(anchor.context)
        selectorItems.forEachIndexed { index, item ->
            if (index > 0) {
                // Selector separators keep the default 1 dp container and add 8 dp margins above
                // and below. The cast relies on createSeparator having assigned
                // LinearLayout.LayoutParams.
                contentView.addView(
                    createSeparator(QNActionPopupWindow.SEPARATOR_HORIZONTAL_PADDING_DP).apply {
                        (layoutParams as LinearLayout.LayoutParams).apply {
                            topMargin = QNActionPopupWindow.SELECTOR_SEPARATOR_MARGIN_DP.dpToPx()
                            bottomMargin = QNActionPopupWindow.SELECTOR_SEPARATOR_MARGIN_DP.dpToPx()
                        }
                    }
                )
            }

            val row = inflater.inflate(
                R.layout.qwennote_action_popup_selector_item,
                contentView,
                false,
            )
            row.findViewById<TextView>(R.id.qwennote_action_popup_selector_label)
                .setText(item.labelResId)
            // GONE removes the check mark from layout, so unselected rows reserve no space for it.
            row.findViewById<QNIconView>(R.id.qwennote_action_popup_selector_check)
                .visibility = if (item.selected) View.VISIBLE else View.GONE
            row.setOnClickListener {
                dismiss()
                item.onClick()
            }
            contentView.addView(row)
        }
    }

    // Returns a full-width container heightDp tall, whose horizontal padding insets the centered 1
    // dp line from both edges.
    private fun createSeparator(
        paddingDp: Int,
        heightDp: Int = SEPARATOR_CONTAINER_HEIGHT_DP,
    ): View {
        return FrameLayout(anchor.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp.dpToPx(),
            )
            setPadding(paddingDp.dpToPx(), 0, paddingDp.dpToPx(), 0)
            val separator = View(context).apply {
                setBackgroundResource(R.color.qwennote_common_separator_vibrant_color)
            }
            addView(
                separator,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SEPARATOR_HEIGHT_DP.dpToPx(),
                    Gravity.CENTER_VERTICAL,
                ),
            )
        }
    }

    // The conversion truncates toward zero: 3 dp at density 1.5 is 4.5, which becomes 4 px.
    private fun Int.dpToPx(): Int {
        return (this * density).toInt()
    }

    // Gives 0 dp for ABOVE_END with quick actions, ABOVE_END_OUTSIDE and BELOW_CENTER. Gives 20 dp
    // for BELOW_END. Any remaining placement, such as ABOVE_END without quick actions, gets 4 dp.
    private fun endOverflowDp(): Int {
        return when {
            quickActions.isNotEmpty() && placement == QNActionPopupPlacement.ABOVE_END -> 0
            placement == QNActionPopupPlacement.ABOVE_END_OUTSIDE -> 0
            placement == QNActionPopupPlacement.BELOW_END -> BELOW_END_OVERFLOW_DP
            placement == QNActionPopupPlacement.BELOW_CENTER -> 0
            else -> END_OVERFLOW_DP
        }
    }

    // The first matching branch wins, so the quick-action ABOVE_END case must stay before the
    // plain ABOVE_END branch. Unmatched placements fall back to BELOW_END.
    private fun popupPlacement(): QNPopupWindowPlacement {
        return when {
            quickActions.isNotEmpty() && placement == QNActionPopupPlacement.ABOVE_END -> {
                QNPopupWindowPlacement.ALIGN_TOP_END
            }
            placement == QNActionPopupPlacement.ABOVE_END -> {
                QNPopupWindowPlacement.ABOVE_END
            }
            placement == QNActionPopupPlacement.ABOVE_END_OUTSIDE -> {
                QNPopupWindowPlacement.ABOVE_END_OUTSIDE
            }
            placement == QNActionPopupPlacement.BELOW_CENTER -> {
                QNPopupWindowPlacement.BELOW_CENTER
            }
            else -> QNPopupWindowPlacement.BELOW_END
        }
    }
    // Every row click also calls this, and closing the window triggers the onDismiss listener
    // registered in init.
    fun dismiss() {
        popupWindow.dismiss()
    }

    // This reflects the underlying window's state rather than a flag kept here.
    val isShowing: Boolean
        get() = popupWindow.isShowing

    // Content is fully bound during construction, so showing needs no further setup.
    internal fun show() {
        popupWindow.show()
    }

    // All values are in dp and pass through dpToPx, so pixel sizes scale with screen density.
    private companion object {
        const val COMPACT_POPUP_WIDTH_DP = 240
        const val POPUP_WIDTH_DP = 230
        const val WIDE_POPUP_WIDTH_DP = 250
        const val BELOW_END_OVERFLOW_DP = 20
        const val END_OVERFLOW_DP = 4
        const val COMPACT_VERTICAL_PADDING_DP = 8
        const val COMPACT_ITEM_MIN_HEIGHT_DP = 40
        const val SEPARATOR_CONTAINER_HEIGHT_DP = 1
        const val COMPACT_SEPARATOR_CONTAINER_HEIGHT_DP = 17
        const val SEPARATOR_HEIGHT_DP = 1
        const val SEPARATOR_HORIZONTAL_PADDING_DP = 24
        const val QUICK_SEPARATOR_HORIZONTAL_PADDING_DP = 16
        const val QUICK_ROW_MIN_HEIGHT_DP = 76
        const val QUICK_ROW_HORIZONTAL_PADDING_DP = 10
        const val QUICK_ROW_VERTICAL_PADDING_DP = 10
        const val QUICK_ACTION_HALF_GAP_DP = 3
        const val SELECTOR_VERTICAL_PADDING_DP = 8
        const val SELECTOR_SEPARATOR_MARGIN_DP = 8
        const val ABOVE_OUTSIDE_GAP_DP = 8
        const val BELOW_CENTER_GAP_DP = 14
    }
}
