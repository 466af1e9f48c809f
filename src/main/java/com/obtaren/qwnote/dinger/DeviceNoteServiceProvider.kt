package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.client.DeviceNoteIService
import com.obtaren.qwnote.rpc.LiteRPC

/** 提供设备笔记 RPC 服务。 */
internal object DeviceNoteServiceProvider : () -> DeviceNoteIService {
    /** 方法说明：分发一次方法调用。 */
    override fun invoke(): DeviceNoteIService = LiteRPC.getInstance().getService(DeviceNoteIService::class.java)
}
