package com.alibaba.dalrinia.core

import java.nio.ByteBuffer

/**
 * A file's address as the file preview bridge hands it out (fetch_download, fetch_preview_url,
 * fetch_thumbnail). Written from the readers (they read `.url` only); the native record's layout
 * has no first-commit converter: GUESS one string.
 */
data class FileAccessUrl(val url: String) {
    /** The same address (the audio/video adapters read `.value`). */
    val value: String get() = url
}

/** FileAccessUrl as one string (GUESS: see FileAccessUrl). */
object FfiConverterFileAccessUrl : FfiConverterRustBuffer<FileAccessUrl> {
    override fun read(buf: ByteBuffer): FileAccessUrl = FileAccessUrl(FfiConverterString.INSTANCE.read(buf))

    override fun allocationSize(value: FileAccessUrl): Long = FfiConverterString.INSTANCE.computeSize(value.url)

    override fun write(value: FileAccessUrl, buf: ByteBuffer) {
        FfiConverterString.INSTANCE.write(value.url, buf)
    }
}
