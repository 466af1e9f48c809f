/*
 * Returns the sampler's process uptime figure as a Long, suspending while it is fetched.
 */
package cn.dalrinia.mobile.android.biz.settings

internal suspend fun AndroidFeedbackPlatformDiagnostics.processStart(): Long =
    sampler.getProcessUptime()
