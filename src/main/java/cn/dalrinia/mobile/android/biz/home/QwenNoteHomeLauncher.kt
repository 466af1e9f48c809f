/*
 * Callable that records in a shared flag whether the note home launched, and dismisses the
 * transition placeholder if it did not.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.internal.Ref

/** Runs [HomeFragment.launchQwenNoteHome] and keeps its result in [launched]. */
internal class QwenNoteHomeLauncher(
    private val launched: Ref.BooleanRef,
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        launched.element = fragment.launchQwenNoteHome()
        if (!launched.element) {
            fragment.emptyStatePage?.dismissTransitionPlaceholder()
        }
    }
}
