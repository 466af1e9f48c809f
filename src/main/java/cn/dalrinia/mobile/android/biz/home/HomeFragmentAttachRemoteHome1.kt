/*
 * Binds HomeRemoteSurface.allowsCloudSubmission as a no-argument Boolean function, so each invoke
 * reads the answer from the surface again instead of using a value captured once.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.home.remote.HomeRemoteSurface
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HomeFragmentAttachRemoteHome1(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    HomeRemoteSurface::class.java,
    "allowsCloudSubmission",
    "allowsCloudSubmission()Z",
    0,
),
    Function0<Boolean> {
    override fun invoke(): Boolean = (receiver as HomeRemoteSurface).allowsCloudSubmission()
}
