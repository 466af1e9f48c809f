/*
 * Ignores its Unit input and returns Unit, as a function value.
 */
package com.alibaba.dalrinia.core

internal object ChatClientBridgeSetLifecycleUnit : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = Unit
}
