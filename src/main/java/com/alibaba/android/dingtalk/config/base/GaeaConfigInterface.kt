/*
 * Provides the base, open implementation of the Gaea config API that ConfigBaseManager hands out
 * when ConfigImplProvider supplies none, and subclasses override its members. In this base, every
 * value getter returns the caller's defaultValue and isKeyMatched returns false. Both subscribe
 * methods return -1, and the remaining register, unregister, observer, reader and put methods do
 * nothing. The read* methods, getConfig and getPreLoginBoolean forward to the get* overloads, so
 * overriding those overloads changes them too. Four setters and two listener or subscribe methods
 * post a RuntimeException to the main looper unless Doraemon.getRunningMode() returns 4.
 */
package com.alibaba.android.dingtalk.config.base

import android.os.Looper
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener2
import com.alibaba.doraemon.Doraemon
import unnamed.ConfigChangeCallback
import unnamed.PluginDeclaration
import unnamed.PresentationCallback
import unnamed.ResultCallback12
import kotlin.jvm.internal.Ref

@PluginDeclaration(value = "module_gaeaConfig")
open class GaeaConfigInterface {

    companion object {
        // The Java callers reach the companion as GaeaConfigInterface.companion.getInstance().
        @JvmField
        val companion: Companion = this

        // ... and as GaeaConfigInterface.INSTANCE.getInstance().
        @JvmField
        val INSTANCE: Companion = this

        @JvmStatic
        fun getInstance(): GaeaConfigInterface {
            // Every caller shares the manager's single cached implementation, or its cached base
            // fallback.
            return ConfigBaseManager.instance.getGaeaConfig()
        }

        // Bodies of the runnables that rethrow a premature call's failure on a looper; each takes
        // the ref holding the failure.
        @JvmStatic
        fun throwCause(ref: Ref.ObjectRef<*>): Unit = throw ref.element as Throwable

        @JvmStatic
        fun throwCaptured(ref: Ref.ObjectRef<*>): Unit = throw ref.element as Throwable

        @JvmStatic
        fun throwError(ref: Ref.ObjectRef<*>): Unit = throw ref.element as Throwable

        @JvmStatic
        fun throwFailure(ref: Ref.ObjectRef<*>): Unit = throw ref.element as Throwable

        @JvmStatic
        fun throwPending(ref: Ref.ObjectRef<*>): Unit = throw ref.element as Throwable

        @JvmStatic
        fun throwRecorded(ref: Ref.ObjectRef<*>): Unit = throw ref.element as Throwable
    }

    open fun clear() {}

    /**
     * The base ignores the key and returns the caller's default. The same holds for every get* and
     * getPreLogin* method below.
     */
    open fun getBooleanDefault(key: GaeaConfigKey, defaultValue: Boolean): Boolean {
        return defaultValue
    }

    open fun getBooleanOrDefault(key: GaeaConfigKey, defaultValue: Boolean): Boolean {
        return defaultValue
    }

    open fun getBooleanWithVersion(
        key: GaeaConfigKey,
        version: Long,
        defaultValue: Boolean
    ): Boolean {
        return defaultValue
    }

    @JvmOverloads
    open fun getBooleanValue(
        namespace: String?,
        name: String?,
        version: Long,
        defaultValue: Boolean,
        includeTemporary: Boolean = false
    ): Boolean {
        return defaultValue
    }

    @JvmOverloads
    open fun getPreLoginBooleanValue(
        namespace: String?,
        name: String?,
        defaultValue: Boolean,
        includeTemporary: Boolean = false
    ): Boolean {
        return defaultValue
    }

    @JvmOverloads
    open fun getBooleanValue(
        namespace: String?,
        name: String?,
        defaultValue: Boolean,
        includeTemporary: Boolean = false
    ): Boolean {
        return defaultValue
    }

    @JvmOverloads
    open fun getPreLoginStringValue(
        namespace: String?,
        name: String?,
        defaultValue: String,
        includeTemporary: Boolean = false
    ): String {
        return defaultValue
    }

    open fun getStringAtVersion(key: GaeaConfigKey, version: Long, defaultValue: String): String {
        return defaultValue
    }

    open fun getStringFallback(key: GaeaConfigKey, defaultValue: String): String {
        return defaultValue
    }

    open fun getStringOrDefault(key: GaeaConfigKey, defaultValue: String): String {
        return defaultValue
    }

