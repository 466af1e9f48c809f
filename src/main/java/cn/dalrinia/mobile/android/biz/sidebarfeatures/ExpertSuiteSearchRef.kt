/*
 * A (Boolean) -> Unit bound to an ExtensionRootView receiver that forwards each flag to its
 * setExpertSuiteSearchAvailable; any other receiver type fails the cast.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ExpertSuiteSearchRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, ExtensionRootView::class.java, "setExpertSuiteSearchAvailable", "setExpertSuiteSearchAvailable(Z)V", 0),
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        (receiver as ExtensionRootView).setExpertSuiteSearchAvailable(p1)
    }
}
