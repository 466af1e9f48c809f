package cn.dalrinia.mobile.android.biz.chat.ui

import android.net.Uri

/** No-op URI list callback. */
internal object EmptyUriListCallback : (List<Uri>) -> Unit {
    /**
     * Ignores every list, including an empty one, and keeps nothing.
     */
    override fun invoke(uris: List<Uri>) = Unit
}
