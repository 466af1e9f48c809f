/*
 * Passes the Unit through unchanged, because this void future has nothing to convert.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object StopSessionTitleDone: Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = unit
}
