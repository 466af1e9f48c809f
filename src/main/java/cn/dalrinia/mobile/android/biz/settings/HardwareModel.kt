/*
 * Has the sampler refresh its hardware data first, then returns Build.DEVICE, the device's build
 * name.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.os.Build

internal suspend fun AndroidFeedbackPlatformDiagnostics.hardwareModel(): String {
    sampler.refreshHardware()

    return Build.DEVICE
}
