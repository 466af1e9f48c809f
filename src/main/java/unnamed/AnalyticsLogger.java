package unnamed;

/**
 * Abstraction over analytics logging.
 */
public interface AnalyticsLogger {

    /**
     * Logs an event.
     *
     * @param eventId the analytics event identifier
     * @param params  event parameters
     */
    void logEvent(String eventId, Object params);

    /**
     * Logs a timing event.
     *
     * @param eventId  the timing event id
     * @param args     timing parameters
     * @param dataType the data type
     * @param begin    start timestamp
     * @param complete end timestamp
     */
    void logTiming(String eventId, Object args, int dataType, long begin, long complete);

    /**
     * Logs an error event.
     *
     * @param eventId   the error event id
     * @param args      error parameters
     * @param errorType error type
     * @param errorCode error code
     */
    void logError(String eventId, Object args, String errorType, String errorCode);

    /**
     * Logs a single value statistic.
     *
     * @param key   the stat key
     * @param value the stat value
     */
    void logValue(String key, Object value);
}
