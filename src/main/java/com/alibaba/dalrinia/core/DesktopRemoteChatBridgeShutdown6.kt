/*
 * Lift step for a future without a result: returns the given Unit as is.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object DesktopRemoteChatBridgeShutdown6: Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = unit
}
