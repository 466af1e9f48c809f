package unnamed;

import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

/**
* A helper class for notification channels and notifications.
*/
@SuppressLint("InlinedApi")
@Keep
public final class NotificationChannelHelper2
{
  /**
   * Same values as NotificationManager's importance constants, with UNSPECIFIED at -1000.
   */
  public static final int IMPORTANCE_UNSPECIFIED = -1000;
  public static final int IMPORTANCE_NONE = 0;
  public static final int IMPORTANCE_MIN = 1;
  public static final int IMPORTANCE_LOW = 2;
  public static final int IMPORTANCE_DEFAULT = 3;
  public static final int IMPORTANCE_HIGH = 4;

  /**
   * Creates a notification channel with the specified details on API 26 and above.
   *
   * @param context context for the notification
   * @param channelId ID of the channel
   * @param channelNameResId user visible name of the channel
   * @param description string resource describing the channel, or 0 for none
   * @param importance importance for the notifications in this channel
   */
  public static void createChannel(
    Context context,
    String channelId,
    @StringRes int channelNameResId,
    @StringRes int description,
    int importance) {
    // Channels exist only from API 26, so on older versions this call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Fails fast with NullPointerException if the notification service is unavailable.
      Objects.requireNonNull(notificationManager);

      NotificationChannel channel;
      channel =
        new NotificationChannel(
          channelId, context.getString(channelNameResId), importance);

      // Resource IDs are never 0, so 0 serves as "no description".
      if (description != 0) {
        channel.setDescription(context.getString(description));
      }
      // Creating an existing ID again updates its name and description. The platform keeps the
      // importance the user already set.
      notificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * Either posts {@code notification} with {@code id} or cancels it if {@code notification} is
   * {@code null}.
   */
  public static void postOrCancel(
    Context context, int id, @Nullable Notification notification) {
    NotificationManager notificationManager =
      (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Objects.requireNonNull(notificationManager);
    if (notification != null) {
      // Posting again with the same id replaces the earlier notification.
      notificationManager.notify(id, notification);
    } else {
      notificationManager.cancel(id);
    }
  }

  /**
   * Source-only type-use marker for importance values.
   */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @Target(ElementType.TYPE_USE)
  public @interface ImportanceLevel {}
}
