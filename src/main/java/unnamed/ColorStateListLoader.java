/*
 * Every method passes its arguments unchanged to the AndroidX ContextCompat method of the same
 * purpose and returns its result, and the class keeps no state. The three colour-state-list
 * methods give the same result for the same arguments, and so do the two permission checks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * Context helpers that hold across API levels (colour state lists, permission checks, starting a
 * foreground service), handed on to AndroidX ContextCompat.
 */
public final class ColorStateListLoader {

    private ColorStateListLoader() {
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static ColorStateList load(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static ColorStateList loadColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    /**
     * The result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as ContextCompat
     * reports it.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * ContextCompat uses startForegroundService from API 26 and a plain startService on earlier
     * releases.
     */
    public static void startForegroundService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
