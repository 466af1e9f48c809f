/*
 * Watches microphone capture and speaker playback for a call session and reacts when either looks
 * broken. Events reach handleMcsEvent on ThreadExecutor through postMcsEvent. Energy reports are
 * parsed into AudioEnergyStat and folded into the shared AudioStatsObject. Those totals drive
 * interrupt detection, device-option switching, capture and playback retries, and the error events
 * sent to the AudioEventListener. A device listener registered in start re-initialises audio
 * options when the route moves to or from Bluetooth, and release reports the totals once and
 * unregisters that listener. While switchStrategy is null, no device switching happens and the
 * device listener does nothing.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;

import com.alibaba.android.mozisdk.audio.AudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceListenerV2;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.helper.AudioHelper;
import com.alibaba.android.mozisdk.mozi.client.AudioSwitchStrategy;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;
import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.voiceengine.WebRtcAudioRecord;

import owt.base.McsCode;
import owt.base.McsConfigUtils;
import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.base.statistics.McsStatistic;

import unnamed.LogBuilder;
import android.annotation.NonNull;

/**
 * 麦克风采集管理器，管理麦克风声音采集的设备、电平等管理操作
 *
 */
public class AudioEnergyControl {
    public static final String TAG = "AudioEnergyControl";
    public static final String RETRY_ENABLED_KEY = "retry_enabled";
    // rec level threshold for prefer audio record option
    public static final int HIGH_REC_LEVEL = 5000;
    /**
     * Total record duration in ms, summed over all energy reports, after which a max record level
     * still at zero counts as a level fault and may trigger a switch.
     */
    public static final int TOTAL_REC_DURATION_THRESHOLD = 4000;
    // low callback rate check duration, filter init call back error
    public static final int REC_DURATION_THRESHOLD = 1500;

    /**
     * Compared with callbacks * 1000 / duration, so 12 callbacks over 2000 ms gives 6 per second
     * and is reported.
     */
    public static final int LOW_CALLBACK_RATE_LIMIT = 10; // 10 times per second

    // check audio energy in recording apps, long checking
    public static final int LONG_REC_DURATION_THRESHOLD = 10000;

    /**
     * A single report with more playback time than this, in ms, and no play callbacks triggers a
     * playback retry when the gray switch is on.
     */
    public static final int PLAY_DURATION_THRESHOLD = 2000;
    // self retry count for audio record init failed
    public static final int MAX_RECORD_RETRY_COUNT = 3;
    // self retry count for audio play callback not called, but like audio duration is incremented correctly
    public static final int MAX_AUDIO_RETRY_COUNT = 3;

    /**
     * Running totals shared by every handler. Record figures from each energy report go into the
     * play-named fields and play figures into the rec-named fields, and every reader in this class
     * uses the same pairing.
     */
    public final AudioStatsObject stats;
    @NonNull
    public final Context context;
    @NonNull
    public final AudioEventListener listener;
    public IAudioDeviceCtl audioDeviceCtl;

    /**
     * Null until setSwitchStrategy runs; Never turns off device switching and the use of the saved
     * prefer option.
     */
    public AudioSwitchStrategy switchStrategy;
    /**
     * Set only in release, so statistics are reported at most once; a pending record retry also
     * checks it before turning capture back on.
     */
    public boolean statsReported;
    /**
     * Read in release together with total record duration and max level before the saved prefer
     * option is cleared.
     */
    public boolean clearPreferOnStop = true;
    /**
     * Set by switchAudioDevice and cleared at the top of each energy report, so it stays true only
     * within the report that caused a switch.
     */
    public boolean switching;
    // try to save prefer audio record option when volume level achieve HIGH_REC_LEVEL
    public boolean needSavePreferOption;
    /**
     * Latched from the latest system sample rate change event and reported as 0 or 1 by
     * fillMonitorData.
     */
    public boolean sampleRateChanged;
    public List<AudioHelper.RecordAppInfo> recordingApps; // recording apps while handle record start event
    public OwtSessionConfig sessionConfig; // session config

