/*
 * Lets an ImageSource callback accept LocalFile values, which are ImageSource subtypes, passing
 * each file through unchanged.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.imageloading.ImageSource

internal class LocalFileForwarder(private val result: (ImageSource) -> Unit) : (ImageSource.LocalFile) -> Unit {
    override fun invoke(file: ImageSource.LocalFile) {
        result(file)
    }
}
