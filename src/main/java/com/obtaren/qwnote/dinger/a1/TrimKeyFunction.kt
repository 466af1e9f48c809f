/*
 * Function object that returns its input with leading and trailing whitespace removed.
 */
package com.obtaren.qwnote.dinger.a1

internal object TrimKeyFunction : (String) -> String {
    override fun invoke(value: String): String = value.trim()
}
