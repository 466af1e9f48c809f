/*
 * Helpers for API 26+ notification channels: one moves an existing notification onto a channel,
 * and the other reports whether a channel is blocked.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@RequiresApi(26)
public class NotificationChannelHelper {

    @Nullable
    public static Notification recoverNotificationWithChannel(Context context, NotificationManager notificationManager, Notification notification, String channelId, String channelName) {
        // Importance 3 is IMPORTANCE_DEFAULT; re-creating an existing channel keeps the importance
        // the user chose, so the check below reads the user's setting.
        NotificationChannel channel = NotificationChannelBuilder.create(channelId, channelName, 3);
        notificationManager.createNotificationChannel(channel);
        // Importance 0 means the channel is blocked.
        if (notificationManager.getNotificationChannel(channelId).getImportance() == 0) {
            return null;
        }
        // recoverBuilder rebuilds a Notification.Builder from the finished notification, so the
        // code changes only the channel id.
        Notification.Builder recoverBuilder = Notification.Builder.recoverBuilder(context, notification);
        recoverBuilder.setChannelId(channelId);
        return recoverBuilder.build();
    }

    public static boolean isChannelEnabled(NotificationManager notificationManager, String channelId) {
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
        // A channel that does not exist counts as enabled.
        return notificationChannel == null || notificationChannel.getImportance() != 0;
    }
}
