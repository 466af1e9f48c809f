/*
 * Lifts an empty result by returning the given Unit value unchanged.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeCommitSearch6 : (Unit) -> Unit {
    override fun invoke(value: Unit) = value
}
