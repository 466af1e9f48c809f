/*
 * Plain stand-in for Google Play services' AdvertisingIdClient (the ads-identifier part of Play
 * services, not in this build). There is no advertising service behind it: asking for the id fails
 * the way it does on a device without Play services.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

    /** The advertising id (a) and whether ad tracking is limited (b). */
    public static final class Info {
        public final String a;
        public final boolean b;

        public Info(String id, boolean limitAdTracking) {
            a = id;
            b = limitAdTracking;
        }

        public String getId() {
            return a;
        }

        public boolean isLimitAdTrackingEnabled() {
            return b;
        }
    }

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, IllegalStateException, GooglePlayServicesNotAvailableException,
            GooglePlayServicesRepairableException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
    }
}
