package unnamed;

import android.content.Context;

/**
 * The same access as {@link NotificationManagerWrapper}, under the name the settings code uses.
 */
public class NotificationManagerHelper extends NotificationManagerWrapper {

    public NotificationManagerHelper(Context context) {
        super(context);
    }

    public static NotificationManagerHelper from(Context context) {
        return new NotificationManagerHelper(context);
    }
}
