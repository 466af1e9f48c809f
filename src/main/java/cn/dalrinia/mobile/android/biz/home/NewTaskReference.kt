/*
 * Zero-argument callback that calls newTask on the owning page each time it runs.
 */
package cn.dalrinia.mobile.android.biz.home

class NewTaskReference(
    private val owner: EmptyStatePageView,
) : Function0<Unit> {
    override fun invoke() {
        owner.newTask()
    }
}
