/*
 * A (Boolean) -> Unit bound to one receiver, which must be a SidebarFeatureActivity; invoking it
 * passes the flag to applyChromeVisible on that activity.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ExpertSuiteChromeVisibleRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, SidebarFeatureActivity::class.java, "applyExpertSuiteChrome", "applyExpertSuiteChrome(Z)V", 0),
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        SidebarFeatureActivity.applyChromeVisible(receiver as SidebarFeatureActivity, p1)
    }
}
