/*
 * Carries the figures AudioDeviceEnergyMonitor fills in, using the fields of
 * AudioRecordEnergyStatisticEvent, under its own event name.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

public class AudioDeviceEnergyStatisticEvent extends AudioRecordEnergyStatisticEvent {
    public static final String EVENT_NAME = "audio_device_energy";
}
