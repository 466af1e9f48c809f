package com.alibaba.dalrinia.core

import kotlin.Function1

/**
 * Lift step for the office retry future, which returns only Unit.
 */
internal object RetryOfficeUnit : Function1<@JvmSuppressWildcards Unit, @JvmSuppressWildcards Unit> {
    // A void result has nothing to lift.
    override fun invoke(`value`: Unit) {
    }
}
