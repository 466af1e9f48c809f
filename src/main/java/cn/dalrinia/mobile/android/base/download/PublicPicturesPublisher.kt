package cn.dalrinia.mobile.android.base.download

import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Publishes an image file into the visible Pictures collection, the photos twin of
 * [PublicDownloadsPublisher] (which does the work, with the Pictures directory and, on Android 10
 * and newer, the MediaStore.Images collection). A failed or cancelled publish leaves nothing behind.
 */
internal class PublicPicturesPublisher {

    /** True once the image is published. */
    suspend fun publish(
        context: Context,
        file: File,
        displayName: String,
        mimeType: String,
    ): Boolean = PublicDownloadsPublisher().publish(
        context,
        file,
        displayName,
        mimeType,
        Environment.DIRECTORY_PICTURES,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    ) != null
}
