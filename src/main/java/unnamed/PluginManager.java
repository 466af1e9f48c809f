package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM plugin injector's registry (PluginInjectHelper): finds the plugins that are instances of
 * a base plugin class, in the order they stand in plugins. Nothing in the tree adds one yet.
 */
public final class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    public final List<Plugin> plugins = new CopyOnWriteArrayList<>();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /** The first plugin of the type, or null. */
    public <T> T getPlugin(Class<T> type) {
        for (Plugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    /** Every plugin of the type; an empty list when there is none. */
    public <T> ArrayList<T> getPlugins(Class<T> type) {
        ArrayList<T> result = new ArrayList<>();
        for (Plugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                result.add(type.cast(plugin));
            }
        }
        return result;
    }
}
