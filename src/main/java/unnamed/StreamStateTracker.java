package unnamed;

/**
 * Follows one remote stream from subscribing to its first rendered frame (StreamTracker, one per
 * MoziStream): start with the stream, then its subscribe, decode and render steps, then finish.
 */
public interface StreamStateTracker {
    void start(MediaStream2 stream, boolean isMixStream);

    void onSubscribeChanged(boolean isSubscribed);

    void onDecoded();

    void onRendered();

    void finish();
}
