package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.net.Uri;

import com.alibaba.android.dingtalkbase.notification.DtChannel;
import com.alibaba.android.dingtalkbase.notification.NotificationChannelUtils;

/**
 * The channel delegate DtChannelCompat starts with: channels are created and kept through the
 * notification package's NotificationChannelManager cache, sounds are this package's raw resources.
 */
public class DefaultNotificationChannelManager implements NotificationChannelManager {

    private static com.alibaba.android.dingtalkbase.notification.NotificationChannelManager cache() {
        return com.alibaba.android.dingtalkbase.notification.NotificationChannelManager.getInstance();
    }

    /** Creates the channel without DtChannelCompat.initChannel, which is the caller. */
    @Override
    public boolean createChannel(DtChannel channel) {
        return cache().ensureChannel(channel) != null;
    }

    @Override
    public String getChannelId(DtChannel dtChannel) {
        return cache().getChannelId(dtChannel);
    }

    /** A channel the system holds and the user has not switched off. */
    @Override
    public boolean isEnabled(DtChannel dtChannel) {
        NotificationChannel channel = NotificationChannelUtils.getChannel(dtChannel);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /** Drops the system's channel and the cached one, so the next lookup creates it afresh. */
    @Override
    public void updateChannel(DtChannel dtChannel) {
        cache().removeChannel(dtChannel);
    }

    /** android.resource://package/id, the form DtChannelCompat.isChannelSoundSupported reads; none for 0. */
    @Override
    public Uri getSoundUri(int i) {
        if (i == 0) {
            return null;
        }
        String packageName = ServiceLocator3.getInstance().getApplication().getPackageName();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + i);
    }

    @Override
    public boolean init() {
        cache().initXpnChannels();
        return true;
    }
}
