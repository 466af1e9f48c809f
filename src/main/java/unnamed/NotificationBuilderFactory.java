package unnamed;

import android.app.Notification;

import androidx.annotation.RestrictTo;

/** Provides a {@link Notification.Builder}. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface NotificationBuilderFactory {
  /** Returns a {@link Notification.Builder}. */
  Notification.Builder createBuilder();
}
