package unnamed;

import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

/**
 * Any of these values may be null, so callers must check each one.
 */
public interface StreamSession {
    @Nullable2
    String getSessionId();

    @Nullable2
    StreamProvider<MediaStream2> getResponseStream();

    @Nullable2
    String getUid();
}
