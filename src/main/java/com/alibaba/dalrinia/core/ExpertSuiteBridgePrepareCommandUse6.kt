package com.alibaba.dalrinia.core

/**
 * Nothing to convert for a void result, so callers get Unit.
 */
internal object ExpertSuiteBridgePrepareCommandUse6 : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        // A void future has nothing to lift.
    }
}
