/*
 * Exposes the activity's signOut as a menu callback.
 */
package cn.dalrinia.mobile.android.biz.home

/** 对 [MainActivity.signOut] 的函数引用。 */
private class SignOutMenuRef(private val receiver: MainActivity) : () -> Unit {
    override fun invoke() = receiver.signOut()
}
