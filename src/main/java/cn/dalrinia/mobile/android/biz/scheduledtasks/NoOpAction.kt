/*
 * A shared action that does nothing, for places where a callback is required.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
