/*
 * Hands out one shared implementation per interface class, creating it on first request and
 * caching it by class name. getService serialises creation per class, through a per-name
 * ReentrantLock or a lock on the Class object depending on a switch. It then calls createService,
 * which tries a plugin from PluginManager, then a class named by ClassPathConfig, then the
 * interface's own boolean constructor. A BaseInterface result is initialised with the application
 * before caching; register adds prebuilt services the same way, and the context getters go to
 * ServiceLocator3.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.interfaces.ClassPathConfig;
import com.alibaba.android.dingtalkbase.utils.BaseCoreGrayUtil;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class ServiceLocator {
    public static ServiceLocator instance;
    /**
     * Keyed by Class.getName() for services built here and by the caller's key for register, so
     * registering under an interface's full name makes getService return that service.
     */
    public ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();
    /**
     * One lock per class name, created on first use and kept for the life of the locator.
     */
    public ConcurrentHashMap<String, ReentrantLock> locks = new ConcurrentHashMap<String, ReentrantLock>();

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    /**
     * A null class gives null. The lock-free cache read is done only when the launch performance switch is on.
     */
    public <T> T getService(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        T impl = null;
        if (BaseCoreGrayUtil.isLaunchPerformanceOptEnabled()) {
            Object pt = this.instances.get(cls.getName());
            if (pt != null) {
                return (T) pt;
            }
        }
        if (BaseCoreGrayUtil.isInterfaceFactoryLockOpt()) {
            String className = cls.getName();
            ReentrantLock rentrantLock = this.locks.get(className);
            if (rentrantLock == null) {
                // putIfAbsent followed by a fresh get makes racing threads share whichever lock
                // was stored first, never two different locks.
                this.locks.putIfAbsent(className, new ReentrantLock());
                rentrantLock = this.locks.get(className);
            }
            rentrantLock.lock();
            try {
                // The cache is checked again under the lock, so only the first thread creates the
                // service and later ones return the cached one.
                if (this.instances.containsKey(className)) {
                    T t = (T) this.instances.get(className);
                    rentrantLock.unlock();
                    return t;
                }
                T impl2 = (T) createService(cls, className);
                rentrantLock.unlock();
                impl = impl2;
            } catch (Throwable th) {
                // Releases the lock when createService throws, then rethrows; each successful path
                // unlocks exactly once before leaving.
                rentrantLock.unlock();
                throw th;
            }
        } else {
            // Without the lock switch, creation is serialised by locking the Class object itself.
            synchronized (cls) {
                String className2 = cls.getName();
                if (this.instances.containsKey(className2)) {
                    return (T) this.instances.get(className2);
                }
                // If every creation step fails this is null, nothing is cached and the next call
                // tries again.
                impl = (T) createService(cls, className2);
            }
        }
        // init runs in createService for newly created instances, before they are cached.
        return impl;
    }

    public final <T> Object createService(Class<T> cls, String className) {
        Object pluginImpl = null;
        if (PluginManager.getInstance() != null) {
            pluginImpl = PluginManager.getInstance().getPluginByType(cls);
            if (pluginImpl != null) {
                Class<?> clazz = pluginImpl.getClass();
                // Applies only when the plugin class's simple name ends in "$$Impl" and it
                // directly extends the requested class; then a BaseInterface plugin gets
                // setHasImpl(false).
                if (clazz.getSimpleName().endsWith("$$Impl") && clazz.getSuperclass() == cls) {
                    if (pluginImpl instanceof BaseInterface) {
                        ((BaseInterface) pluginImpl).setHasImpl(false);
                    }
                }
            }
        }
        // Also falls back when the plugin is a BaseInterface whose isEmpty is true.
        if (pluginImpl == null || ((pluginImpl instanceof BaseInterface) && ((BaseInterface) pluginImpl).isEmpty())) {
            Class classImpl = null;
            try {
                // A null class path and ClassNotFoundException both leave classImpl null, which
                // leads to the constructor fallback below.
                String classPath = ClassPathConfig.getClassPath(cls.getSimpleName());
                if (classPath != null) {
                    classImpl = Class.forName(classPath);
                }
            } catch (ClassNotFoundException e) {
                Log.e("InterfaceFactory", "no impl found:" + cls.getSimpleName());
            }
            if (classImpl == null) {
                try {
                    // The requested class needs a public constructor taking a boolean; on failure
                    // pluginImpl keeps what the plugin step gave, which may be null or an empty
                    // plugin.
                    pluginImpl = cls.getConstructor(boolean.class).newInstance(false);
                } catch (Exception e2) {
                    Log.e("InterfaceFactory", "clazz newInstance fail:" + cls.getSimpleName());
                }
            } else {
                try {
                    // Needs a public no-argument constructor; on failure it is logged and
                    // pluginImpl keeps its earlier value.
                    pluginImpl = classImpl.newInstance();

                } catch (Exception e3) {
                    Log.e("InterfaceFactory", "implClass newInstance fail:" + classImpl.getSimpleName());
                }
            }
        }
        if (pluginImpl != null) {
            if (pluginImpl instanceof BaseInterface) {
                ((BaseInterface) pluginImpl).init(ServiceLocator3.getInstance().getApplication());
            }
            this.instances.put(className, pluginImpl);
        }
        return pluginImpl;
    }

    public void register(String key, BaseInterface service) {
        // An empty key or null service is ignored; otherwise the service is initialised and
        // replaces any entry under that key.
        if (!TextUtils.isEmpty(key) && service != null) {
            service.init(ServiceLocator3.getInstance().getApplication());
            this.instances.put(key, service);
        }
    }

    // The process context getters callers reach through this locator; ServiceLocator3 holds them.
    public android.app.Application getApplication() {
        return ServiceLocator3.getInstance().getApplication();
    }

    public ContextListener getConfig() {
        return ServiceLocator3.getInstance().getConfig();
    }

    public com.alibaba.android.dingtalkbase.BaseDDContext getDDContext() {
        return ServiceLocator3.getInstance().getDDContext();
    }

    public com.alibaba.android.dingtalkbase.interfaces.FeatureInterface getFeature() {
        return ServiceLocator3.getInstance().getFeature();
    }

    public AppManager getManager() {
        return ServiceLocator3.getInstance().getManager();
    }
}
