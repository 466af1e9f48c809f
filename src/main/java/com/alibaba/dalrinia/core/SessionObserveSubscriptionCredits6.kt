package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

/**
 * Wraps the completed future's pointer; each call builds a new SubscriptionCreditsSubscription.
 */
internal object SessionObserveSubscriptionCredits6 : Lambda<SubscriptionCreditsSubscription>(1), (Pointer) -> SubscriptionCreditsSubscription {
    override fun invoke(pointer: Pointer): SubscriptionCreditsSubscription {
        return SubscriptionCreditsSubscription(pointer)
    }
}
