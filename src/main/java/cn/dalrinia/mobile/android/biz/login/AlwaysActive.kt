/*
 * A parameterless predicate that answers true on every call, never false.
 */
package cn.dalrinia.mobile.android.biz.login

internal object AlwaysActive : () -> Boolean {
    override fun invoke(): Boolean = true
}
