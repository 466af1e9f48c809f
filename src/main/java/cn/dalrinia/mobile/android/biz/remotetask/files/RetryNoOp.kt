/*
 * A () -> Unit singleton that does nothing when invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

internal object RetryNoOp : () -> Unit {
    override fun invoke() = Unit
}
