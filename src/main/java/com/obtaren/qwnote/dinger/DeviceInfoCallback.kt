/*
 * Runs the bind chain once device info arrives: read activation info from the device, bind and
 * activate on the server, activate the device with the server's result and a locale, then report.
 * Each step starts only inside the previous step's success callback, so the steps run strictly in
 * order. Any failure logs which step failed and forwards its code and message to the outer
 * callback, ending the chain; the outer callback hears of success only through session.report.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

import org.json.JSONObject

/** 绑定流程：取得设备信息后依次获取激活信息、服务端绑定激活、设备激活并上报。 */
internal class DeviceInfoCallback(
    private val session: DingerSessionImpl,
    private val callback: Callback<Unit>
) : Callback<JSONObject> {
    /** 方法说明：处理成功结果。 */
    override fun onSuccess(deviceInfo: JSONObject) {
        // deviceInfo is captured here and used two callbacks deeper to work out the locales the
        // device supports.
        session.protocol.getActiveInfo(object : Callback<JSONObject> {
            /** 方法说明：处理成功结果。 */
            override fun onSuccess(activeInfo: JSONObject) {
                // Missing info or mac fields become empty strings through optString rather than
                // raising an error.
                session.server.bindAndActive(
                    session.corpId(),
                    session.sn,
                    activeInfo.optString("info"),
                    activeInfo.optString("mac"),
                    object : Callback<BindAndActiveResult> {
                        /** 方法说明：处理成功结果。 */
                        override fun onSuccess(result: BindAndActiveResult) {
                            // deviceId is set on the session before device activation, so it stays
                            // set even if activeDevice later fails.
                            session.deviceId = result.devId
                            session.protocol.activeDevice(
                                result.devId,
                                result.activeCode,
                                result.corpId,
                                result.timestamp,
                                DingerDeviceLocale.INSTANCE.currentAppLocale(DingerDeviceLocale.INSTANCE.supportedLocales(deviceInfo)),
                                object : Callback<JSONObject> {
                                    /** 方法说明：处理成功结果。 */
                                    override fun onSuccess(response: JSONObject) {
                                        // Completion of the outer callback is handed to
                                        // session.report together with the server result.
                                        session.report(result, callback)
                                    }

                                    /** 方法说明：处理异常结果。 */
                                    override fun onException(code: String, msg: String) {
                                        DingerTraceUtils.i("DingerSession", "[bind] fail(activeDevice) sn=${session.sn} code=$code msg=$msg")
                                        callback.onException(code, msg)
                                    }
                                }
                            )
                        }

                        /** 方法说明：处理异常结果。 */
                        override fun onException(code: String, msg: String) {
                            DingerTraceUtils.i("DingerSession", "[bind] fail(bindAndActive) sn=${session.sn} code=$code msg=$msg")
                            callback.onException(code, msg)
                        }
                    }
                )
            }

            /** 方法说明：处理异常结果。 */
            override fun onException(code: String, msg: String) {
                DingerTraceUtils.i("DingerSession", "[bind] fail(getActiveInfo) sn=${session.sn} code=$code msg=$msg")
                callback.onException(code, msg)
            }
        })
    }

    /** 方法说明：处理异常结果。 */
    override fun onException(code: String, msg: String) {
        DingerTraceUtils.i("DingerSession", "[bind] fail(getDeviceInfo) sn=${session.sn} code=$code msg=$msg")
        callback.onException(code, msg)
    }
}
