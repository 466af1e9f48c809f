package unnamed;

import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The plugin runtime's configuration hub (PluginHost builds it from the generated items): the
 * request for a plugin id is a ConfigChain that asks the config sources in order and falls back to
 * the id's own definition. init publishes the hub and loads the sources the "configExtension"
 * item lists in its "value" slot; a change in a source is passed on to the slot listeners.
 */
public class ServiceHub {

    public static volatile ServiceHub instance;

    public final Map<String, ? extends ConfigItem> definitions;
    public final List<ConfigSource> sources = new CopyOnWriteArrayList<>();
    /** Shared by the chains: a lookup re-entering a chain on its thread asks only the fallbacks. */
    public final ThreadLocal<AtomicBoolean> reentrancyGuard = new ThreadLocal<>();
    /** The slot manager's listeners, told when a config source's items change. */
    public final Set<SlotChangeListener> slotListeners = new CopyOnWriteArraySet<>();

    public ServiceHub(Map<String, ? extends ConfigItem> definitions) {
        this.definitions = definitions;
    }

    public void init() {
        instance = this;
        ServiceRequest extensions = getRequest("configExtension");
        List<ConfigSource> loaded =
                SlotUtils.getSlotList(extensions, "value", null, "", ConfigSource.class);
        if (loaded != null) {
            sources.addAll(loaded);
            for (ConfigSource source : loaded) {
                if (source != null) {
                    source.setListener(new ConfigListener() {
                        @Override
                        public void onChanged(Object config) {
                            for (SlotChangeListener listener : slotListeners) {
                                listener.onSlotChanged();
                            }
                        }
                    });
                }
            }
        }
    }

    public void registerSlot(SlotChangeListener listener) {
        if (listener != null) {
            slotListeners.add(listener);
        }
    }

    public void unregisterSlot(SlotChangeListener listener) {
        slotListeners.remove(listener);
    }

    public void removeSlot(SlotChangeListener listener) {
        slotListeners.remove(listener);
    }

    /** Tells the listener its slot changed. */
    public void updateSlot(SlotChangeListener listener) {
        if (listener != null) {
            listener.onSlotChanged();
        }
    }

    /** The chain for a name; null when neither a definition nor any source has an item for it. */
    public ServiceRequest getRequest(String name) {
        if (name == null) {
            return null;
        }
        ConfigItem definition = definitions != null ? definitions.get(name) : null;
        if (definition == null && !hasSourceItem(name)) {
            return null;
        }
        return new ConfigChain(name, definition, sources, reentrancyGuard);
    }

    public final boolean hasSourceItem(String name) {
        for (ConfigSource source : sources) {
            if (source != null && source.getConfig(name) != null) {
                return true;
            }
        }
        return false;
    }

    public static AtomicBoolean getOrCreate(ThreadLocal<AtomicBoolean> local) {
        AtomicBoolean value = local.get();
        if (value == null) {
            value = new AtomicBoolean(false);
            local.set(value);
        }
        return value;
    }
}
