/*
 * Handles authentication expiry by calling the activity's signOut.
 */
package cn.dalrinia.mobile.android.biz.home

/** 认证过期时的回调，与退出登录走同一实现。 */
private class AuthenticationExpiredRef(private val receiver: MainActivity) : () -> Unit {
    override fun invoke() = receiver.signOut()
}
