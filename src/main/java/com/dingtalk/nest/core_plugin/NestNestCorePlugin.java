/*
 * Registers service objects and creators with native code. Each of the eleven public static
 * setters forwards its single argument unchanged to a matching static native method on the nested
 * proxy. The eleven parameter types all differ, so each native entry point receives one kind of
 * object. A proxy instance holds a native handle that must be nonzero and is released at most
 * once.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ConfigBuilder;
import unnamed.ConfigBuilder2;
import unnamed.ExceptionHelper3;
import unnamed.Builder;
import unnamed.SegmentFactory;
import unnamed.TimeKeyedProvider;
import unnamed.KeyedProvider;
import unnamed.EventCallback3;
import unnamed.TimedValueFactory;
import unnamed.SyncServiceCreator;
import unnamed.EnvironmentService;
import unnamed.GrayServiceCreator;

public abstract class NestNestCorePlugin {

    /**
     * These static calls need no proxy instance or handle, but, as with any native method, the
     * target must be linked when called or the JVM throws UnsatisfiedLinkError.
     */
    public static void setAlarmServiceCreator(ConfigBuilder creator) { CppProxy.setAlarmServiceCreator(creator); }
    public static void setDbMonitorServiceCreator(ConfigBuilder2 creator) { CppProxy.setDbMonitorServiceCreator(creator); }
    public static void setEnvironmentService(EnvironmentService environmentService) { CppProxy.setEnvironmentService(environmentService); }
    public static void setGrayServiceCreator(GrayServiceCreator creator) { CppProxy.setGrayServiceCreator(creator); }
    public static void setHolmesAdapterCreator(Builder creator) { CppProxy.setHolmesAdapterCreator(creator); }
    public static void setJsapiServiceCreator(TimeKeyedProvider creator) { CppProxy.setJsapiServiceCreator(creator); }
    public static void setNetServiceCreator(KeyedProvider creator) { CppProxy.setNetServiceCreator(creator); }
    public static void setSchemeService(EventCallback3 schemeService) { CppProxy.setSchemeService(schemeService); }
    public static void setSyncServiceCreator(SyncServiceCreator creator) { CppProxy.setSyncServiceCreator(creator); }
    public static void setUserServiceCreator(TimedValueFactory creator) { CppProxy.setUserServiceCreator(creator); }
    public static void setUtServiceCreator(SegmentFactory creator) { CppProxy.setUtServiceCreator(creator); }

    public static final class CppProxy extends NestNestCorePlugin
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The handle is checked here and then kept in a final field, so it cannot change for the
         * proxy's lifetime.
         */
        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * Each of these natives mirrors one outer setter with the same parameter type, so adding a
         * hook takes both a declaration here and a native implementation bound to it, plus the
         * forwarding setter above.
         */
        public static native void setAlarmServiceCreator(ConfigBuilder creator);
        public static native void setDbMonitorServiceCreator(ConfigBuilder2 creator);
        public static native void setEnvironmentService(EnvironmentService environmentService);
        public static native void setGrayServiceCreator(GrayServiceCreator creator);
        public static native void setHolmesAdapterCreator(Builder creator);
        public static native void setJsapiServiceCreator(TimeKeyedProvider creator);
        public static native void setNetServiceCreator(KeyedProvider creator);
        public static native void setSchemeService(EventCallback3 schemeService);
        public static native void setSyncServiceCreator(SyncServiceCreator creator);
        public static native void setUserServiceCreator(TimedValueFactory creator);
        public static native void setUtServiceCreator(SegmentFactory creator);

        // Frees the native object only once.
        public void release() {
            // Concurrent callers race on the atomic flag, and only the one that swaps false to
            // true frees the handle.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

    }
}
