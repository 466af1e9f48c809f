package com.obtaren.qwnote.dinger

/**
 * 设备绑定请求参数。
 *
 * @param sn 设备序列号
 * @param mac MAC 地址，可为空
 * @param type 设备类型
 * @param enableIncognitoModeAfterBind 绑定后是否开启无痕模式
 */
data class BindRequest(
    val sn: String,
    val mac: String? = null,
    val type: DingerDeviceType = DingerDeviceType.A1,
    val enableIncognitoModeAfterBind: Boolean = false
)
