/*
 * Wraps an AutoCloseable as a no-argument function that closes it.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private class CloseAutoCloseable(private val receiver: AutoCloseable) : (() -> Unit) {
    override fun invoke() {
        receiver.close()
    }
}
