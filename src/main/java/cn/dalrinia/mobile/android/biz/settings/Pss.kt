/*
 * Returns the sampler's total PSS figure, suspending until the sampler supplies it.
 */
package cn.dalrinia.mobile.android.biz.settings

internal suspend fun AndroidFeedbackPlatformDiagnostics.pss(): Long = sampler.getTotalPss()
