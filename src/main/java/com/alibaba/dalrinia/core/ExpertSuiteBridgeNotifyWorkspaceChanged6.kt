package com.alibaba.dalrinia.core

/**
 * The Unit result carries nothing, so there is no converter to apply.
 */
internal object ExpertSuiteBridgeNotifyWorkspaceChanged6 : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        // A void future has nothing to lift.
    }
}
