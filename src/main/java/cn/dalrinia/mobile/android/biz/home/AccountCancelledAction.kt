/*
 * Callable that forwards each invocation to the held activity's accountCancelled.
 */
package cn.dalrinia.mobile.android.biz.home

internal class AccountCancelledAction(
    private val mainActivity: MainActivity,
) : () -> Unit {
    override fun invoke() = mainActivity.accountCancelled()
}
