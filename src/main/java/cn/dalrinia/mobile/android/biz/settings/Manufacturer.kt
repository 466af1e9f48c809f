/*
 * Has the sampler refresh manufacturer data first, then returns Build.MANUFACTURER.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.os.Build

internal suspend fun AndroidFeedbackPlatformDiagnostics.manufacturer(): String {
    sampler.refreshManufacturer()

    return Build.MANUFACTURER
}
