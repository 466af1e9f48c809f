/*
 * Holds five string constants used as configuration key names and option values; interface fields
 * are implicitly public, static and final.
 */
package unnamed;

public interface ParallelConfigKeys {
    public static final String CELLULAR_STRATEGY = "cellular_strategy";
    public static final String DISABLED = "disabled";
    public static final String ENABLE_ALL = "enable-all";
    public static final String ENABLE_AUDIO = "enable-audio";
    public static final String PUBLISH_MEDIA_PARALLEL = "publish_media_parallel";
}
