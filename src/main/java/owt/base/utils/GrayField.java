package owt.base.utils;

/**
 * A gray (remote) switch: its key, the platform that serves it, and the value used when the
 * platform has none.
 */
public class GrayField {

    /** Platforms that serve gray switches. */
    public enum Platform {
        Gaea
    }

    private final String key;
    private final Platform platform;
    private final boolean defaultValue;

    public GrayField(String key, Platform platform, boolean defaultValue) {
        this.key = key;
        this.platform = platform;
        this.defaultValue = defaultValue;
    }

    public String key() {
        return key;
    }

    public Platform platform() {
        return platform;
    }

    public boolean defaultValue() {
        return defaultValue;
    }
}
