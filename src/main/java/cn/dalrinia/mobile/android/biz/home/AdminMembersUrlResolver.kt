package cn.dalrinia.mobile.android.biz.home

import unnamed.AdminMembersUrlBuilder

/** 对 [AdminMembersUrlBuilder.buildUrl] 的函数引用。 */
private class AdminMembersUrlResolver(private val receiver: AdminMembersUrlBuilder) : (String) -> String {
    /**
     * The returned URL is whatever buildUrl yields for the given origin.
     */
    override fun invoke(origin: String) = receiver.buildUrl(origin)
}
