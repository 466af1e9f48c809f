/*
 * Switches call audio between the earpiece, the speaker and Bluetooth SCO through the AudioManager
 * that ServiceLocator3 provides. The factory returns an AudioRegulator whose pluggable
 * AudioModeSetter puts the audio mode into a call mode or back to normal. The routing methods act
 * only when no wired headset is plugged in. They also do nothing when no AudioManager is
 * available. Every log line goes to the trace module named by MODULE_NAME.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import unnamed.AudioFocusManager;
import unnamed.ServiceLocator3;

public class AudioRegulatorManager {
    public static final String DEVICE_MODEL = Build.MODEL;
    public static final String MODULE_NAME = "mozi_conf";
    public static final String TAG = "AudioRegulatorManager";

    public static void traceLog(String str) {
        TraceUtils.trace(MODULE_NAME, TAG, str);
    }

    public static void log(String str) {
        traceLog(str);
    }

    public static final boolean isSamsung() {
        String str = Build.BRAND;
        return str != null && "samsung".equalsIgnoreCase(str);
    }

    /**
     * Always installs HighApiLevelModeSetter, and setModeSetter can swap in DefaultModeSetter
     * afterwards.
     */
    public static AudioRegulator createAudioRegulator(Context context) {
        AudioRegulator audioRegulator = new AudioRegulator(context.getApplicationContext());
        audioRegulator.modeSetter = new HighApiLevelModeSetter();
        return audioRegulator;
    }

    public static class HighApiLevelModeSetter implements AudioModeSetter {
        public HighApiLevelModeSetter() {
        }

        @Override
        public void applyMode(AudioManager audioManager) {
            // 3 is AudioManager.MODE_IN_COMMUNICATION, and 0 in restoreMode is MODE_NORMAL.
            audioManager.setMode(3);
            AudioRegulatorManager.log("HighApiLevelModeSetter setMode inCommunication");
        }

        @Override
        public void restoreMode(AudioManager audioManager) {
            audioManager.setMode(0);
            AudioRegulatorManager.log("HighApiLevelModeSetter setMode normal");
        }
    }

    public static class DefaultModeSetter implements AudioModeSetter {
        public DefaultModeSetter() {
        }

        @Override
        public void applyMode(AudioManager audioManager) {
            // 2 is AudioManager.MODE_IN_CALL.
            audioManager.setMode(2);
            AudioRegulatorManager.log("DefaultModeSetter setMode inCall");
        }

        @Override
        public void restoreMode(AudioManager audioManager) {
            audioManager.setMode(0);
            AudioRegulatorManager.log("DefaultModeSetter setMode normal");
        }
    }

    public interface AudioModeSetter {
        void applyMode(AudioManager audioManager);

        void restoreMode(AudioManager audioManager);
    }

    /**
     * Holds no state besides the mode setter, and every method looks up the AudioManager again on
     * each call.
     */
    public static class AudioRegulator {
        public AudioModeSetter modeSetter;

        public void setModeSetter(AudioModeSetter audioModeSetter) {
            this.modeSetter = audioModeSetter;
        }

        /**
         * The context argument is not kept.
         */
        public AudioRegulator(Context context) {
        }

        /**
         * Routes audio to the earpiece. It first enters the call mode, then either keeps an active
         * SCO link or turns the speaker off.
         */
        public void turnEarPhone() {
            if (isWiredHeadsetAbsent()) {
                AudioManager genAudioManager = ServiceLocator3.getInstance().getDDContext().genAudioManager();
                if (genAudioManager != null) {
                    if (this.modeSetter != null) {
                        this.modeSetter.applyMode(genAudioManager);
                    }
                    // Reads the STREAM_MUSIC volume before routing changes so that it can be
                    // written back afterwards.
                    int i = genAudioManager.getStreamVolume(3);
                    // When SCO is already on and a headset profile is connected, audio stays on
                    // Bluetooth and the method returns without turning the speaker off or
                    // restoring the volume.
                    if (genAudioManager.isBluetoothScoOn() && isBluetoothScoConnected()) {
                        genAudioManager.startBluetoothSco();
                        genAudioManager.setBluetoothScoOn(true);
                        return;
                    }
                    try {
                        genAudioManager.setSpeakerphoneOn(false);
                        AudioRegulatorManager.log("turnEarPhone setSpeakerphoneOn false");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Flag 0 writes the saved volume back without showing the volume UI.
                    genAudioManager.setStreamVolume(3, i, 0);
                }
            }
        }

        /**
         * Also false when the AudioManager is null, so every routing method that checks it skips
         * its work in that case.
         */
        public boolean isWiredHeadsetAbsent() {
            AudioManager genAudioManager = ServiceLocator3.getInstance().getDDContext().genAudioManager();
            return genAudioManager != null && !genAudioManager.isWiredHeadsetOn();
        }

        /**
         * Profile 1 is BluetoothProfile.HEADSET and state 0 is STATE_DISCONNECTED. Any exception,
         * such as a device with no default adapter, leaves the result true.
         */
        @TargetApi(14)
        public boolean isBluetoothScoConnected() {
            boolean z = true;
            try {
                if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(1) == 0) {
                    z = false;
                }
            } catch (Exception e) {
                // keeps the default result when the state cannot be read
            }
            return z;
        }

        public void switchToSpeaker() {
            switchToSpeakerNotify(false);
        }

        public void switchToHandset() {
            switchToHandsetNotify(false);
        }

        /**
         * Passing true suppresses the toast. The headset check is repeated inside
         * turnSpeakerphoneOn.
         */
        public void switchToSpeakerNotify(boolean z) {
            if (isWiredHeadsetAbsent()) {
                if (!z) {
                    AndTools.showToast(R.string.switch_to_speaker);
                }
                turnSpeakerphoneOn();
            }
        }

        /**
         * Mirrors turnEarPhone, except that it puts the mode back to normal first and turns the
         * speaker on.
         */
        public void turnSpeakerphoneOn() {
            if (isWiredHeadsetAbsent()) {
                AudioManager genAudioManager = ServiceLocator3.getInstance().getDDContext().genAudioManager();
                if (genAudioManager != null) {
                    if (this.modeSetter != null) {
                        this.modeSetter.restoreMode(genAudioManager);
                    }
                    int streamVolume = genAudioManager.getStreamVolume(3);
                    if (genAudioManager.isBluetoothScoOn() && isBluetoothScoConnected()) {
                        // On the SCO path the call mode is entered again after the restore above,
                        // because Bluetooth audio is kept in call mode.
                        this.modeSetter.applyMode(genAudioManager);
                        genAudioManager.startBluetoothSco();
                        genAudioManager.setBluetoothScoOn(true);
                        return;
                    }
                    try {
                        genAudioManager.setSpeakerphoneOn(true);
                        AudioRegulatorManager.log("turnSpeakerphoneOn setSpeakerphoneOn true");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    genAudioManager.setStreamVolume(3, streamVolume, 0);
                }
            }
        }

        /**
         * Passing true suppresses the toast before routing to the earpiece.
         */
        public void switchToHandsetNotify(boolean z) {
            if (isWiredHeadsetAbsent()) {
                if (!z) {
                    AndTools.showToast(R.string.switch_to_handset);
                }
                turnEarPhone();
            }
        }

        /**
         * Only turns the speaker off. The audio mode and stream volume are left unchanged.
         */
        public void resetSpeakerToInCall() {
            AudioManager genAudioManager = ServiceLocator3.getInstance().getDDContext().genAudioManager();
            if (genAudioManager != null) {
                try {
                    genAudioManager.setSpeakerphoneOn(false);
                    AudioRegulatorManager.log("resetSpeakerToInCall setSpeakerphoneOn false");
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        public boolean isSpeakerphoneOn() {
            AudioManager genAudioManager = ServiceLocator3.getInstance().getDDContext().genAudioManager();
            if (genAudioManager == null) {
                return false;
            }
            return genAudioManager.isSpeakerphoneOn();
        }

        /**
         * Gives up focus through AudioFocusManager only when an AudioManager is available.
         */
        public void abandonAudioFocus() {
            if (ServiceLocator3.getInstance().getDDContext().genAudioManager() != null) {
                AudioFocusManager.getInstance(ServiceLocator3.getInstance().getContext()).abandonFocus();
            }
        }
    }
}
