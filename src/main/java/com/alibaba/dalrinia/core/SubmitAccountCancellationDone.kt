/*
 * Returns the Unit result as it is, because no value needs to be lifted from this future.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SubmitAccountCancellationDone: Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = unit
}
