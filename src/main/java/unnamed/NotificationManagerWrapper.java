package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Access to the system notification manager of a context, e.g. to ask whether the user allows
 * this app's notifications.
 */
public class NotificationManagerWrapper {

    public final NotificationManager notificationManager;

    public NotificationManagerWrapper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerWrapper from(Context context) {
        return new NotificationManagerWrapper(context);
    }
}
