/*
 * Mutable static tuning values that any code can reassign at runtime. Computed millisecond values:
 * session 600000, poll 60000, cache 3024000.
 */
package unnamed;

public class LimitConfig {
    public static boolean enabled = true;

    public static int sessionTimeoutMillis = 10 * 60 * 1000;

    public static int pollIntervalMillis = 60 * 1000;

    public static int maxItemsPerBatch = 80;

    public static int maxRequestsPerMinute = 60;

    public static int minBatchSize = 40;

    public static long cacheExpiryMillis = 3024 * 1000;
    public static int maxFileSizeBytes = 100000;
}
