/*
 * Releases the void native future behind handle with the void free call, the same variant used by
 * DismissFailureCardPoll and DismissFailureCardComplete.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import kotlin.jvm.internal.Lambda

@Suppress("NOTHING_TO_INLINE", "RemoveRedundantBackticks", "PropertyName")
internal object DismissFailureCardFree : Lambda<Unit>(1), Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
    }
}
