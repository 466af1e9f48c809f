/*
 * Adapts DingerRecordService.setIncognitoMode to the (Boolean, Callback) function shape, such as
 * the applyDeviceSetting parameter of syncIncognitoModeAfterConnect.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.record.DingerRecordService
import com.obtaren.qwnote.iot.callback.Callback

/**
 * 将隐身模式配置下发设备。
 */
private class IncognitoModeSetter(
    private val receiver: DingerRecordService
) : (Boolean, Callback<Unit>) -> Unit {
    override fun invoke(enabled: Boolean, callback: Callback<Unit>) { receiver.setIncognitoMode(enabled, callback) }
}
