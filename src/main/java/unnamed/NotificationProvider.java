/*
 * Single-method interface that supplies an Android Notification.
 */
package unnamed;

import android.app.Notification;

public interface NotificationProvider {
    Notification getNotification();
}
