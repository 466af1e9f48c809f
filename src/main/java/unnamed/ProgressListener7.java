package unnamed;

public interface ProgressListener7 {
    void onProgress(long first, long second, String text);

    /**
     * Does nothing by default, so implementers need only override onProgress.
     */
    default void onEvent(long first, long second, String text, String extra) {
    }
}
