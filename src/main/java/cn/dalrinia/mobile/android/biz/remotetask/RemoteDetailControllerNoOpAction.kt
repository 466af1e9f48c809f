/*
 * Shared singleton callback that takes no arguments and does nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal object RemoteDetailControllerNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
