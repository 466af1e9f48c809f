/*
 * Boolean listener that ignores every value it is given.
 */
package com.obtaren.qwnote.saas.detail.transcript

internal data object NoOpBooleanListener : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
    }
}
