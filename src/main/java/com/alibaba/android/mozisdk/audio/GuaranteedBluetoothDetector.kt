/*
 * Polls the platform audio state on a private background thread and decides whether one lazily
 * created GraranteedBluetoothDevice should be connected or disconnected. startDetect creates the
 * thread if needed and schedules refreshTask, which runs refreshBluetoothRejectGuaranteed and
 * posts itself again every 4 seconds until stopped is set. A gray-config flag selects the rule
 * set: with it on, the decision rests on a Bluetooth SCO communication device and the
 * BLUETOOTH_CONNECT permission; with it off, on the SCO and A2DP states. release tears the thread
 * down, so a later startDetect builds a new one.
 */
package com.alibaba.android.mozisdk.audio

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.RequiresApi
import com.alibaba.android.mozisdk.conf.AudioType
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.mozisdk.utils.ThreadExecutor
import com.alibaba.android.mozisdk.utils.TraceUtil
import owt.base.OwtClientConfig
import unnamed.PermissionCompat

@RequiresApi(Build.VERSION_CODES.S)
class GuaranteedBluetoothDetector(
    private val context: Context,
    private val config: AudioDeviceManager.Config
) : BaseBluetoothDetector(AudioType.Bluetooth) {
    /**
     * ensureHandlerThread creates this together with handler, and release clears both. While
     * handler is null, every posting call here does nothing because of the safe call.
     */
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Created on the first refresh that decides to connect, then reused by every later refresh.
     */
    var bluetoothDevice: GraranteedBluetoothDevice? = null
    /**
     * Set only when hasBluetoothCommDevice throws. Once it is true, refreshTask stops posting
     * itself again.
     */
    private var stopped = false
    private val mAudioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    companion object {
        private const val TAG = "GuaranteedBluetoothDetector"
    }

    init {
        if (OwtClientConfig.get()
                .getProperty(OwtClientConfig.GrayKey.FIX_BT_NO_CONNECT_PERMISSION_260910)
        ) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        }
    }

    override fun startDetect() {
        ensureHandlerThread()
        if (OwtClientConfig.get()
                .getProperty(OwtClientConfig.GrayKey.FIX_BT_NO_CONNECT_PERMISSION_260910)
        ) {
            // With the flag on, a pending refreshTask is removed first, so repeated startDetect
            // calls keep a single polling loop instead of stacking several.
            handler?.removeCallbacks(refreshTask)
        }
        // In async mode the first check waits 1 second; otherwise it is queued at once on the
        // detector thread.
        if (config.async) handler?.postDelayed(refreshTask, 1000)
        else handler?.post(refreshTask)
    }

    override fun refreshConnection() {
        DDLog.error(TAG, "refreshConnection")
        // Reconnection is skipped unless config.refreshEnabled is set.
        if (config.refreshEnabled) reconnect()
    }

    override fun stopDetect() {
        // Clearing every callback and message on the detector handler cancels the pending
        // refreshTask, which ends the polling loop.
        handler?.removeCallbacksAndMessages(null)
        bluetoothDevice?.let { disconnect(it) }
    }

    private fun ensureHandlerThread() {
        // Returns early when a thread already exists, so only a release() leads to a new thread.
        if (handlerThread != null) return
        val ht = HandlerThread("mcs_device_performance_tracker")
        ht.start()
        handler = Handler(ht.looper)
        handlerThread = ht
    }

    @SuppressLint("MissingPermission")
    private val refreshTask = object : Runnable {
        override fun run() {
            refreshBluetoothRejectGuaranteed()
            if (!stopped) {
                handler?.postDelayed(this, 4000L)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun refreshBluetoothRejectGuaranteed() {
        TraceUtil.logError(TAG, "realRefreshBluetoothRejectGuaranteed")
        if (OwtClientConfig.get()
                .getProperty(OwtClientConfig.GrayKey.FIX_BT_NO_CONNECT_PERMISSION_260910)
        ) {
            // Cases in this branch: a SCO device present with SCO off and no connect permission
            // leads to a connect. No SCO device, or permission granted, while bluetoothDevice is
            // connected leads to a disconnect and release. For example, a device present with SCO
            // already on and no permission matches neither case and nothing happens.
            val hasBluetoothDevice = hasBluetoothCommDevice(mAudioManager)
            val hasConnectPermission = PermissionCompat.hasSelfPermissions(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            )
            if (hasBluetoothDevice && !mAudioManager.isBluetoothScoOn && !hasConnectPermission) {// 有蓝牙设备，并且未接通、无BLUETOOTH_CONNECT权限
                TraceUtil.logError(TAG, "bluetooth device available.")
                // Creates and stores the device only when none exists yet, so later ticks reuse
                // the same instance.
                val bd =
                    bluetoothDevice.run {
                        if (this == null) {
                            GraranteedBluetoothDevice(context).also { bluetoothDevice = it }
                        } else this
                    }
                // In async mode the connect call is handed to the ThreadExecutor handler instead
                // of running on the detector thread.
                if (config.async) ThreadExecutor.getHandler().post { connect(bluetoothDevice) }
                else connect(bd)
            } else if ((!hasBluetoothDevice || hasConnectPermission) && bluetoothDevice in connectedDevices) {// 无蓝牙设备，或者有BLUETOOTH_CONNECT权限并且bluetoothDevice已连接
                TraceUtil.logError(TAG, "bluetooth device not available.")
                if (config.async) ThreadExecutor.getHandler().post { disconnect(bluetoothDevice) }
                else disconnect(bluetoothDevice)
                bluetoothDevice?.release()
            }
        } else {
            // Rules without the flag: SCO off with A2DP on connects when a SCO communication
            // device exists. Both on only logs. Both off disconnects a connected device when no
            // SCO device remains. SCO on with A2DP off does nothing.
            if (mAudioManager != null) {
                if (!mAudioManager.isBluetoothScoOn && mAudioManager.isBluetoothA2dpOn) { // 蓝牙A2DP已打开
                    if (hasBluetoothCommDevice(mAudioManager)) {
                        TraceUtil.logError(TAG, "bluetooth device available.")
                        val bd =
                            bluetoothDevice.run {
                                if (this == null) {
                                    GraranteedBluetoothDevice(context).also { bluetoothDevice = it }
                                } else this
                            }
                        if (config.async) ThreadExecutor.getHandler().post { connect(bluetoothDevice) }
                        else connect(bd)
                    }
                } else if (mAudioManager.isBluetoothScoOn && mAudioManager.isBluetoothA2dpOn) {
                    TraceUtil.logError(TAG, "bluetooth device in use.")
                } else if (!mAudioManager.isBluetoothScoOn && !mAudioManager.isBluetoothA2dpOn) { // 关闭条件为SCO、A2DP均关闭
                    TraceUtil.logError(TAG, "bluetooth device not available.")
                    if (bluetoothDevice in connectedDevices && !hasBluetoothCommDevice(
                            mAudioManager
                        )
                    ) {
                        if (config.async) ThreadExecutor.getHandler().post { disconnect(bluetoothDevice) }
                        else disconnect(bluetoothDevice)
                        bluetoothDevice?.release()
                    }
                }
            }
        }
    }

    /**
     * Sets the adapter unconditionally, whereas init sets it only when the gray flag is on.
     */
    override fun initAdapter() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    }

    /**
     * Order matters: stopDetect needs the handler to cancel pending work, so the thread is quit
     * and the references are cleared only afterwards.
     */
    override fun release() {
        resetAdapter()
        stopDetect()
        handlerThread?.quitSafely()
        handlerThread = null
        handler = null
    }

    /**
     * Returns true as soon as any available communication device has type TYPE_BLUETOOTH_SCO. On
     * an exception it logs, marks the detector stopped so polling ends, and returns false.
     */
    private fun hasBluetoothCommDevice(audioManager: AudioManager): Boolean {
        try {
            val devices = audioManager.availableCommunicationDevices
            if (devices.size > 0) {
                for (device in devices) {
                    if (device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            TraceUtil.logError(TAG, "checkoutBluetoothDevice error ${e.message}")
            stopped = true
        }
        return false
    }
}
