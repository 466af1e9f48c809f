/*
 * Drives the Android audio mode and volume-key behaviour of a conference session. onCalling
 * switches to the default mode. onRunning saves the current mode once, listens for current-device
 * updates that re-pick the mode per device, switches to the default mode, and registers a volume
 * broadcast receiver and a device-switch listener. The receiver tracks whether the voice-call
 * stream sits at its maximum or minimum, and volume keys forwarded through onKeyDown then turn
 * render intelligibility or render mute on. Leaving those levels turns them off again, and so does
 * a switch off the speaker for intelligibility. destroy removes all of these.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.android.mozisdk.audio.AudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceListenerV2;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.audio.AudioManagerCompat;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import owt.base.api.IAudioDeviceCtl;

public class ConfAudioProcessor {
    public static final String TAG = "ConfAudioProcess";
    public static final String KEY_VOLUME_INTELLIGIBILITY = "key_volume_intelligibility";
    public static final String VOLUME_INTELLIGIBILITY_ENABLE = "volume_intelligibility_enable";
    public static final String VOLUME_INTELLIGIBILITY_DISABLE = "volume_intelligibility_disable";
    public static final String VOLUME_MUTE_ENABLE = "volume_mute_enable";
    public static final String VOLUME_MUTE_DISABLE = "volume_mute_disable";
    public AudioManager audioManager;
    public Context context;
    public IConfSession session;
    public AudioSession audioController;

    /**
     * -2 marks that no mode has been saved yet. saveAudioMode records the mode only on its first
     * call, so later calls keep the first value.
     */
    public int savedAudioMode = -2;

    public ConfAudioProcessor(Context context, IConfSession session) {
        this.context = context;
        this.session = session;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioController = new AudioSession(context);
    }

    /**
     * Removes the current-device listener, the volume receiver and the device-switch listener,
     * then unregisters the audio controller. The two unregister helpers do nothing when their
     * target is not registered.
     */
    public void destroy() {
        // unregister device listener
        AudioDeviceManager.getInstance().removeListener(audioCallback);

        unregisterVolumeReceiver();
        unregisterDeviceListener();

        DDLog.info(TAG, "destroy with audio mode " + audioManager.getMode());

        audioController.unregister();
    }

    /**
     * Either forced flag in the session's audio config selects MODE_NORMAL; otherwise the result
     * is MODE_IN_COMMUNICATION.
     */
    public final int getDefaultAudioMode() {
        if (session.getAudioConfig().isNormalModeForced() || session.getAudioConfig().isMediaModeForced()) {
            return AudioManager.MODE_NORMAL;
        } else {
            return AudioManager.MODE_IN_COMMUNICATION;
        }
    }

    /**
     * True when either forced flag is set. It is also true for a wired headset on a device whose
     * Build.BRAND and Build.DEVICE match MEIZU_BRAND and PRO7S_DEVICE, ignoring case. When this
     * returns true, switchAudioModeForDevice uses MODE_NORMAL instead of the device's own mode.
     */
    public final boolean shouldUseVoiceMode(AudioType audioType) {
        return session.getAudioConfig().isNormalModeForced() || session.getAudioConfig().isMediaModeForced() ||
                ((audioType == AudioType.WiredHeadset) && StringUtil.isEqualIgnoreCase(MEIZU_BRAND,
                        Build.BRAND) && StringUtil.isEqualIgnoreCase(PRO7S_DEVICE, Build.DEVICE));
    }

    public final void saveAudioMode() {
        if (savedAudioMode == -2) {
            savedAudioMode = AudioManagerCompat.getMode(audioManager);
            DDLog.info(TAG, "save audio mode " + savedAudioMode);
        }
    }

    /**
     * Unlike the other methods, this checks getAudioConfig for null first. It also requires local
     * audio to be enabled and a device to be active.
     */
    public final boolean isLocalAudioActive() {
        boolean isAudioActive = session.getAudioConfig() != null && session.getAudioConfig().isLocalAudioEnabled()
                && AudioDeviceManager.getInstance().isDeviceActive();
        return isAudioActive;
    }


    /** stand-in: no evidence of the engine's behaviour (MoziConfSession's A1 "audio mode set focus" switch; no-op). */
    public void setAudioModeFocus(boolean focus) {
    }

    /**
     * Switches the mode without saving the previous one or registering any listener; onRunning
     * does those.
     */
    public void onCalling() {
        int audioMode = getDefaultAudioMode();
        DDLog.info(TAG, "onCalling switch to audio mode " + audioMode);
        audioController.setAudioMode(audioMode);
    }

    public void onRunning() {
        // save current mode
        saveAudioMode();

        // init audio mode & switch mode when device changed
        AudioDeviceManager.getInstance().addListener(audioCallback);
        // saveAudioMode has already run above, so the mode it captures is read before the switch
        // below.
        int audioMode = getDefaultAudioMode();
        DDLog.info(TAG, "onRunning switch to audio mode " + audioMode);
        audioController.setAudioMode(audioMode);

        // register event
        registerVolumeReceiver();
        registerDeviceListener();
    }

    /**
     * Forwards volume keys to the receiver only while it is registered, which is between onRunning
     * and destroy. The receiver's result is ignored, and this always returns false, reporting the
     * event as not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (volumeReceiver != null) {
            volumeReceiver.onVolumeKey(keyCode, event);
        }
        return false;
    }

    /**
     * The null check on volumeReceiver prevents registering a second receiver. The filter covers
     * only the volume-changed broadcast.
     */
    public final void registerVolumeReceiver() {
        if (context != null && volumeReceiver == null) {
            volumeReceiver = new VolumeKeyReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            context.registerReceiver(volumeReceiver, filter);
        }
    }

    public final void registerDeviceListener() {
        if (this.deviceListener == null) {
            deviceListener = new AudioDeviceListenerV2() {
                @Override
                public void onDeviceSwitched(AudioDevice oldDevice, AudioDevice newDevice) {
                    // A switch to any non-speaker device turns intelligibility off, matching
                    // enableIntelligibility, which turns it on only for the speaker. A null new
                    // device changes nothing.
                    if (newDevice != null && AudioType.Speaker != newDevice.getType()) {
                        // disable intelligibilityEnabled
                        VolumeKeyReceiver receiver = volumeReceiver;
                        if (receiver != null) {
                            receiver.disableIntelligibility();
                        }
                    }
                }
            };
            AudioDeviceManager.getInstance().addListener(this.deviceListener);
        }
    }

    /**
     * intelligibilityActive and muteActive record whether the last volume broadcast put the
     * voice-call stream at its maximum or minimum. intelligibilityEnabled records whether
     * intelligibility was actually turned on.
     */
    public class VolumeKeyReceiver extends BroadcastReceiver {
        public boolean intelligibilityActive = false;
        public boolean intelligibilityEnabled = false;
        public boolean muteActive = false;

        public VolumeKeyReceiver() {
        }

        /**
         * Volume up tries intelligibility and volume down tries render mute. Each takes effect
         * only if the last broadcast left the stream at its maximum or minimum respectively.
         * Returns false in every case.
         */
        public boolean onVolumeKey(int keyCode, KeyEvent event) {
            // KEYCODE_VOLUME_UP / KEYCODE_VOLUME_DOWN
            if (context == null) {
                return false;
            }

            if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
                enableIntelligibility();
            } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
                enableMuteRender();
            }
            return false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                    // 当前音频流类型，0 即 AudioManager#STREAM_VOICE_CALL，只处理通话音量
                    int extraVolumeStreamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                    if (0 != extraVolumeStreamType) {
                        return;
                    }

                    // 获取当前流的音量
                    int extraVolumeStreamValue = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
                    // -1 is the default passed to getIntExtra above, so it means the extra was
                    // absent.
                    if (extraVolumeStreamValue == -1) {
                        // 获取音量不成功，使用备选方案
                        extraVolumeStreamValue = audioManager.getStreamVolume(0);
                    }

                    // 0 means the maximum has not been read yet. Once read, it stays cached in the
                    // outer field.
                    if (maxVolume == 0) {
                        maxVolume = audioManager.getStreamMaxVolume(0);
                    }

                    // Example: with a maximum of 7, a value of 7 arms intelligibility for the next
                    // volume-up key, while 6 turns any enabled intelligibility off and disarms it.
                    if (maxVolume == extraVolumeStreamValue) {
                        // 音量已到最大，允许开启清晰度增强
                        intelligibilityActive = true;
                    } else {
                        // 非最大音量，关闭清晰度增强
                        disableIntelligibility();
                        intelligibilityActive = false;
                    }

                    // 静音
                    if (minVolume == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        minVolume = audioManager.getStreamMinVolume(0);
                    }

                    if (minVolume == extraVolumeStreamValue) {
                        muteActive = true;
                    } else {
                        // Render mute is lifted only when the stream leaves the minimum after
                        // having been there, not on every non-minimum broadcast.
                        if (muteActive) {
                            disableMuteRender();
                        }
                        muteActive = false;
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and dropped, including the one a broadcast with no
                // action raises at the equals call.
                DDLog.info(TAG, "ConfAudioProcess onReceive exception:" + e.getLocalizedMessage() + "  " + Log.getStackTraceString(e));
            }
        }

        /**
         * Requires the current device to be the speaker, the stream to be at its maximum, and
         * intelligibility not yet on. The flag is set and the event reported even when
         * getMoziSession returns null. Returns true only when this path finishes without throwing.
         */
        public final boolean enableIntelligibility() {
            boolean bRet = false;
            if (AudioType.Speaker == AudioDeviceManager.getInstance().getAudioType() && intelligibilityActive && !intelligibilityEnabled) {
                try {
                    MoziClient2 client = session.getMoziSession();
                    if (client != null) {
                        client.getAudioProcessor().enableRenderIntelligibility(true, true);
                    }
                    intelligibilityEnabled = true;
                    session.getTrafficStats().reportEvent(KEY_VOLUME_INTELLIGIBILITY, VOLUME_INTELLIGIBILITY_ENABLE);
                    bRet = true;
                } catch (Throwable e) {
                    DDLog.logThrowable(TAG, e);
                }
            }
            return bRet;
        }

        /**
         * intelligibilityEnabled is cleared after the try even when the call throws. A failed
         * disable therefore still lets a later volume-up try enabling again.
         */
        public final boolean disableIntelligibility() {
            boolean bRet = false;
            if (intelligibilityEnabled) {
                try {
                    MoziClient2 client = session.getMoziSession();
                    if (client != null) {
                        client.getAudioProcessor().enableRenderIntelligibility(false, true);
                    }
                    session.getTrafficStats().reportEvent(KEY_VOLUME_INTELLIGIBILITY, VOLUME_INTELLIGIBILITY_DISABLE);
                    bRet = true;
                } catch (Throwable e) {
                    DDLog.logThrowable(TAG, e);
                }
                intelligibilityEnabled = false;
            }
            return bRet;
        }

        /**
         * Mutes rendering only while the conference is Running, the stream is at its minimum, and
         * AudioDeviceService, if present, does not report that mute is required. The event is
         * reported only when a device control exists.
         */
        public final void enableMuteRender() {
            if (session.getState() != IConfSession.ConfState.Running) {
                DDLog.info(TAG, "enableMuteRender, conf not running");
                return;
            }

            AudioDeviceService svc = session.getComponent(AudioDeviceService.class);
            boolean needMute = svc != null && svc.isMuteRequired();

            if (!needMute && muteActive) {
                DDLog.info(TAG, "enableMuteRender");

                IAudioDeviceCtl ctl = session.getAudioDeviceCtl();
                if (ctl != null) {
                    ctl.muteRender(true);

                    session.getTrafficStats().reportEvent(KEY_VOLUME_INTELLIGIBILITY, VOLUME_MUTE_ENABLE);
                }
            }
        }

        /**
         * A conference that is not Running is skipped. When AudioDeviceService reports that mute
         * is required, render mute is left as it is.
         */
        public final void disableMuteRender() {
            if (session.getState() != IConfSession.ConfState.Running) {
                DDLog.info(TAG, "disableMuteRender, conf not running");
                return;
            }

            AudioDeviceService svc = session.getComponent(AudioDeviceService.class);
            boolean needMute = svc != null && svc.isMuteRequired();

            DDLog.infoMulti(TAG, "disableMuteRender, needMute = ", needMute);

            if (!needMute) {
                IAudioDeviceCtl ctl = session.getAudioDeviceCtl();
                if (ctl != null) {
                    ctl.muteRender(false);
                    session.getTrafficStats().reportEvent(KEY_VOLUME_INTELLIGIBILITY, VOLUME_MUTE_DISABLE);
                }
            }
        }
    }

    /**
     * Both fields are null until registered and are reset to null on unregister; the register and
     * unregister guards test this.
     */
    public VolumeKeyReceiver volumeReceiver;
    public AudioDeviceListenerV2 deviceListener;

    public final void unregisterVolumeReceiver() {
        if (context != null && volumeReceiver != null) {
            context.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    public final void unregisterDeviceListener() {
        if (deviceListener != null) {
            AudioDeviceManager.getInstance().removeListener(deviceListener);
            deviceListener = null;
        }
    }


    /**
     * 0 means not read yet. onReceive fills them on first use, and a nonzero value stays cached
     * for this processor's lifetime.
     */
    public int maxVolume = 0;
    public int minVolume = 0;

    /**
     * Only current-device updates act: the switch is handed to ThreadExecutor instead of running
     * inside the callback. Connect and disconnect events are ignored.
     */
    public AudioDeviceListener audioCallback = new AudioDeviceListener() {
        @Override
        public void onCurrentDeviceUpdated(final AudioDevice resultDevice) {
            ThreadExecutor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            switchAudioModeForDevice(resultDevice);
                        }
                    });
        }

        @Override
        public void onDeviceConnected(AudioDevice resultDevice) {

        }

        @Override
        public void onDeviceDisconnected(AudioDevice resultDevice) {

        }
    };

    /**
     * A null device leaves the mode unchanged. Otherwise the forced or headset case from
     * shouldUseVoiceMode picks MODE_NORMAL, and every other case uses the mode the device reports.
     */
    public final void switchAudioModeForDevice(AudioDevice newDevice) {
        if (newDevice != null) {
            if (shouldUseVoiceMode(newDevice.getType())) {
                DDLog.info(TAG, "switch to audio mode2 " + AudioManager.MODE_NORMAL);
                audioController.setAudioMode(AudioManager.MODE_NORMAL);
            } else {
                DDLog.info(TAG, "switch to audio mode2 " + newDevice.getAudioMode());
                audioController.setAudioMode(newDevice.getAudioMode());
            }
        }
    }

    public static final String MEIZU_BRAND = "Meizu";
    public static final String PRO7S_DEVICE = "PRO7S";

    public void setAudioEnabled(boolean enabled) {
        audioController.setActive(enabled);
    }

    /**
     * Re-registers the audio controller that destroy unregisters.
     */
    public void restoreAudio() {
        audioController.register();
    }

}
