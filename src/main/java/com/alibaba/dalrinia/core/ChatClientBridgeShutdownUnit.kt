/*
 * Returns Unit for its Unit input, doing no other work.
 */
package com.alibaba.dalrinia.core

internal object ChatClientBridgeShutdownUnit : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = Unit
}
