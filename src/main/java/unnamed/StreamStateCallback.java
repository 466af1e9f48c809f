package unnamed;

/**
 * Told when one remote stream ends or is updated (the voice activity stream's watcher).
 */
public interface StreamStateCallback {
    void onStreamEnded(@NonNull4 RemoteStream2 stream);

    void onStreamUpdated(@NonNull4 RemoteStream2 stream);
}
