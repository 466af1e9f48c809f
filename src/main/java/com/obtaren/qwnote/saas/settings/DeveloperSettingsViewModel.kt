/*
 * Backs a developer settings screen that reads two device settings (storage type and auto-generate
 * minutes) from the connected Dinger session, lets the UI toggle them, switches the runtime
 * environment and unbinds the current device by serial number. Every device read and write goes
 * through the Dinger returned by dingerProvider, and every result is published to LiveData for the
 * UI. The last published state lives in deviceState under deviceStateLock. refreshGeneration
 * numbers each query so only the newest answer is applied, and an update bumps it so an older
 * pending query cannot overwrite the optimistic state. Device-pushed changes arrive only after
 * startObservingDeviceSettings registers the listener, which calls refreshDeviceSettings;
 * onCleared removes it.
 */
package com.obtaren.qwnote.saas.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerDeviceSetting
import com.obtaren.qwnote.dinger.DingerDeviceSettingListener
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.saas.QNSaaS
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The provider is a function, so each lookup sees whatever Dinger it returns at that moment rather
 * than one captured at construction.
 */
internal class DeveloperSettingsViewModel(
    private val dingerProvider: () -> Dinger? = { QNSaaS.dinger },
) : ViewModel() {
    // The Dinger the listener is currently registered on; it is compared by identity so the
    // listener is registered at most once per Dinger.
    private var observedDinger: Dinger? = null

    private val deviceStateLock = Any()
    // Each refresh and each update increments this, and query callbacks compare it with the value
    // they captured. Example: refresh A takes 1, refresh B takes 2, then A's answer arrives with 1
    // != 2 and is dropped.
    private val refreshGeneration = AtomicInteger()
    // Set by compareAndSet so that only one unbind call can be pending at a time.
    private val currentDeviceUnbindInFlight = AtomicBoolean()
    private var deviceState = DeveloperDeviceSettingsState()
    // The last storage type read from or written to the device; "-1" stands for none or unknown,
    // and only "0" or "1" count as a reported value in enabledStorageType.
    private var storageType = "-1"
    private val deviceSettingListener =
        DingerDeviceSettingListener { change ->
            val currentSession = currentDeviceSession() ?: return@DingerDeviceSettingListener
            if (!DingerIds.matches(change.deviceId, currentSession.deviceId)) return@DingerDeviceSettingListener
            if (isDisplayedDeviceSetting(change.settingKey)) {
                refreshDeviceSettings()
            }
        }

    // Declared after deviceState so the initializer reads the default state; placed above it, the
    // JVM default null would be read during construction.
    private val mutableDeviceSettings = MutableLiveData(deviceState)
    private val mutableEnvironment = MutableLiveData(QNRuntime.environment)
    private val mutableDeviceSettingLoadFailure = MutableLiveData<ConsumableDeveloperSettingsValue<Unit>>()
    private val mutableDeviceSettingUpdateFailure = MutableLiveData<ConsumableDeveloperSettingsValue<Unit>>()
    private val mutableCurrentDeviceUnbinding = MutableLiveData(false)
    private val mutableCurrentDeviceUnbindResult =
        MutableLiveData<ConsumableDeveloperSettingsValue<DeveloperCurrentDeviceUnbindResult>>()

    val deviceSettings: LiveData<DeveloperDeviceSettingsState> = mutableDeviceSettings
    val environment: LiveData<QNRuntime.Environment> = mutableEnvironment
    val deviceSettingLoadFailure: LiveData<ConsumableDeveloperSettingsValue<Unit>> = mutableDeviceSettingLoadFailure
    val deviceSettingUpdateFailure: LiveData<ConsumableDeveloperSettingsValue<Unit>> =
        mutableDeviceSettingUpdateFailure
    val currentDeviceUnbinding: LiveData<Boolean> = mutableCurrentDeviceUnbinding
    val currentDeviceUnbindResult: LiveData<ConsumableDeveloperSettingsValue<DeveloperCurrentDeviceUnbindResult>> =
        mutableCurrentDeviceUnbindResult

    // 只返回协议已连接的当前会话。
    private fun currentDeviceSession(): DingerSession? {
        return dingerProvider()?.activeSession()?.takeIf { it.protocolConnected }
    }

    // 加锁读取，保证读到的设备状态一致。
    private val currentDeviceState: DeveloperDeviceSettingsState
        get() = synchronized(deviceStateLock) { deviceState }

    // 设备已上报的存储类型优先，否则按当前绑定设备的账号类型取默认值。
    private val enabledStorageType: String
        get() {
            val dinger = dingerProvider()
            val session = currentDeviceSession()
            // With no session the match fails, accountType stays null and the default is computed
            // for account type 0.
            val deviceAccountType = dinger?.getBoundDevicesSync()
                ?.firstOrNull {
                    session != null && DingerIds.matches(session.deviceId, it.devId)
                }
                ?.accountType
            val reportedStorageType = storageType.takeIf {
                it == "0" || it == "1"
            }
            return reportedStorageType ?: DingerDeviceSetting.enabledStorageType(deviceAccountType ?: 0)
        }

    // 加锁更新设备状态并通知 LiveData。
    private fun publishDeviceState(state: DeveloperDeviceSettingsState) {
        synchronized(deviceStateLock) {
            deviceState = state
        }
        // Uses setValue, which LiveData only allows on the main thread, so every caller, session
        // callbacks included, must run there.
        mutableDeviceSettings.value = state
    }

    override fun onCleared() {
        // Unregisters so the Dinger no longer holds the listener, and with it this ViewModel, once
        // the screen is gone.
        stopObservingDeviceSettings()
        super.onCleared()
    }

    // The generation is taken before the session check, so even the no-device reset invalidates
    // every pending query.
    fun refreshDeviceSettings() {
        // 刷新设备设置，把查询结果填到 publishDeviceState
        val generation = refreshGeneration.incrementAndGet()
        // 没设备就复位成默认状态。
        val session = currentDeviceSession() ?: run {
            storageType = "-1"
            publishDeviceState(DeveloperDeviceSettingsState())
            return
        }
        // 查询期间先标记为不可用，并清掉更新中的状态。
        publishDeviceState(
            currentDeviceState.copy(
                available = false,
                cloudStorageUpdating = false,
                autoGenerateMinutesUpdating = false,
            ),
        )
        // Both keys are fetched in one query; the callback reads them from the returned map by the
        // same names.
        session.queryDeviceSettings(
            listOf(
                "storage_type", // 存储类型
                "auto_generate_minutes",
            ),
            object : Callback<Map<String, String>> {
                // 设备设置的查询结果（只处理最新一轮查询）：
                // 成功：更新 storageType 为返回值（无值是 -1），把其中的内容填到设备设置状态上。
                // 异常：清理 storageType 为 -1，设备设置状态复位成默认状态，并且通知查询失败的 LiveData。
                override fun onSuccess(settings: Map<String, String>) {
                    // The answer of any query that is not the latest one is ignored.
                    if (generation != refreshGeneration.get()) return
                    // 判断入参 Session 和当前 Session 是不是一个设备，如果不一样了就再按当前的查一次。
                    if (currentDeviceSession()?.deviceId != session.deviceId) {
                        // Starting a new refresh takes a new generation; if no session remains, it
                        // resets the state to default.
                        refreshDeviceSettings()
                        return
                    }
                    // A missing or blank value becomes "-1"; any other string is kept as is and
                    // counts as enabled below, so "2" gives cloudStorageEnabled true.
                    storageType = settings["storage_type"].orEmpty()
                        .ifBlank { "-1" }
                    // A fresh state is built, so both updating flags end false; auto-generate is
                    // enabled only for exactly "1", and a missing key means off.
                    publishDeviceState(
                        DeveloperDeviceSettingsState(
                            available = true,
                            cloudStorageEnabled = storageType != "-1",
                            autoGenerateMinutesEnabled =
                                settings["auto_generate_minutes"] == "1",
                        ),
                    )
                }

                override fun onException(code: String, message: String) {
                    // A failure from an outdated query is silently dropped, with no failure event.
                    if (generation != refreshGeneration.get()) return
                    // 判断入参 Session 和当前 Session 是不是一个设备，如果不一样了就再按当前的查一次。
                    if (currentDeviceSession()?.deviceId != session.deviceId) {
                        refreshDeviceSettings()
                        return
                    }
                    storageType = "-1"
                    publishDeviceState(DeveloperDeviceSettingsState())
                    // A new wrapper on each failure, so observers still receive a new value when
                    // the same failure repeats.
                    mutableDeviceSettingLoadFailure.value = ConsumableDeveloperSettingsValue(Unit)
                }
            },
        )
    }

    // region 界面绑定：
    fun setCloudStorageEnabled(enabled: Boolean) {
        val state = currentDeviceState
        // Nothing is sent while settings are not loaded, while this switch is already updating, or
        // when the value would not change. Example: available true, enabled false, request true,
        // so the update proceeds.
        if (!state.available || state.cloudStorageUpdating || state.cloudStorageEnabled == enabled) return
        // Enabling writes the reported or account-default storage type from enabledStorageType;
        // disabling writes "-1".
        updateDeviceSetting(
            setting = DeveloperDeviceSettingType.CLOUD_STORAGE,
            key = "storage_type",
            value = if (enabled) enabledStorageType else "-1",
            enabled = enabled,
        )
    }

    fun setAutoGenerateMinutesEnabled(enabled: Boolean) {
        val state = currentDeviceState
        // The same guard as the cloud storage switch, applied to this switch's own flags; the
        // device receives "1" or "0".
        if (!state.available || state.autoGenerateMinutesUpdating || state.autoGenerateMinutesEnabled == enabled) return
        updateDeviceSetting(
            setting = DeveloperDeviceSettingType.AUTO_GENERATE_MINUTES,
            key = "auto_generate_minutes",
            value = if (enabled) "1" else "0",
            enabled = enabled,
        )
    }

    fun startObservingDeviceSettings() {
        val currentDinger = dingerProvider()
        // A repeated call with the same Dinger does nothing; with a new one the listener moves
        // over, and with null it is only removed.
        if (observedDinger === currentDinger) return
        observedDinger?.removeDeviceSettingListener(deviceSettingListener)
        observedDinger = currentDinger
        currentDinger?.addDeviceSettingListener(deviceSettingListener)
    }

    fun stopObservingDeviceSettings() {
        observedDinger?.removeDeviceSettingListener(deviceSettingListener)
        observedDinger = null
    }

    /**
     * 更新当前设备的设备设置。
     * 先发布「更新中」的状态，失败时用原来的值复原并通知更新失败；
     * 没有已连接的设备时只刷新设备状态。
     */
    private fun updateDeviceSetting(
        setting: DeveloperDeviceSettingType,
        key: String,
        value: String,
        enabled: Boolean,
    ) {
        val session = currentDeviceSession() ?: run {
            refreshDeviceSettings() // 没设备顶多重新拿一次设备信息。
            return
        }
        // Invalidates any pending query so its answer cannot replace the optimistic state; the
        // update callbacks below do not check the generation themselves.
        refreshGeneration.incrementAndGet()
        val state = currentDeviceState
        // Captured before the optimistic publish so a failure can restore the value the user saw
        // before.
        val previous = when (setting) {
            DeveloperDeviceSettingType.CLOUD_STORAGE -> state.cloudStorageEnabled
            DeveloperDeviceSettingType.AUTO_GENERATE_MINUTES -> state.autoGenerateMinutesEnabled
        }
        // Shows the requested value at once and marks the switch as updating until the callback
        // arrives.
        publishDeviceState(withUpdatingValue(state, setting, enabled))
        session.updateDeviceSetting(
            key,
            value,
            object : Callback<Unit> {
                override fun onSuccess(data: Unit) {
                    // If the device changed while the write was pending, the result is discarded
                    // and the new device's settings are loaded instead.
                    if (currentDeviceSession()?.deviceId != session.deviceId) {
                        refreshDeviceSettings() // 当前设备变了就刷新一次拿新的。
                        return
                    }
                    // Only the storage switch changes storageType, so later enables reuse the
                    // value written here; disabling stores "-1".
                    if (setting == DeveloperDeviceSettingType.CLOUD_STORAGE) {
                        storageType = value
                    }
                    // Reads the latest state rather than the captured one, so a change made
                    // meanwhile to the other switch is kept.
                    publishDeviceState(withUpdateCompleted(currentDeviceState, setting))
                }

                override fun onException(code: String, message: String) {
                    if (currentDeviceSession()?.deviceId != session.deviceId) {
                        refreshDeviceSettings()
                        return
                    }
                    // Rolls back only this switch; the other switch's value and updating flag stay
                    // as they are.
                    publishDeviceState(withUpdateFailed(currentDeviceState, setting, previous))
                    mutableDeviceSettingUpdateFailure.value = ConsumableDeveloperSettingsValue(Unit)
                }
            },
        )
    }

    // 按设置类型生成更新中、更新失败、更新完成后的设备状态。
    private fun withUpdatingValue(
        state: DeveloperDeviceSettingsState,
        setting: DeveloperDeviceSettingType,
        enabled: Boolean,
    ): DeveloperDeviceSettingsState = when (setting) {
        DeveloperDeviceSettingType.CLOUD_STORAGE -> state.copy(
            cloudStorageEnabled = enabled,
            cloudStorageUpdating = true,
        )

        DeveloperDeviceSettingType.AUTO_GENERATE_MINUTES -> state.copy(
            autoGenerateMinutesEnabled = enabled,
            autoGenerateMinutesUpdating = true,
        )
    }

    // Restores the value from before the update and clears the updating flag for that switch only.
    private fun withUpdateFailed(
        state: DeveloperDeviceSettingsState,
        setting: DeveloperDeviceSettingType,
        previousValue: Boolean,
    ): DeveloperDeviceSettingsState = when (setting) {
        DeveloperDeviceSettingType.CLOUD_STORAGE -> state.copy(
            cloudStorageEnabled = previousValue,
            cloudStorageUpdating = false,
        )

        DeveloperDeviceSettingType.AUTO_GENERATE_MINUTES -> state.copy(
            autoGenerateMinutesEnabled = previousValue,
            autoGenerateMinutesUpdating = false,
        )
    }

    // The optimistic value already shown is kept; only the updating flag is cleared.
    private fun withUpdateCompleted(
        state: DeveloperDeviceSettingsState,
        setting: DeveloperDeviceSettingType,
    ): DeveloperDeviceSettingsState = when (setting) {
        DeveloperDeviceSettingType.CLOUD_STORAGE -> state.copy(cloudStorageUpdating = false)
        DeveloperDeviceSettingType.AUTO_GENERATE_MINUTES -> state.copy(autoGenerateMinutesUpdating = false)
    }

    // 切换运行环境，切换成功时返回 true。
    fun setEnvironment(environment: QNRuntime.Environment): Boolean =
        if (QNRuntime.isEnvironmentAvailable(environment) && QNRuntime.environment != environment) {
            // Returns false, and changes nothing, when the environment is unavailable or already
            // current.
            QNRuntime.environment = environment
            // postValue delivers the value to observers on the main thread later, so they see it
            // after this call returns.
            mutableEnvironment.postValue(environment)
            true
        } else {
            false
        }

    // 解绑当前的设备是调 SN 解绑，根据设备 SN 调用的话 Session 断开没关系。
    // 找设备的话：有 Session 的，就 Session 上，没有的话就找 App 的偏好设备。
    fun unbindCurrentDevice() {
        val dinger = dingerProvider() ?: run {
            publishCurrentDeviceUnavailable()
            return
        }
        // Uses activeSession directly, so the SN is taken even when the protocol is not connected;
        // a blank SN counts as missing and falls back to the preferred device.
        val currentDeviceSn = dinger.activeSession()?.sn?.takeIf { it.isNotBlank() }
            ?: dinger.getPreferredDevice()?.sn?.takeIf { it.isNotBlank() }
        if (currentDeviceSn == null) {
            publishCurrentDeviceUnavailable()
            return
        }
        // A call made while an unbind is pending returns without emitting anything.
        if (!currentDeviceUnbindInFlight.compareAndSet(false, true)) return
        mutableCurrentDeviceUnbinding.value = true
        dinger.unbind(
            currentDeviceSn,
            object : Callback<Unit> {
                override fun onSuccess(data: Unit) {
                    // The flag is cleared before results are published, so an observer reacting to
                    // the result can start another unbind.
                    currentDeviceUnbindInFlight.set(false)
                    mutableCurrentDeviceUnbinding.value = false
                    // 解绑成功后刷新设备设置。
                    refreshDeviceSettings()
                    mutableCurrentDeviceUnbindResult.value =
                        ConsumableDeveloperSettingsValue(DeveloperCurrentDeviceUnbindResult.SUCCESS)
                }

                override fun onException(code: String, message: String) {
                    currentDeviceUnbindInFlight.set(false)
                    mutableCurrentDeviceUnbinding.value = false
                    mutableCurrentDeviceUnbindResult.value =
                        ConsumableDeveloperSettingsValue(DeveloperCurrentDeviceUnbindResult.FAILURE)
                }
            },
        )
    }

    // Emitted before the in-flight flag is set, so nothing has to be reset here.
    private fun publishCurrentDeviceUnavailable() {
        mutableCurrentDeviceUnbindResult.value =
            ConsumableDeveloperSettingsValue(DeveloperCurrentDeviceUnbindResult.NO_CURRENT_DEVICE)
    }

    // endregion 界面绑定。

    // 设备设置类型，区分两个开关各自的更新逻辑。
    enum class DeveloperDeviceSettingType {
        CLOUD_STORAGE,
        AUTO_GENERATE_MINUTES,
    }

    private companion object {
        @Deprecated("Deprecated.")
        const val SETTING_DISABLED = "0"

        @Deprecated("Deprecated.")
        const val SETTING_ENABLED = "1"

        /**
         * The keys that device-pushed changes must carry to trigger a refresh; they match the keys
         * requested in refreshDeviceSettings.
         */
        fun isDisplayedDeviceSetting(key: String): Boolean =
            key == "storage_type" ||
                key == "auto_generate_minutes"
    }
}
