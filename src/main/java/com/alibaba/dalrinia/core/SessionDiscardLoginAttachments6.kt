/*
 * Lift step for Unit results: it ignores its argument and returns Unit.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SessionDiscardLoginAttachments6 : Function1<Unit, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") rustValue: Unit) = Unit
}
