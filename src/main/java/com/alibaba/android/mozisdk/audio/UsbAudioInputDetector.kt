/*
 * Adds one UsbAudioInputDevice to the detector when the system lists a USB audio input and removes
 * it when none is listed. start registers an AudioDeviceCallback and runs an initial scan. Every
 * added or removed event triggers a full rescan of the input list rather than a look at the
 * changed devices. stop unregisters the callback and removes the device.
 */
package com.alibaba.android.mozisdk.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.alibaba.android.mozisdk.conf.AudioType
import com.alibaba.android.mozisdk.utils.TraceUtil

@RequiresApi(Build.VERSION_CODES.M)
class UsbAudioInputDetector(context: Context) : AudioDetector(AudioType.UsbAudioInput) {
    /**
     * A single instance is created with the detector and is added or removed repeatedly, never
     * replaced.
     */
    private val usbDevice = UsbAudioInputDevice(context)
    private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    companion object {
        private const val TAG = "UsbAudioInputDetector"
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun start() {
        TraceUtil.logError(TAG, "startDetect")
        // A null handler makes the platform deliver the callbacks on the main looper.
        audioManager.registerAudioDeviceCallback(deviceCallback, null)
        checkUsbDeviceAvailable()
    }

    override fun stop() {
        TraceUtil.logError(TAG, "stopDetect")
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
        removeDevice(usbDevice)
    }

    private fun checkUsbDeviceAvailable() {
        // A match is any input of type USB device, or on API 26 and above also USB headset. The
        // first match adds the device and ends the scan. With no match, including an empty list,
        // the device is removed; for example, on API 25 a USB headset alone counts as no match.
        val audios = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
        var find = false
        for (i in audios.indices) {
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audios[i].type == AudioDeviceInfo.TYPE_USB_DEVICE || audios[i].type == AudioDeviceInfo.TYPE_USB_HEADSET
            } else {
                audios[i].type == AudioDeviceInfo.TYPE_USB_DEVICE
            }

            if (flag) {
                TraceUtil.logError(TAG, "checkUsbAudioInputDeviceAvailable onDeviceAvailable")
                find = true
                addDevice(usbDevice)
                break
            }
        }
        if (!find) {
            TraceUtil.logError(TAG, "checkUsbAudioInputDeviceAvailable onDeviceUnavailable")
            removeDevice(usbDevice)
        }
    }

    @SuppressLint("InlinedApi")
    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            super.onAudioDevicesAdded(addedDevices)
            checkUsbDeviceAvailable()
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            super.onAudioDevicesRemoved(removedDevices)
            checkUsbDeviceAvailable()
        }
    }
}
