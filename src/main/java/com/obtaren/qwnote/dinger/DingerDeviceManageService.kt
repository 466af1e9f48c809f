package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback

/**
 * Manage Dinger device list and selection.
 */
interface DingerDeviceManageService {
    /**
     * The return type lets callers modify the list; this interface does not promise whether such
     * changes reach stored state.
     */
    fun getBoundDevices(): MutableList<BoundDevice>

    /**
     * Add an observer for bound devices list changes.
     */
    fun addBoundDeviceObserver(observer: BoundDevicesListener)

    /**
     * Remove an observer for bound devices list changes.
     */
    fun removeBoundDeviceObserver(observer: BoundDevicesListener)

    /**
     * Notify bound devices observers.
     */
    fun notifyBoundDeviceObservers()

    /**
     * Query bound devices for the given account.
     */
    fun queryBoundDevices(traceTag: String, parentCallback: Callback<List<BoundDevice>>? = null)

    /**
     * Add an observer for selected device changes.
     */
    fun addSelectedDeviceObserver(observer: SelectedDeviceObserver)

    /**
     * Remove an observer for selected device changes.
     */
    fun removeSelectedDeviceObserver(observer: SelectedDeviceObserver)

    /**
     * Returns null when nothing is selected, so callers must handle that case.
     */
    fun getSelectedDevice(): BoundDevice?

    fun setSelectedDevice(deviceId: String)

    fun clearSelectedDevice()

    /**
     * Also nullable; callers need a fallback when no device is returned.
     */
    fun getPreferredDevice(): BoundDevice?

    fun deviceSecret(deviceName: String): String?

    fun activateAccount(account: String)
}
