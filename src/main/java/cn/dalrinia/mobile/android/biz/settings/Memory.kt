/*
 * Suspends while the diagnostics sampler collects RAM statistics, then returns them as they come.
 */
package cn.dalrinia.mobile.android.biz.settings

import unnamed.FeedbackMemoryStats

internal suspend fun AndroidFeedbackPlatformDiagnostics.memory(): FeedbackMemoryStats =
    sampler.getRamInfo()
