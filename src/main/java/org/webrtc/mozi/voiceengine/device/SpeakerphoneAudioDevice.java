/*
 * Keeps call audio on the loudspeaker. activate notifies an optional callback and then has
 * AudioManagerCompat update the route with the first flag true. checkAndReactivate resets the
 * mode, turns off Bluetooth SCO and reapplies the route when speakerphone is found off.
 */
package org.webrtc.mozi.voiceengine.device;

import android.content.Context;

import com.alibaba.android.mozisdk.audio.AudioManagerCompat;

import org.webrtc.mozi.Logging;

import unnamed.ErrorLogger;

@SuppressWarnings("deprecation")
public class SpeakerphoneAudioDevice extends AbstractAudioDevice {
    private static final String TAG = "SpeakerphoneAudioDevice";

    public SpeakerphoneAudioDevice(Context context) {
        super(context, AudioRouteType.Speakerphone);
    }

    @Override
    public void activate(ActivateCallback uiCallback) {
        if (null != uiCallback) uiCallback.onActivateSuccess(this);
        AudioManagerCompat.updateAudioRoute(mAudioManager, true, false);
    }

    @Override
    public void checkAndReactivate() {
        try {
            int audioMode = mAudioManager.getMode();
            boolean isSpeakerPhoneOn = mAudioManager.isSpeakerphoneOn();
            boolean scoOn = mAudioManager.isBluetoothScoOn();
            Logging.i(TAG, "current audioMode: " + audioMode + ", isSpeakerPhoneOn: " + isSpeakerPhoneOn + ", scoOn: " + scoOn);

            if (audioMode != getPreferAudioMode()) {
                mAudioManager.setMode(getPreferAudioMode());
            }

            if (scoOn) {
                mAudioManager.stopBluetoothSco();
                mAudioManager.setBluetoothScoOn(false);
            }

            // This is the inverse of the earpiece check. inactivate does nothing, so
            // activate(null) reapplies the route without calling any callback.
            if (!isSpeakerPhoneOn) {
                inactivate();
                activate(null);
            }
        } catch (Exception ex) {
            // An exception from any AudioManager call is logged and not rethrown, and steps
            // already applied stay in effect.
            ErrorLogger.logError(ex, new StringBuilder("checkAndReactivate error:"), TAG);
        }
    }

    @Override
    public void inactivate() {
    }

    @Override
    public String getName() {
        return  "speaker";
    }
}
