/*
 * Keeps the app's process-wide runtime settings: build and channel data, running mode, the chosen
 * backend environment, a lasting device id and pluggable providers. initialize must run first. It
 * checks its arguments, stores the application context, restores the last saved environment for
 * the build flavor and makes sure a device id exists. Environment and device id both live in
 * shared preferences, so they outlast restarts; setEnvironment saves the new value and refreshes
 * the crash reporter keys. userAgent gathers package, device, locale and build data and hands them
 * to buildUserAgent.
 */
package com.obtaren.qwnote.base.api

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.UUID

object QNRuntime {
    private const val DEVICE_ID_PREFERENCES_NAME = "minutes_lite_device_identity"
    private const val OVERSEAS_USER_AGENT_MARK = "2ndType/oversea"
    private const val PREFERENCE_KEY_DEVICE_ID = "device_id"
    private const val PREFERENCE_KEY_ENVIRONMENT = "environment"
    private const val RUNTIME_PREFERENCES_NAME = "qwennote_lite_rpc_runtime"
    private const val TAG = "QNRuntime"
    private const val UNKNOWN_VERSION = "0"
    const val mtlAppKey: String = "YOUR_MTL_APP_KEY"
    const val DEFAULT_CHANNEL_ID: String = "10002068"
    const val DEFAULT_BUILD_ID = "none"
    const val DINGTALK_VERSION: String = "8.3.50"

    /**
     * Null until initialize; userAgent returns an empty string and deviceId needs an explicit
     * context while it stays null.
     */
    @Volatile
    private var applicationContext: Context? = null
    private val deviceIdLock = Any()
    /**
     * Blank means no id yet; deviceId treats a blank value as missing and then loads or creates
     * one.
     */
    @Volatile
    private var cachedDeviceId: String = ""
    /**
     * Starts as RELEASE; initialize replaces it with the given default and then with any stored
     * value of the same flavor.
     */
    @Volatile
    private var environmentValue: Environment = Environment.RELEASE
    @Volatile
    var lwpAppKey: String = ""
        private set
    @Volatile
    var buildFlavor: Flavor = Flavor.STANDARD
        private set
    @Volatile
    var artifact: Artifact = Artifact.QWEN_NOTE_APP
        private set
    @Volatile
    var runningMode: RunningMode = RunningMode.RELEASE
    @Volatile
    var channelId: String = DEFAULT_CHANNEL_ID
        private set
    @Volatile
    var buildId: String = DEFAULT_BUILD_ID
        private set
    var track: TrackProvider? = null
    var share: ShareProvider? = null
    var navigator: NavigationProvider? = null

    var environment: Environment
        get() = environmentValue
        // One body with setEnvironment (stored under the key restoreEnvironment reads at the next
        // start); the JVM name keeps the two apart.
        @JvmName("assignEnvironment")
        set(value) = setEnvironment(value)

    fun deviceId(context: Context? = null): String {
        // Fast path without locking: a non-blank cached id is returned at once, and the context
        // argument is then ignored.
        cachedDeviceId.takeIf(String::isNotBlank)?.let { return it }
        // An explicit context wins over the stored one; with neither, error throws
        // IllegalStateException.
        val appContext = context?.applicationContext ?: applicationContext
        if (appContext == null) {
            error("QNRuntime deviceId is not initialized")
        }
        // Re-check under the lock so only one id is ever generated and stored.
        return synchronized(deviceIdLock) {
            cachedDeviceId.takeIf(String::isNotBlank) ?: getOrCreateDeviceId(appContext).also {
                cachedDeviceId = it
            }
        }
    }

    private fun getOrCreateDeviceId(context: Context): String {
        val preferences = context.getSharedPreferences(DEVICE_ID_PREFERENCES_NAME, Context.MODE_PRIVATE)
        // A blank stored value counts as absent, so a new id replaces it.
        val currentDeviceId = preferences.getString(PREFERENCE_KEY_DEVICE_ID, null)?.takeIf(String::isNotBlank)
        if (currentDeviceId != null) return currentDeviceId
        // The new id is a random UUID without hyphens, 32 hex characters; if commit fails it is
        // still returned and cached for this process, but a later process may create a different
        // one.
        return UUID.randomUUID().toString().replace("-", "").also { deviceId ->
            if (!preferences.edit().putString(PREFERENCE_KEY_DEVICE_ID, deviceId).commit()) {
                Log.e(TAG, "deviceId persistence failed")
            }
        }
    }

