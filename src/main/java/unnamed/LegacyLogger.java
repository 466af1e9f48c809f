/*
 * Deprecated sink for named entries, counters with three ints, and key-value pairs.
 */
package unnamed;

@Deprecated
public interface LegacyLogger {
    void logEntry(String name, int value, String detail);

    void logCounter(String name, int first, int second, int third);

    void logPair(String key, String value);
}
