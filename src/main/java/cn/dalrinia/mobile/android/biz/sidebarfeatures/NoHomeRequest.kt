/*
 * A supplier that returns null on every call, so it never provides a home navigation request.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import unnamed.HomeNavigationRequest

internal object NoHomeRequest : () -> HomeNavigationRequest? {
    override fun invoke(): HomeNavigationRequest? = null
}
