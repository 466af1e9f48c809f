/*
 * Base class for the satellite interfaces, holding the context and a slot id. Its defaults do
 * nothing, return false or ignore messages; subclasses override what they support.
 */
package com.xiaomi.satellite;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executor;

import unnamed.TextEditListener;

public class SatelliteInterfaceBase extends Handler {

    public static String TAG = "SatelliteInterfaceBase";
    public Context context;
    public int slotId;

    /**
     * The implicit Handler constructor binds to the calling thread's Looper, so instances must be
     * created on a thread that has one.
     */
    public SatelliteInterfaceBase(Context context) {
        this.context = context;
    }

    public boolean setSlotId(int slotId, boolean updatePreference) {
        this.slotId = slotId;
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    public void registerCallback(Executor executor, TextEditListener callback) {
    }

    public void stop() {
    }

    @Override
    public void handleMessage(Message message) {
    }

    public void sendSms(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
    }
}
