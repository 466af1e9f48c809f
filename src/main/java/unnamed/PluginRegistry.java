/*
 * Maps plugin classes and configured names to service descriptors, checks whether a descriptor is
 * usable, and builds instances. A lookup turns a plugin name into a request from ServiceHub, then
 * takes the implementation name the request configures, or the class's PluginDeclaration name, and
 * fetches the descriptor. canResolve rejects descriptors whose names are in enabledNames, that a
 * registered ServiceFilter refuses, or whose slots cannot be met, recursing through canResolveSlot
 * for slots that refer to other plugins. createInstance builds through the descriptor's factory,
 * caches shareable instances and passes the request to configurable ones.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.utils.IdUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 此类作用：插件注册中心，负责插件的查找、实例化和缓存
 */
public class PluginRegistry extends PluginManager {
    /**
     * 检查插件是否可用时使用的过滤器
     */
    public Collection<ServiceFilter> listeners;
    /**
     * Set by every constructor call, so getInstance2 returns the most recently constructed
     * registry, or null before any construction.
     */
    public static volatile PluginRegistry instance;
    /**
     * 可共享的插件
     */
    public final Map<String, Object> cachedInstances;
    /**
     * Descriptors keyed by implementation name; lookups and slot checks read descriptors from this
     * map only.
     */
    public final Map<String, ServiceDescriptor> descriptors;
    /**
     * 运行时禁用的插件,黑名单
     */
    public final Set<String> enabledNames;
    /**
     * 插件类对应的PluginDeclaration注解值
     */
    public final Map<Class<?>, String> classNames;
    /**
     * 依赖检查的最大递归深度
     */
    public static final int MAX_DEPTH = 16;

    /**
     * classNames is stored by reference and later written by resolveName, so the caller's map
     * receives every annotation name that gets resolved.
     */
    public PluginRegistry(Map<Class<?>, String> classNames, Map<String, ServiceDescriptor> descriptors) {
        instance = this;
        this.classNames = classNames;
        this.descriptors = descriptors;
        cachedInstances = new HashMap<String, Object>();
        enabledNames = new HashSet<String>();
    }

    public static PluginRegistry getInstance2() {
        return instance;
    }

