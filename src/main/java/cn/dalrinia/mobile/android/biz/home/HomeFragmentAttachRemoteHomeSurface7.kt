/*
 * Exposes EmptyStatePageView.showRemoteHomeInput as a three-argument function of a View and two
 * Boolean flags, which are forwarded in order to the bound receiver; invoke returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.AdaptedFunctionReference

internal class HomeFragmentAttachRemoteHomeSurface7(
    receiver: Any,
) : AdaptedFunctionReference(
    3,
    receiver,
    EmptyStatePageView::class.java,
    "showRemoteHomeInput",
    "showRemoteHomeInput(Landroid/view/View;ZZ)Lkotlin/Unit;",
    8,
),
    Function3<android.view.View, Boolean, Boolean, Unit> {
    override fun invoke(
        p0: android.view.View,
        p1: Boolean,
        p2: Boolean,
    ) {
        (receiver as EmptyStatePageView).showRemoteHomeInput(p0, p1, p2)
    }
}
