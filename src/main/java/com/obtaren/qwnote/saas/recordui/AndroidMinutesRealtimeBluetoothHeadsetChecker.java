/*
 * Reports whether the audio system currently lists a headset-type output device. The constructor
 * resolves the "audio" system service once. Both public checks fetch the device list with flag 2
 * and stop at the first match; they differ only in which type codes count. isConnected uses the
 * narrow Bluetooth set, while isAnyHeadsetConnected uses a wider set that also contains it.
 */
package com.obtaren.qwnote.saas.recordui;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nMinutesRealtimeBluetoothHeadsetChecker.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesRealtimeBluetoothHeadsetChecker.kt\ncom/obtaren/qwnote/saas/recordui/AndroidMinutesRealtimeBluetoothHeadsetChecker\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,57:1\n12744#2,2:58\n12744#2,2:60\n*S KotlinDebug\n*F\n+ 1 MinutesRealtimeBluetoothHeadsetChecker.kt\ncom/obtaren/qwnote/saas/recordui/AndroidMinutesRealtimeBluetoothHeadsetChecker\n*L\n25#1:58,2\n30#1:60,2\n*E\n")
public final class AndroidMinutesRealtimeBluetoothHeadsetChecker
        implements MinutesRealtimeBluetoothHeadsetChecker {
    /**
     * Null when no context was given or the service was not an AudioManager; both checks then
     * return false without querying anything.
     */
    @Nullable
    private final AudioManager audioManager;

    public AndroidMinutesRealtimeBluetoothHeadsetChecker(@Nullable Context context) {
        Object systemService;
        AudioManager manager = null;
        if (context != null) {
            systemService = context.getSystemService("audio");
        } else {
            systemService = null;
        }
        if (systemService instanceof AudioManager) {
            manager = (AudioManager) systemService;
        }

        this.audioManager = manager;
    }

    /**
     * Matches type codes 8, 7 and 23 on any API level, and 26 only from Android S on; e.g. 26 on
     * Android R returns false.
     */
    private final boolean isBluetoothHeadsetOutput(int type) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && type == 26) {
            return true;
        } else {
            return type == 8 || type == 7 || type == 23;
        }
    }

    private final boolean isHeadsetOutput(int type) {
        if (this.isBluetoothHeadsetOutput(type)) {
            return true;
        } else {
            // && binds tighter than ||, so the API check guards only code 22, while codes 3 and 4
            // match on every level.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && type == 22 || type == 3 || type == 4;
        }
    }

    @Override
    public boolean isAnyHeadsetConnected() {
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            // A null array is treated like an empty one: no match, so the result is false.
            AudioDeviceInfo[] devices = audioManager.getDevices(2);
            if (devices != null) {
                for (AudioDeviceInfo info : devices) {
                    if (this.isHeadsetOutput(info.getType())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean isConnected() {
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            AudioDeviceInfo[] devices = audioManager.getDevices(2);
            if (devices != null) {
                for (AudioDeviceInfo info : devices) {
                    if (this.isBluetoothHeadsetOutput(info.getType())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
