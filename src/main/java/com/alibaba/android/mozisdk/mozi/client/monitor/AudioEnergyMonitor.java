/*
 * Connects the conference client to an AudioEnergyControl. The control reports events, reads the
 * room id and toggles audio recording through a listener that calls back into the client, and
 * every MCS event from the client is forwarded to the control until destroy. initialize must run
 * before any other method, since each one uses audioStats; the no-argument constructor leaves
 * audioStats null.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;

import java.util.Map;

import org.webrtc.mozi.McsEvent;

import owt.base.OwtSessionConfig;

import unnamed.MoziConferenceClient;
import android.annotation.NonNull;

public class AudioEnergyMonitor extends MoziComponent {

    public final static String TAG = "AudioEnergyMonitor";

    public AudioEnergyControl audioStats;
    public MoziConferenceClient config;
    /**
     * Kept so onDestroy can remove the same listener instance it added.
     */
    public McsClientObserverAdapter mcsListener;

    @Deprecated
    public AudioEnergyMonitor(@NonNull Context context, @NonNull MoziConferenceClient config) {
        initialize(context, config);
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
    }

    public final void initialize(@NonNull Context context, @NonNull MoziConferenceClient config) {
        this.config = config;
        audioStats = new AudioEnergyControl(
            context,
            config.getConferenceApi().getAudioDeviceCtl(),
            new AudioEnergyControl.AudioEventListener() {
                @Override
                public void sendEvent(McsEvent event) {
                    AudioEnergyMonitor.this.config.fireMcsEvent(event);
                }

                @Override
                public String getRoomId() {
                    return AudioEnergyMonitor.this.config.getRoomId();
                }

                @Override
                public void setRecordingEnabled(boolean enabled) {
                    AudioEnergyMonitor.this.config.setAudioRecordEnabled(enabled);
                }
            },
            config.getSessionConfig()
        );

        this.config.addMcsListener(mcsListener = new McsClientObserverAdapter() {

            // hook for session audio event.
            @Override
            public void onMcsEvent(McsEvent event) {
                // Drops events that arrive after onDestroy, so the released control gets no more
                // input.
                if (destroyed) {
                    return;
                }
                audioStats.postMcsEvent(event);
            }

        });
        // Reads this option from the session config once here; it is not read again in this class.
        audioStats.setClearPreferOnStop(this.config.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.IS_PREFER_AUDIO_RECORD_OPTION_CLEAR));
    }

    public void flush() {
        // Calls recoverFromInterrupt on the control.
        audioStats.recoverFromInterrupt();
    }

    @Override
    public void reportMetrics(Map<String, String> params, Map<String, Double> metrics) {
        audioStats.fillMonitorData(params, metrics);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // The listener is removed before the control is released.
        config.removeMcsListener(mcsListener);
        audioStats.release();
    }

    public AudioStatsObject getAudioStats() {
        return audioStats.getStats();
    }

    @Override
    public void refresh2() {
        ready = true;
        audioStats.start();
    }

    @Override
    public void setConfig(@NonNull MoziConferenceClient config) {
        // Only updates the switch strategy; the stored config that the listener and callbacks use
        // stays the one given to initialize.
        audioStats.setSwitchStrategy(config.getAudioSwitchStrategy());
    }

    public AudioEnergyMonitor() {
    }

}
