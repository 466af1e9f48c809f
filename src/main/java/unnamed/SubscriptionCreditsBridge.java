package unnamed;

/**
 * Timing listener of the block cache: BlockCache reports how long each read and write took (and
 * the bytes written); Cache hands its caches a forwarder to the listener set on it.
 */
public interface SubscriptionCreditsBridge {
    void onComplete(boolean success);

    void onRead(long totalTime);

    void onWrite(long totalTime, int length);
}
