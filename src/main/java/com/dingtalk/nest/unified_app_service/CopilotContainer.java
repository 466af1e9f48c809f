/*
 * Defines a container that executes abilities and raw plans and reports its id, trace id and
 * plugin executor. The CppProxy implementation forwards each call to a private native method
 * together with its stored handle, so every instance call depends on that handle still being
 * valid. destroy releases the handle at most once, and finalize calls destroy so that a collected
 * container without an explicit destroy still releases it.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AbilityExecuteCallback;
import unnamed.PluginExecutor;
import unnamed.ExceptionHelper3;

/**
 * 执行Ability的容器
 */
public abstract class CopilotContainer {
    /**
     * 执行技能
     */
    public abstract void executeAbility(String plan, String args, String traceId, AbilityExecuteCallback progressCallback);

    /**
     * 执行计划
     */
    public abstract void executeRawPlan(CopilotPlan plan, PlanExecuteCallback progressCallback);

    /**
     * 容器id
     */
    public abstract String getId();

    /**
     * 容器关联的插件执行器
     */
    public abstract PluginExecutor getPluginHandler();

    /**
     * 容器关联的traceId
     */
    public abstract String getTraceId();

    public static final class CppProxy extends CopilotContainer {
        public final long nativeRef;

        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is passed to ExceptionHelper3.fail before being stored.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public void executeAbility(String plan, String args, String traceId, AbilityExecuteCallback progressCallback) {
            // Passes the plan and argument strings, the trace id and the progress callback to
            // native code along with the handle. Results come back only through the callback.
            executeAbilityNative(nativeRef, plan, args, traceId, progressCallback);
        }

        @Override
        public void executeRawPlan(CopilotPlan plan, PlanExecuteCallback progressCallback) {
            // Takes a structured CopilotPlan instead of a plan string. Progress is reported
            // through a PlanExecuteCallback.
            executeRawPlanNative(nativeRef, plan, progressCallback);
        }

        @Override
        public String getId() {
            // The id is read from native code on every call and is not cached in Java.
            return getIdNative(nativeRef);
        }

        @Override
        public PluginExecutor getPluginHandler() {
            // Returns the native plugin executor object directly, without a null check.
            return getPluginHandlerNative(nativeRef);
        }

        @Override
        public String getTraceId() {
            return getTraceIdNative(nativeRef);
        }

        public void destroy() {
            // After this runs, the instance methods still pass the same handle, so callers must
            // stop using the container once it is destroyed.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            // Releases the native handle during collection if destroy was not already called, and
            // then runs the superclass finalizer.
            destroy();
            super.finalize();
        }
        private native void executeAbilityNative(long _nativeRef, String plan, String args, String traceId, AbilityExecuteCallback progressCallback);
        private native void executeRawPlanNative(long _nativeRef, CopilotPlan plan, PlanExecuteCallback progressCallback);
        private native String getIdNative(long _nativeRef);
        private native PluginExecutor getPluginHandlerNative(long _nativeRef);
        private native String getTraceIdNative(long _nativeRef);
        private native void nativeDestroy(long nativeRef);
    }
}
