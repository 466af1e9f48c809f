/*
 * Process-wide singleton that watches the phone call state and connects it to the app's audio. It
 * turns ringing and idle call states into app broadcasts, reports whether a call is in progress,
 * and switches audio between speaker and earpiece according to the saved VoiceModeManager mode.
 * getInstance builds the single instance from the first context it receives. startListening and
 * stopListening register and unregister the same shared listener object with TelephonyManager.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alibaba.android.dingtalkbase.utils.PermissionCheckUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.utils.CommonUtils;

/**
 *  phone state manager.
 */
public class PhoneStatusManager {

    public static final String TAG = "PhoneStatusManager";
    /**
     * Created lazily by getInstance; the context passed to any later call is ignored.
     */
    public static PhoneStatusManager instance;
    /**
     * The context from the first getInstance call, kept for the lifetime of the singleton.
     */
    public Context context;
    /**
     * Built once in the constructor; applyVoiceMode does nothing while it is null.
     */
    public AudioRegulatorManager.AudioRegulator audioRegulator;
    /**
     * Only RINGING and IDLE are rebroadcast, using the actions "CALL_STATE_RINGING" and
     * "CALL_STATE_IDLE"; OFFHOOK sends nothing.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Intent callStateRingingIntent = new Intent("CALL_STATE_RINGING");
                    // On Android 14 or later, when the app also targets that level, the intent is
                    // limited to this app's package; otherwise it is sent as an implicit
                    // broadcast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(ContextUtils.appContext) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        callStateRingingIntent.setPackage(context.getPackageName());
                    }
                    context.sendBroadcast(callStateRingingIntent);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Intent callStateIdleIntent = new Intent("CALL_STATE_IDLE");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(ContextUtils.appContext) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        callStateIdleIntent.setPackage(context.getPackageName());
                    }
                    context.sendBroadcast(callStateIdleIntent);
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    public PhoneStatusManager(Context context) {
        this.context = context;
        this.audioRegulator = AudioRegulatorManager.createAudioRegulator(context);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized PhoneStatusManager getInstance(Context context) {
        if (null == instance) {
            instance = new PhoneStatusManager(context);
        }
        return instance;
    }

    public AudioRegulatorManager.AudioRegulator getAudioRegulator() {
        return audioRegulator;
    }

    /**
     * 是否在打电话中
     *
     * @return 是否在打电话中。<code>true</code>为在打电话中，否则<code>false</code>
     */
    public boolean isInCall() {
        // Permission is assumed below Android 12 and checked only when both the device and the
        // app's target are at 12 or higher. A missing READ_PHONE_STATE then yields false without
        // querying the call state.
        boolean permissionGranted = true;
        if (CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionGranted = PermissionCheckUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
        }
        if(permissionGranted) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // Any state other than idle counts as in call, which includes ringing as well
                    // as off-hook.
                    if (TelephonyManager.CALL_STATE_IDLE != telephonyManager.getCallState()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // simple ignore
            }
        }
        // Also reached when the service is null or getCallState throws, so false means no call
        // could be confirmed.
        return false;
    }

    /**
     * start phone listener
     */
    public void startListening() {
        TelephonyManager mTapiManager = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));
        if (mTapiManager != null) {
            try {
                // Any Throwable, such as a permission failure, is only traced, so call-state
                // broadcasts silently do not start.
                mTapiManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Throwable throwable) {
                TraceUtils.trace("dingtalkbase", TAG, throwable.getMessage());
            }
        }
    }

    /**
     * apply voice mode.
     */
    public void applyVoiceMode() {
        // Without a regulator there is nothing to switch.
        if (null == this.audioRegulator) {
            return;
        }
        VoiceModeManager.VoiceMode voiceMode = VoiceModeManager.getVoiceMode(this.context);
        // Every mode other than Speaker routes audio to the earpiece.
        if (VoiceModeManager.VoiceMode.Speaker == voiceMode) {
            this.audioRegulator.turnSpeakerphoneOn();
        } else {
            this.audioRegulator.turnEarPhone();
        }
    }

    /**
     * stop phone listener
     */
    public void stopListening() {
        TelephonyManager mTapiManager = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));
        if (mTapiManager != null) {
            try {
                // Passing the same listener instance with LISTEN_NONE unregisters what
                // startListening registered.
                mTapiManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Throwable throwable) {
                TraceUtils.trace("dingtalkbase", TAG, throwable.getMessage());
            }
        }
    }

}
