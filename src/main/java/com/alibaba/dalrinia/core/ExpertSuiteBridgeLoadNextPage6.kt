package com.alibaba.dalrinia.core

/**
 * Void result, so completion alone signals that the call finished.
 */
internal object ExpertSuiteBridgeLoadNextPage6 : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        // A void future has nothing to lift.
    }
}
