package com.alibaba.dalrinia.core

/**
 * Internal object providing the lift function for the `open` return value,
 * which carries nothing.
 */
internal object OpenUnitFunction : (Unit) -> Unit {
    /**
     * A no-op, because a void future has no value to decode.
     */
    override fun invoke(unit: Unit) {}
}
