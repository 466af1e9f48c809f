package com.obtaren.qwnote.saas.settings

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.IOException

/**
 * Turns the picked avatar image into a small JPEG for upload: decoded at a power-of-two sample
 * size that keeps the longer side at or above [MAX_SIDE_PX] (never upscaled), then compressed.
 */
internal object AvatarImageCompressor {
    private const val MAX_SIDE_PX = 1024
    private const val JPEG_QUALITY = 85

    @Throws(IOException::class)
    fun compressToFile(contentResolver: ContentResolver, uri: Uri, targetFile: File) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds); Unit }
            ?: throw IOException("avatar image cannot be opened")
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("avatar image cannot be decoded")
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE_PX) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("avatar image cannot be decoded")
        try {
            targetFile.parentFile?.mkdirs()
            targetFile.outputStream().use { output ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output)) {
                    throw IOException("avatar image cannot be compressed")
                }
            }
        } finally {
            bitmap.recycle()
        }
    }
}
