package unnamed;

import android.app.NotificationChannel;

/**
 * Makes a notification channel with its id, user-visible name and importance (Android 8 and
 * later).
 */
public final class NotificationChannelBuilder {

    private NotificationChannelBuilder() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
