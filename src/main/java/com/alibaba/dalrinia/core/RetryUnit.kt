package com.alibaba.dalrinia.core

import kotlin.Function1

/**
 * Lift step for the retry future, which produces no value to decode.
 */
internal object RetryUnit : Function1<@JvmSuppressWildcards Unit, @JvmSuppressWildcards Unit> {
    // A void result has nothing to lift.
    override fun invoke(`value`: Unit) {
    }
}
