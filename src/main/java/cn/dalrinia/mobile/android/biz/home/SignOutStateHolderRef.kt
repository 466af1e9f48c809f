/*
 * Exposes the activity's signOut as a callback for a state holder.
 */
package cn.dalrinia.mobile.android.biz.home

/** 对 [MainActivity.signOut] 的函数引用。 */
private class SignOutStateHolderRef(private val receiver: MainActivity) : () -> Unit {
    override fun invoke() = receiver.signOut()
}