    @JvmOverloads
    open fun getStringValue(
        namespace: String?,
        name: String?,
        defaultValue: String,
        includeTemporary: Boolean = false
    ): String {
        return defaultValue
    }

    @JvmOverloads
    open fun getStringValue(
        namespace: String?,
        name: String?,
        version: Long,
        defaultValue: String,
        includeTemporary: Boolean = false
    ): String {
        return defaultValue
    }

    // The names most callers read the values by: the same lookups as getBooleanValue/getStringValue.
    open fun readBooleanValue(namespace: String?, name: String?, defaultValue: Boolean, includeTemporary: Boolean): Boolean {
        return getBooleanValue(namespace, name, defaultValue, includeTemporary)
    }

    open fun readStringValue(namespace: String?, name: String?, defaultValue: String, includeTemporary: Boolean): String {
        return getStringValue(namespace, name, defaultValue, includeTemporary)
    }

    /**
     * Gives the same result as readStringValue, so one override of getStringValue changes both.
     */
    open fun getConfig(namespace: String?, name: String?, defaultValue: String, includeTemporary: Boolean): String {
        return getStringValue(namespace, name, defaultValue, includeTemporary)
    }

    open fun readPreLoginBoolean(namespace: String?, name: String?, defaultValue: Boolean, includeTemporary: Boolean): Boolean {
        return getPreLoginBooleanValue(namespace, name, defaultValue, includeTemporary)
    }

    open fun readPreLoginString(namespace: String?, name: String?, defaultValue: String, includeTemporary: Boolean): String {
        return getPreLoginStringValue(namespace, name, defaultValue, includeTemporary)
    }

    open fun getPreLoginBoolean(namespace: String?, name: String?, defaultValue: Boolean): Boolean {
        // Uses the overload's default includeTemporary of false.
        return getPreLoginBooleanValue(namespace, name, defaultValue)
    }

    open fun initialize() {}

    open fun isKeyMatched(
        namespace: String?,
        key: String?,
        version: Long?,
        value: Any
    ): Boolean {
        // The base never reports a match, whatever the arguments are.
        return false
    }

    open fun registerConfigChangeListener(
        key: GaeaConfigKey?,
        listener: ConfigChangeListener2?
    ) {
        // In mode 4 this call does nothing. In any other mode it schedules the failure below and
        // still returns normally to the caller.
        if (Doraemon.getRunningMode() == 4) {
            return
        }
        // The exception is built here rather than inside the posted block, so its stack trace
        // records the caller's frames and not the looper's.
        val failure = RuntimeException("调用registerConfigChangeListener过早！")
        // Rethrown on the main thread so the premature call fails loudly
        android.os.Handler(Looper.getMainLooper()).post {
            throw failure
        }
    }

    /**
     * Unlike registerConfigChangeListener, this by-name form does nothing in every running mode.
     */
    open fun registerConfigChangeListenerByName(
        namespace: String?,
        name: String?,
        listener: ConfigChangeListener2?
    ) {
    }

    /**
     * The base stores neither the observer here nor the reader below.
     */
    open fun registerConfigObserver(observer: ConfigObserver?) {}

    open fun registerConfigReader(reader: ConfigReader?) {}

    @Deprecated(
        message = "Deprecated",
        replaceWith = ReplaceWith(expression = "registerConfigChangeListener(GaeaConfigKey,ConfigChangeListener2")
    )
    open fun registerConfigChangeListenerLegacy(key: GaeaConfigKey?, listener: PresentationCallback?) {}

    @Deprecated(
        message = "Deprecated",
        replaceWith = ReplaceWith(expression = "registerConfigChangeListener(String,String,ConfigChangeListener2")
    )
    open fun registerLegacyListenerByName(namespace: String?, name: String?, callback: PresentationCallback?) {}

    /**
     * -1 is returned on both paths, so the result does not show whether a failure was posted.
     */
    open fun subscribeConfigChange(key: GaeaConfigKey, listener: ConfigChangeCallback?): Long {
        if (Doraemon.getRunningMode() == 4) {
            return -1L
        }
        val failure = RuntimeException("调用subscribeConfigChange过早！")
        // Rethrown on the main thread so the premature call fails loudly
        android.os.Handler(Looper.getMainLooper()).post {
            throw failure
        }
        return -1L
    }

