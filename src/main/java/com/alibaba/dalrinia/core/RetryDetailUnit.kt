/*
 * An identity step for a void result: it returns the Unit value it receives.
 */
package com.alibaba.dalrinia.core

internal object RetryDetailUnit : Function1<Unit, Unit> {
    override fun invoke(value: Unit) = value
}
