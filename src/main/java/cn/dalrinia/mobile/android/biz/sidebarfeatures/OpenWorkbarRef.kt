/*
 * A no-argument function bound to an EmptyStatePageStateHolder receiver; invoking it calls
 * openWorkbar on that holder.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenWorkbarRef(receiver: Any) :
    FunctionReferenceImpl(0, receiver, EmptyStatePageStateHolder::class.java, "openWorkbar", "openWorkbar()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as EmptyStatePageStateHolder).openWorkbar()
    }
}
