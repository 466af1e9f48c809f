/*
 * Version-dispatching wrappers for starting and stopping a foreground Service. Each public method
 * checks Build.VERSION.SDK_INT and routes either to a nested per-API class holding the newer call
 * or to the older overload. On API 29 and above, the foreground service type is masked to that
 * level's bits; below API 24, stop flags collapse to a boolean.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.DoNotInline;
import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import androidx.annotation.RequiresApi;

/**
 * Helper for accessing features in {@link Service}.
 */
public final class ServiceNotificationCompat {
    public static final int TYPE_MANIFEST = 1;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_CONNECTED = 2;
    /**
     * Mask applied to service types on API 29 to 33.
     */
    public static final int TYPE_ALL_BITS =  0xff;
    /**
     * Mask applied to service types on API 34 and above.
     */
    public static final int TYPE_MASK_API34 = 0x40000fff;


    /**
     * Starts the service in the foreground. On API 29 and above the given
     * {@code foregroundServiceType} is passed on, masked to the bits allowed on that API level.
     *
     * @param foregroundServiceType The foreground service type.
     */
    public static void startForegroundCompat(@NonNull Service service,
            int id,
            @NonNull Notification notification,
            int foregroundServiceType) {
        // The API 34 check must come first, because API 34 devices also pass the API 29 check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Api34Impl.startForeground(service, id, notification, foregroundServiceType);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Impl.startForeground(service, id, notification, foregroundServiceType);
        } else {
            // Below API 29 the type is dropped entirely.
            service.startForeground(id, notification);
        }
    }

    /**
     * Support library version of {@link Service#stopForeground(int)}.
     */
    public static void stopForegroundCompat(@NonNull Service service, int flags) {
        // Service.stopForeground(int) exists from API 24; below that the boolean form is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Api24Impl.stopForeground(service, flags);
        } else {
            // Only STOP_FOREGROUND_REMOVE is kept; e.g. flags holding just STOP_FOREGROUND_DETACH
            // give false.
            service.stopForeground((flags & Service.STOP_FOREGROUND_REMOVE) != 0);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public @interface LibraryScope {}

    /**
     * Calls that need a newer API sit in these nested classes and are reached only after the
     * matching SDK check.
     */
    @RequiresApi(34)
    public static class Api34Impl {
        @DoNotInline
        public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
            // 0 and -1 skip the mask, so -1, with all bits set, reaches the platform unchanged
            // instead of being cut down to the mask.
            if (foregroundServiceType == 0 || foregroundServiceType == -1) {
                service.startForeground(id, notification, foregroundServiceType);
            } else {
                service.startForeground(id, notification, foregroundServiceType & TYPE_MASK_API34);
            }
        }
    }

    @RequiresApi(29)
    public static class Api29Impl {
        @DoNotInline
        public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
            if (foregroundServiceType == 0 || foregroundServiceType == -1) {
                service.startForeground(id, notification, foregroundServiceType);
            } else {
                // e.g. a type of 0x1ff becomes 0x1ff & 0xff = 0xff.
                service.startForeground(id, notification, foregroundServiceType & TYPE_ALL_BITS);
            }
        }
    }
    
    @RequiresApi(24)
    public static class Api24Impl {
        @DoNotInline
        public static void stopForeground(Service service, int flags) {
            service.stopForeground(flags);
        }
    }

}
