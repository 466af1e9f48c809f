package com.obtaren.qwnote.base.api

/**
 * A crash reporting backend the host installs through QNCrashReporters.install. The SDK only sets
 * keys, the user id and breadcrumbs on it.
 */
interface QNCrashReporter {
    fun setCollectionEnabled(enabled: Boolean)

    fun setCustomKey(key: String, value: String)

    fun setUserId(userId: String)

    fun clearUserId()

    fun log(message: String)
}
