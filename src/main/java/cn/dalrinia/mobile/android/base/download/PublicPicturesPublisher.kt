package cn.dalrinia.mobile.android.base.download

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Publishes an image file into the visible Pictures collection, the photos twin of
 * [PublicDownloadsPublisher]: Android 10 and newer through MediaStore.Images, older versions into
 * the public Pictures directory. A failed or cancelled publish leaves nothing behind.
 */
internal class PublicPicturesPublisher {

    /** True once the image is published. */
    suspend fun publish(
        context: Context,
        file: File,
        displayName: String,
        mimeType: String,
    ): Boolean = withContext(Dispatchers.IO) {
        ensureActive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            publishThroughMediaStore(context, file, displayName, mimeType)
        } else {
            publishToLegacyDirectory(file, displayName)
        }
    }

    @Suppress("DEPRECATION") // Android <10 has no scoped-storage public pictures API.
    private suspend fun publishToLegacyDirectory(file: File, displayName: String): Boolean {
        var destination: File? = null
        var success = false
        try {
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).canonicalFile
            if (!directory.isDirectory && !directory.mkdirs()) return false
            val name = File(displayName).name.takeUnless { it.isBlank() || it == "." || it == ".." } ?: return false
            destination = uniqueFile(directory, name)
            FileOutputStream(destination).use { output -> FileInputStream(file).use { copyStream(it, output) } }
            coroutineContext.ensureActive()
            success = true
            return true
        } catch (e: CancellationException) {
            throw e
        } catch (_: IOException) {
            return false
        } catch (_: SecurityException) {
            return false
        } finally {
            if (!success) destination?.let { runCatching { it.delete() } }
        }
    }

    /** The name itself when free, else "name (n).ext"; createNewFile claims it, so nothing is overwritten. */
    private fun uniqueFile(directory: File, name: String): File {
        val seed = File(directory, name)
        var attempt = 0
        while (true) {
            val candidate = if (attempt == 0) seed else {
                val extension = seed.extension.takeIf { it.isNotEmpty() }?.let { ".$it" } ?: ""
                File(directory, "${seed.nameWithoutExtension} ($attempt)$extension")
            }
            if (candidate.createNewFile()) return candidate
            attempt++
        }
    }

    @androidx.annotation.RequiresApi(Build.VERSION_CODES.Q)
    private suspend fun publishThroughMediaStore(
        context: Context,
        file: File,
        displayName: String,
        mimeType: String,
    ): Boolean {
        val resolver = context.contentResolver
        var mediaUri: Uri? = null
        var success = false
        try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // Pending while the bytes are written; published by the update below.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            mediaUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            resolver.openOutputStream(mediaUri)?.use { output ->
                FileInputStream(file).use { input -> copyStream(input, output) }
            } ?: return false
            coroutineContext.ensureActive()
            val published = ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }
            if (resolver.update(mediaUri, published, null, null) != 1) return false
            success = true
            return true
        } catch (e: CancellationException) {
            throw e
        } catch (_: IOException) {
            return false
        } catch (_: RuntimeException) {
            return false
        } finally {
            if (!success) mediaUri?.let { runCatching { resolver.delete(it, null, null) } }
        }
    }

    private suspend fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(COPY_BUFFER_BYTES)
        while (true) {
            coroutineContext.ensureActive()
            val read = input.read(buffer)
            if (read < 0) break
            if (read > 0) output.write(buffer, 0, read)
        }
    }

    private companion object {
        const val COPY_BUFFER_BYTES = 256 * 1024
    }
}
