/*
 * Returns the Unit result unchanged, because the future produces no value to convert.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object StartSessionTitleDone: Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = unit
}
