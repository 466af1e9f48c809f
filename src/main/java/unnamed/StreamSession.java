/*
 * Exposes a stream session's id, user id and MediaStream2 response stream, and any of the three
 * may be null.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

public interface StreamSession {
    @Nullable
    String getSessionId();

    @Nullable
    StreamProvider<MediaStream2> getResponseStream();

    @Nullable
    String getUid();
}
