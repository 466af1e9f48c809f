/*
 * A stateless function object that maps memory stats to their total byte count; pass it wherever a
 * (FeedbackMemoryStats) -> Long is expected.
 */
package cn.dalrinia.mobile.android.biz.settings

import unnamed.FeedbackMemoryStats

internal data object TotalBytesSelector : (FeedbackMemoryStats) -> Long {
    override fun invoke(stats: FeedbackMemoryStats): Long {
        return stats.totalBytes
    }
}
