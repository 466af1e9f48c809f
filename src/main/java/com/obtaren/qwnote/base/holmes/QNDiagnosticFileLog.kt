package com.obtaren.qwnote.base.holmes

import com.obtaren.qwnote.base.api.QNTrace
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends every trace line to a plain text file in the directory the host names in QNPaaS's
 * InitOptions.diagnosticLogDirectory. Without a directory nothing is written.
 */
object QNDiagnosticFileLog {
    private const val FILE_NAME = "qwennote_diagnostic.log"

    @Volatile
    private var logFile: File? = null
    private val lock = Any()

    @JvmStatic
    fun initialize(directory: String?) {
        logFile = directory?.takeIf { it.isNotBlank() }?.let { File(it, FILE_NAME) }
    }

    @JvmStatic
    fun trace(tag: String?, scope: String?, message: String?, level: QNTrace.Level) {
        val file = logFile ?: return
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        val line = "$time ${level.name} [$tag] [$scope]$message\n"
        synchronized(lock) {
            try {
                file.parentFile?.mkdirs()
                file.appendText(line)
            } catch (e: IOException) {
                // A diagnostic line that can't be written is dropped.
            }
        }
    }
}
