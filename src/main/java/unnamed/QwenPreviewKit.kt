package unnamed

import com.alibaba.dalrinia.core.LogLevel
import com.alibaba.dalrinia.core.Logging2
import com.alibaba.dalrinia.core.LoggingInitializationFailure
import com.alibaba.dalrinia.core.initializeLoggingWithDiagnostics
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's side of the core's logging: starts it once per process and holds its handle. */
object QwenPreviewKit {
    object Logging {
        private const val MAX_STORAGE_BYTE_COUNT = 20L * 1024 * 1024
        private const val FLUSH_THRESHOLD_KB: Short = 64
        private const val LOG_DIRECTORY = "logs"

        @Volatile
        private var handle: Logging2? = null
        private var sink: FileLogSink? = null

        /** Debuggable builds log from DEBUG up, others from INFO up. */
        fun modeForDebuggable(debuggable: Boolean): LogLevel = if (debuggable) LogLevel.DEBUG else LogLevel.INFO

        fun maxStorageByteCount(): Long = MAX_STORAGE_BYTE_COUNT

        /** The running logging handle (what automatic diagnostics attach to), or null when logging is off. */
        @JvmStatic
        fun current(): Logging2? = handle

        /**
         * Starts the core's logging with a sink that keeps daily log files under
         * [rootAbsolutePath]/logs within [maxStorageByteCount] bytes and hands every line on to
         * [writer] when there is one. Returns false when logging was already on or the core refused.
         */
        @Synchronized
        fun enableFileLog(
            writer: ActionHandler?,
            mode: LogLevel,
            maxStorageByteCount: Long,
            rootAbsolutePath: String,
            extraSources: List<ExtraDiagnosticSource>,
        ): Boolean {
            if (handle != null) return false
            val fileSink = FileLogSink(File(rootAbsolutePath, LOG_DIRECTORY), maxStorageByteCount, writer)
            return try {
                // No device id yet: logging starts before the privacy consent that device identifiers wait for.
                handle = initializeLoggingWithDiagnostics(
                    fileSink,
                    mode.ordinal <= LogLevel.DEBUG.ordinal,
                    mode,
                    FLUSH_THRESHOLD_KB,
                    "",
                    extraSources,
                )
                sink = fileSink
                true
            } catch (failure: LoggingInitializationFailure) {
                fileSink.close()
                false
            }
        }

        /** Stops the core's logging and closes the log files; enableFileLog may start it again. */
        @Synchronized
        fun reset() {
            handle?.let { logging ->
                try {
                    logging.shutdown()
                } finally {
                    logging.close()
                }
            }
            handle = null
            sink?.close()
            sink = null
        }
    }

    /**
     * Appends each line to a daily-dated file in [directory] and hands it on to [next]; once the
     * files pass [maxBytes] together, the oldest are deleted first.
     */
    private class FileLogSink(
        private val directory: File,
        private val maxBytes: Long,
        private val next: ActionHandler?,
    ) : ActionHandler {
        private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        private val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
        private var storedBytes = -1L
        private var closed = false

        @Synchronized
        override fun handle(record: SummaryRecord) {
            next?.handle(record)
            if (closed) return
            try {
                if (storedBytes < 0) {
                    directory.mkdirs()
                    storedBytes = logFiles().sumOf { it.length() }
                }
                val now = Date()
                val line = "${time.format(now)} ${record.level} ${record.tag}: ${record.message}\n"
                File(directory, day.format(now) + ".log").appendText(line)
                storedBytes += line.toByteArray().size
                if (storedBytes > maxBytes) trim()
            } catch (e: IOException) {
                // A line that can't be written is lost from the file only; the platform output has it.
            }
        }

        private fun logFiles(): List<File> =
            directory.listFiles { file -> file.isFile && file.name.endsWith(".log") }?.sortedBy { it.name } ?: emptyList()

        private fun trim() {
            val files = logFiles()
            var total = files.sumOf { it.length() }
            for (file in files) {
                if (total <= maxBytes) break
                val length = file.length()
                if (file.delete()) total -= length
            }
            storedBytes = total
        }

        @Synchronized
        fun close() {
            closed = true
        }
    }
}
