package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda
import unnamed.SubscriptionCreditsSnapshot

/**
 * Decodes the buffer as SubscriptionCreditsSnapshot through AvailableCreditsCodec; both layouts
 * must agree.
 */
internal object SessionRefreshAvailableCredits6 : Lambda<SubscriptionCreditsSnapshot>(1), (RustBuffer.ByValue) -> SubscriptionCreditsSnapshot {
    override fun invoke(rbuf: RustBuffer.ByValue): SubscriptionCreditsSnapshot {
        return AvailableCreditsCodec.INSTANCE.lift(rbuf)
    }
}
