/*
 * Binds EmptyStatePageView.commitCloudInput as a no-argument Boolean function and returns the
 * view's result unchanged on each call.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HomeFragmentAttachRemoteHomeSurface1(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    EmptyStatePageView::class.java,
    "commitCloudInput",
    "commitCloudInput()Z",
    0,
),
    Function0<Boolean> {
    override fun invoke(): Boolean = (receiver as EmptyStatePageView).commitCloudInput()
}
