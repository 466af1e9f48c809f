/*
 * Turns a void future's result into the caller's value by returning Unit unchanged.
 */
package com.alibaba.dalrinia.core

internal object ConfirmRenameResult : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        return result
    }
}
