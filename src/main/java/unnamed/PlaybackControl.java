package unnamed;

/**
 * Extends Lifecycle4 with prepare2, release and an isReady query.
 */
public interface PlaybackControl extends Lifecycle4 {
    void prepare2();
    void release();

    boolean isReady();
}
