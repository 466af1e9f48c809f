/*
 * Holds one process-wide dismissal: dismiss records a device id and resets the remembered fid,
 * dismissed checks a device id and fid against it, and clear forgets both. Every method locks the
 * singleton, so the id and fid always change together.
 */
package com.obtaren.qwnote.saas.home;

import com.obtaren.qwnote.dinger.DingerIds;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Remembers in memory which device was dismissed and the fid first seen for it after the dismiss.
 */
public final class MinutesHomeOngoingDismiss {
    @NonNull
    public static final MinutesHomeOngoingDismiss INSTANCE = new MinutesHomeOngoingDismiss();

    @Nullable
    private static String dismissedDeviceId;
    private static long dismissedFid;

    private MinutesHomeOngoingDismiss() {
    }

    public final synchronized void dismiss(@NonNull String deviceId) {
        deviceId.getClass();
        dismissedDeviceId = deviceId;
        dismissedFid = 0L;
    }

    public final synchronized void clear() {
        dismissedDeviceId = null;
        dismissedFid = 0L;
    }

    public final boolean dismissed(@NonNull String deviceId, long fid) {
        synchronized (this) {
            deviceId.getClass();
            String dismissedDeviceId2 = dismissedDeviceId;
            if (dismissedDeviceId2 == null) {
                return false;
            }
            if (!DingerIds.INSTANCE.matches(deviceId, dismissedDeviceId2)) {
                return false;
            }
            // The first matching query pins its fid (0 leaves none pinned), and a later different
            // fid clears the dismissal, e.g. fids 7, 7, 9 give true, true, false.
            if (dismissedFid == 0) {
                dismissedFid = fid;
            } else if (dismissedFid != fid) {
                clear();
                return false;
            }
            return true;
        }
    }
}
