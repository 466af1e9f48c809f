/*
 * Lift step for a future with no result: hands back the Unit unchanged.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object DesktopRemoteChatBridgeRetryAttachment6: Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = unit
}
