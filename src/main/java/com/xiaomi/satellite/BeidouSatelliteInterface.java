/*
 * Beidou-side implementation of the satellite interface, used by MiuiSatelliteManager when the
 * configured type is TYPE_BEIDOU. Its status, count, feature and request queries return fixed
 * values (-1 or false) without contacting any service. Callback registration and stop do nothing.
 */
package com.xiaomi.satellite;

import android.app.PendingIntent;
import android.content.Context;

import java.util.Random;
import java.util.concurrent.Executor;

import unnamed.ListUtils4;
import unnamed.TextEditListener;

public class BeidouSatelliteInterface extends SatelliteInterfaceBase {

    public static String TAG74 = "BeidouSatelliteInterface";
    public int simSlot;

    public BeidouSatelliteInterface(Context context) {
        super(context);
    }

    @Override
    public boolean setSlotId(int slotId, boolean updatePreference) {
        if (updatePreference) {
            this.simSlot = slotId;
            return true;
        }
        return true;
    }

    @Override
    public void registerCallback(Executor executor, TextEditListener callback) {
    }

    @Override // com.xiaomi.satellite.SatelliteInterfaceBase
    public void stop() {
    }

    public int getSatelliteStatus() {
        return -1;
    }

    public int getSatelliteCount() {
        return -1;
    }

    public boolean isFeatureSupported(int i) {
        return false;
    }

    public int sendRequest(int i, PendingIntent pendingIntent) {
        return -1;
    }

    public void sendLocationMessage(String str, String str2, String str3, double d, double d2, PendingIntent pendingIntent, PendingIntent pendingIntent2) {
        new Random().nextInt(900);
        ListUtils4.asList(str);
    }
}
