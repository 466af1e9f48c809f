/*
 * Reports Automator fault events to native code, keyed either by session id or by trace id, along
 * with a fault type, title and detail strings. Both static methods forward their arguments
 * unchanged to static natives on CppProxy. The proxy's handle is used only by destroy, which
 * releases it at most once, and by finalize.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * 微应用故障服务
 */
public abstract class AutomatorFatalService {
    /**
     * 处理Automator故障事件
     */
    public static void processFatalBySessionId(String sessionId, String fatalType, String fatalTitle, String fatalDetail) {
        // Use this variant when the session id is known. The four strings are passed through as
        // given, including nulls.
        CppProxy.processFatalBySessionId(sessionId, fatalType, fatalTitle, fatalDetail);
    }

    /**
     * 处理Automator故障事件
     */
    public static void processFatalByTraceId(String traceId, String fatalType, String fatalTitle, String fatalDetail) {
        // Same payload as the session variant, but the fault is identified by a trace id instead.
        CppProxy.processFatalByTraceId(traceId, fatalType, fatalTitle, fatalDetail);
    }

    public static final class CppProxy extends AutomatorFatalService {
        public final long nativeRef;

        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is passed to ExceptionHelper3.fail.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public static native void processFatalBySessionId(String sessionId, String fatalType, String fatalTitle, String fatalDetail);

        public static native void processFatalByTraceId(String traceId, String fatalType, String fatalTitle, String fatalDetail);

        public void destroy() {
            // getAndSet prevents a second nativeDestroy when destroy is called explicitly and
            // again from finalize.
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
