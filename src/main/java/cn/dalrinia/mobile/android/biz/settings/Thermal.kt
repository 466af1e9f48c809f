/*
 * Returns the sampler's thermal status as an Int, suspending while it is read.
 */
package cn.dalrinia.mobile.android.biz.settings

internal suspend fun AndroidFeedbackPlatformDiagnostics.thermal(): Int = sampler.getThermalStatus()
