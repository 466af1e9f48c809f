/*
 * Tiantong-side satellite interface: setSlotId binds a TelephonyManager to the slot's
 * subscription, and sendSms sends plain text through that subscription's SmsManager. Image
 * compression and supervision go to the default instance of the imported vendor TelephonyManager.
 * Their integer result is returned unchanged to MiuiSatelliteManager.
 */
package com.xiaomi.satellite;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.concurrent.Executor;

import unnamed.TextEditListener;

public class TiantongSatelliteInterface extends SatelliteInterfaceBase {

    public static String TAG75 = "TiantongSatelliteInterface";
    public TelephonyManager telephonyManager;

    public TiantongSatelliteInterface(Context context) {
        super(context);
    }

    @Override
    public boolean setSlotId(int slotId, boolean updatePreference) {
        // Every call replaces any earlier manager with a fresh subscription-bound one. The base
        // slotId field is not set and updatePreference is ignored, yet true is returned.
        this.telephonyManager = ((TelephonyManager) this.context.getSystemService("phone")).createForSubscriptionId(SubscriptionManager.getSubscriptionId(slotId));
        return true;
    }

    @Override
    public void registerCallback(Executor executor, TextEditListener callback) {
    }

    @Override // com.xiaomi.satellite.SatelliteInterfaceBase
    public void stop() {
    }

    @Override
    public void sendSms(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // Uses the SmsManager of the subscription chosen in setSlotId, or the default one if no
        // slot has been set yet.
        SmsManager smsManager = this.telephonyManager != null ? SmsManager.getSmsManagerForSubscriptionId(this.telephonyManager.getSubscriptionId()) : SmsManager.getDefault();
        smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }

    /**
     * Both helpers take the input path first and the output path second.
     */
    public int compressJpgForSatellite(String str, String str2) {
        return miui.telephony.TelephonyManager.getDefault().compressJpgForSatelliteData(str, str2);
    }

    public int superviseSatellite(String str, String str2) {
        return miui.telephony.TelephonyManager.getDefault().surperviseForSatelliteData(str, str2);
    }
}
