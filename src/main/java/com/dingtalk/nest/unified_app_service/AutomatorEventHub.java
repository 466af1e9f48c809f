/*
 * Receives page lifecycle events for an Automator session, such as a render being pushed, popped,
 * redirected or relaunched, custom render and worker events, and a general session event. Each
 * public static method forwards its arguments unchanged to the matching static native method on
 * CppProxy, with no checks or state on the Java side. The nested proxy also owns a native handle,
 * which it releases at most once through destroy or finalize. The static event methods never use
 * that handle.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ArtifactFailureConverter;
import unnamed.ExceptionHelper3;

/**
 * Automator页面事件接收对象
 */
public abstract class AutomatorEventHub {
    /**
     * push render前置事件
     */
    public static void onBeforeCreateRender(String sessionId) {
        // Every event method takes the session id as its first argument, and the Java side passes
        // it on even when it is null or empty.
        CppProxy.onBeforeCreateRender(sessionId);
    }

    /**
     * 渲染层自定义事件
     */
    public static void onCustomRenderEvent(String sessionId, String id, String userContext) {
        // Render and worker custom events share the same signature, id plus userContext, and
        // differ only in which native entry they reach.
        CppProxy.onCustomRenderEvent(sessionId, id, userContext);
    }

    /**
     * worker自定义事件
     */
    public static void onCustomWorkerEvent(String sessionId, String id, String userContext) {
        CppProxy.onCustomWorkerEvent(sessionId, id, userContext);
    }

    /**
     * pop渲染后置事件
     */
    public static void onPopRender(String sessionId, ArtifactFailureConverter renderStatus) {
        // The render status object is passed by reference to native code without inspection. The
        // push, redirect and relaunch events use the same pattern.
        CppProxy.onPopRender(sessionId, renderStatus);
    }

    /**
     * pop at index 后置事件
     */
    public static void onPopTo(String sessionId, long index) {
        // Unlike the other pop events, this one identifies its target by a long index rather than
        // by a render object.
        CppProxy.onPopTo(sessionId, index);
    }

    /**
     * pop top 后置事件
     */
    public static void onPopTopRender(String sessionId) {
        CppProxy.onPopTopRender(sessionId);
    }

    /**
     * push render后置事件
     */
    public static void onPushRender(String sessionId, ArtifactFailureConverter renderStatus) {
        CppProxy.onPushRender(sessionId, renderStatus);
    }

    /**
     * redirect to 后置事件
     */
    public static void onRedirectTo(String sessionId, ArtifactFailureConverter renderStatus) {
        CppProxy.onRedirectTo(sessionId, renderStatus);
    }

    /**
     * relaunch to 后置事件
     */
    public static void onRelaunchTo(String sessionId, ArtifactFailureConverter renderStatus) {
        CppProxy.onRelaunchTo(sessionId, renderStatus);
    }

    /**
     * 各事件通用接口
     */
    public static void onSessionEvent(String sessionId, String id, String userContext) {
        // Carries the same three strings as the custom events, but reaches a separate native
        // entry.
        CppProxy.onSessionEvent(sessionId, id, userContext);
    }

    /**
     * None of the static natives here takes nativeRef. An instance is only needed to hold and
     * release a handle.
     */
    public static final class CppProxy extends AutomatorEventHub {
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

        public static native void onBeforeCreateRender(String sessionId);

        public static native void onCustomRenderEvent(String sessionId, String id, String userContext);

        public static native void onCustomWorkerEvent(String sessionId, String id, String userContext);

        public static native void onPopRender(String sessionId, ArtifactFailureConverter renderStatus);

        public static native void onPopTo(String sessionId, long index);

        public static native void onPopTopRender(String sessionId);

        public static native void onPushRender(String sessionId, ArtifactFailureConverter renderStatus);

        public static native void onRedirectTo(String sessionId, ArtifactFailureConverter renderStatus);

        public static native void onRelaunchTo(String sessionId, ArtifactFailureConverter renderStatus);

        public static native void onSessionEvent(String sessionId, String id, String userContext);

        public void destroy() {
            // The atomic flag lets destroy run safely more than once. Only the first call reaches
            // nativeDestroy.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            // Releases the handle when the object is collected, if destroy was not already called,
            // and then runs the superclass finalizer.
            destroy();
            super.finalize();
        }
        private native void nativeDestroy(long nativeRef);
    }
}
