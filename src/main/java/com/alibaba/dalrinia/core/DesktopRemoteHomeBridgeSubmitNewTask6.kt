package com.alibaba.dalrinia.core

/**
 * Lift for a void async result, discarding the Unit value.
 */
object DesktopRemoteHomeBridgeSubmitNewTask6: (Unit) -> Unit {
    override fun invoke(_v: Unit) {
        // Function returns void in the Rust code, so do nothing.
    }
}
