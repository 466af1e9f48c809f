/*
 * Provides static operations for copilot containers: obtaining a container for a context,
 * destroying one by id, registering synchronous or asynchronous platform dependency factories, and
 * forwarding API call events with a callback. Each method forwards its arguments unchanged to a
 * static native method on CppProxy and returns the native result directly. The proxy's handle is
 * used only when it releases itself through destroy or finalize.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CallApiEventCallback;
import unnamed.NestPlanFactory;
import unnamed.ExceptionHelper3;

/**
 * copilot服务抽象接口
 */
public abstract class CopilotContainerService {
    /**
     * 销毁容器
     */
    public static void destroyContainer(String containerId) {
        // Takes a container id, as returned by CopilotContainer.getId, and forwards it without
        // checks.
        CppProxy.destroyContainer(containerId);
    }

    /**
     * 获取一个容器
     */
    public static CopilotContainer getContainer(CopilotContainerContext context) {
        // Returns whatever container the native side provides for the context. The Java layer does
        // no caching or null handling.
        return CppProxy.getContainer(context);
    }

    /**
     * 设置平台依赖工厂
     */
    public static void initPlatformDependencyFactory(NestPlanFactory factory) {
        CppProxy.initPlatformDependencyFactory(factory);
    }

    /**
     * 设置异步平台依赖工厂
     */
    public static void initPlatformDependencyFactoryAsync(PlatformDependencyFactoryAsync factory) {
        // The asynchronous factory registration is a separate native entry from the synchronous
        // one.
        CppProxy.initPlatformDependencyFactoryAsync(factory);
    }

    /**
     * API调用事件
     */
    public static void onCallAPIEvent(String paramStr, CopilotContainerContext context, CallApiEventCallback callback) {
        // The parameter string and context are handed over unchanged. Any response reaches the
        // caller only through the callback.
        CppProxy.onCallAPIEvent(paramStr, context, callback);
    }

    public static final class CppProxy extends CopilotContainerService {
        public final long nativeRef;

        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is reported through ExceptionHelper3.fail before it is stored.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public static native void destroyContainer(String containerId);

        public static native CopilotContainer getContainer(CopilotContainerContext context);

        public static native void initPlatformDependencyFactory(NestPlanFactory factory);

        public static native void initPlatformDependencyFactoryAsync(PlatformDependencyFactoryAsync factory);

        public static native void onCallAPIEvent(String paramStr, CopilotContainerContext context, CallApiEventCallback callback);

        public void destroy() {
            // The atomic getAndSet makes repeated or concurrent destroy calls release the handle
            // only once.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }
        private native void nativeDestroy(long nativeRef);
    }
}
