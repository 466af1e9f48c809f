/*
 * Publishes the given file with the stored name and MIME type through the window's app context,
 * returning true on success.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.base.download.PublicDownloadsPublisher
import cn.dalrinia.mobile.android.base.download.PublicPicturesPublisher
import java.io.File

/** Publishes the exported copy to the public pictures or downloads collection. */
internal class SaveGrantedPublish(
    private val toPhotos: Boolean,
    private val window: RemoteFileWindow,
    private val name: String,
    private val mime: String,
) {
    suspend operator fun invoke(file: File): Boolean =
        if (toPhotos) {
            // This publisher's result is already a Boolean.
            PublicPicturesPublisher().publish(window.appContext, file, name, mime)
        } else {
            // Here success means the publisher returned non-null.
            PublicDownloadsPublisher().publish(window.appContext, file, name, mime) != null
        }
}
