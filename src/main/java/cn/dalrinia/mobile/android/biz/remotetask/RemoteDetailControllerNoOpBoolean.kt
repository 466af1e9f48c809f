/*
 * Singleton callback that accepts a Boolean and ignores it.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal object RemoteDetailControllerNoOpBoolean : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
