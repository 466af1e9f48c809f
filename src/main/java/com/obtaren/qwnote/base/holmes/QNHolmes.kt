package com.obtaren.qwnote.base.holmes

import android.app.Application
import android.content.Context
import com.alibaba.dingtalk.holmes.HolmesLogger
import com.obtaren.qwnote.base.api.QNTrace

/**
 * The SDK's entry to the Holmes log: remembers the application once QNPaaS has initialized it and
 * writes trace lines to the Holmes logger from then on.
 */
object QNHolmes {
    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun applicationOrNull(): Context? = application

    @JvmStatic
    fun trace(tag: String?, scope: String?, message: String?, level: QNTrace.Level) {
        // Lines traced before initialize are not kept.
        if (application == null) return
        val logger = HolmesLogger.getInstance()
        when (level) {
            QNTrace.Level.DEBUG -> logger.debug(tag, scope, message)
            QNTrace.Level.INFO -> logger.info(tag, scope, message)
            QNTrace.Level.WARNING -> logger.warn(tag, scope, message)
            QNTrace.Level.ERROR -> logger.error(tag, scope, message)
        }
    }
}
