package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client.DeviceTaskIService
import com.obtaren.qwnote.rpc.LiteRPC

/** 提供设备任务 RPC 服务。 */
internal object DeviceTaskServiceProvider : () -> DeviceTaskIService {
    /** 方法说明：分发一次方法调用。 */
    override fun invoke(): DeviceTaskIService = LiteRPC.getInstance().getService(DeviceTaskIService::class.java)
}
