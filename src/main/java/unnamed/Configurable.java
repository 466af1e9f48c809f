package unnamed;

/**
 * Lets the ConfigItem settings be read and replaced (a ServiceRequest is one too).
 */
public interface Configurable {
    ConfigItem getSettings2();

    void setSettings(ConfigItem settings);
}
