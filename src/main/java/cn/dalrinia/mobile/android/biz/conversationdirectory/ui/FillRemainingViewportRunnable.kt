/*
 * Stretches a RecyclerView child to the list's inner height, less spacing chosen from the number
 * of section rows, with a floor of dp(72).
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

private class FillRemainingViewportRunnable(
	private val view: View,
	private val adapter: ConversationDirectoryAdapter,
) : Runnable {
	override fun run() {
		// 该 view 会跟着 RecyclerView 可视高度撑满剩余空间，这里集中计算该高度。
		val recyclerView = view.parent as? RecyclerView
		// Does nothing until the view sits in a RecyclerView that has been laid out.
		if (recyclerView == null || recyclerView.height == 0) {
			return
		}
		val sectionCount = adapter.currentList.count { it is ListItem.SectionRowItem }
		val sectionSpacing = adapter.run {
			recyclerView.dp(ViewportSpacing.spacingFor(sectionCount))
		}
		// For example, height 1000, padding 20 top and bottom and spacing 60 give 900.
		val availableHeight = recyclerView.height - recyclerView.paddingTop - recyclerView.paddingBottom - sectionSpacing
		view.updateLayoutParams<RecyclerView.LayoutParams> {
			height = maxOf(availableHeight, adapter.run { recyclerView.dp(72) })
		}
	}
}
