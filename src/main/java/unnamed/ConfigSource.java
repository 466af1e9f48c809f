package unnamed;

/**
 * A source of configuration items that the config chain asks, in order, before an item's own
 * definition (SimpleConfigExtension, the sources the configExtension slot lists): the item of a
 * name, and the listener told when its items change.
 */
public interface ConfigSource {

    /** The item this source holds for the name, or null. */
    ConfigItem getConfig(String name);

    void setListener(ConfigListener listener);
}
