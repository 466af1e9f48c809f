/*
 * Lift step for a void result: ignores its input and returns Unit.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import kotlin.jvm.internal.Lambda

internal object RefreshLift : Lambda<Unit>(1),
    Function1<Unit, Unit> {
    override fun invoke(p1: Unit) = Unit
}
