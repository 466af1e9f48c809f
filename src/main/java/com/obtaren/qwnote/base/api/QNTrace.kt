/*
 * Sends every log message to several places. d, i, w and e only choose a level, and trace does the
 * work. When the runtime mode is not RELEASE, it writes to Logcat under one fixed tag. It always
 * forwards the message to QNHolmes and QNDiagnosticFileLog. For warnings and errors it also sends
 * the message to the current crash reporter.
 */
package com.obtaren.qwnote.base.api

import android.util.Log
import com.obtaren.qwnote.base.holmes.QNDiagnosticFileLog
import com.obtaren.qwnote.base.holmes.QNHolmes

object QNTrace {
    enum class Level {
        DEBUG, INFO, WARNING, ERROR
    }

    private const val LOGCAT_TAG = "QnLog"

    @JvmStatic
    fun d(tag: String?, scope: String?, message: String?) {
        trace(tag = tag, scope = scope, message = message, level = Level.DEBUG)
    }

    @JvmStatic
    fun i(tag: String?, scope: String?, message: String?) {
        trace(tag = tag, scope = scope, message = message, level = Level.INFO)
    }

    @JvmStatic
    fun w(tag: String?, scope: String?, message: String?) {
        trace(tag = tag, scope = scope, message = message, level = Level.WARNING)
    }

    @JvmStatic
    fun e(tag: String?, scope: String?, message: String?) {
        trace(tag = tag, scope = scope, message = message, level = Level.ERROR)
    }

    @JvmStatic
    @JvmOverloads
    fun trace(tag: String?, scope: String?, message: String?, level: Level = Level.INFO) {
        // Null parts print as "null". There is no space before the message, so tag "Sync", scope
        // "push" and message "ok" give "[Sync] [push]ok".
        val debugLine = "[$tag] [$scope]$message"
        if (QNRuntime.runningMode != QNRuntime.RunningMode.RELEASE) {
            when (level) {
                Level.DEBUG -> Log.d(LOGCAT_TAG, debugLine)
                Level.INFO -> Log.i(LOGCAT_TAG, debugLine)
                Level.WARNING -> Log.w(LOGCAT_TAG, debugLine)
                Level.ERROR -> Log.e(LOGCAT_TAG, debugLine)
            }
        }

        QNHolmes.trace(tag, scope, message, level)
        QNDiagnosticFileLog.trace(tag, scope, message, level)
        if (level == Level.WARNING || level == Level.ERROR) {
            // Crash reporting is skipped when no reporter is set, and it only gets the joined
            // line.
            QNCrashReporters.current?.log(debugLine)
        }
    }
}
