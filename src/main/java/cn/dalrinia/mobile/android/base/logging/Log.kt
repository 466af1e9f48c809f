package cn.dalrinia.mobile.android.base.logging

import com.alibaba.dalrinia.core.LogLanguage
import com.alibaba.dalrinia.core.LogLevel
import com.alibaba.dalrinia.core.writeLog
import unnamed.LogEntry
import unnamed.LogField

object Log {
    /** The logger under the name its callers use (`Log.instance`). */
    @JvmField
    val instance: Log = this

    /**
     * Module-internal var, so entries can be redirected away from writeLog.
     */
    internal var writeEntry: (LogEntry) -> Unit = ::writeLog

    fun trace(
        message: String,
        target: String? = null,
        fields: List<LogField> = emptyList(),
    ) = write(LogLevel.TRACE, message, target, fields)

    fun debug(
        message: String,
        target: String? = null,
        fields: List<LogField> = emptyList(),
    ) = write(LogLevel.DEBUG, message, target, fields)

    fun info(
        message: String,
        target: String? = null,
        fields: List<LogField> = emptyList(),
    ) = write(LogLevel.INFO, message, target, fields)

    fun warn(
        message: String,
        target: String? = null,
        fields: List<LogField> = emptyList(),
    ) = write(LogLevel.WARN, message, target, fields)

    fun error(
        message: String,
        target: String? = null,
        fields: List<LogField> = emptyList(),
    ) = write(LogLevel.ERROR, message, target, fields)

    private fun write(
        level: LogLevel,
        message: String,
        target: String?,
        fields: List<LogField>,
    ) {
        // A null target becomes "kotlin". Every entry is tagged KOTLIN, and the last argument is
        // always null.
        writeEntry(
            LogEntry(
                level,
                message,
                target ?: "kotlin",
                fields,
                LogLanguage.KOTLIN,
                null,
            ),
        )
    }
}
