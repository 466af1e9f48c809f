/*
 * Maps the PlayerSettings calls onto the session's audio-process and audio-device controls.
 * onCreate must run first to capture those controls and the flash-record gray flag. onJoinSuccess
 * then opens music mode, sets echo cancellation from that flag and turns noise suppression off,
 * unless face-to-face translate mode is active. Every control call runs on ThreadExecutor, and
 * musicModeOpened stops music mode from being opened a second time until setMuted(false) closes
 * it.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.audio.AudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;

import android.annotation.NonNull;
import unnamed.PlayerSettings;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class AudioEffectServiceFlashImpl extends BaseService implements PlayerSettings {

    public static final String TAG = "AudioEffectServiceFlashImpl";
    public IConfSession session6;
    public IAudioDeviceCtl audioDevice;
    public IAudioProcessCtl audioProcess;
    /**
     * Set by openMusicModeInternal and cleared only by setMuted(false), so music mode can be
     * reopened after that call.
     */
    public boolean musicModeOpened;

    /**
     * Read once from the session config in onCreate and used as the echo cancellation setting on
     * join.
     */
    public boolean flashRecordEnabled = false;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        super.onCreate(context, session);
        TraceUtil.logError(TAG, "onCreate");

        this.session6 = session;

        audioProcess = session6.getAudioProcessCtl();
        audioDevice = session6.getAudioDeviceCtl();

        flashRecordEnabled = session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_FLASH_RECORD_0508);
    }

    @Override
    public void onJoinSuccess() {
        TraceUtil.logError(TAG, "onJoinSuccess");
        // The join setup is skipped only when the bluetooth-adapt gray key is on and the value
        // extension returns the text true for flash_face_translate_mode. A missing extension falls
        // through to the normal setup.
        if (session6 != null && session6.getOwtConfig().getProperty(OwtSessionConfig.GrayKey.OPT_FLASH_BLUETOOTH_ADAPT) && session6.getValueExtension() != null &&
                TextUtils.equals(session6.getValueExtension().getValue("flash_face_translate_mode"), "true")) {
            TraceUtil.logError(TAG, "faceToFaceTranslateMode ignore.");
            return;
        }
        setRepeatMode(0);
        setShuffled(flashRecordEnabled);
        setPlayWhenReady(false);
    }

    @Override
    public void setMuted(boolean enabled) {
        if (session6 == null) {
            return;
        }
        // true reopens music mode through setRepeatMode. false turns music mode off and
        // re-initialises the device options with music disabled, then switches the device option
        // to 0.
        if (enabled) {
            setRepeatMode(0);
        } else {
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    musicModeOpened = false;
                    audioProcess.enableMusicMode(false, true);

                    // The device counts as bluetooth only when getMoziSession is non-null and the
                    // current device is bluetooth or A2DP.
                    boolean bluetooth = session6.getMoziSession() != null && isBluetoothDevice(AudioDeviceManager.getInstance().getCurrentDevice());
                    audioDevice.initAudioOptions(true, bluetooth, false, "");
                    audioDevice.switchAudioDeviceOption(0);
                }
            });
        }
    }

    @Override
    public void setRepeatMode(int enhanceNoiseType) {
        TraceUtil.logError(TAG, "openMusicMode enhanceNoiseType=" + enhanceNoiseType);
        ThreadExecutor.execute(this::openMusicModeInternal);
    }

    /**
     * Left empty, so a communication-mode request has no effect in this service.
     */
    @Override
    public void setAudioMode(int mode) {
    }

    @Override
    public void setLooping(boolean enabled) {
        TraceUtil.logError(TAG, "enableAutoGainControl enabled=" + enabled);
        ThreadExecutor.execute(() -> {
            // The null check covers calls made before onCreate has set audioProcess.
            if (audioProcess != null) {
                audioProcess.enableAutoGainControl(enabled, true);
            }
        });
    }

    /**
     * 是否开启回声消除
     */
    @Override
    public void setShuffled(boolean enabled) {
        TraceUtil.logError(TAG, "enableEchoCancellation enabled=" + enabled);
        ThreadExecutor.execute(() -> {
            if (audioProcess != null) {
                audioProcess.enableEchoCancellation(enabled, true);
            }
        });
    }

    /**
     * 设置是否开启噪声抑制
     */
    @Override
    public void setPlayWhenReady(boolean enabled) {
        TraceUtil.logError(TAG, "enableNoiseSuppression enabled=" + enabled);
        ThreadExecutor.execute(() -> {
            if (audioProcess != null) {
                audioProcess.enableNoiseSuppression(enabled, true);
            }
        });
    }

    public final boolean isBluetoothDevice(AudioDevice device) {
        // Both bluetooth and A2DP types count as bluetooth; a null device counts as not bluetooth.
        return device != null && (device.getType() == AudioType.Bluetooth || device.getType() == AudioType.A2dp);
    }

    /**
     * 设置是否开启高级噪声抑制
     */
    @Override
    public void setSkipSilence(boolean enabled) {
        TraceUtil.logError(TAG, "enableEnhanceNoiseSuppression enabled=" + enabled);
        ThreadExecutor.execute(() -> {
            if (audioProcess != null) {
                audioProcess.enableEhanceNoiseSuppression(enabled, true);
            }
        });
    }

    public final void openMusicModeInternal() {
        // The flag is checked and set before the controls are touched. This path uses
        // initAudioOptions2 and does not call switchAudioDeviceOption.
        if (musicModeOpened) {
            return;
        }
        musicModeOpened = true;
        TraceUtil.logError(TAG, "openMusicModeInternal");
        audioProcess.enableMusicMode(true, true);
        boolean bluetooth = session6.getMoziSession() != null && isBluetoothDevice(AudioDeviceManager.getInstance().getCurrentDevice());
        audioDevice.initAudioOptions2(true, bluetooth, true);
    }
}
