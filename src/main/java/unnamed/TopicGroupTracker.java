package unnamed;

/**
 * Since when topic groups are on for the signed-in user (GrayUtils' topic group switch): the adjusted
 * server time of the switch read that found them on, 0 while they are off.
 */
public final class TopicGroupTracker {

    public static final TopicGroupTracker instance = new TopicGroupTracker();

    private volatile long enabledSince;

    private TopicGroupTracker() {
    }

    public void update(long enabledSince) {
        this.enabledSince = enabledSince;
    }
}
