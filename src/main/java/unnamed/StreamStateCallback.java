package unnamed;

import android.annotation.NonNull;

/**
 * Told when one remote stream ends or is updated (the voice activity stream's watcher).
 */
public interface StreamStateCallback {
    void onStreamEnded(@NonNull RemoteStream2 stream);

    void onStreamUpdated(@NonNull RemoteStream2 stream);
}
