/*
 * Binds EmptyStatePageView.showRemoteContent as a two-argument function of a View and a Boolean
 * flag, and passes both to the receiver in the same order.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HomeFragmentAttachRemoteHomeSurface2(
    receiver: Any,
) : FunctionReferenceImpl(
    2,
    receiver,
    EmptyStatePageView::class.java,
    "showRemoteContent",
    "showRemoteContent(Landroid/view/View;Z)V",
    0,
),
    Function2<android.view.View, Boolean, Unit> {
    override fun invoke(
        p0: android.view.View,
        p1: Boolean,
    ) {
        (receiver as EmptyStatePageView).showRemoteContent(p0, p1)
    }
}
