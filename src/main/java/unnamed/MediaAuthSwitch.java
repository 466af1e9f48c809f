package unnamed;

import com.alibaba.doraemon.DoraemonSwitch;

/**
 * Whether IM media is fetched through its authenticated URLs (IMUtils' media URL choice). Read from the
 * IM switches on every call; off unless configured.
 */
public final class MediaAuthSwitch {

    private static final MediaAuthSwitch INSTANCE = new MediaAuthSwitch();

    private MediaAuthSwitch() {
    }

    public static MediaAuthSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return DoraemonSwitch.isFeatureOpen("im", "media_auth_android", false);
    }
}
