package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.SubscriptionCreditsSnapshot

/**
 * Decodes the buffer into a snapshot record using AvailableCreditsCodec.
 */
internal object SubscriptionCreditsLift: Function1<RustBuffer.ByValue, SubscriptionCreditsSnapshot> {
    override fun invoke(value: RustBuffer.ByValue): SubscriptionCreditsSnapshot = AvailableCreditsCodec.INSTANCE.lift(value)
}
