package com.obtaren.qwnote.paas.record.onertc

import android.os.Build
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.paas.record.RtcTranslateTaskDescriptor

object OneRtcRuntimeInfo {
    const val OWT_VERSION_ATTRIBUTE_SELECTOR: String = "owt_version_attribute_selector"

    fun owtSdkVersion(): String = "mcs_v1.60.0.260831.57c17dc7"

    /**
     * Builds the join request from the task descriptor plus this device's runtime and build
     * properties.
     */
    internal fun createJoinRequest(descriptor: RtcTranslateTaskDescriptor): OneRtcJoinRequest {
        return OneRtcJoinRequest(
            originalConferenceId = descriptor.confId,
            originToken = descriptor.confToken,
            accessInfo = descriptor.oneRtcAccessInfo,
            clientDeviceId = QNRuntime.deviceId(),
            sdkVersion = owtSdkVersion(),
            deviceSpecs = OneRtcDeviceSpecs(
                clientType = "Android",
                osVersion = Build.VERSION.RELEASE.orEmpty(),
                manufacturer = Build.MANUFACTURER.orEmpty(),
                model = Build.MODEL.orEmpty(),
                cpuArch = Build.SUPPORTED_ABIS.firstOrNull().orEmpty(),
                p2pSupport = Build.HARDWARE.orEmpty(),
                h264hwSupport = "",
                h265hwSupport = "",
                androidSdkInt = 0,
                cpuCores = maxOf(1, Runtime.getRuntime().availableProcessors()),
                cpuMHz = 0,
                deviceId = Build.DEVICE.orEmpty(),
            ),
        )
    }
}
