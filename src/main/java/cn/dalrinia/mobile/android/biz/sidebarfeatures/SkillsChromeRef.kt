package cn.dalrinia.mobile.android.biz.sidebarfeatures

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SkillsChromeRef(receiver: Any) :
    FunctionReferenceImpl(2, receiver, SidebarFeatureActivity::class.java, "applySkillsChrome", "applySkillsChrome(ZZ)V", 0),
    (Boolean, Boolean) -> Unit {
    /**
     * Both flags are passed in order to applySkillsChrome; the receiver must be a
     * SidebarFeatureActivity.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        SidebarFeatureActivity.applySkillsChrome(receiver as SidebarFeatureActivity, p1, p2)
    }
}
