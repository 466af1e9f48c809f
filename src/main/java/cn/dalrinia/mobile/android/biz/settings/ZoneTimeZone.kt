/*
 * Gets the time zone by delegating to the sampler of the given diagnostics.
 */
package cn.dalrinia.mobile.android.biz.settings

import java.util.TimeZone

internal suspend fun zoneTimeZone(diagnostics: AndroidFeedbackPlatformDiagnostics): TimeZone =
    diagnostics.sampler.timeZone()
