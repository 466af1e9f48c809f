package com.alibaba.dalrinia.core

// Function that passes the unit result through.
internal object NoteForegroundUnitIdentity: (Unit) -> Unit {
    override fun invoke(lifted: Unit) {
        // Unit needs no lifting, so the input is returned as is.
        return lifted
    }
}
