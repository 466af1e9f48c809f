package com.obtaren.qwnote.paas.record

import com.alibaba.android.mozisdk.mozi.idl.service.FlashMinutesAppV2I
import com.obtaren.qwnote.rpc.LiteRPC

/**
 * Exposes the FlashMinutesAppV2I service from LiteRPC as a function. Each invocation looks the
 * service up again.
 */
internal object MoziRealtimeMinutesBackendServiceProvider : () -> FlashMinutesAppV2I by { LiteRPC.getInstance().getService(FlashMinutesAppV2I::class.java) }
