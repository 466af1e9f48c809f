/*
 * Controls audio processing for a conference session: music versus communication mode, noise
 * suppression level, automatic gain and echo cancellation (AEC). onCreate reads the gray flags.
 * When the device-switch AEC flag is on, it also listens to audio device changes, and refreshAec
 * turns AEC off while the mic is muted or a headset is in use and back on afterwards.
 * setRepeatMode and setAudioMode update the conference timer and the published stream role, then
 * queue the engine work on ThreadExecutor. musicModeActive tells setNoiseSuppressionType2 whether
 * the device options must be re-initialised when music mode is left.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.audio.AudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.utils.RomUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import owt.base.AudioProcessingCtl;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;

import unnamed.AudioDeviceListener;
import android.annotation.NonNull;
import unnamed.PlayerSettings;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class AudioEffectServiceImpl extends BaseService implements PlayerSettings, ConfMember.StateChangeListener, AudioDeviceListener {

    public static final String TAG = "AudioEffectServiceImpl";
    /**
     * These levels are read by setNoiseSuppressionType2; any other value turns normal noise
     * suppression off.
     */
    public static final int NOISE_TYPE_NORMAL = 1;
    public static final int NOISE_TYPE_ENHANCED = 2;
    public IConfSession session7;
    public IAudioDeviceCtl audioDevice;
    public IAudioProcessCtl audioProcess;
    /**
     * Set when music mode is opened and cleared when setNoiseSuppressionType2 leaves it, so the
     * device re-initialisation on leaving runs once per opening.
     */
    public boolean musicModeActive;

    public boolean aecSwitchEnabled;
    public boolean aecRomEnabled;
    /**
     * Bit 1 records that AEC was paused for a muted mic, and bit 2 that it was paused for a
     * headset. Starting at 1 means the first refreshAec with an open mic and no headset turns AEC
     * on.
     */
    public int aecPauseFlags = 1;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        super.onCreate(context, session);
        initSession(session);
    }

    /**
     * Init session data members.
     */
    private void initSession(@NonNull IConfSession session) {
        this.session7 = session;
        this.audioProcess = session.getAudioProcessCtl();
        this.audioDevice = session7.getAudioDeviceCtl();
        aecSwitchEnabled = session7.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_AUDIO_DEV_SWITCH_AEC);
        // Only one brand flag is read, chosen by the first check that matches. On any other brand
        // aecRomEnabled stays false, so bluetooth never closes AEC there.
        if (RomUtil.isHuaweiOrHonorBrand()) {
            aecRomEnabled = session7.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_AUDIO_DEV_SWITCH_AEC_HUAWEI);
        } else if (RomUtil.isHonorBrand()) {
            aecRomEnabled = session7.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_AUDIO_DEV_SWITCH_AEC_HONOR);
        } else if (RomUtil.isXiaomiBrand()) {
            aecRomEnabled = session7.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_AUDIO_DEV_SWITCH_AEC_XIAOMI);
        } else if (RomUtil.isOppoBrand()) {
            aecRomEnabled = session7.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_AUDIO_DEV_SWITCH_AEC_OPPO);
        } else if (RomUtil.isVivoBrand()) {
            aecRomEnabled = session7.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_AUDIO_DEV_SWITCH_AEC_VIVO);
        }
        // With the switch flag on, AEC follows mic and device state through refreshAec. With it
        // off, AEC is set once from the current mute state.
        if (aecSwitchEnabled) {
            refreshAec();
            AudioDeviceManager.getInstance().addListener(this);
        } else {
            setShuffled(!session7.isMicMuted());
        }
        // Host member mic changes drive onStateChanged; onDestroy removes this listener again.
        if (session7.getHostMember() != null) {
            session7.getHostMember().addStateChangeListener(this);
        }
    }

    private boolean isBluetoothDevice(AudioDevice device) {
        return device != null && (device.getType() == AudioType.Bluetooth || device.getType() == AudioType.A2dp);
    }

    private void openMusicModeInternal() {
        audioProcess.enableMusicMode(true, true);
        musicModeActive = true;
        // Music processing is enabled at once, while the device re-initialisation with music on is
        // posted through AudioProcessingCtl.
        AudioProcessingCtl.postRunnable("openMusicMode", new Runnable() {
            @Override
            public void run() {
                boolean bluetooth = session7.getMoziSession() != null && isBluetoothDevice(AudioDeviceManager.getInstance().getCurrentDevice());
                audioDevice.initAudioOptions(true, bluetooth, true, "");
                audioDevice.switchAudioDeviceOption(0);
            }
        }, true);
    }

    @Override
    public void setMuted(boolean enabled) {
        // Only toggles music mode in the processing control; it leaves the timer, stream role,
        // device options and musicModeActive unchanged.
        TraceUtil.logError(TAG, "enableMusicMode enabled=" + enabled);
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                audioProcess.enableMusicMode(enabled, true);
            }
        });

    }

    @Override
    public void setRepeatMode(int enhanceNoiseType) {
        if (session7 == null) {
            return;
        }

        // A communication-only conference never enters music mode; the request becomes
        // setAudioMode with the same level.
        if (session7.getConfInfo() != null && session7.getConfInfo().isCommunicationOnly()) {
            setAudioMode(enhanceNoiseType);
            return;
        }

        // The timer and stream role are updated on the caller's thread, before the engine work is
        // queued.
        if (session7.getConfTimer() != null) {
            session7.getConfTimer().setMusicMode(true);
        }
        if (session7.getPublishService() != null) {
            session7.getPublishService().setAttribute("camera", PublishService.AudioStreamRole.MULTIMEDIA.name());
        }
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                openMusicModeInternal();
            }
        });
    }

    @Override
    public void setAudioMode(int enhanceNoiseType) {
        if (session7 == null) {
            return;
        }

        // Switches the timer and published stream role back to communication, then applies the
        // noise level off the caller's thread.
        if (session7.getConfTimer() != null) {
            session7.getConfTimer().setMusicMode(false);
        }
        if (session7.getPublishService() != null) {
            session7.getPublishService().setAttribute("camera", PublishService.AudioStreamRole.COMMUNICATION.name());
        }
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                setNoiseSuppressionType2(enhanceNoiseType);
            }
        });
    }

    /**
     * 设置是否开启自动增益
     */
    @Override
    public void setLooping(boolean enabled) {
        TraceUtil.logError(TAG, "enableAutoGainControl enabled=" + enabled);
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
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
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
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
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                audioProcess.enableNoiseSuppression(enabled, true);
            }
        });
    }

    /**
     * 设置是否开启高级噪声抑制
     */
    @Override
    public void setSkipSilence(boolean enabled) {
        TraceUtil.logError(TAG, "enableEnhanceNoiseSuppression enabled=" + enabled);
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                audioProcess.enableEhanceNoiseSuppression(enabled, true);
            }
        });
    }

    public final boolean isAecOnRomEnabled() {
        // Requires Android 10 (API 29) or later as well as the brand gray flag.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && aecRomEnabled;
    }

    public final boolean shouldCloseAecOnHeadset() {
        // Returns true only when the switch flag is on and the current device is either a wired
        // headset, or bluetooth (not A2DP) while isAecOnRomEnabled holds.
        if (aecSwitchEnabled) {
            AudioDevice audioDevice = AudioDeviceManager.getInstance().getCurrentDevice();
            if (audioDevice != null &&
                    (audioDevice.getType() == AudioType.WiredHeadset ||
                            (audioDevice.getType() == AudioType.Bluetooth && isAecOnRomEnabled()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (session7.getHostMember() != null) {
            session7.getHostMember().removeStateChangeListener(this);
        }
        if (aecSwitchEnabled) {
            AudioDeviceManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onStateChanged(ConfMember.StateChangeEvent event) {
        // Only mic events refresh AEC. They also do so when the switch flag is off;
        // shouldCloseAecOnHeadset then returns false, so only the mute state counts.
        if (event != null && event.getType() == ConfMember.StateType.Mic) {
            refreshAec();
        }
    }

    /**
     * Example: with flags 1 and the mic opened with no headset, AEC turns on and flags become 0.
     * Plugging in a wired headset turns AEC off and sets flags to 2. Unplugging finds flags not 0,
     * so AEC turns back on and flags return to 0. With flags 0 and nothing to close, no call is
     * made at all.
     */
    public final void refreshAec() {
        boolean micOpen = !session7.isMicMuted();
        boolean shouldClose = shouldCloseAecOnHeadset();
        TraceUtil.logError(TAG, "refreshAec: isMicOpen=" + micOpen + "; closeAecOnHeadset=" + shouldClose);
        if (session7.isMicMuted()) {
            setShuffled(false);
            aecPauseFlags |= 1;
        } else if (shouldClose) {
            setShuffled(false);
            aecPauseFlags |= 0b10;
        } else if (aecPauseFlags != 0) {
            setShuffled(true);
            aecPauseFlags = 0;
        }
    }

    @Override
    public void onCurrentDeviceUpdated(AudioDevice current) {
        refreshAec();
    }

    /**
     * Connect and disconnect events are ignored; AEC only reacts to the current-device update.
     */
    @Override
    public void onDeviceConnected(AudioDevice device) {

    }

    @Override
    public void onDeviceDisconnected(AudioDevice device) {

    }

    /**
     * 自定义噪声抑制
     */
    public final void setNoiseSuppressionType2(int lvl) {
        // Music mode is always turned off first. Level 2 enables both normal and enhanced
        // suppression, and level 1 enables normal suppression only. Any other value turns normal
        // suppression off and leaves the enhanced setting as it was.
        audioProcess.enableMusicMode(false, true);

        if (NOISE_TYPE_ENHANCED == lvl) {
            audioProcess.enableNoiseSuppression(true, true);
            audioProcess.enableEhanceNoiseSuppression(true, true);
        } else if (NOISE_TYPE_NORMAL == lvl) {
            audioProcess.enableNoiseSuppression(true, true);
            audioProcess.enableEhanceNoiseSuppression(false, true);
        } else {
            audioProcess.enableNoiseSuppression(false, true);
        }

        // Device options are re-initialised with music off only if music mode had been opened by
        // this service.
        if (musicModeActive) {
            AudioProcessingCtl.postRunnable("closeMusicMode", new Runnable() {
                @Override
                public void run() {
                    boolean bluetooth = session7.getMoziSession() != null && isBluetoothDevice(AudioDeviceManager.getInstance().getCurrentDevice());
                    audioDevice.initAudioOptions(true, bluetooth, false, "");
                    audioDevice.switchAudioDeviceOption(0);
                }
            }, true);

            musicModeActive = false;
        }
    }
}
