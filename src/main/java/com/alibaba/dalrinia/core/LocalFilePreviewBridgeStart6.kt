/*
 * A Unit-to-Unit function object whose invoke ignores its argument and returns without acting.
 */
package com.alibaba.dalrinia.core

internal object LocalFilePreviewBridgeStart6: (Unit) -> Unit {
    override fun invoke(value: Unit) { }
}
