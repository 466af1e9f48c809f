/*
 * A function object over Unit whose invoke ignores its argument and does nothing.
 */
package com.alibaba.dalrinia.core

internal object LocalFilePreviewBridgeSeek6: (Unit) -> Unit {
    override fun invoke(value: Unit) { }
}
