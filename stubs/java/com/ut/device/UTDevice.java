/*
 * Stand-in for the UT (UserTrack) SDK's UTDevice (the maker's device-identifier library). The real
 * SDK derives a device id shared by the maker's apps; this one makes a random id on first use and
 * keeps it in the app's own preferences, so it lasts for the install.
 */
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public final class UTDevice {
    private static final String PREFERENCES = "ut_device";
    private static final String KEY_UTDID = "utdid";

    private UTDevice() {
    }

    /** The install's device id: 24 characters of URL-safe Base64 over 18 random bytes. */
    public static synchronized String getUtdid(Context context) {
        SharedPreferences preferences =
                context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String utdid = preferences.getString(KEY_UTDID, null);
        if (utdid == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            utdid = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            preferences.edit().putString(KEY_UTDID, utdid).apply();
        }
        return utdid;
    }
}
