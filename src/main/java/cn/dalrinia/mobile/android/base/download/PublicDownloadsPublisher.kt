/*
 * Copies a local file into a shared public folder, choosing by SDK level between a MediaStore
 * entry on Android 10 and newer and a direct file write into the legacy public directory. publish
 * moves the work onto the IO dispatcher and picks a path. Both paths stream bytes through
 * copyStream, which checks for cancellation between buffers. Each path tracks a success flag, and
 * its finally block removes the created file or row unless the copy fully completed. The legacy
 * path reserves a name that does not collide through createUniqueFile, while the MediaStore path
 * inserts a pending row, writes to it, then clears IS_PENDING.
 */
package cn.dalrinia.mobile.android.base.download

import android.content.ContentResolver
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
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Publishes a file into the visible Downloads directory (or another public [directory], as
 * [PublicPicturesPublisher] does for Pictures).
 *
 * Android 10 and newer use [MediaStore]. Android 9 and older write to the public Downloads
 * directory exposed by [Environment.getExternalStoragePublicDirectory].
 */
internal class PublicDownloadsPublisher {

    /**
     * Publishes [file] and returns a path string for the published file, or null on failure.
     *
     * Android 9 and older return the absolute path of the public Downloads file. Android 10
     * and newer return MediaStore's DATA path when available, otherwise the public [directory]
     * path built from [displayName].
     */
    suspend fun publish(
        context: Context,
        file: File,
        displayName: String,
        mimeType: String,
        directory: String = Environment.DIRECTORY_DOWNLOADS,
        collection: Uri? = null,
    ): String? = withContext(Dispatchers.IO) {
        // Checks for cancellation before any work, so a cancelled caller never creates a file or a
        // MediaStore row.
        ensureActive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            publishThroughMediaStore(context, file, displayName, mimeType, directory, collection)
        } else {
            publishToLegacyDirectory(file, displayName, directory)
        }
    }

    @Suppress("DEPRECATION") // Android <10 has no scoped-storage public download API.
    private suspend fun publishToLegacyDirectory(
        file: File,
        displayName: String,
        directory: String,
    ): String? {
        // Declared outside the try so that finally can delete whatever was created when a later
        // step fails or cancellation is rethrown.
        var destination: File? = null
        var success = false
        try {
            val downloadsDirectory = Environment.getExternalStoragePublicDirectory(
                directory,
            ).canonicalFile
            // Creates the directory when it is missing, and gives up when it neither exists nor
            // can be created.
            if (!downloadsDirectory.isDirectory && !downloadsDirectory.mkdirs()) return null
            if (!downloadsDirectory.canWrite()) return null

            // createUniqueFile has already created an empty file on disk, so it is assigned here
            // before copying, and any later failure deletes it.
            destination = createUniqueFile(downloadsDirectory, displayName) ?: return null
            FileOutputStream(destination).use { output ->
                FileInputStream(file).use { input ->
                    copyStream(input, output)
                }
            }
            // A cancellation that arrives after the last buffer still discards the file instead of
            // reporting success.
            coroutineContext.ensureActive()
            success = true
            return destination.absolutePath
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it reaches the caller, and finally still deletes the
            // partial file.
            throw e
        } catch (_: IOException) {
            return null
        } catch (_: SecurityException) {
            return null
        } finally {
            if (!success) {
                destination?.let { runCatching { it.delete() } }
            }
        }
    }

    private fun createUniqueFile(
        directory: File,
        fileName: String,
    ): File? {
        // File(fileName).name drops any directory part, so "a/b/report.pdf" becomes "report.pdf".
        // Blank names, "." and ".." give null.
        val requestedName = File(fileName).name.takeUnless { it.isBlank() || it == "." || it == ".." }
            ?: return null

        val seedFile = File(directory, requestedName)
        for (attempt in 0 until MAX_FILE_NAME_ATTEMPTS) {
            // Attempt 0 uses the name unchanged. Later attempts put the counter before the
            // extension, so "report.pdf" becomes "report (1).pdf" up to "report (999).pdf", and
            // "notes" becomes "notes (1)".
            val candidateName = if (attempt == 0) {
                requestedName
            } else {
                val extension = seedFile.extension.takeIf { it.isNotEmpty() }?.let { ".$it" } ?: ""
                "${seedFile.nameWithoutExtension} ($attempt)$extension"
            }
            val candidate = File(directory, candidateName).canonicalFile
            // The caller passes a canonical directory, so a candidate whose resolved parent
            // differs, for example through a symlink, is refused.
            if (candidate.parentFile != directory) return null

            // createNewFile succeeds only if no file existed, so an existing file is never
            // overwritten. On false the loop tries the next counter.
            if (candidate.createNewFile()) return candidate
        }

        // After every numbered name is taken, a random UUID prefix is tried once, and null is
        // returned if that also cannot be created.
        val uniqueFallback = File(directory, "${UUID.randomUUID()}-$requestedName").canonicalFile
        return uniqueFallback.takeIf {
            it.parentFile == directory && it.createNewFile()
        }
    }

    @Suppress("DEPRECATION") // Environment.getExternalStorageDirectory is deprecated.
    private fun getPublicDownloadPath(fileName: String): String {
        // Called with "directory/displayName", so "Download/report.pdf" becomes the external
        // storage root followed by "/Download/report.pdf".
        return Environment.getExternalStorageDirectory()
            .absolutePath + "/" + fileName
    }

    @androidx.annotation.RequiresApi(Build.VERSION_CODES.Q)
    private suspend fun publishThroughMediaStore(
        context: Context,
        file: File,
        displayName: String,
        mimeType: String,
        directory: String,
        collection: Uri?,
    ): String? {
        val resolver = context.contentResolver
        var mediaUri: Uri? = null
        var success = false
        try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are being
                // written.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            // With no collection given, the entry goes into Downloads. A null insert means no row
            // exists, so there is nothing to clean up.
            mediaUri = resolver.insert(collection ?: MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                ?: return null
            // If no stream can be opened, null is returned, and because success is still false,
            // finally deletes the row.
            resolver.openOutputStream(mediaUri)?.use { output ->
                FileInputStream(file).use { input -> copyStream(input, output) }
            } ?: return null

            coroutineContext.ensureActive()
            val publishedValues = ContentValues().apply {
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            // The update must change exactly one row. Any other count leaves the entry pending,
            // and it is deleted.
            if (resolver.update(mediaUri, publishedValues, null, null) != 1) return null

            success = true
            // success is set before the path lookup, so a failure while reading the path cannot
            // delete the committed entry.
            return resolveDataPath(resolver, mediaUri, "$directory/$displayName")
        } catch (e: CancellationException) {
            // This catch must come before the RuntimeException catch, because
            // CancellationException is a RuntimeException and would otherwise be turned into null.
            throw e
        } catch (_: IOException) {
            return null
        } catch (_: RuntimeException) {
            return null
        } finally {
            if (!success) {
                mediaUri?.let { runCatching { resolver.delete(it, null, null) } }
            }
        }
    }

    /**
     * Resolves the provider DATA path for Android 10+, falling back to the public directory
     * path when the column is absent or cannot be read.
     */
    private fun resolveDataPath(
        resolver: ContentResolver,
        uri: Uri,
        displayName: String,
    ): String {
        @Suppress("DEPRECATION")
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        val path = try {
            resolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                // getColumnIndex returns -1 when the provider does not expose DATA, and that case
                // falls back to the built path.
                val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (columnIndex < 0) null else cursor.getString(columnIndex)
            }
        } catch (_: IllegalArgumentException) {
            null
        } catch (_: SecurityException) {
            null
        } catch (_: IllegalStateException) {
            // Optional compatibility data must not invalidate a committed publication.
            null
        }

        // Without a readable DATA value, the path is built from the requested directory and name.
        return path ?: getPublicDownloadPath(displayName)
    }

    private suspend fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(COPY_BUFFER_BYTES)
        while (true) {
            // Checked before each read, so a cancelled copy stops after at most one more buffer.
            coroutineContext.ensureActive()
            val read = input.read(buffer)
            if (read < 0) break
            // A read of 0 bytes writes nothing. Only -1 ends the loop.
            if (read > 0) output.write(buffer, 0, read)
        }
    }

    private companion object {
        const val COPY_BUFFER_BYTES = 256 * 1024
        /**
         * Limits the numbered name attempts before the UUID fallback.
         */
        const val MAX_FILE_NAME_ATTEMPTS = 1_000
    }
}
