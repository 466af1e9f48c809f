/*
 * Holds process-wide config state behind a lazily created singleton: the Android Context and the
 * ConfigInterface and GaeaConfigInterface implementations. Each synchronized getter asks
 * ConfigImplProvider and caches a non-null answer. While the provider returns null, the getter
 * builds one base instance by reflection, caches it as the fallback and hands that out. setContext
 * or attachContext must run before getContext.
 */
package com.alibaba.android.dingtalk.config.base

import android.content.Context
import unnamed.ConfigImplProvider

class ConfigBaseManager private constructor() {

    companion object {
        /**
         * The lazy initializer is guarded by a lock, so all threads share the one instance.
         */
        val instance: ConfigBaseManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigBaseManager() }

        // The Java callers reach the lazy instance as ConfigBaseManager.companion.getInstanceLazy().
        @JvmField
        val companion: Companion = this

        fun getInstanceLazy(): ConfigBaseManager = instance
    }

    @Volatile
    private var configInterface: ConfigInterface? = null
    private lateinit var context: Context

    @Volatile
    private var fallbackConfig: ConfigInterface? = null

    @Volatile
    private var gaeaConfig: GaeaConfigInterface? = null

    @Volatile
    private var fallbackGaeaConfig: GaeaConfigInterface? = null

    @Synchronized
    fun getConfigInterface(): ConfigInterface {
        if (configInterface == null) {
            // A null from the provider leaves this field null, so the provider is asked again on
            // every call. Once it returns an implementation, the cached fallback is no longer
            // returned.
            configInterface = ConfigImplProvider.getConfigInterface()
        }
        // Falls back to a plain base instance when no implementation is provided
        return configInterface ?: fallbackConfig ?: ConfigInterface::class.java.newInstance()
            .also { fallbackConfig = it }
    }

    /**
     * Throws UninitializedPropertyAccessException if neither setter has run yet.
     */
    fun getContext(): Context = context

    @Synchronized
    fun getGaeaConfig(): GaeaConfigInterface {
        if (gaeaConfig == null) {
            gaeaConfig = ConfigImplProvider.getGaeaConfigInterface()
        }
        // Falls back to a plain base instance when no implementation is provided
        return gaeaConfig ?: fallbackGaeaConfig ?: GaeaConfigInterface::class.java.newInstance()
            .also { fallbackGaeaConfig = it }
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Has the same effect as setContext: the last context set replaces the earlier one.
     */
    fun attachContext(context: Context) {
        this.context = context
    }
}
