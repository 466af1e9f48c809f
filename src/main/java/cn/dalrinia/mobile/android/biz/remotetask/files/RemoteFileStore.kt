/*
 * Spools an input stream into a temporary file in the given directory, capped at a byte maximum
 * and abortable through a cancellation callback. It then publishes the file under a random UUID
 * key as a DataStream. Readers reach the file through leases from borrow, which raise a reference
 * count. Release marks an entry invalid, and the file leaves the map and is deleted on an IO
 * coroutine only once it is invalid and unreferenced. Closing invalidates every entry and makes
 * later copies fail with Unavailable, and the store's monitor guards the map and the counts.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.DocumentFileTransportFailure
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.util.UUID
import unnamed.DataStream
import unnamed.TransportFailureClassifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RemoteFileStore(
    private val dir: File,
    private val scope: CoroutineScope,
) : AutoCloseable {
    private val files = linkedMapOf<String, StoredFile>()
    private var closed = false

    @Synchronized
    override fun close() {
        if (closed) return
        closed = true
        files.values.toList().forEach {
            it.invalid = true
            removeIfUnused(it)
        }
    }

    @Synchronized
    fun borrow(key: String): Lease? {
        // Unknown keys, released entries and a closed store all yield null; otherwise the count
        // rises before the lease exists, so a concurrent release cannot delete the file under the
        // reader.
        val value = files[key]?.takeIf { !it.invalid && !closed }?.also { it.refCount += 1 } ?: return null
        return Lease(value.file) {
            synchronized(this) {
                // Runs under the store lock; if release already happened, this last decrement is
                // what triggers deletion.
                value.refCount -= 1
                removeIfUnused(value)
            }
        }
    }

    fun copyFrom(
        input: InputStream,
        maximum: Long,
        cancelled: () -> Boolean,
    ): DataStream {
        // Checked before creating the temp file and again later, because close may run during the
        // copy.
        synchronized(this) { if (closed) throw DocumentFileTransportFailure.Unavailable() }
        val file = TransportFailureClassifier.DEFAULT.runUnlessCancelled(cancelled) {
            if (!dir.isDirectory && !dir.mkdirs()) throw DocumentFileTransportFailure.Unavailable()
            File.createTempFile("remote-", ".part", dir)
        }
        // Any exception, cancellation or close before registration leaves this false, so finally
        // deletes the partial file.
        var published = false
        try {
            synchronized(this) { if (closed) throw DocumentFileTransportFailure.Unavailable() }
            diskOutput(file, cancelled).use { output ->
                val buffer = ByteArray(BUFFER_SIZE)
                var total = 0L
                while (true) {
                    if (cancelled()) throw DocumentFileTransportFailure.Cancelled()
                    val read = input.read(buffer)
                    if (read < 0) break
                    // Zero-length reads write nothing and loop back to the cancellation check.
                    if (read == 0) continue
                    val value = read.toLong()
                    // Unsigned comparison: the remaining allowance is treated as an unsigned size.
                    if (java.lang.Long.compareUnsigned(value, maximum - total) > 0) {
                        throw DocumentFileTransportFailure.TooLarge()
                    }
                    output.write(buffer, 0, read)
                    total += value
                }
            }
            // Cancellation noticed after the input ends still discards the finished file.
            if (cancelled()) throw DocumentFileTransportFailure.Cancelled()
            return synchronized(this) {
                if (closed) throw DocumentFileTransportFailure.Unavailable()
                val key = UUID.randomUUID().toString()
                StoredFile(key, file).also {
                    files[key] = it
                    published = true
                }
            }
        } finally {
            if (!published) file.delete()
        }
    }

    private fun diskOutput(file: File, cancelled: () -> Boolean): OutputStream {
        // Opening the stream, like each write, goes through the classifier, so failures surface as
        // transport failures.
        val output = TransportFailureClassifier.DEFAULT.runUnlessCancelled(cancelled) { FileOutputStream(file) }
        return object : OutputStream() {
            override fun write(value: Int) {
                TransportFailureClassifier.DEFAULT.runUnlessCancelled(cancelled) { output.write(value) }
            }

            override fun write(bytes: ByteArray, offset: Int, length: Int) {
                TransportFailureClassifier.DEFAULT.runUnlessCancelled(cancelled) {
                    output.write(bytes, offset, length)
                }
            }

            override fun close() {
                try {
                    output.close()
                } catch (error: IOException) {
                    // A failed close is mapped with the current cancellation state, so a close
                    // error during cancellation can be classified accordingly.
                    throw TransportFailureClassifier.DEFAULT.classify(error, cancelled())
                }
            }
        }
    }

    // A released file is dropped and deleted in the background once nobody borrows it any more.
    private fun removeIfUnused(file: StoredFile) {
        // Both conditions are required; the map entry is removed under the caller's lock, while
        // disk deletion happens off it.
        if (!file.invalid || file.refCount != 0) return
        files.remove(file.key)
        scope.launch(Dispatchers.IO) {
            if (file.file.exists() && !file.file.delete()) {
                Log.warn("remote temporary file cleanup failed", "remote")
            }
        }
    }

    /**
     * Inner, so entries share the store's lock, map and closed flag.
     */
    private inner class StoredFile(val key: String, val file: File) : DataStream {
        var refCount: Int = 0
        var invalid = false

        override fun getName(): String = key

        override fun getLength(): Long = withFile { it.length() }

        // DataStream (Java) carries the native u64 offset and u32 size as long/int bits.
        override fun readChunk(offset: Long, size: Int): ByteArray =
            withFile { source ->
                val readOffset = offset.toULong()
                // An Int size of -1 becomes 4294967295 here, read as the unsigned value.
                val maxBytes = size.toUInt()
                val size = source.length().toULong()
                // With a 100-byte file, offset 100 returns an empty array, while offset 101 fails.
                if (readOffset > size || readOffset > Long.MAX_VALUE.toULong()) {
                    throw DocumentFileTransportFailure.Unavailable()
                }
                val available = size - readOffset
                val requested = maxBytes.toULong()
                // With a 1,000,000-byte file, offset 0 and a request of 4294967295, the chunk is
                // 262144 bytes; callers must loop for more.
                val length = minOf(BUFFER_SIZE.toULong(), available, requested).toInt()
                RandomAccessFile(source, "r").use { input ->
                    input.seek(readOffset.toLong())
                    ByteArray(length).also(input::readFully)
                }
            }

        fun <T> withFile(block: (File) -> T): T {
            // Borrowing its own key keeps the file alive while the block runs; afterwards the
            // recheck rejects results read while a release or close raced in.
            val lease = borrow(key) ?: throw DocumentFileTransportFailure.Unavailable()
            try {
                return block(lease.file).also {
                    synchronized(this@RemoteFileStore) {
                        if (invalid || closed) throw DocumentFileTransportFailure.Unavailable()
                    }
                }
            } catch (error: IOException) {
                // IO and security errors become Unavailable, and the lease is still closed in
                // finally.
                throw DocumentFileTransportFailure.Unavailable()
            } catch (error: SecurityException) {
                throw DocumentFileTransportFailure.Unavailable()
            } finally {
                lease.close()
            }
        }

        override fun release() {
            synchronized(this@RemoteFileStore) {
                // This only marks the entry; deletion waits for outstanding leases.
                invalid = true
                removeIfUnused(this)
            }
        }
    }

    // Keeps a stored file from being deleted until the lease is closed.
    class Lease(val file: File, private val release: () -> Unit) : AutoCloseable {
        private var closed = false

        @Synchronized
        override fun close() {
            // Idempotent, so each lease decrements the count exactly once.
            if (!closed) {
                closed = true
                release()
            }
        }
    }

    private companion object {
        /**
         * Serves as both the copy buffer size and the largest chunk readChunk returns.
         */
        const val BUFFER_SIZE = 256 * 1024
    }
}
