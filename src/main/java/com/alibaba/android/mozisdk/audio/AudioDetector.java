/*
 * Keeps a list of audio devices of one audio type and reports changes to one optional listener.
 * Subclasses implement start and stop to watch the system, and they call addDevice, updateDevice
 * and removeDevice as devices appear, change or go away. Each of these ignores null and checks
 * list membership (by equals) first, so the listener hears only about real changes. If no listener
 * is set, the list still changes but nobody is told.
 */
package com.alibaba.android.mozisdk.audio;

import com.alibaba.android.mozisdk.conf.AudioType;

import java.util.LinkedList;
import java.util.List;

/**
 * 音频设备管理器。用来扫描音频设备、接听音频设备状态等功能
 *
 */
public abstract class AudioDetector {

    public interface Listener {
        void onDetectorChanged();

        void onDeviceAdded(AudioDevice device);

        void onDeviceUpdated(AudioDevice device);

        void onDeviceRemoved(AudioDevice device);
    }

    /**
     * Public and handed out as-is by getDevices, so callers see and can change the live list.
     */
    public List<AudioDevice> devices = new LinkedList<>();
    public AudioType audioType;
    public Listener listener;


    public AudioDetector(AudioType audioType) {
        this.audioType = audioType;
    }

    public abstract void start();

    public abstract void stop();


    public List<AudioDevice> getDevices() {
        return devices;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public void addDevice(AudioDevice device) {
        if (device != null && !devices.contains(device)) {
            devices.add(device);
            if (listener != null) {
                listener.onDeviceAdded(device);
            }
        }
    }

    /**
     * Leaves the list unchanged; it only forwards the change, and only for a device already in the
     * list.
     */
    public void updateDevice(AudioDevice device) {
        if (device != null && devices.contains(device)) {
            if (listener != null) {
                listener.onDeviceUpdated(device);
            }
        }
    }

    public void removeDevice(AudioDevice device) {
        if (device != null && devices.contains(device)) {
            devices.remove(device);
            if (listener != null) {
                listener.onDeviceRemoved(device);
            }
        }
    }

    public void notifyDetectorChanged() {
        if (listener != null) {
            listener.onDetectorChanged();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
