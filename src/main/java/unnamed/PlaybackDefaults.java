/*
 * Mutable static settings shared across the process; any assignment changes the value that every
 * reader sees.
 */
package unnamed;

public class PlaybackDefaults {

    public static long timeoutMillis = 1000;
    public static int retryCount = 10;
    public static int maxRetries = 15;
    public static boolean enabledFlag = true;
    public static boolean activeFlag = true;

}
