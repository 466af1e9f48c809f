package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.a_2;
import androidx.media3.exoplayer.offline.DownloadHelper;

public final class DrmSessionProvider implements DrmSessionSource {

    public final a_2 session;

    public DrmSessionProvider(a_2 session) {
        this.session = session;
    }

    /**
     * Every item gets the same session, after it is passed with the item to DownloadHelper.b.
     */
    @Override
    public final a_2 acquireSession(MediaItem item) {
        a_2 session = this.session;
        DownloadHelper.b(session, item);
        return session;
    }
}
