/*
 * A stateless function object that maps memory stats to their available byte count; pass it
 * wherever a (FeedbackMemoryStats) -> Long is expected.
 */
package cn.dalrinia.mobile.android.biz.settings

import unnamed.FeedbackMemoryStats

internal data object AvailableBytesSelector : (FeedbackMemoryStats) -> Long {
    override fun invoke(stats: FeedbackMemoryStats): Long {
        return stats.availableBytes
    }
}
