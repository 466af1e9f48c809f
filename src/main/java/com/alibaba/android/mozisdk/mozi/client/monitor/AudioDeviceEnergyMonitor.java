/*
 * Collects playback and recording energy figures from the client's MCS events and reports them in
 * batches as AudioDeviceEnergyStatisticEvent. The start events for capture and playout set started
 * flags, and the first one whose attributes parse fills deviceParams. Energy events are summed
 * only while setLoading has switched the state machine on. Each time the audio type changes, and
 * on destroy, the totals are logged, sent and reset.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import android.content.Context;

import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.fastjson.JSON;

import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.base.statistics.McsStatistic;

import unnamed.MoziConferenceClient;
import android.annotation.NonNull;

public class AudioDeviceEnergyMonitor extends MoziComponent {

    public static final String TAG = "AudioDeviceEnergyMonitor";

    /**
     * Parsed once from the first start event whose attributes parse; a later start event is used
     * only while this is still null.
     */
    public AudioDeviceParams deviceParams;
    public static final long STAT_INTERVAL_MS = 2000;

    @NonNull
    public AudioType audioType = AudioType.None;
    @NonNull
    public MoziClient2 client;
    /**
     * Sum of accepted sample durations since the last report; counters and maxima below cover the
     * same span.
     */
    public int durationMs;
    /**
     * Goes NONE to LOADING on setLoading(true), then LOADING to ACTIVE on the next energy sample,
     * and back to NONE on setLoading(false).
     */
    public int state = STATE_NONE;
    public String audioName = "";
    public int recCallbacks;
    public int maxRecLevel;
    public int playCallbacks;
    public int maxPlayLevel;
    public boolean micStarted;
    public boolean speakerStarted;

    @Deprecated
    public AudioDeviceEnergyMonitor(@NonNull Context context, @NonNull MoziClient2 client) {
        bindClient(client);
    }

    /**
     * Must run before reportStats, which reads the room id from client; the no-argument
     * constructor leaves client unset.
     */
    public final void bindClient(@NonNull MoziClient2 client) {
        this.client = client;
        this.client.addMcsListener(new McsClientObserverAdapter() {
            @Override
            public void onMcsEvent(McsEvent event) {
                if (event != null) {
                    if (event.getCode() == McsCode.kMcsMicrophoneStartCaptureSuccess.getCode() ||
                            event.getCode() == McsCode.kMcsSpeakerStartPlayoutSuccess.getCode()) {
                        if (event.getCode() == McsCode.kMcsMicrophoneStartCaptureSuccess.getCode()) {
                            micStarted = true;
                        } else {
                            speakerStarted = true;
                        }
                        if (deviceParams == null) {
                            deviceParams = AudioDeviceParams.parse(event.getAttr());
                        }
                    } else if (event.getCode() == McsCode.kMcsAudioEnergy.getCode()) {
                        // A sample that fails to parse is logged and dropped without touching the
                        // totals.
                        try {
                            AudioEnergyStat energyStat = JSON.parseObject(event.getAttr(), AudioEnergyStat.class);
                            accumulateStat(energyStat);
                        } catch (Throwable tr) {
                            DDLog.info(
                                TAG,
                                "parse audio energy failed " + tr.getMessage()
                            );
                        }
                    }
                }
            }
        });
        // Seeds the cached audio type and device name, so the first change check has something to
        // compare with.
        refreshAudioInfo();
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
    }

    public final void accumulateStat(AudioEnergyStat stat) {
        if (state == STATE_NONE) {
            return;
        } else if (state == STATE_LOADING) {
            state = STATE_ACTIVE;
            return;
        }
        // Samples shorter than STAT_INTERVAL_MS are ignored: durations 2000 and 2500 add up to
        // 4500, while a 1500 sample is skipped.
        if (stat == null || stat.duration < STAT_INTERVAL_MS) {
            return;
        }

        durationMs += stat.duration;
        recCallbacks += stat.recCallbacks;
        playCallbacks += stat.playCallbacks;
        maxRecLevel = Math.max(maxRecLevel, stat.recLevel);
        maxPlayLevel = Math.max(maxPlayLevel, stat.playLevel);
        // The change check runs after the sample is added, so the sample that first shows a new
        // audio type is reported under the old one.
        reportOnAudioTypeChange();
    }

    public final void reportStats() {
        if (durationMs <= 0) {
            return;
        }

        // Callbacks per second by integer division: 450 record callbacks over 4500 ms gives 100.
        int recCallbackRate = recCallbacks * 1000 / durationMs;
        int playCallbackRate = playCallbacks * 1000 / durationMs;
        DDLog.info(
            TAG,
            StringUtil.concat("[AudioDeviceEnergy] roomId: ", client.getRoomId(), ", duration: ", String.valueOf(durationMs),
                ", averageRecCallbacks: ", String.valueOf(recCallbackRate), ", maxRecLevel: ", String.valueOf(maxRecLevel),
                ", averagePlayCallbacks: ", String.valueOf(playCallbackRate), ", maxPlayLevel: ", String.valueOf(maxPlayLevel),
                ", audioType: ", audioType.name(), ", audioName: ", audioName)
        );
        AudioDeviceEnergyStatisticEvent event = new AudioDeviceEnergyStatisticEvent();
        event.recCallbackRate = recCallbackRate;
        event.maxRecLevel = maxRecLevel;
        event.playCallbackRate = playCallbackRate;
        event.maxPlayLevel = maxPlayLevel;
        event.duration = durationMs;
        event.roomId = client.getRoomId();
        event.recordParams = deviceParams;
        event.playStarted = speakerStarted;
        event.recStarted = micStarted;
        event.audioType = audioType.name();
        event.audioName = audioName;
        McsStatistic.onEvent(event);
        // Clears only the counters, maxima and duration; deviceParams, the started flags,
        // audioType and audioName carry over into the next batch.
        resetStats();
    }

    public final void reportOnAudioTypeChange() {
        // Compares the manager's current audio type with the one cached at the last refresh.
        if (AudioDeviceManager.getInstance().getAudioType() == audioType) {
            return;
        }
        // Reports the totals gathered under the old type before the cached type and name move to
        // the new device.
        reportStats();
        refreshAudioInfo();
    }

    public final void resetStats() {
        this.durationMs = 0;
        this.recCallbacks = 0;
        this.maxRecLevel = 0;
        this.playCallbacks = 0;
        this.maxPlayLevel = 0;
    }

    public final void refreshAudioInfo() {
        this.audioType = AudioDeviceManager.getInstance().getAudioType();
        AudioDeviceManager manager = AudioDeviceManager.getInstance();
        // With no current device, audioName keeps its previous value.
        if (manager.getCurrentDevice() != null) {
            this.audioName = manager.getCurrentDevice().getName();
        }
    }

    private static final int STATE_NONE = 0;
    // the first energy callback after loading is skipped
    private static final int STATE_LOADING = 2;
    private static final int STATE_ACTIVE = 1;

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // A repeated setLoading(true) while ACTIVE leaves the state as it is and skips
            // nothing.
            if (state == STATE_NONE) {
                state = STATE_LOADING;
            }
        } else {
            state = STATE_NONE;
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Sends whatever has built up since the last report; nothing is sent when no duration has
        // been accumulated.
        reportStats();
    }

    public AudioDeviceEnergyMonitor() {
    }
}
