/*
 * A second boolean listener that does nothing with its argument.
 */
package com.obtaren.qwnote.saas.detail.transcript

internal data object NoOpBooleanListener2 : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
    }
}
