/*
 * Tracks whether a wired headset is plugged in and keeps one shared WiredHeadsetDevice in the
 * inherited device list. start registers a receiver for ACTION_HEADSET_PLUG and reads the current
 * headset state right away. Later plug broadcasts then add or remove the device through the base
 * class, which notifies the listener. stop unregisters the receiver.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.AudioType;

/**
 * 耳机音频设备管理器，通过广播接收器的方式能扫描到插入的耳机并添加到设备列表中，拔出耳机则将设备从列表移除
 *
 */
public class WiredHeadsetDetector extends AudioDetector {

    public final static String EXTRA_STATE = "state";

    /**
     * Only this value counts as plugged; any other value of the state extra means unplugged.
     */
    public final static int STATE_PLUGGED = 1;


    public Context context;
    public AudioManager audioManager;
    public HeadsetPlugReceiver receiver;
    public WiredHeadsetDevice wiredHeadsetDevice;

    public WiredHeadsetDetector(Context context) {
        super(AudioType.WiredHeadset);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A single instance is reused for every plug event, so the base class's contains and
        // remove checks match the same object each time.
        wiredHeadsetDevice = new WiredHeadsetDevice(context);
    }

    @Override
    public void start() {
        // The receiver is created once and reused across start and stop cycles.
        if (receiver == null) {
            receiver = new HeadsetPlugReceiver();
        }
        IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(receiver, headsetFilter);

        // Reading the state directly puts the list in the right state as soon as start returns.
        if (audioManager.isWiredHeadsetOn()) {
            addDevice(wiredHeadsetDevice);
        } else {
            removeDevice(wiredHeadsetDevice);
        }
    }

    @Override
    public void stop() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so each stop must follow a start.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (!TextUtils.equals(intent.getAction(), Intent.ACTION_HEADSET_PLUG)) return;
            // Broadcasts without a state extra are ignored rather than treated as unplugged.
            if (intent.hasExtra(EXTRA_STATE)) {
                int state = intent.getIntExtra(EXTRA_STATE, 0);
                if (state == STATE_PLUGGED) {
                    addDevice(wiredHeadsetDevice);
                } else {
                    removeDevice(wiredHeadsetDevice);
                }
            }
        }
    }
}
