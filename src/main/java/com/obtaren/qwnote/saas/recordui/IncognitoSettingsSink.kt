/*
 * Accepts a Boolean and discards it; invoking it has no effect.
 */
package com.obtaren.qwnote.saas.recordui

internal object IncognitoSettingsSink : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
