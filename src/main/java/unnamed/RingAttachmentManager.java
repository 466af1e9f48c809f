package unnamed;

import android.annotation.Nullable;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ring attachment of each call party (the extra content a ringing call carries, by user id):
 * kept when a call is made or received, read back when the ring is shown.
 */
public final class RingAttachmentManager {
    public static final RingAttachmentManager INSTANCE = new RingAttachmentManager();

    public final Map<String, String> attachments = new ConcurrentHashMap<>();

    private RingAttachmentManager() {
    }

    public void setAttachment(String uid, String attachment) {
        if (uid == null) {
            return;
        }
        if (TextUtils.isEmpty(attachment)) {
            attachments.remove(uid);
        } else {
            attachments.put(uid, attachment);
        }
    }

    @Nullable
    public String getAttachment(String uid) {
        return uid == null ? null : attachments.get(uid);
    }
}
