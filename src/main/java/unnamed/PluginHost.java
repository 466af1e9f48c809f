/*
 * Builds the application runtime from a generated type registry. The constructor reads three maps
 * from GeneratedCodeImpl and lets an optional callback see them. It then builds ServiceHub from
 * the string definitions and PluginRegistry from the class-name and descriptor maps, creates slot
 * and promise managers, initializes the hub and runs registerPlugins. Getters expose these
 * objects, and the latest constructed host is kept in a static field.
 */
package unnamed;

import android.app.Application;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.alibaba.dingtalk.dingtalkframework.api.promise.PromiseManager;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCodeImpl;
import com.alibaba.dingtalk.dingtalkframework.impl.promise.PromiseManagerImpl;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotManagerImpl;

import java.util.List;
import java.util.Map;

public class PluginHost  extends AppRuntime {
    public Application application;
    public PluginRegistry pluginManager;
    public ServiceHub handlerRegistry;

    public boolean debuggable2;

    public PromiseManager promiseManager;

    public SlotManager slotManager;

    public ConditionFunction generatedCode;

    /**
     * Overwritten by every construction, so getInstance3 returns the most recently built host, or
     * null before any exists.
     */
    public static volatile PluginHost instance2;

    public PluginHost(Application application, boolean debuggable) {
        this(application, debuggable, null);
    }

   public PluginHost(Application application, boolean debuggable, RegistrationCallback callback) {
        // Assigned before any other field is set.
        instance2 = this;
        this.application = application;
        this.debuggable2 = debuggable;
        TypeRegistry generatedTypeRegistry = new GeneratedCodeImpl();
       Map<Class<?>, String> interfaceNameRegistry = generatedTypeRegistry.getClassNames();
       Map<String, ServiceDescriptor> serviceRegistry = generatedTypeRegistry.getDescriptorMap();
       Map<String, ConfigItem> dependencies = generatedTypeRegistry.getStringDefinitions();

       // The callback receives the same map objects that ServiceHub and PluginRegistry are built
       // from next.
       if(callback != null) {
           callback.onRegister(interfaceNameRegistry, serviceRegistry, dependencies);
       }
        this.handlerRegistry = new ServiceHub(dependencies);

        this.pluginManager = new PluginRegistry(interfaceNameRegistry, serviceRegistry);
        this.slotManager = new SlotManagerImpl();
        this.promiseManager = new PromiseManagerImpl();
        this.generatedCode = generatedTypeRegistry;

        // init runs after every field is assigned and before the plugin keys are processed.
        handlerRegistry.init();
        registerPlugins(pluginManager, generatedTypeRegistry);

    }
    public static PluginHost getInstance3() {
        return instance2;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public ConditionFunction getServiceHub() {
        return this.generatedCode;
    }

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public PromiseManager getPromiseManager() {
        return this.promiseManager;
    }

    @Override
    public SlotManager getSlotManager() {
        return this.slotManager;
    }

    @Override
    public boolean isReady() {
        return this.debuggable2 ;
    }

    /**
     * Calls unregisterPlugin on the given registry once per key from getKeyList, in list order; a
     * null or empty list does nothing.
     */
    public final void registerPlugins(PluginRegistry pluginManager, TypeRegistry generatedTypeRegistry) {
        List<String> pluginKeys = generatedTypeRegistry.getKeyList();
        if (pluginKeys != null && pluginKeys.size() > 0) {
        for (String key : pluginKeys) {
            pluginManager.unregisterPlugin(key);
        }
        }
    }

    public interface RegistrationCallback  {

        void onRegister(
                Map<Class<?>, String> interfaceNameRegistry,
                Map<String, ServiceDescriptor> serviceRegistry,
                Map<String, ConfigItem> dependencies);
    }

}
