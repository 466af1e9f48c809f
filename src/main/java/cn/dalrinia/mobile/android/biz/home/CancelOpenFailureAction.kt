/*
 * Adapts a one-argument callback to HomeFragment, passing the given request id unchanged to
 * cancelOpenFailure.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function1

internal class CancelOpenFailureAction(
    private val fragment: HomeFragment,
) : Function1<Long, Unit> {
    override fun invoke(requestId: Long) {
        fragment.cancelOpenFailure(requestId)
    }
}