    /**
     * The by-name form returns -1 without checking the running mode and without posting anything.
     */
    open fun subscribeConfigChangeByName(
        namespace: String,
        name: String,
        callback: ConfigChangeCallback?
    ): Long {
        return -1L
    }

    /**
     * Removal does nothing in the base, whichever listener type is passed.
     */
    open fun unregisterConfigChangeListener(
        key: GaeaConfigKey?,
        listener: ConfigChangeListener2?
    ) {
    }

    open fun unregisterConfigChangeListenerByName(
        namespace: String?,
        name: String?,
        listener: ConfigChangeListener2?
    ) {
    }

    @Deprecated(
        message = "Deprecated ",
        replaceWith = ReplaceWith(expression = "unregisterConfigChangeListener(GaeaConfigKey,ConfigChangeListener2")
    )
    open fun unregisterConfigChangeListener2(key: GaeaConfigKey?, listener: PresentationCallback?) {}

    @Deprecated(
        message = "Deprecated ",
        replaceWith = ReplaceWith(expression = "unregisterConfigChangeListener(String,String,ConfigChangeListener2")
    )
    open fun unregisterConfigChangeListenerByName(
        namespace: String?,
        name: String?,
        listener: PresentationCallback?
    ) {
    }

    /**
     * As in the other three setters, the value is discarded. Only the mode check and the posted
     * failure have any effect.
     */
    open fun setBooleanWithVersion(
        namespace: String?,
        name: String?,
        version: Long,
        value: Boolean
    ) {
        if (Doraemon.getRunningMode() == 4) {
            return
        }
        // All four setters use this same message text.
        val failure = RuntimeException("调用autoToSyncToTempCache过早！")
        // Rethrown on the main thread so the premature call fails loudly
        android.os.Handler(Looper.getMainLooper()).post {
            throw failure
        }
    }

    /**
     * The base never invokes the callback, so a caller waiting on it receives no result from this
     * class.
     */
    open fun putBooleanValue(
        namespace: String,
        name: String?,
        flag: Boolean?,
        callback: ResultCallback12?
    ) {
    }

    open fun setStringWithVersion(
        namespace: String?,
        name: String?,
        version: Long,
        value: String
    ) {
        if (Doraemon.getRunningMode() == 4) {
            return
        }
        val failure = RuntimeException("调用autoToSyncToTempCache过早！")
        android.os.Handler(Looper.getMainLooper()).post {
            throw failure
        }
    }

    open fun putStringValue(
        namespace: String?,
        name: String?,
        value: String?,
        callback: ResultCallback12?
    ) {
    }

    /**
     * The base ignores this, just as it ignores the version arguments of its get* and set*
     * methods.
     */
    open fun setSyncVersion(version: Long) {}

    open fun setBooleanValue(namespace: String?, name: String?, value: Boolean) {
        if (Doraemon.getRunningMode() == 4) {
            return
        }
        val failure = RuntimeException("调用autoToSyncToTempCache过早！")
        android.os.Handler(Looper.getMainLooper()).post {
            throw failure
        }
    }

    open fun setStringValue(namespace: String?, name: String?, value: String) {
        if (Doraemon.getRunningMode() == 4) {
            return
        }
        val failure = RuntimeException("调用autoToSyncToTempCache过早！")
        android.os.Handler(Looper.getMainLooper()).post {
            throw failure
        }
    }

    /**
     * Type accepted by registerConfigObserver, which the base ignores. Each change callback takes
     * a namespace, a name, a value, a temp-cache flag and a nullable version.
     */
    interface ConfigObserver {
        fun isActive(): Boolean

        fun onBooleanChanged(
            namespace: String?,
            name: String?,
            default: Boolean,
            tempCache: Boolean,
            version: Long?
        )

        fun onStringChanged(
            namespace: String?,
            name: String?,
            default: String?,
            tempCache: Boolean,
            version: Long?
        )
    }

    /**
     * Type accepted by registerConfigReader, which the base also ignores. readString takes and
     * returns nullable strings, while readBoolean always returns a Boolean.
     */
    interface ConfigReader {
        fun hasKey(namespace: String?, name: String?): Boolean

        fun isReady(): Boolean

        fun readBoolean(namespace: String?, name: String?, default: Boolean): Boolean

        fun readString(namespace: String?, name: String?, default: String?): String?
    }

}