    /**
     * Listeners are compared with contains, so registering an equal filter twice keeps one entry;
     * the list is created on first use.
     */
    @Override
    public void addPluginListener(ServiceFilter listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new ArrayList<ServiceFilter>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void unregisterPlugin(String name) {
        // Adding a name to enabledNames turns it off: isPluginEnabled then returns false, and
        // noneEnabled fails for any descriptor listing it. Empty names are ignored.
        synchronized (enabledNames) {
            if (!TextUtils.isEmpty(name)) {
                enabledNames.add(name);
            }
        }
    }

    @Override
    public void enablePlugin(String name) {
        synchronized (enabledNames) {
            if (!TextUtils.isEmpty(name)) {
                enabledNames.remove(name);
            }
        }
    }

    @Override
    public <T> T getPluginByType(Class<T> clazz) {
        // With no plugin name, lookup goes straight to the class's declared name with fallback
        // allowed.
        return lookup(null, resolveName(clazz), clazz, true);
    }

    @Override
    public <T> T getPluginByName(String pluginName, Class<T> clazz, boolean trySecond) {
        return lookup(pluginName, resolveName(clazz), clazz, trySecond);
    }

    /**
     * Returns true when the instance is null or reports itself empty through EmptyCheckable; any
     * other object gives false.
     */
    @Override
    public boolean hasPluginInstance(Object instance) {
        if (instance == null) {
            return true;
        } else if (!(instance instanceof EmptyCheckable)) {
            return false;
        }
        return ((EmptyCheckable) instance).isEmpty();
    }

    @Override
    public boolean isPluginEnabled(String name) {
        boolean result;
        synchronized (enabledNames) {
            // Null or empty names count as not enabled rather than as absent from the set.
            if (name == null || name.isEmpty()) {
                return false;
            }
            result = !enabledNames.contains(name);
        }
        return result;
    }

    @Override
    public void removePluginListener(ServiceFilter listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }


    /**
     * @param pluginName 不为空时，先根据插件id查找并实例化该插件
     */
    public <T> T lookup(String pluginName, String declaredName, Class<T> clazz, boolean trySecond) {
        // Works in two stages. If pluginName yields a request, its configured implementation name
        // picks the descriptor, falling back to declaredName when that name is empty, or, with
        // trySecond, when that descriptor fails; an empty configured name uses declaredName even
        // without trySecond. Otherwise, and only with trySecond, the same steps run with
        // declaredName as the request key. Each canResolve call gets a fresh depth counter.
        String name;
        if (clazz == null) {
            return null;
        }
        if (descriptors == null) {
            return null;
        }
        ServiceRequest request;
        ServiceDescriptor descriptor;
        if (!TextUtils.isEmpty(pluginName)) {
            //通过插件id获取该插件.需要根据pluginName进行实例化
            request = ServiceHub.instance.getRequest(pluginName);
            if (request != null) {
                //获取配置中指定的插件实现名
                name = request.getName();
                if (TextUtils.isEmpty(name)) {
                    if (TextUtils.isEmpty(declaredName)) {
                        return null;
                    }
                    descriptor = descriptors.get(declaredName);
                    if (descriptor == null || !canResolve(descriptor, request, new AtomicInteger(0))) {
                        return null;
                    }
                    // Instances created here are cached under pluginName, not under the
                    // implementation name.
                    return createInstance(pluginName, descriptor, request, clazz);
                }
                descriptor = descriptors.get(name);
                if (descriptor != null && canResolve(descriptor, request, new AtomicInteger(0))) {
                    Object instance = createInstance(pluginName, descriptor, request, clazz);
                    if (instance == null) {
                        if (trySecond) {
                            descriptor = descriptors.get(declaredName);
                            if (descriptor == null || !canResolve(descriptor, request, new AtomicInteger(0))) {
                                return null;
                            }
                            return createInstance(pluginName, descriptor, request, clazz);
                        }
                        return null;
                    }
                    return (T) instance;
                } else if (!trySecond) {
                    return null;
                } else {
                    descriptor = descriptors.get(declaredName);
                    if (descriptor == null || !canResolve(descriptor, request, new AtomicInteger(0))) {
                        return null;
                    }
                    return createInstance(pluginName, descriptor, request, clazz);
                }
            }
        }
        //trySecond = true，并且declaredName不为空，即使用根据PluginDeclaration标记的插件名
        if (trySecond && !TextUtils.isEmpty(declaredName)) {
            //根据插件名获取请求
            request = ServiceHub.instance.getRequest(declaredName);
            // With no configuration for the declared name, the declared descriptor is checked with
            // a null request, which skips the ServiceFilters in canResolve and fails any
            // non-reference slot.
            if (request == null) {
                descriptor = descriptors.get(declaredName);
                if (descriptor != null && canResolve(descriptor, null, new AtomicInteger(0))) {
                    return createInstance(declaredName, descriptor, null, clazz);
                }
                return null;
            }
            //获取配置中指定的插件实现名
            String name2 = request.getName();
            if (TextUtils.isEmpty(name2)) {
                descriptor = descriptors.get(declaredName);
                if (descriptor != null && canResolve(descriptor, request, new AtomicInteger(0))) {
                    return createInstance(declaredName, descriptor, request, clazz);
                }
                return null;
            }
            descriptor = descriptors.get(name2);
            if (descriptor != null && canResolve(descriptor, request, new AtomicInteger(0))) {
                // If the configured implementation builds nothing (no factory, or an object of the
                // wrong type), the declared one is tried next.
                Object instance2 = createInstance(declaredName, descriptor, request, clazz);
                if (instance2 != null) {
                    return (T) instance2;
                }
                descriptor = descriptors.get(declaredName);
                if (descriptor == null || !canResolve(descriptor, request, new AtomicInteger(0))) {
                    return null;
                }
                return createInstance(declaredName, descriptor, request, clazz);
            }
            descriptor = descriptors.get(declaredName);
            if (descriptor == null || !canResolve(descriptor, request, new AtomicInteger(0))) {
                return null;
            }
            return createInstance(declaredName, descriptor, request, clazz);
        }
        return null;
    }

    /**
     * Each name is looked up without trySecond, so a name that has no request of its own is
     * dropped. Returns null, not an empty list, when nothing resolves or when pluginNames is null
     * or empty.
     */
    public <T> List<T> lookupAll(List<String> pluginNames, String declaredName, Class<T> clazz) {
        List<T> result = null;
        if (pluginNames != null && !pluginNames.isEmpty()) {
            if (clazz == null) {
                return null;
            }
            for (String pluginName : pluginNames) {
                if (!TextUtils.isEmpty(pluginName)) {
                    Object instance = lookup(pluginName, declaredName, clazz, false);
                    if (instance != null) {
                        if (result == null) {
                            result = new ArrayList();
                        }
                        result.add((T) instance);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Synchronized on the registry, the same lock createInstance uses. Found names are cached in
     * classNames; a missing or empty annotation value yields null and is read again on each call.
     */
    public final synchronized String resolveName(Class<?> cls) {
        String str = null;
        if (cls == null) {
            return null;
        }
        if (this.classNames.containsKey(cls)) {
            return this.classNames.get(cls);
        }
        PluginDeclaration pluginDeclaration = cls.getAnnotation(PluginDeclaration.class);
        if (pluginDeclaration != null) {
            str = pluginDeclaration.value();
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        this.classNames.put(cls, str);
        return str;
    }

    @SuppressWarnings("unchecked")
    public final <T> T createInstance(String pluginName, ServiceDescriptor descriptor, ServiceRequest request, Class<T> clazz) {
        Object instance;
        // The cache read, factory build and cache write share one lock, so two callers with the
        // same key cannot both build a shared instance; configuration below runs outside the lock.
        synchronized (this) {
            //是否可以被共享的
            if (descriptor.cacheType == PluginCacheType.CACHE) {
                // The key is the descriptor id plus the lookup name, so id "x" and name "p" give
                // "x:p"; a null name gives "x:null" through string concatenation.
                Object cachedInstance = cachedInstances.get(descriptor.id + ":" + pluginName);
                // A cached object of the wrong type is ignored and then replaced by a fresh build.
                if (clazz.isInstance(cachedInstance)) {
                    return (T) cachedInstance;
                }
            }
            if (descriptor.factory == null) {
                return null;
            }
            //获取插件的实例
            instance = descriptor.factory.build();
            if (!clazz.isInstance(instance)) {
                return null;
            }
            //可共享的
            if (descriptor.cacheType == PluginCacheType.CACHE) {
                cachedInstances.put(descriptor.id + ":" + pluginName, instance);
            }
        }
        // A cached instance returns above and is not configured again. activate runs only for
        // instances that are also Configurable, and only after setSettings.
        if (instance instanceof Configurable) {
            ((Configurable) instance).setSettings(request);
            if (instance instanceof Activatable) {
                ((Activatable) instance).activate();
            }
        }
        return (T) instance;
    }

    /**
     * True when names is null, empty, or lists no name from enabledNames; a single listed name
     * makes it false.
     */
    public final boolean noneEnabled(String[] names) {
        synchronized (enabledNames) {
            if (names != null) {
                if (names.length != 0) {
                    for (String name : names) {
                        if (enabledNames.contains(name)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * depth counts the current nesting of checks and is shared with canResolveSlot. Every exit
     * after the increment decrements it, including the rethrow, so sibling checks start at the
     * same depth. The check is refused at 16 levels.
     */
    public final boolean canResolve(ServiceDescriptor desc, ServiceRequest request, AtomicInteger depth) {
        if (depth == null || depth.get() >= 16) {
            if (AppRuntime.instance.isReady()) {
                ExceptionHelper3.fail("required slots check too deep.");
            }
            return false;
        } else {
            try {
                depth.getAndIncrement();
                if (desc == null) {
                    depth.getAndDecrement();
                    return false;
                } else if (!noneEnabled(desc.names)) {
                    depth.getAndDecrement();
                    return false;
                } else if (request != null) {
                    // Filters run only when there is a request; any filter returning false rejects
                    // the descriptor.
                    if (listeners != null && listeners.size() > 0) {
                        for (ServiceFilter serviceFilter : listeners) {
                            if (serviceFilter != null && !serviceFilter.accept(desc.names, request)) {
                                depth.getAndDecrement();
                                return false;
                            }
                        }
                    }
                }
                // Slot rules: null or keyless specs are skipped. A key present in the request is
                // accepted unless it refers to a plugin, in which case its stripped value must
                // resolve. An absent plugin-reference key must resolve through defaults, and an
                // absent plain key rejects the descriptor.
                if (desc.slots != null && !desc.slots.isEmpty()) {
                    for (SlotSpec slotSpec : desc.slots) {
                        if (slotSpec == null || TextUtils.isEmpty(slotSpec.key)) {
                            continue;
                        } else if (request != null && request.hasKey(slotSpec.key)) {
                            if (slotSpec.pluginRef) {
                                String slotValue = IdUtils.stripReference(request.getValue(slotSpec.key, null));
                                // requireSpecific rejects descriptors marked isDefault; useDefault
                                // allows falling back to defaultName.
                                boolean requireSpecific = slotSpec.defaultValue != null && slotSpec.defaultValue.requiredSpecificImpl();
                                boolean useDefault = slotSpec.defaultValue != null && slotSpec.defaultValue.useDefaultImpl();
                                if (!canResolveSlot(slotValue, slotSpec.defaultName, requireSpecific, useDefault, depth)) {
                                    depth.getAndDecrement();
                                    return false;
                                }
                            }
                        } else if (slotSpec.pluginRef) {
                            boolean requireSpecific = slotSpec.defaultValue != null && slotSpec.defaultValue.requiredSpecificImpl();
                            boolean useDefault = slotSpec.defaultValue != null && slotSpec.defaultValue.useDefaultImpl();
                            if (!canResolveSlot(null, slotSpec.defaultName, requireSpecific, useDefault, depth)) {
                                depth.getAndDecrement();
                                return false;
                            }
                        } else {
                            depth.getAndDecrement();
                            return false;
                        }
                    }
                    depth.getAndDecrement();
                    return true;
                }
                depth.getAndDecrement();
                return true;
            } catch (Throwable throwable) {
                depth.getAndDecrement();
                throw throwable;
            }
        }
    }

    /**
     * name is the slot value. When it maps to a request, the configured implementation is tried
     * first and defaultName only with useDefault, except that an empty configured name goes to
     * defaultName directly. Without such a request, only useDefault with a non-empty defaultName
     * can succeed, using defaultName's own request or, if it has none, its descriptor with a null
     * request.
     */
    public boolean canResolveSlot(String name, String defaultName, boolean requireSpecific, boolean useDefault, AtomicInteger depth) {
        if (descriptors == null) {
            return false;
        }
        ServiceRequest request;
        ServiceDescriptor descriptor;
        if (!TextUtils.isEmpty(name)) {
            request = ServiceHub.instance.getRequest(name);
            if (request != null) {
                name = request.getName();
                if (TextUtils.isEmpty(name)) {
                    if (TextUtils.isEmpty(defaultName)) {
                        return false;
                    }
                    descriptor = descriptors.get(defaultName);
                    if (descriptor == null || ((requireSpecific && descriptor.isDefault) || !canResolve(descriptor, request, depth))) {
                        return false;
                    }
                    return true;
                }
                descriptor = descriptors.get(name);
                if (!(descriptor == null || (requireSpecific && descriptor.isDefault))) {
                    if (canResolve(descriptor, request, depth)) {
                        return true;
                    }
                }
                if (useDefault) {
                    descriptor = descriptors.get(defaultName);
                    if (!(descriptor == null || (requireSpecific && descriptor.isDefault))) {
                        if (canResolve(descriptor, request, depth)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        // Example: a slot with no value and useDefault false reaches the final return false, so
        // canResolve rejects the owning descriptor.
        if (!(!useDefault || TextUtils.isEmpty(defaultName))) {
            request = ServiceHub.instance.getRequest(defaultName);
            if (request == null) {
                descriptor = descriptors.get(defaultName);
                if (descriptor == null || ((requireSpecific && descriptor.isDefault) || !canResolve(descriptor, request, depth))) {
                    return false;
                }
                return true;
            }
            name = request.getName();
            if (TextUtils.isEmpty(name)) {
                descriptor = descriptors.get(defaultName);
                if (descriptor == null || ((requireSpecific && descriptor.isDefault) || !canResolve(descriptor, request, depth))) {
                    return false;
                }
                return true;
            }
            // The configured implementation is tried first, then defaultName; each must pass the
            // isDefault rule and canResolve with the same depth counter.
            descriptor = descriptors.get(name);
            if (descriptor == null || ((requireSpecific && descriptor.isDefault) || !canResolve(descriptor, request, depth))) {
                descriptor = descriptors.get(defaultName);
                if (descriptor == null || ((requireSpecific && descriptor.isDefault) || !canResolve(descriptor, request, depth))) {
                    return false;
                }
                return true;
            }
            return true;
        }
        return false;
    }
}
