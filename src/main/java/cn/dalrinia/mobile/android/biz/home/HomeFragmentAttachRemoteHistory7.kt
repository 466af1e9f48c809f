/*
 * Binds HomeRemoteSurface.prepareSameComputer as a two-argument function of a desktop target and a
 * (Boolean) -> Unit callback, returning the surface's AutoCloseable.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.home.remote.HomeRemoteSurface
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.DesktopRemoteTarget

internal class HomeFragmentAttachRemoteHistory7(
    receiver: Any,
) : FunctionReferenceImpl(
    2,
    receiver,
    HomeRemoteSurface::class.java,
    "prepareSameComputer",
    "prepareSameComputer(Lcom/alibaba/dalrinia/core/DesktopRemoteTarget;Lkotlin/jvm/functions/Function1;)Ljava/lang/AutoCloseable;",
    0,
),
    Function2<DesktopRemoteTarget, (Boolean) -> Unit, AutoCloseable?> {
    /**
     * The result is nullable, so callers must check it for null before closing it.
     */
    override fun invoke(
        p0: DesktopRemoteTarget,
        p1: (Boolean) -> Unit,
    ): AutoCloseable? = (receiver as HomeRemoteSurface).prepareSameComputer(p0, p1)
}
