/*
 * Supplier that returns whatever the fragment reports from currentOpenFailureRequest, including
 * null when it reports none.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function0

internal class CurrentOpenFailureRequestAction(
    private val fragment: HomeFragment,
) : Function0<HomeNavigationRequest?> {
    override fun invoke(): HomeNavigationRequest? = fragment.currentOpenFailureRequest()
}
