package unnamed;

/**
 * The outcome of SerializableUtils' background cache reads and writes: onComplete with the value
 * read (null after a write), or onFailed when nothing could be read or written.
 */
public interface CacheResultCallback {
    void onComplete(Object result);

    void onFailed();
}
