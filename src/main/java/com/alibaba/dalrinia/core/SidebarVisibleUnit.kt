/*
 * Void future lift: nothing to decode, so it returns Unit.
 */
package com.alibaba.dalrinia.core

internal object SidebarVisibleUnit : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = Unit
}
