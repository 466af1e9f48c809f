package com.alibaba.dalrinia.core

/**
 * Closes the void sequence of poll, complete, free, lift.
 */
internal object ExpertSuiteBridgeOpenDetail6 : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        // A void future has nothing to lift.
    }
}
