/*
 * Callable that forwards each invocation to the held activity's signOut.
 */
package cn.dalrinia.mobile.android.biz.home

internal class SignOutAction(
    private val mainActivity: MainActivity,
) : () -> Unit {
    override fun invoke() = mainActivity.signOut()
}
