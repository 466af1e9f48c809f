/*
 * A no-argument Boolean function object that returns false on every invocation.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

internal object DefaultIsCurrent : () -> Boolean {
    override fun invoke(): Boolean = false
}
