/*
 * Predicate that returns PersonalWorkbarView.isViewInBoundsFrom for the captured view and the
 * given target View.
 */
package cn.dalrinia.mobile.android.biz.home

import android.view.View

internal class Render9(
    private val receiver: PersonalWorkbarView,
) : Function1<View, Boolean> {
    override fun invoke(target: View): Boolean = PersonalWorkbarView.isViewInBoundsFrom(receiver, target)
}
