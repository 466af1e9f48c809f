/*
 * Resets state after a feature opening. It cancels any pending open on the fragment's note entry,
 * starts a new navigation sequence for the origin scope when both the scope and the navigation
 * state exist, and then refocuses the page input.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function0

internal class OpenFeatureResetAction(
    private val fragment: HomeFragment,
    private val originScope: HomeNavigationScope?,
    private val source: EmptyStatePageView,
) : Function0<Unit> {
    override fun invoke() {
        fragment.qwenNoteEntry?.cancelOpen()
        originScope?.let { fragment.navigationState?.startNewSequence(it) }
        source.focusInput()
    }
}
