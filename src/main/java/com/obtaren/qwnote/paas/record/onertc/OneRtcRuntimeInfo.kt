/*
 * Builds join requests by merging the task descriptor's conference fields with this device's id, a
 * fixed SDK version and hardware data read from Android Build and the JVM.
 */
package com.obtaren.qwnote.paas.record.onertc

import android.os.Build
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.paas.record.RtcTranslateTaskDescriptor

object OneRtcRuntimeInfo {
    const val OWT_VERSION_ATTRIBUTE_SELECTOR: String = "owt_version_attribute_selector"

    /**
     * Returns the same constant on every call, and createJoinRequest sends it as sdkVersion.
     */
    fun owtSdkVersion(): String = "mcs_v1.60.0.260831.57c17dc7"

    internal fun createJoinRequest(descriptor: RtcTranslateTaskDescriptor): OneRtcJoinRequest {
        // Null Build values and an empty ABI list become empty strings, cpuCores is raised to at
        // least 1, and spec fields with no source here are sent as empty strings or 0.
        return OneRtcJoinRequest(
            originalConferenceId = descriptor.confId,
            originToken = descriptor.confToken,
            accessInfo = descriptor.oneRtcAccessInfo,
            clientDeviceId = QNRuntime.deviceId(),
            sdkVersion = owtSdkVersion(),
            deviceSpecs = OneRtcDeviceSpecs(
                platform = "Android",
                osVersion = Build.VERSION.RELEASE.orEmpty(),
                manufacturer = Build.MANUFACTURER.orEmpty(),
                model = Build.MODEL.orEmpty(),
                architecture = Build.SUPPORTED_ABIS.firstOrNull().orEmpty(),
                cpuVendor = Build.HARDWARE.orEmpty(),
                cpuUarch = "",
                cpuBrandSeries = "",
                cpuBrandGeneration = 0,
                cpuCores = maxOf(1, Runtime.getRuntime().availableProcessors()),
                modelNumber = 0,
                modelSeries = Build.DEVICE.orEmpty(),
            ),
        )
    }
}
