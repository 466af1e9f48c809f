/*
 * Lifts a void future's Unit result as a no-op that returns Unit.
 */
package com.alibaba.dalrinia.core

internal object SessionCloseAfterAccountCancellation6 : (Unit) -> Unit {
    override fun invoke(value: Unit) {}
}
