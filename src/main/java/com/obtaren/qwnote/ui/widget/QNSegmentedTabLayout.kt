/*
 * A horizontal row of equal-width text tabs sits inside a rounded, padded container, with at most
 * one tab highlighted at a time. setTabs rebuilds the children and picks a starting tab without
 * notifying. Taps and external calls both go through setSelectedIndex, which restyles every child
 * and then reports the index to the single listener. The selection lives in selectedIndex and in
 * each child's styling, which renderTab keeps in step.
 */
package com.obtaren.qwnote.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.obtaren.qwnote.ui.R

class QNSegmentedTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val selectedBackgroundColor = context.getColor(R.color.qwennote_common_fg_z1_color)
    private val selectedTextColor = context.getColor(R.color.qwennote_common_level1_base_color)
    private val unselectedTextColor = context.getColor(R.color.qwennote_common_level2_base_color)

    private var tabSelectedListener: ((Int) -> Unit)? = null

    /**
     * -1 means no tab is selected, which stays true while no tabs have been set.
     */
    var selectedIndex: Int = -1
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minimumHeight = resources.getDimensionPixelSize(R.dimen.qwennote_segmented_tab_height)
        val inset = resources.getDimensionPixelSize(R.dimen.qwennote_segmented_tab_inset)
        setPadding(inset, inset, inset, inset)
        background = createRoundedBackground(context.getColor(R.color.qwennote_common_overlay_area_color))
    }

    fun setOnTabSelectedListener(listener: ((Int) -> Unit)?) {
        tabSelectedListener = listener
    }

    fun setTabs(tabs: List<CharSequence>, initialIndex: Int = 0) {
        removeAllViews()
        // Reset before adding tabs so the same-index check in setSelectedIndex cannot skip styling
        // the new children when initialIndex equals the old selection.
        selectedIndex = -1
        tabs.forEachIndexed { index, label ->
            addView(createTab(label, index))
        }
        if (tabs.isNotEmpty()) {
            // An out-of-range initial index is clamped, so 5 with three tabs selects index 2.
            // notify is false so that building tabs does not fire the listener.
            setSelectedIndex(initialIndex.coerceIn(0, tabs.lastIndex), notify = false)
        }
    }

    @JvmOverloads
    fun setSelectedIndex(index: Int, notify: Boolean = true) {
        // Indices outside the children and re-selecting the current tab are ignored, so the
        // listener fires only on a real change.
        if (index !in 0 until childCount || selectedIndex == index) {
            return
        }
        selectedIndex = index
        for (childIndex in 0 until childCount) {
            // Every child is restyled because the previous selection's view is not tracked
            // separately. The cast relies on each child having come from createTab.
            renderTab(getChildAt(childIndex) as AppCompatTextView, childIndex == index)
        }
        if (notify) {
            tabSelectedListener?.invoke(index)
        }
    }

    private fun createTab(label: CharSequence, index: Int): AppCompatTextView {
        return AppCompatTextView(context).apply {
            // Zero width with weight 1 splits the row's width evenly among all tabs.
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, EQUAL_TAB_WEIGHT)
            gravity = Gravity.CENTER
            includeFontPadding = false
            isClickable = true
            isFocusable = true
            text = label
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.qwennote_segmented_tab_text_size))
            setOnClickListener {
                // The index is captured when the tab is created, so a tap selects by position and
                // notifies the listener.
                setSelectedIndex(index)
            }
        }
    }

    private fun renderTab(tabView: AppCompatTextView, selected: Boolean) {
        tabView.isSelected = selected
        // Unselected tabs get no background, so the container's overlay color shows through them.
        tabView.background = if (selected) {
            createRoundedBackground(selectedBackgroundColor)
        } else {
            null
        }
        tabView.setTextColor(if (selected) selectedTextColor else unselectedTextColor)
        tabView.elevation = if (selected) {
            resources.getDimension(R.dimen.qwennote_segmented_tab_selected_elevation)
        } else {
            0f
        }
        tabView.typeface = Typeface.create(
            if (selected) "sans-serif-medium" else "sans-serif",
            Typeface.NORMAL
        )
        tabView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Used by both the container and the selected tab so they share one corner radius. Each call
     * returns a new drawable.
     */
    private fun createRoundedBackground(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = resources.getDimension(R.dimen.qwennote_segmented_tab_corner_radius)
            setColor(color)
        }
    }

    private companion object {
        private const val EQUAL_TAB_WEIGHT = 1f
    }
}
