/*
 * Starts a new navigation sequence for the origin scope when both the scope and the fragment's
 * navigation state are non-null. It then focuses the input of whichever page the shared reference
 * holds at call time.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class StartSequenceFocusAction(
    private val originScope: HomeNavigationScope?,
    private val sourcePage: Ref.ObjectRef<EmptyStatePageView?>,
    private val fragment: HomeFragment,
) : Function0<Unit> {
    override fun invoke() {
        originScope?.let { fragment.navigationState?.startNewSequence(it) }
        sourcePage.element?.focusInput()
    }
}
