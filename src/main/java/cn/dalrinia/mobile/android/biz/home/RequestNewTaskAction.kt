/*
 * Zero-argument callback that calls the fragment's startNewTask each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function0

internal class RequestNewTaskAction(
    private val fragment: HomeFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.startNewTask()
    }
}
