/*
 * Supplies the page's top bar bounds in screen coordinates, queried from the page on each call.
 */
package cn.dalrinia.mobile.android.biz.home

import android.graphics.Rect

class TopBarBoundsReference(
    private val owner: EmptyStatePageView,
) : Function0<Rect> {
    override fun invoke(): Rect = owner.topBarBoundsInScreen()
}
