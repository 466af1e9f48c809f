package com.alibaba.dalrinia.core

/**
 * An identity step for a void result: it returns the Unit value it receives.
 */
internal object UpdateSearchUnit : Function1<Unit, Unit> {
    override fun invoke(value: Unit) = value
}
