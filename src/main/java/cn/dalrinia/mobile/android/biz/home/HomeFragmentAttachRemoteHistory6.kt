/*
 * A no-argument function bound to EmptyStatePageView.openSidebar; the receiver is cast on every
 * call, so a receiver of another type makes invoke throw ClassCastException.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HomeFragmentAttachRemoteHistory6(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    EmptyStatePageView::class.java,
    "openSidebar",
    "openSidebar()V",
    0,
),
    Function0<Unit> {
    override fun invoke() {
        (receiver as EmptyStatePageView).openSidebar()
    }
}
