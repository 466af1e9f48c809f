/*
 * An image viewer request handler that takes any request and does nothing with it.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import unnamed.QWImageViewerRequest

internal object IgnoreImageRequestAction : (unnamed.QWImageViewerRequest) -> Unit {
    override fun invoke(request: unnamed.QWImageViewerRequest) = Unit
}
