/*
 * Exposes resource-package configuration as static calls, each of which delegates straight to a
 * matching static native method on CppProxy, so the state they set is kept on the native side.
 * Callers can hand in a storage module, a config provider, a config path and a version map; other
 * calls trigger an update, ask whether the feature is enabled, or request the config through a
 * callback. A proxy instance carries only a native handle, which it releases once.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.KeyValueStore2;
import unnamed.ResourceConfigProvider;
import unnamed.ResourcePackageConfigCallback;

public abstract class ResourcePackageConfigService {
    /**
     * Returns nothing; any configuration reaches the caller only through the callback.
     */
    public static void getResourcePackageConfig(ResourcePackageConfigCallback callback) {
        ResourcePackageConfigService.CppProxy.getResourcePackageConfig(callback);
    }

    public static boolean isEnableResourcePackageAppConfig() {
        return ResourcePackageConfigService.CppProxy.isEnableResourcePackageAppConfig();
    }

    public static void setCommonStorageModule(KeyValueStore2 storage) {
        ResourcePackageConfigService.CppProxy.setCommonStorageModule(storage);
    }

    public static void setConfigPath(String path) {
        ResourcePackageConfigService.CppProxy.setConfigPath(path);
    }

    public static void setResourcePackageConfigModule(ResourceConfigProvider provider) {
        ResourcePackageConfigService.CppProxy.setResourcePackageConfigModule(provider);
    }

    /**
     * The parameter is typed as HashMap, so a caller holding another Map type must copy it into a
     * HashMap first.
     */
    public static void setVersionMap(HashMap<String, String> map) {
        ResourcePackageConfigService.CppProxy.setVersionMap(map);
    }

    /**
     * Returns the native boolean result directly; nothing in Java retries or acts on a false
     * result.
     */
    public static boolean updateResourcePackageConfig() {
        return ResourcePackageConfigService.CppProxy.updateResourcePackageConfig();
    }

    public static final class CppProxy extends ResourcePackageConfigService {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public static native void getResourcePackageConfig(ResourcePackageConfigCallback resourcePackageConfigCallback);

        public static native boolean isEnableResourcePackageAppConfig();

        public static native void setCommonStorageModule(KeyValueStore2 keyValueStore2);

        public static native void setConfigPath(String str);

        public static native void setResourcePackageConfigModule(ResourceConfigProvider resourceConfigProvider);

        public static native void setVersionMap(HashMap<String, String> hashMap);

        public static native boolean updateResourcePackageConfig();

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // Only the first call flips the flag from false and reaches nativeDestroy, so a
            // finalizer that runs after an explicit destroy does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
