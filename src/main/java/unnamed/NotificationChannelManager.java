/*
 * Contract for creating, looking up, checking and updating notification channels described by
 * DtChannel, resolving sound Uris, and initializing.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.android.dingtalkbase.notification.DtChannel;
import androidx.annotation.DrawableRes;

public interface NotificationChannelManager {
    boolean createChannel(DtChannel channel);

    String getChannelId(DtChannel dtChannel);

    boolean isEnabled(DtChannel dtChannel);

    void updateChannel(DtChannel dtChannel);

    Uri getSoundUri(@DrawableRes int i);

    boolean init();
}
