package com.alibaba.dalrinia.core

/**
 * Lift step for a void call. The Unit input is simply discarded.
 */
internal object ExpertSuiteBridgeInstall6 : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        // A void future has nothing to lift.
    }
}
