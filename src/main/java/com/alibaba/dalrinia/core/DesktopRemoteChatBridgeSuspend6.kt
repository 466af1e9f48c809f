/*
 * Lift step for a valueless result: it accepts Unit, does nothing, and yields Unit.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeSuspend6 : Function1<Unit, Unit> {
    override fun invoke(`value`: Unit) {}
}
