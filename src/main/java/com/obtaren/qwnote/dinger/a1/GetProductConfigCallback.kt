/*
 * Converts a device configuration reply into a DingerProductConfig for the Callback. Failures go
 * through RpcFailureReporter, and a null reply is rejected with an invalid-response error.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerProductConfig
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.DeviceConfigModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class GetProductConfigCallback(
    private val callback: Callback<DingerProductConfig>,
    private val server: A1RpcServer,
) : RequestCallback<DeviceConfigModel>() {

    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(result: DeviceConfigModel?) {
        // Returning inside run stops onLoadSuccess, so the callback gets only the error and never
        // onSuccess.
        val value = result ?: run {
            callback.onException("dinger_rpc_invalid_response", "product config response is invalid")
            return
        }
        // Nullable text fields become empty strings through orEmpty. devServId, oneDevice, ability
        // and bindTargetType are passed as they stand. Several source names map to other names,
        // for example pk to productKey, dn to deviceName and ext to extension.
        callback.onSuccess(
            DingerProductConfig(
                devServId = value.devServId,
                productKey = value.pk.orEmpty(),
                oneDevice = value.oneDevice,
                ability = value.ability,
                bindType = value.bindType.orEmpty(),
                connectType = value.connectType.orEmpty(),
                deviceName = value.dn.orEmpty(),
                imageUrl = value.imageUrl.orEmpty(),
                deviceType = value.deviceType.orEmpty(),
                productName = value.productName.orEmpty(),
                extension = value.ext.orEmpty(),
                bindTargetType = value.bindTargetType,
                productAvatar = value.productAvator.orEmpty(),
                productExtensionProperties = value.productExtProps.orEmpty(),
            )
        )
    }
}
