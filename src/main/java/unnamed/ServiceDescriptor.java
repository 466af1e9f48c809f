package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;

import java.util.List;

/**
 * What the plugin registry knows of one plugin implementation (the generated registry's
 * descriptor map): its id, the names it answers to, whether it is the default implementation,
 * whether one instance is shared, the slots it needs, and the factory that builds it.
 */
public class ServiceDescriptor {

    /** Builds a fresh instance of the plugin. */
    public interface Factory {
        Object build();
    }

    public String id;
    public String[] names;
    public boolean isDefault;
    public PluginCacheType cacheType;
    public List<SlotSpec> slots;
    public Factory factory;

    public ServiceDescriptor(String id, String[] names, boolean isDefault, PluginCacheType cacheType,
                             List<SlotSpec> slots, Factory factory) {
        this.id = id;
        this.names = names;
        this.isDefault = isDefault;
        this.cacheType = cacheType;
        this.slots = slots;
        this.factory = factory;
    }
}
