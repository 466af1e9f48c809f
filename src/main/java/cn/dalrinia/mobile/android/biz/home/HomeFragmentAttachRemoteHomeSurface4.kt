/*
 * A function bound to HomeFragment.requestRemoteSavePermission: invoking it with a (Boolean) ->
 * Unit callback casts the receiver to HomeFragment and passes the callback on unchanged.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HomeFragmentAttachRemoteHomeSurface4(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    HomeFragment::class.java,
    "requestRemoteSavePermission",
    "requestRemoteSavePermission(Lkotlin/jvm/functions/Function1;)V",
    0,
),
    Function1<(Boolean) -> Unit, Unit> {
    override fun invoke(p0: (Boolean) -> Unit) {
        (receiver as HomeFragment).requestRemoteSavePermission(p0)
    }
}
