/*
 * Wraps a result callback so a non-null url becomes a remote image source keyed by the original
 * key derived from barnPath.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader

internal class RequestOriginalImageCallback(
    private val result: (ImageSource?) -> Unit,
    private val barnPath: String,
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        // A null url reaches result as null, and no source is built.
        result(url?.let {
            ImageSource.Remote(it, QWImageLoader.toOriginalKey(barnPath))
        })
    }
}
