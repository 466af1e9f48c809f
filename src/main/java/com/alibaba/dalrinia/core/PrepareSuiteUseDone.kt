/*
 * Passes a Unit result through unchanged, so this operation needs no conversion step.
 */
package com.alibaba.dalrinia.core

internal object PrepareSuiteUseDone : (Unit) -> Unit {
    override fun invoke(value: Unit) = value
}
