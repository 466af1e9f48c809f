package cn.dalrinia.mobile.android.base.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URLDecoder
import unnamed.ContentTypeDetector
import unnamed.DownloadCompletion
import unnamed.DownloadListener
import unnamed.DownloadProgress
import unnamed.DownloadRequest
import unnamed.DownloadRequest2
import unnamed.DownloadTaskRecord
import unnamed.DownloadTaskRecords
import unnamed.FileNameResolver
import unnamed.FileSource
import unnamed.HttpFetcher
import unnamed.HttpResponseStream
import unnamed.MimeTypeResolver

/**
 * Downloads files over HTTP into a destination directory, a few at a time (DownloadScheduler).
 * Each task is known by the id enqueue returns; its listener hears the progress, then exactly one
 * of completion (the file and its content type), failure or cancellation. A file is written under
 * a temporary name and renamed once complete, so a destination never holds a partial file.
 */
class FileDownloader(
    private val fileSource: FileSource,
    private val transport: HttpFetcher,
    private val taskStore: DownloadTaskRecords,
    private val mimeTypeResolver: MimeTypeResolver,
    private val fileNaming: FileNameResolver,
    private val contentSniffer: ContentTypeDetector,
    poolSize: Int = DEFAULT_POOL_SIZE,
) {
    private val lock = Any()
    /** The listeners of each task still running; an identical pending request shares the task. */
    private val listeners = HashMap<String, MutableList<DownloadListener>>()

    internal val scheduler = DownloadScheduler(poolSize, taskStore, ::download)

    /** Queues the request and returns its task id. */
    fun enqueue(request: DownloadRequest, listener: DownloadListener? = null): String =
        // Registered under the lock the task's notifications take, so a task that fails at once
        // still reaches its listener.
        synchronized(lock) {
            scheduler.enqueue(
                DownloadRequest2(request.url, request.fileName, request.mimeType, request.destination, emptyMap()),
            ).also { id -> listener?.let { listeners.getOrPut(id, ::mutableListOf).add(it) } }
        }

    /**
     * Cancels a queued or running task: it stops before its next write, its partial file is
     * removed and its listeners hear onDownloadCancel. A finished or unknown task is left as it is.
     */
    fun cancel(taskId: String) {
        synchronized(lock) {
            val record = taskStore.get(taskId) ?: return
            if (record.status != DownloadStatus.QUEUED && record.status != DownloadStatus.RUNNING) return
            scheduler.markActive(taskId)
            taskStore.put(record.copy(status = DownloadStatus.CANCELLED))
        }
        finish(taskId) { it.onDownloadCancel(taskId) }
    }

    /**
     * Takes no new tasks; the queued ones still run (cancel them first to drop them). onTerminated
     * runs on a background thread once every task has ended.
     */
    fun shutdown(onTerminated: () -> Unit = FileDownloaderShutdown) {
        scheduler.shutdownInBackground(onTerminated)
    }

    private fun download(request: DownloadRequest2, taskId: String) {
        // The scheduler marks a cancelled task; the mark stays until this run returns.
        val cancelled = ActiveTaskCheck(this, taskId)
        update(taskId) { it.copy(status = DownloadStatus.RUNNING) }
        var partial: File? = null
        try {
            if (!request.url.startsWith("http://", true) && !request.url.startsWith("https://", true)) {
                fail(taskId, DownloadFailure.INVALID_REQUEST)
                return
            }
            transport.fetch(request.url, request.headers).use { response ->
                if (response.statusCode !in 200..299) {
                    fail(taskId, DownloadFailure.HTTP_STATUS)
                    return
                }
                val directory = request.destination.resolveDir(fileSource)
                if (!directory.isDirectory && !directory.mkdirs()) {
                    throw DownloadStorageException("download directory unavailable")
                }
                val responseType = response.mimeType?.substringBefore(';')?.trim()
                    ?.takeUnless { it.isEmpty() || it == GENERIC_TYPE }
                val name = fileNaming.resolveFileName(
                    request.fileName ?: dispositionFileName(response.encoding),
                    null,
                    request.url,
                    DEFAULT_FILE_NAME,
                    request.mimeType ?: responseType,
                )
                val file = uniqueFile(directory, name)
                val part = File(directory, file.name + PARTIAL_SUFFIX).also { partial = it }
                if (!write(response, part, taskId, cancelled) || cancelled()) return
                if (!part.renameTo(file)) throw DownloadStorageException("download could not be moved into place")
                partial = null
                val mimeType = request.mimeType ?: responseType ?: contentSniffer.detect(file) ?: typeFromName(file.name)
                update(taskId) { it.copy(status = DownloadStatus.COMPLETED) }
                finish(taskId) { it.onCompleted(taskId, DownloadCompletion(file, mimeType)) }
            }
        } catch (_: DownloadStorageException) {
            fail(taskId, DownloadFailure.STORAGE)
        } catch (_: MalformedURLException) {
            fail(taskId, DownloadFailure.INVALID_REQUEST)
        } catch (_: IOException) {
            fail(taskId, DownloadFailure.NETWORK)
        } finally {
            partial?.delete()
        }
    }

    /** Copies the body into part; false when the task was cancelled on the way. */
    private fun write(response: HttpResponseStream, part: File, taskId: String, cancelled: () -> Boolean): Boolean {
        val output = try {
            FileOutputStream(part)
        } catch (exception: IOException) {
            throw DownloadStorageException(exception.message ?: "download file unavailable")
        }
        output.use {
            val buffer = ByteArray(BUFFER_SIZE)
            var written = 0L
            while (true) {
                if (cancelled()) return false
                val read = response.body.read(buffer)
                if (read < 0) return true
                try {
                    output.write(buffer, 0, read)
                } catch (exception: IOException) {
                    throw DownloadStorageException(exception.message ?: "download write failed")
                }
                written += read
                val bytes = written
                update(taskId) { it.copy(downloadedBytes = bytes, totalBytes = response.contentLength) }
                notify(taskId) { WrittenProgressObserver(it, taskId, response)(DownloadProgress(bytes, null)) }
            }
        }
    }

    private fun fail(taskId: String, failure: DownloadFailure) {
        update(taskId) { it.copy(status = DownloadStatus.FAILED) }
        finish(taskId) { it.onFailed(taskId, failure) }
    }

    private fun update(taskId: String, change: (DownloadTaskRecord) -> DownloadTaskRecord) {
        synchronized(lock) {
            taskStore.get(taskId)?.let { record ->
                // A cancelled record keeps its status.
                if (record.status != DownloadStatus.CANCELLED) taskStore.put(change(record))
            }
        }
    }

    private fun notify(taskId: String, event: (DownloadListener) -> Unit) {
        synchronized(lock) { listeners[taskId]?.toList() }?.forEach(event)
    }

    /** The task's last event: its listeners are dropped, so each hears only one ending. */
    private fun finish(taskId: String, event: (DownloadListener) -> Unit) {
        synchronized(lock) { listeners.remove(taskId) }?.forEach(event)
    }

    /** The name itself when free, else "name (n).ext" with the first free n. */
    private fun uniqueFile(directory: File, name: String): File {
        var file = File(directory, name)
        val dot = name.lastIndexOf('.').takeIf { it > 0 } ?: name.length
        var n = 1
        while (file.exists() || File(directory, file.name + PARTIAL_SUFFIX).exists()) {
            file = File(directory, name.substring(0, dot) + " (" + n++ + ")" + name.substring(dot))
        }
        return file
    }

    private fun typeFromName(name: String): String? =
        mimeTypeResolver.validate(name)?.let { mimeTypeResolver.mimeTypeLookup.mimeTypeForExtension(it.lowercase()) }

    /** The file name a Content-Disposition header gives (filename*= first), or null. */
    private fun dispositionFileName(header: String?): String? {
        if (header == null) return null
        EXTENDED_FILENAME.find(header)?.let { match ->
            try {
                return URLDecoder.decode(match.groupValues[2], match.groupValues[1])
            } catch (_: UnsupportedEncodingException) {
            } catch (_: IllegalArgumentException) {
            }
        }
        return PLAIN_FILENAME.find(header)?.groupValues?.get(1)?.trim()?.takeIf { it.isNotEmpty() }
    }

    private companion object {
        const val DEFAULT_POOL_SIZE = 2
        const val BUFFER_SIZE = 64 * 1024
        const val GENERIC_TYPE = "application/octet-stream"
        const val DEFAULT_FILE_NAME = "download"
        const val PARTIAL_SUFFIX = ".part"
        val EXTENDED_FILENAME = Regex("filename\\*\\s*=\\s*([^']+)'[^']*'([^;]+)", RegexOption.IGNORE_CASE)
        val PLAIN_FILENAME = Regex("filename\\s*=\\s*\"?([^\";]+)\"?", RegexOption.IGNORE_CASE)
    }
}
