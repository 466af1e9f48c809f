/*
 * Pushes each emitted media list into the fragment's adapter. An empty list is submitted only
 * while the adapter still holds items, so repeated empty emissions do nothing. A non-empty list is
 * submitted with a commit callback that sets the starting page.
 */
package com.alibaba.selrovel.photokit.browser2

import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.selrovel.photokit.browser2.base.MediaState
import com.alibaba.laiwang.photokit.utils.PKLog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UsabilityReporter

/**
 * 当列表变化时，更新列表并刷新适配器
 */
internal class PhotoListCollector(private val fragment: BaseBrowserFragment2) :
    FlowCollector<List<MediaState>> {

    override suspend fun emit(value: List<MediaState>) {
        onPhotoListChanged(value)
    }

    private suspend fun onPhotoListChanged(list: List<MediaState>) {
        if (list.isEmpty()) {
            PKLog.info("BaseBrowserFragment2", "empty list collected")
            if (fragment.mAdapter.itemCount != 0) {
                PKLog.info("BaseBrowserFragment2", "photo list clear")
                fragment.mAdapter.submitList(list)
            }
            return
        }
        PKLog.info("BaseBrowserFragment2", "photo list change: ${list.size}")
        // Positioning waits for the submit callback, so the pager moves only after the adapter has
        // taken the list.
        fragment.mAdapter.submitList(list) { fragment.applyInitialPosition() }
    }

    companion object {

        private fun BaseBrowserFragment2.applyInitialPosition() {
            // Skips when the fragment is detached, or when positioning already ran. isBrowsing
            // turns true here, so later lists keep the user's page.
            if (!isAdded) return
            if (isBrowsing) return
            isBrowsing = true
            val openTime = viewModel?.openTime ?: 0L
            if (openTime > 0) {
                val nanoTime = AndTools.currentTime()
                // Example: an openTime of 1000 and a current time of 1600 give a cost of 600. A
                // zero or negative difference is not reported.
                val launchCostTime = nanoTime - openTime
                if (launchCostTime > 0) {
                    UsabilityReporter.INSTANCE.reportLaunchCost(launchCostTime)
                }
                // Cleared so the launch cost is reported at most once.
                viewModel?.openTime = 0
            }
            val focusedIndex = viewModel?.getFocusedIndex() ?: 0
            PKLog.info("BaseBrowserFragment2", "update initial position: $focusedIndex")
            // Jumps to the focused index without animation, or to 0 when there is no view model.
            mViewPagerWrapper.viewPager.setCurrentItem(focusedIndex, false)
        }
    }
}
