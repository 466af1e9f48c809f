package com.alibaba.dalrinia.core

// Function that passes the unit result through.
internal object LogoutUnitIdentity: (Unit) -> Unit {
    override fun invoke(lifted: Unit) {
        // Unit needs no lifting; the value is returned unchanged.
        return lifted
    }
}
