/*
 * Exposes the account's bound devices and the selected device, with two observer lists.
 * queryBoundDevices fetches the list from the server, stores it and tells bound-device observers
 * before the caller's callback. setSelectedDevice, clearSelectedDevice and activateAccount change
 * the stored selection or account, then push the recomputed selection to selected-device
 * observers. Nothing is cached here: each getter reads the two storages again on every call.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account's bound devices (kept by BoundDeviceStorage, refreshed from the server) and the
 * device the user last selected (kept by lastSelectedDeviceStorage). Observers hear of every
 * refreshed list and every selection change. activate opens the given account's device storage.
 */
internal class DingerDeviceManageServiceImpl(
    private val server: DingerServer,
    private val activate: (String) -> Unit,
    private val lastSelectedDeviceStorage: LastSelectedDeviceStorage,
) : DingerDeviceManageService {
    /**
     * Copy-on-write lists let notification walk a snapshot, so an observer may add or remove
     * itself inside a callback; addIfAbsent keeps each observer registered once, so it hears each
     * event once.
     */
    private val boundDeviceObservers = CopyOnWriteArrayList<BoundDevicesListener>()
    private val selectedDeviceObservers = CopyOnWriteArrayList<SelectedDeviceObserver>()

    /**
     * The storage's list is copied into a new list, so a caller that edits the result does not
     * change what is stored.
     */
    override fun getBoundDevices(): MutableList<BoundDevice> = BoundDeviceStorage.devices().toMutableList()

    override fun addBoundDeviceObserver(observer: BoundDevicesListener) {
        boundDeviceObservers.addIfAbsent(observer)
    }

    override fun removeBoundDeviceObserver(observer: BoundDevicesListener) {
        boundDeviceObservers.remove(observer)
    }

    override fun notifyBoundDeviceObservers() {
        // One list is built, and that same instance goes to every observer.
        val devices = getBoundDevices()
        boundDeviceObservers.forEach { it.onBoundDevicesUpdated(devices) }
    }

    /** The server's list replaces the stored one; observers and then the caller get it. */
    override fun queryBoundDevices(traceTag: String, parentCallback: Callback<List<BoundDevice>>?) {
        server.queryBoundDeviceList(object : Callback<List<BoundDevice>> {
            override fun onSuccess(result: List<BoundDevice>) {
                // The server's list replaces the stored one; the log and the caller's callback use
                // the list that replace returns.
                val devices = BoundDeviceStorage.replace(result)
                DingerTraceUtils.i(TAG, "[queryBoundDevices] $traceTag success count=${devices.size}")
                notifyBoundDeviceObservers()
                parentCallback?.onSuccess(devices)
            }

            // On failure the stored list is kept and observers are not told; only the caller hears
            // of it.
            override fun onException(code: String, message: String) {
                DingerTraceUtils.w(TAG, "[queryBoundDevices] $traceTag failed code=$code message=$message")
                parentCallback?.onException(code, message)
            }
        })
    }

    override fun addSelectedDeviceObserver(observer: SelectedDeviceObserver) {
        selectedDeviceObservers.addIfAbsent(observer)
    }

    override fun removeSelectedDeviceObserver(observer: SelectedDeviceObserver) {
        selectedDeviceObservers.remove(observer)
    }

    /**
     * Resolved on each call by the DingerDeviceManageServiceImplKt helper from the current bound
     * list and the stored last selection.
     */
    override fun getSelectedDevice(): BoundDevice? =
        DingerDeviceManageServiceImplKt.getSelectedDevice(getBoundDevices(), lastSelectedDeviceStorage.get())

    override fun setSelectedDevice(deviceId: String) {
        // Only the id and the moment of selection are stored; observers get the device that
        // getSelectedDevice resolves, not the id.
        lastSelectedDeviceStorage.set(LastSelectedDevice(deviceId, System.currentTimeMillis()))
        notifySelectedDeviceObservers()
    }

    override fun clearSelectedDevice() {
        lastSelectedDeviceStorage.clear()
        notifySelectedDeviceObservers()
    }

    override fun getPreferredDevice(): BoundDevice? =
        DingerDeviceManageServiceImplKt.getPreferredDevice(getBoundDevices(), lastSelectedDeviceStorage.get())

    override fun deviceSecret(deviceName: String): String? = BoundDeviceStorage.deviceSecret(deviceName)

    override fun activateAccount(account: String) {
        // Order matters: both storages switch to the new account before the notifications that
        // read them, so observers see the new account's devices and selection.
        activate(account)
        lastSelectedDeviceStorage.activateAccount(account)
        notifyBoundDeviceObservers()
        notifySelectedDeviceObservers()
    }

    private fun notifySelectedDeviceObservers() {
        val selected = getSelectedDevice()
        selectedDeviceObservers.forEach { it.onSelectedDeviceChanged(selected) }
    }

    private companion object {
        const val TAG = "DingerDeviceManage"
    }
}
