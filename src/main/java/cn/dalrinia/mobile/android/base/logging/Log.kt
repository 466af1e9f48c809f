/*
 * Gives Kotlin callers one logging entry point with five levels. Each level takes its fields
 * either as a list or as a name-to-value map. Every call ends in write, which wraps the message in
 * a LogEntry marked as Kotlin, with the target defaulting to "kotlin", and passes it to
 * writeEntry. writeEntry is a mutable internal function, so code in the same module can redirect
 * every level at once by replacing it.
 */
package cn.dalrinia.mobile.android.base.logging

import com.alibaba.dalrinia.core.LogLanguage
import com.alibaba.dalrinia.core.LogLevel
import com.alibaba.dalrinia.core.writeLog
import unnamed.LogEntry
import unnamed.LogAttributesKt.toLogAttributes
import unnamed.LogField

object Log {
    /** The logger under the name its callers use (`Log.instance`). */
    @JvmField
    val instance: Log = this

    /**
     * Defaults to writeLog. Assigning a new function changes where all entries go, because every
     * level reads this field at call time.
     */
    internal var writeEntry: (LogEntry) -> Unit = ::writeLog

    /**
     * With only a message, a call passes a null target and an empty field list, which write turns
     * into the target "kotlin".
     */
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

    /** The same calls with the fields given as a map (name to value), as most callers hand them. */
    fun trace(message: String, target: String?, fields: Map<String, Any?>) = trace(message, target, fields.toLogFields())

    /**
     * The map overloads have no defaults, so a caller passing a map must give the target, even as
     * null.
     */
    fun debug(message: String, target: String?, fields: Map<String, Any?>) = debug(message, target, fields.toLogFields())

    fun info(message: String, target: String?, fields: Map<String, Any?>) = info(message, target, fields.toLogFields())

    fun warn(message: String, target: String?, fields: Map<String, Any?>) = warn(message, target, fields.toLogFields())

    fun error(message: String, target: String?, fields: Map<String, Any?>) = error(message, target, fields.toLogFields())

    /**
     * Each entry becomes a name/value pair in the map's iteration order, and the pairs are spread
     * as varargs into toLogAttributes.
     */
    private fun Map<String, Any?>.toLogFields(): List<LogField> = toLogAttributes(*toList().toTypedArray())

    private fun write(
        level: LogLevel,
        message: String,
        target: String?,
        fields: List<LogField>,
    ) {
        // A null target is logged as "kotlin". The language is always KOTLIN, whatever the caller.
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