    private fun restoreEnvironment(context: Context) {
        // The stored name is taken only when it names an environment of the current flavor;
        // otherwise the value initialize set stays.
        environmentValue = resolveStoredEnvironment(
            storedValue = context
                .getSharedPreferences(RUNTIME_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(PREFERENCE_KEY_ENVIRONMENT, null),
            defaultEnvironment = environmentValue,
            flavor = buildFlavor
        )
    }

    private fun utf8Encode(source: String): String {
        return URLEncoder.encode(source, StandardCharsets.UTF_8.name())
    }

    fun availableEnvironments(): List<Environment> = availableEnvironments(buildFlavor)

    /**
     * STANDARD builds offer RELEASE and PRE, GLOBAL builds the two overseas ones, the same split
     * isEnvironmentAvailable makes by comparing flavors.
     */
    internal fun availableEnvironments(flavor: Flavor): List<Environment> =
        when (flavor) {
            Flavor.STANDARD -> listOf(Environment.RELEASE, Environment.PRE)
            Flavor.GLOBAL -> listOf(
                Environment.OVERSEAS_RELEASE,
                Environment.OVERSEAS_PRE,
            )
        }

    internal fun currentLanguageTag(): String {
        // Index 0 is null when no app-specific locale is set, and the system default is used
        // instead.
        val locale = AppCompatDelegate.getApplicationLocales()[0]
        return if (locale != null) formatLanguageTag(locale) else defaultLanguageTag()
    }

    internal fun defaultLanguageTag(): String = formatLanguageTag(Locale.getDefault())

    internal fun formatLanguageTag(locale: Locale): String {
        // Example: Locale("zh", "CN") gives "zh-CN"; a locale with no country gives "en-" with a
        // trailing hyphen.
        return "${locale.language}-${locale.country}"
    }

    fun initialize(
        context: Context,
        runningMode: RunningMode,
        channelId: String,
        lwpAppKey: String,
        initialDeviceId: String,
        buildId: String,
        defaultEnvironment: Environment,
        buildFlavor: Flavor,
        artifact: Artifact,
    ) {
        // All checks run before any state changes, so a rejected call leaves earlier values in
        // place.
        require(channelId.isNotBlank()) { "channelId must not be blank" }
        require(lwpAppKey.isNotBlank()) { "lwpAppKey must not be blank" }
        require(buildId.isNotBlank()) { "buildId must not be blank" }
        // Example: GLOBAL with RELEASE fails, because RELEASE belongs to STANDARD.
        require(defaultEnvironment.flavor == buildFlavor) {
            "defaultEnvironment must match buildFlavor"
        }
        applicationContext = context.applicationContext
        this.runningMode = runningMode
        this.channelId = channelId
        this.buildId = buildId
        this.lwpAppKey = lwpAppKey
        // A blank initialDeviceId leaves the cache empty, so the deviceId call below reads or
        // creates the stored id.
        this.cachedDeviceId = initialDeviceId.trim()
        this.buildFlavor = buildFlavor
        this.artifact = artifact
        // Set first so restoreEnvironment falls back to it when nothing matching is stored.
        environmentValue = defaultEnvironment
        restoreEnvironment(applicationContext!!)
        // Called for its effect: the id is created, persisted and cached during startup rather
        // than on first use.
        deviceId(applicationContext)
    }

    fun install(
        track: TrackProvider? = null,
        share: ShareProvider? = null,
    ) {
        this.track = track
        this.share = share
    }

    fun isEnvironmentAvailable(environment: Environment): Boolean {
        return environment.flavor == buildFlavor
    }

    internal fun resolveStoredEnvironment(
        storedValue: String?,
        defaultEnvironment: Environment,
        flavor: Flavor,
    ): Environment {
        // Example: storedValue "PRE" with flavor GLOBAL matches nothing and yields
        // defaultEnvironment; a null storedValue falls back the same way.
        return Environment.values().firstOrNull { it.name == storedValue && it.flavor == flavor }
            ?: defaultEnvironment
    }

    fun setDeviceId(deviceId: String) {
        // Changes the cache only, without trimming or writing to preferences; a blank value makes
        // the next deviceId call reload the stored id.
        cachedDeviceId = deviceId
    }

    @SuppressLint("ApplySharedPref")
    fun setEnvironment(environment: Environment) {
        // The value changes in memory first; with no context the ?. chain yields null, which is
        // not false, so nothing is saved or logged.
        environmentValue = environment
        if (applicationContext
                ?.getSharedPreferences(RUNTIME_PREFERENCES_NAME, Context.MODE_PRIVATE)
                ?.edit()
                ?.putString(PREFERENCE_KEY_ENVIRONMENT, environment.name)
                ?.commit() == false
        ) {
            Log.e(TAG, "environment persistence failed, environment=$environment")
        }
        // Pushes the new environment and overseas flag to the installed crash reporter.
        QNCrashReporters.attachRuntimeContext()
    }

    fun userAgent(): String {
        val context = applicationContext ?: return ""
        val packageName = context.packageName
        val version =
            (
                try {
                    // versionName may be null; orEmpty and ifBlank turn null or blank into "0".
                    context.packageManager.getPackageInfo(packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            ).orEmpty().ifBlank { UNKNOWN_VERSION }
        return buildUserAgent(
            osVersion = Build.VERSION.RELEASE,
            brand = Build.BRAND,
            model = Build.MODEL,
            appVersion = version,
            packageName = packageName,
            languageTag = currentLanguageTag(),
            channelId = channelId,
            buildId = buildId,
            flavor = buildFlavor,
            artifact = artifact,
        )
    }

    internal fun buildUserAgent(
        osVersion: String,
        brand: String,
        model: String,
        appVersion: String,
        packageName: String,
        languageTag: String,
        channelId: String,
        buildId: String,
        flavor: Flavor,
        artifact: Artifact,
    ): String {
        // The tag appears twice: underscored inside the parentheses and with hyphens after
        // language/.
        val languageTagUnderscored = languageTag.replace('-', '_')
        val overseasMark = if (flavor == Flavor.GLOBAL) " $OVERSEAS_USER_AGENT_MARK" else ""
        // Brand and model are URL-encoded, so "Pixel 7" becomes "Pixel+7".
        val deviceInfo = "${utf8Encode(brand)} ${utf8Encode(model)}"
        val artifactName = when (artifact) {
            Artifact.QWEN_NOTE_APP -> "QwenNote"
            Artifact.QWEN_WORK_APP -> "DalriNia"
            Artifact.QWEN_NOTE_SDK -> "SDK"
        }
        // Example: osVersion "14", brand "Google", model "Pixel 7", languageTag "en-US", STANDARD
        // flavor and QWEN_NOTE_SDK give "Android/14 (Google Pixel+7;en_US) App/…" ending in
        // "language/en-US abi/64 dv/8.3.50 Host(SDK/0.1.0)" with no overseas mark.
        return buildString {
            append("Android/")
            append(osVersion)
            append(" (")
            append(deviceInfo)
            append(';')
            append(languageTagUnderscored)
            append(") App/$appVersion AliApp(QwenNote/$appVersion) $packageName/")
            append(buildId)
            append(" Channel/$channelId language/")
            append(languageTag)
            append(" abi/64 dv/$DINGTALK_VERSION Host($artifactName/0.1.0)")
            append(overseasMark)
        }
    }

    /**
     * Decides which environments are offered and whether the user agent carries the overseas mark.
     */
    enum class Flavor {
        STANDARD,
        GLOBAL,
    }

    /**
     * Each environment belongs to exactly one flavor; isOverseas follows from that flavor, and
     * isPreRelease marks the two PRE variants.
     */
    enum class Environment(
        val flavor: Flavor,
        val isPreRelease: Boolean,
    ) {
        RELEASE(Flavor.STANDARD, false),
        PRE(Flavor.STANDARD, true),
        OVERSEAS_RELEASE(Flavor.GLOBAL, false),
        OVERSEAS_PRE(Flavor.GLOBAL, true),
        ;

        val isOverseas: Boolean
            get() = flavor == Flavor.GLOBAL
    }

    /**
     * Chooses the host name written near the end of the user agent.
     */
    enum class Artifact {
        QWEN_NOTE_APP,
        QWEN_WORK_APP,
        QWEN_NOTE_SDK,
    }

    /**
     * Its name is written to the crash reporter as a custom key.
     */
    enum class RunningMode {
        DEBUG,
        RC,
        RELEASE,
    }
}
