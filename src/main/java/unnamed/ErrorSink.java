package unnamed;

/** Takes a failure kind to record (a tracking event name such as "send_failure"). */
public interface ErrorSink {

    void report(String kind);

    default void record(String kind) {
        report(kind);
    }
}
