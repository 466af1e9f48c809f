/*
 * A two-string callback whose return type is Nothing?, so it can only return null, and it does so
 * for any input.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

internal object NullResultAction : (String, String) -> Nothing? {
    override fun invoke(opener: String, uri: String): Nothing? = null
}
