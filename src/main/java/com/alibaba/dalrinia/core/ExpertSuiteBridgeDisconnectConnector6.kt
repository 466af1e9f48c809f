package com.alibaba.dalrinia.core

/**
 * Final step after poll, complete and free. Keeps void calls on the same protocol.
 */
internal object ExpertSuiteBridgeDisconnectConnector6 : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        // A void future has nothing to lift.
    }
}
