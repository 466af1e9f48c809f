/*
 * Moves the pager, without animation, to each position the view model emits. Values below zero, or
 * at or past the adapter's item count, are ignored. This way the pager only receives indexes of
 * existing pages.
 */
package com.alibaba.selrovel.photokit.browser2

import com.alibaba.laiwang.photokit.utils.PKLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 跟随位置变化的订阅者
 */
internal class PositionCollector(private val fragment: BaseBrowserFragment2) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        onPositionChanged(value)
    }

    private suspend fun onPositionChanged(position: Int) {
        PKLog.info("BaseBrowserFragment2", "update current position from ViewModel(Unsafe): $position")
        if (position < 0 || position >= fragment.mAdapter.itemCount) return
        fragment.mViewPagerWrapper.viewPager.setCurrentItem(position, false)
    }
}
