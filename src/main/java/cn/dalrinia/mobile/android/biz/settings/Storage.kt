/*
 * Suspends while the diagnostics sampler gathers storage figures, then returns its StorageInfo.
 */
package cn.dalrinia.mobile.android.biz.settings

import unnamed.StorageInfo

internal suspend fun AndroidFeedbackPlatformDiagnostics.storage(): StorageInfo =
    sampler.getStorageInfo()