    // mic interrupt check
    public boolean micInterruptCheckEnabled = false;
    /**
     * Attribute key in low callback rate events telling whether another device option is still
     * left to try.
     */
    public static final String SWITCH_ENABLED_KEY = "switch_enabled";
    /**
     * Incremented before each interrupt start event is built, so the first event carries 1.
     */
    public int interruptCount = 0; // interrupt event counter
    /**
     * Epoch ms of the previous interrupt start; it stays 0 until the first one, so the first
     * interval_time equals the current time in ms.
     */
    public long lastInterruptTime = 0; // last interrupt trigger time
    /**
     * Filled by the WebRTC record session callback, which is only registered when mic interrupt
     * checking is on; otherwise it stays 0.
     */
    public int recordSessionId = 0; // webrtc audio record session id
    public AudioDeviceListenerV2 deviceListener;

    /**
     * Audio altertaut to app layer
     */
    public interface AudioEventListener {

        /**
         * send mcs event
         */
        void sendEvent(McsEvent mcsEvent);

        /**
         * mute audio record
         */
        void setRecordingEnabled(boolean enabled);

        /**
         * return current room id
         */
        String getRoomId();
    }

    /**
     * Construct
     */
    public AudioEnergyControl(@NonNull Context context, @NonNull IAudioDeviceCtl ctl,@NonNull AudioEventListener listener
        ,OwtSessionConfig sessionConfig) {
        this.context = context;
        this.listener = listener;
        this.sessionConfig = sessionConfig;
        this.audioDeviceCtl = ctl;
        stats = new AudioStatsObject();

        // setup device listener
        this.deviceListener = new AudioDeviceListenerV2() {
            // Reacts only when the Bluetooth-ness of the route changes. For example, speaker to
            // wired headset returns early, while speaker to a Bluetooth or A2dp device
            // re-initialises options.
            @Override
            public void onDeviceSwitched(final AudioDevice oldDevice, final AudioDevice newDevice) {
                // whether is Bluetooth device turn on/off
                boolean isPreviousDeviceBluetooth = isBluetoothDevice(oldDevice);
                boolean isNowDeviceBluetooth = isBluetoothDevice(newDevice);
                if (isPreviousDeviceBluetooth == isNowDeviceBluetooth) {
                    return;
                }

                // Read once into a local for the checks below; applyAudioOptions re-reads the
                // field on the executor and returns early itself for null or Never.
                AudioSwitchStrategy strategy = switchStrategy;
                if (strategy == null || strategy == AudioSwitchStrategy.Never) {
                    return;
                }

                String oldDeviceName = (oldDevice != null) ? String.valueOf(oldDevice.getType()) : "null";
                String newDeviceName = (newDevice != null) ? String.valueOf(newDevice.getType()) : "null";
                DDLog.info(TAG, "onAudioDeviceChange oldDevice:" + oldDeviceName
                    + " newDevice:" + newDeviceName);

                // Re-initialisation and the switch run on the executor, not the callback thread;
                // index 0 restarts from the first option after options are set up for the new
                // device.
                ThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        applyAudioOptions(newDevice);
                        switchAudioDevice("old " + (isPreviousDeviceBluetooth ? "bluetooth" : "non_bluetooth")
                            + " device change to new " + (isNowDeviceBluetooth ? "bluetooth" : "non_bluetooth")
                            + " device." , 0);
                    }
                });
            }
        };

        // sessionConfig is dereferenced here with no null check, so the constructor needs a
        // non-null config even though handleEnergyStat tolerates null.
        micInterruptCheckEnabled = this.sessionConfig.getProperty(
                OwtSessionConfig.GrayKey.OPT_MIC_INTERRUPT_CHECK_RECOVER_250807);
        if (micInterruptCheckEnabled) {
            // The WebRTC record session id is tracked only with the check on;
            // checkRecordInterrupted matches it against the active recording configurations.
            WebRtcAudioRecord.setAudioRecordSessionCallback(
                    new WebRtcAudioRecord.WebRtcAudioRecordSessionCallback() {
                @Override
                public void onWebRtcAudioRecordSessionReady(int sessionId) {
                    recordSessionId = sessionId;
                }
            });
        }
    }

    /**
     * Logs audio state on the executor and registers the device listener; release removes the same
     * listener instance.
     */
    public void start() {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                audioDeviceCtl.logAudioState(TAG);
            }
        });

        // register audio device listener
        AudioDeviceManager.getInstance().addListener(deviceListener);
    }

    /**
     * recover from audio interrupt state
     */
    public void recoverFromInterrupt() {
        // Clears the interrupt flag and sends the stop event only while an interrupt is active, so
        // repeated calls send at most one stop event per interrupt.
        if (stats.recMuted) {
            // recovery audio recording interrupt flag
            stats.recMuted = false;
            TraceUtil.logError(TAG, "audio interrupt recover");

            // send
            McsEvent mcsEvent = new McsEvent("audio_device",
                    McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                    McsCode.kMcsAudioInterruptStop.getCode(),
                    McsCode.kMcsAudioInterruptStop.getMsg(),
                    "");
            listener.sendEvent(mcsEvent);
        }
    }

    /**
     * Reads the fields in the same crossed pairing handleEnergyStat fills: the record rate comes
     * from getPlayCallbackRate and the max record level from playLevel. recInitCount carries the
     * summed report durations.
     */
    public final void reportStatistics() {
        final int recCallbackRate = stats.getPlayCallbackRate();
        final int playCallbackRate = stats.getRecCallbackRate();

        // log principle data
        DDLog.info(TAG, StringUtil.concat(", roomId: ", listener.getRoomId(),
            ", duration: ", String.valueOf(stats.recInitCount),
            ", average rec callbacks: ", String.valueOf(recCallbackRate),
            ", max rec level: ", String.valueOf(stats.playLevel),
            ", average play callbacks: ", String.valueOf(playCallbackRate),
            ", max play level: ", String.valueOf(stats.recLevel),
            ", total rec duration: ", String.valueOf(stats.playDuration),
            ", total play duration: ", String.valueOf(stats.recDuration)));

        // log statistics report
        AudioRecordEnergyStatisticEvent event = new AudioRecordEnergyStatisticEvent();
        event.recCallbackRate = recCallbackRate;
        event.maxRecLevel = stats.playLevel;
        event.playCallbackRate = playCallbackRate;
        event.maxPlayLevel = stats.recLevel;
        event.duration = stats.recInitCount;
        event.roomId = listener.getRoomId();
        // The params from the latest capture start or capture failure event.
        event.recordParams = stats.speakerParams;
        event.playStarted = stats.playActive;
        event.recStarted = stats.recActive;
        // recSampleRate counts audio device config change events handled in handleMcsEvent.
        event.paramsChangeCount = stats.recSampleRate;
        McsStatistic.onEvent(event);
    }

    /**
     * Set clear prefer audio option on stop when record energy is zero or low
     */
    public void setClearPreferOnStop(boolean clear) {
        this.clearPreferOnStop = clear;
    }

    /**
     * Moves to the option after the current index; no bound check is done here.
     */
    public final void switchToNextDevice(String reason) {
        switchAudioDevice(reason, audioDeviceCtl.getAudioDeviceOptionIndex() + 1);
    }

    /**
     * Marks switching so that the playback retry later in the same handleEnergyStat call is
     * skipped.
     */
    public final void switchAudioDevice(String reason, int index) {
        switching = true;
        LogBuilder.log(new StringBuilder("switch audio record, reason: "), reason, TAG);
        int result = audioDeviceCtl.switchAudioDeviceOption(index);
        DDLog.info(TAG, "switch audio record, result: " + result);
    }

    /**
     * Both Bluetooth and A2dp types count as Bluetooth; null counts as non-Bluetooth.
     */
    public final boolean isBluetoothDevice(AudioDevice audioDevice) {
        return audioDevice != null && (audioDevice.getType() == AudioType.Bluetooth || audioDevice.getType() == AudioType.A2dp);
    }

    /**
     * Folds one report into stats. When its record duration exceeds 1500 ms, it then checks
     * callback rate, interrupt start or end, device switching, prefer option saving and low level,
     * in that order. The playback retry check runs for every non-null report.
     */
    public final void handleEnergyStat(final AudioEnergyStat audioEnergyStat) {
        if (audioEnergyStat == null) {
            return;
        }

        // clear switching flag
        switching = false;

        // update audio record statistics
        stats.recInitCount += audioEnergyStat.duration;
        // Callback counts and max level are only taken from a part that actually ran, that is, one
        // with a positive duration.
        stats.playDuration += audioEnergyStat.recDuration;
        if (audioEnergyStat.recDuration > 0) {
            stats.playCallbacks += audioEnergyStat.recCallbacks;
            stats.playLevel = Math.max(stats.playLevel, audioEnergyStat.recLevel);
        }
        stats.recDuration += audioEnergyStat.playDuration;
        if (audioEnergyStat.playDuration > 0) {
            stats.recCallbacks += audioEnergyStat.playCallbacks;
            stats.recLevel = Math.max(stats.recLevel, audioEnergyStat.playLevel);
        }

        // recDuration is above 1500 here, so the rate division has a non-zero divisor; 2000 ms
        // with 40 callbacks gives 20 per second, and exactly 1500 ms skips the whole block.
        if (audioEnergyStat.recDuration > REC_DURATION_THRESHOLD) {
            // check rec callback rate, callbacks per second
            int callbackRate = audioEnergyStat.recCallbacks * 1000 / audioEnergyStat.recDuration;

            // report low audio record callback rate
            if (callbackRate < LOW_CALLBACK_RATE_LIMIT) {
                // Sent on every report that qualifies, with switch_enabled telling whether another
                // device option remains.
                reportLowCallbackRate(callbackRate, audioEnergyStat.duration);
            }

            // check recording interrupted status
            if (stats.recMuted) {
                // cancel interrupt status
                if (!hasOtherRecordingApp()) { // no other recording apps, rec muted was incorrect state
                    // With fewer than two active recording clients, no other app holds the mic, so
                    // the flag is dropped.
                    stats.recMuted = false;
                } else if (micInterruptCheckEnabled
                            && audioEnergyStat.recCallbacks > 0
                            && audioEnergyStat.recLevel > 0
                            && !checkRecordInterrupted(recordSessionId, false)) {
                    // A non-silent record has been detected, confirming that the interrupt has ended.
                    stats.recMuted = false;
                }

                // Either branch above may have cleared the flag; the stop event is sent only then.
                if (!stats.recMuted) {
                    DDLog.info(TAG, "audio interrupt stop");

                    // notify event path to fallback encoder status
                    McsEvent mcsEvent = new McsEvent("audio_device",
                            McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                            McsCode.kMcsAudioInterruptStop.getCode(),
                            McsCode.kMcsAudioInterruptStop.getMsg(),
                            "");
                    listener.sendEvent(mcsEvent);
                }
            } else if ((audioEnergyStat.recCallbacks <= 0 || audioEnergyStat.recLevel <= 0)
                    && hasOtherRecordingApp()){
                // Silent record detection.This state may be related to audio interruptions,
                // but needs to be confirmed against the audio session state from inside WebRTC
                // to avoid false positives.
                boolean isRecordingInterrupted = checkRecordInterrupted(recordSessionId, true);
                // checkRecordInterrupted returns true when it cannot decide on this path. So a
                // silent record with another recorder present counts as an interrupt unless the
                // session state shows otherwise.
                if (isRecordingInterrupted) {
                    // set interrupt flag
                    stats.recMuted = true;
                    // playMuted is never cleared in this class, so it records that an interrupt
                    // happened at some point; fillMonitorData reports that as state 1.
                    stats.playMuted = true;
                    DDLog.info(TAG, "audio interrupt start");

                    // notify event path to disable encoder status
                    String extraMessage = micInterruptCheckEnabled ?
                            buildInterruptInfo(++interruptCount, lastInterruptTime) : "";
                    McsEvent mcsEvent = new McsEvent("audio_device",
                            McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                            McsCode.kMcsAudioInterruptStart.getCode(),
                            McsCode.kMcsAudioInterruptStart.getMsg(),
                            extraMessage);
                    // Updated after the info was built, so interval_time measures from the
                    // previous interrupt start.
                    lastInterruptTime = System.currentTimeMillis();
                    listener.sendEvent(mcsEvent);
                }
            }

            // if does not interrupt, trigger audio checking
            // this flag will be reset once interrupt stopped
            if (!stats.recMuted) {
                // no audio device switching for Never strategy
                if (switchStrategy != AudioSwitchStrategy.Never) {
                    // At most one check fires per report, in order: no callbacks, then zero max
                    // level over more than 4000 ms in total, then saving the prefer option.
                    if (audioEnergyStat.recCallbacks <= 0) {
                        // check audio record callback rate
                        if (switchStrategy == AudioSwitchStrategy.SwitchWithRecCallback ||
                            switchStrategy == AudioSwitchStrategy.SwitchWithRecCallbackOrLevel) {
                            // switch to next audio device option for checking
                            switchToNextDevice("no rec callbacks");
                        }
                    } else if (stats.playDuration > TOTAL_REC_DURATION_THRESHOLD && stats.playLevel <= 0) {
                        // check audio record level
                        if (switchStrategy ==  AudioSwitchStrategy.SwitchWithRecCallbackOrLevel) {
                            // switch to next audio device option for checking
                            switchToNextDevice("low max rec level: " + stats.playLevel);
                        }
                    } else if (audioEnergyStat.recLevel > HIGH_REC_LEVEL && needSavePreferOption) {
                        // prefer option check
                        if (stats.speakerParams != null) {
                            // Saves the option of the current capture params on the first loud
                            // report after a config change; the flag is then cleared, so there is
                            // one save per change.
                            McsConfigUtils.savePreferAudioRecordOption(stats.speakerParams.option);
                            this.needSavePreferOption = false;
                        }
                    }
                }
            }

            // report low audio record level
            if (!stats.recMuted && stats.playLevel <= 0 && stats.playDuration > TOTAL_REC_DURATION_THRESHOLD) {
                // Sent on every qualifying report while the accumulated max level stays 0, for
                // example at 4500 ms in total with level 0.
                McsEvent mcsEvent = new McsEvent("audio_device",
                        McsEvent.McsEventLevel.kMcsEventError.getCode(),
                        McsCode.kMcsAudioRecordLevelException.getCode(),
                        McsCode.kMcsAudioRecordLevelException.getMsg(),
                        StringUtil.concat("max rec ", String.valueOf(stats.playLevel),
                                " in total duration ", String.valueOf(stats.playDuration)));
                listener.sendEvent(mcsEvent);
            }
        }

        // retry audio play when play callbacks are missing
        if (sessionConfig != null && sessionConfig.getProperty(
                OwtSessionConfig.GrayKey.AUDIO_TRACK_PLAY_CALLBACK_EXCEPTION_RETRY_ENABLE)) {
            // switching was cleared at the top, so it is true here only when this same call just
            // switched device, and then no retry is made.
            if (audioEnergyStat.playCallbacks <= 0 && audioEnergyStat.playDuration > PLAY_DURATION_THRESHOLD
                    && !switching) {
                // Returns false once three playback retries have been used.
                boolean isRecoverRetry = retryAudioPlay();
                DDLog.info(TAG, "retry audio play: " + isRecoverRetry);
            }
        }
    }

    public AudioStatsObject getStats() {
        return stats;
    }

    /**
     * Builds an error event whose attribute JSON holds switch_enabled, which is true when the
     * strategy allows switching and an untried option remains.
     */
    public final void reportLowCallbackRate(int callbackRate, int duration) {
        // report low callback rate
        String attr = JsonUtil.pairToJson(SWITCH_ENABLED_KEY, String.valueOf(hasNextAudioDeviceOption()));
        McsEvent mcsEvent = new McsEvent("audio_device",
                McsEvent.McsEventLevel.kMcsEventError.getCode(),
                McsCode.kMcsAudioRecordEnergyException.getCode(),
                McsCode.kMcsAudioRecordEnergyException.getMsg(),
                attr);

        // send
        listener.sendEvent(mcsEvent);
    }

    public final void savePreferAudioOption(String devName) {
        McsConfigUtils.savePreferAudioRecordOption(devName);
    }

    /**
     * Parses the attribute with fastjson. Any failure is logged and the report dropped, and a null
     * parse result is ignored by handleEnergyStat.
     */
    public final void handleEnergyEvent(McsEvent mcsEvent) {
        if (mcsEvent == null) {
            return;
        }

        try {
            AudioEnergyStat audioEnergyStat = JSON.parseObject(mcsEvent.getAttr(), AudioEnergyStat.class);
            handleEnergyStat(audioEnergyStat);
        } catch (Throwable ex) {
            DDLog.info(TAG, "parse audio energy failed " + ex.getMessage());
        }
    }

    /**
     * Handle audio processing monitor event
     */
    public final void handleAudioProcessingEvent(McsEvent mcsEvent) {
        // Keeps lhm as a running max and reads lh as likelihood and duration in ms; missing keys
        // read as 0, so such an event adds no time to bucket 0.
        try {
            JSONObject payload = new JSONObject(mcsEvent.getAttr());
            stats.playSampleRate = Math.max(stats.playSampleRate, payload.optInt("lhm"));
            long duration = payload.optInt("duration");
            int likelihood = payload.optInt("lh");
            // histogram
            if (likelihood > 80) {
                stats.energyHistogram[3] += duration;
            } else if (likelihood > 50) {
                stats.energyHistogram[2] += duration;
            } else if (likelihood > 30) {
                stats.energyHistogram[1] += duration;
            } else {
                stats.energyHistogram[0] += duration;
            }
        } catch (JSONException e) {
            DDLog.error(TAG, "handleAudioProcessingEvent " + e.getMessage());
        }
    }

    /**
     * Queues handling on ThreadExecutor so it runs off the caller's thread.
     */
    public void postMcsEvent(final McsEvent mcsEvent) {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handleMcsEvent(mcsEvent);
            }
        });
    }

    /**
     * Dispatches on the event code; codes not listed here are ignored.
     */
    public final void handleMcsEvent(McsEvent mcsEvent) {
        if (mcsEvent == null) {
            return;
        }

        // track audio recoding sate
        if (mcsEvent.getCode() == McsCode.kMcsMicrophoneStartCaptureSuccess.getCode() ||
                mcsEvent.getCode() == McsCode.kMcsSpeakerStartPlayoutSuccess.getCode()) {
            if (mcsEvent.getCode() == McsCode.kMcsMicrophoneStartCaptureSuccess.getCode()) {
                stats.recActive = true;
                // playErrorCount holds the capture state reported as audio_rec_state: 1 after a
                // capture start and -1 after an init or start failure.
                stats.playErrorCount = 1;
                stats.speakerParams = AudioDeviceParams.parse(mcsEvent.getAttr());
                // micParams keeps the first params ever seen, while speakerParams follows the
                // latest capture event.
                if (stats.micParams == null) {
                    stats.micParams = stats.speakerParams;
                }
            } else { // speaker
                stats.defaultParams = AudioDeviceParams.parse(mcsEvent.getAttr());
                stats.playActive = true;
            }
        } else if (mcsEvent.getCode() == McsCode.kMcsMicrophoneInitFailed.getCode()
                || mcsEvent.getCode() == McsCode.kMcsMicrophoneStartCaptureFailed.getCode()) {

            stats.playErrorCount = -1;
            stats.speakerParams = AudioDeviceParams.parse(mcsEvent.getAttr());
            if (stats.micParams == null) {
                stats.micParams = stats.speakerParams;
            }

            // do audio record retry
            if (retryAudioRecord()) {
                // When a retry was scheduled, the attribute is rewritten with retry_enabled set,
                // so whoever holds this event object sees it; a malformed attribute is logged and
                // left unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(mcsEvent.getAttr());
                    jsonObject.put(RETRY_ENABLED_KEY, String.valueOf(true));
                    mcsEvent.setAttr(jsonObject.toString());
                } catch (JSONException e) {
                    DDLog.logThrowable(TAG, e);
                }
            }
        } else if (mcsEvent.getCode() == McsCode.kMcsAudioEnergy.getCode()) {
            // handle energy event
            handleEnergyEvent(mcsEvent);
        } else if (mcsEvent.getCode() == McsCode.kMcsAudioDeviceConfigChange.getCode()) {
            // Counts config changes, reported as audio_record_params_change, and arms the prefer
            // option save in handleEnergyStat.
            stats.recSampleRate++;
            needSavePreferOption = true;
        } else if (mcsEvent.getCode() == McsCode.kMcsSystemSampleRateChange.getCode()) {
            try {
                JSONObject payload = new JSONObject(mcsEvent.getAttr());
                // A missing key reads as false; malformed JSON leaves the previous value in place.
                sampleRateChanged = payload.optBoolean("system_sample_rate_change");
            } catch (JSONException ignored) {

            }
        } else if (mcsEvent.getCode() == McsCode.kMcsAudioProcessingMonitor.getCode()) {
            // handle audio processing event
            handleAudioProcessingEvent(mcsEvent);
        }
    }

    /**
     * Counts active recording configurations; two or more means this session plus at least one
     * other client.
     */
    public final boolean hasOtherRecordingApp() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }

        List<AudioRecordingConfiguration> recordingConfigurations = am.getActiveRecordingConfigurations();
        return recordingConfigurations != null && recordingConfigurations.size() >= 2;
    }

    /**
     * Apply audio options for the new device
     */
    public final void applyAudioOptions(AudioDevice newDevice) {
        // Does nothing for null or Never; otherwise it re-inits options with the saved prefer
        // option and the Bluetooth flag of the new device.
        if (switchStrategy == null || switchStrategy == AudioSwitchStrategy.Never) {
            return;
        }

        // init audio device option
        boolean isBluetooth = isBluetoothDevice(newDevice);
        audioDeviceCtl.initAudioOptions(true,
                isBluetooth,
                false,
                McsConfigUtils.readPreferAudioRecordOption());
    }

    /**
     * Bluetooth state is read on the caller thread, but the executor task re-reads switchStrategy,
     * so a later call made before the task runs decides which branch is taken.
     */
    public void setSwitchStrategy(AudioSwitchStrategy strategy) {
        switchStrategy = strategy;

        // get current bluetooth status
        final boolean isBluetooth = isBluetoothDevice(AudioDeviceManager.getInstance().getCurrentDevice());

        // init audio device option
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // init audio device for switch audio options and set audio hw
                if (switchStrategy == null || switchStrategy == AudioSwitchStrategy.Never) {
                    // For null or Never an empty option is passed instead of the saved prefer
                    // option.
                    audioDeviceCtl.initAudioOptions(true,
                            isBluetooth,
                            false,
                            "");
                } else {
                    audioDeviceCtl.initAudioOptions(true,
                            isBluetooth,
                            false,
                            McsConfigUtils.readPreferAudioRecordOption());
                }
            }
        });
        // save audio record init record apps
        recordingApps = AudioHelper.getActiveRecordApps(context);
        // Snapshot of the recording apps taken when the strategy is set; its size is reported as
        // audio_init_rec_apps.
        DDLog.info(TAG, "init recording apps " + recordingApps);
    }

    public boolean isStatsReported() {
        return statsReported;
    }

    /**
     * For example, index 1 of 3 options gives true and index 2 gives false; it is always false
     * under Never.
     */
    public final boolean hasNextAudioDeviceOption() {
        return switchStrategy != AudioSwitchStrategy.Never &&
                audioDeviceCtl.getAudioDeviceOptionIndex() < (audioDeviceCtl.getAudioDeviceOptionSize() - 1);
    }

    /**
     * stats.state serves as the playback retry counter, reported as audio_play_retry. Each of at
     * most three retries posts resetAudioRecordingOrPlaying(false, true) to the executor.
     */
    public final boolean retryAudioPlay() {
        if (stats.state >= MAX_AUDIO_RETRY_COUNT) {
            return false;
        }

        stats.state++;
        DDLog.info(TAG, "retry audio play count " + stats.state);
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                audioDeviceCtl.resetAudioRecordingOrPlaying(false, true);
            }
        });
        return true;
    }

    /**
     * Up to three times, turns recording off on the handler and back on 100 ms later; the
     * re-enable is skipped once release has reported statistics.
     */
    public final boolean retryAudioRecord() {
        if (stats.recErrorCount >= MAX_RECORD_RETRY_COUNT) {
            return false;
        }

        stats.recErrorCount++;
        DDLog.info(TAG, "retry audio record count " + stats.recErrorCount);
        // self retry
        ThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.setRecordingEnabled(false);
            }
        });

        ThreadExecutor.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isStatsReported()) {
                    listener.setRecordingEnabled(true);
                }
            }
        }, 100L);
        return true;
    }

    /**
     * Returns JSON with the count and the ms elapsed since the given time, or an empty string if
     * building it fails.
     */
    public final String buildInterruptInfo(int interruptCount, long lastInterruptTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interrupt_count", interruptCount);
            jsonObject.put("interval_time", System.currentTimeMillis() - lastInterruptTime);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reports statistics once and unregisters the device listener. It clears the saved prefer
     * option when total record time exceeded 10000 ms yet the max level stayed at most 5000; for
     * example, 12000 ms peaking at 3000 clears it.
     */
    public void release() {
        if (!statsReported) {
            statsReported = true;
            reportStatistics();
        }

        // unregister audio device listeners
        AudioDeviceManager.getInstance().removeListener(
            deviceListener);

        // cleat audio prefer option
        if (clearPreferOnStop && stats.playDuration > LONG_REC_DURATION_THRESHOLD &&
                stats.playLevel <= HIGH_REC_LEVEL) {
            McsConfigUtils.savePreferAudioRecordOption("");
        }

        // clear listener
        if (micInterruptCheckEnabled) {
            // Removes the session callback set in the constructor, under the same flag.
            WebRtcAudioRecord.setAudioRecordSessionCallback(null);
        }
    }

    /**
     * Returns needReportLog when the check is off, below Android Q (where isClientSilenced
     * exists), or when this session's config is not found. Callers thus pick the default: true on
     * the interrupt start path and false on the recovery path.
     */
    public final boolean checkRecordInterrupted(int mySessionId, boolean needReportLog) {
        if (!micInterruptCheckEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return needReportLog;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        List<AudioRecordingConfiguration> activeRecordingConfigurations
                = am.getActiveRecordingConfigurations();

        // whether another client is recording without being silenced
        boolean hasOtherActive = false;
        Boolean myRecordingNotMuted = null;
        // Our own session tells whether we are silenced, and any other unsilenced client sets
        // hasOtherActive; we are interrupted when silenced while another client records.
        for (AudioRecordingConfiguration configuration : activeRecordingConfigurations) {
            if (configuration.getClientAudioSessionId() == mySessionId) {
                myRecordingNotMuted = !configuration.isClientSilenced();
                continue;
            }
            if (!configuration.isClientSilenced()) {
                hasOtherActive = true;
            }
        }
        if (myRecordingNotMuted == null) {
            TraceUtil.logError(TAG, "not find my app record config, use default value.");
            return needReportLog;
        }
        TraceUtil.logError(TAG, "checkoutAudioRecordInterrupt : " + myRecordingNotMuted + "," + hasOtherActive);
        return !myRecordingNotMuted && hasOtherActive;
    }

    /**
     * Record metrics come from play-named fields and play metrics from rec-named ones, matching
     * how handleEnergyStat fills them. Metrics are written only when both maps are non-null.
     */
    public void fillMonitorData(Map<String, String> attributes, Map<String, Double> metrics) {
        if (attributes != null) {
            attributes.put("audio_init_rec_apps",
                    String.valueOf(CollectionUtils.size(recordingApps)));
            attributes.put("audio_sample_rate_change", Integer.toString(sampleRateChanged ? 1 : 0));
        }

        if (stats != null && attributes != null && metrics != null) {
            metrics.put("audio_rec_max_level", (double)stats.playLevel);
            metrics.put("audio_rec_callback", (double)stats.getPlayCallbackRate());
            metrics.put("audio_play_max_level", (double)stats.recLevel);
            metrics.put("audio_play_callback", (double)stats.getRecCallbackRate());
            metrics.put("audio_record_params_change", (double)stats.recSampleRate);
            if (stats.speakerParams != null) {
                attributes.put("audio_record_params", stats.speakerParams.option);
            }
            // 2 while interrupted now, 1 if an interrupt happened earlier and has ended, and 0 if
            // none ever did.
            String authRev = "0";
            if (stats.recMuted) {
                authRev = "2";
            } else if (stats.playMuted) {
                authRev = "1";
            }
            attributes.put("state_audio_interrupted", authRev);
            attributes.put("audio_rec_state", String.valueOf(stats.playErrorCount));
            metrics.put("audio_rec_retry", (double)stats.recErrorCount);
            metrics.put("audio_play_retry", (double)stats.state);

            // echo likelihood histogram
            for (int i = 0; i < stats.energyHistogram.length; ++i) {
                // Divides the stored histogram in place, so stats holds whole seconds afterwards;
                // for example, 2500 ms becomes 2.
                stats.energyHistogram[i] /= 1000; // ms => s
            }
            // Spaces are removed from the array text, giving a form like [0,2,5,1].
            attributes.put("echo_likelihood", Arrays.toString(stats.energyHistogram).replace(" ", ""));
            // playSampleRate holds the highest lhm value seen in handleAudioProcessingEvent.
            metrics.put("echo_likelihood_max", (double)stats.playSampleRate);
        }
    }
}
