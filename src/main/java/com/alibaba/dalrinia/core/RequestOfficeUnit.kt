package com.alibaba.dalrinia.core

import kotlin.Function1

/**
 * Occupies the lift step for a future whose result is only Unit.
 */
internal object RequestOfficeUnit : Function1<@JvmSuppressWildcards Unit, @JvmSuppressWildcards Unit> {
    // A void result has nothing to lift.
    override fun invoke(`value`: Unit) {
    }
}
