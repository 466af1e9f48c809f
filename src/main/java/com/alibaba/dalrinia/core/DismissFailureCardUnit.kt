package com.alibaba.dalrinia.core

import kotlin.Function1
import kotlin.jvm.internal.Lambda

/**
 * Passed where a lift function is expected, so void calls share the async path.
 */
@Suppress("NOTHING_TO_INLINE", "RemoveRedundantBackticks", "PropertyName")
internal object DismissFailureCardUnit : Lambda<Unit>(1), Function1<Unit, Unit> {
    // A void future has no result to lift.
    override fun invoke(unit: Unit) {
    }
}
