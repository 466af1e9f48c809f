/*
 * Defines a device-level sync manager that is backed by native code. Callers get an instance from
 * the static createManager, which hands its arguments to a native factory. They then call open,
 * register or remove stream handlers, set up topics and close. CppProxy implements each operation
 * by passing its stored native handle and the arguments to a native method, so the behaviour and
 * the SyncError results come from the native side. The handle is released once, by destroy or by
 * finalize.
 */
package com.alibaba.android.sync;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.EventTracker;
import unnamed.ExceptionHelper3;
import unnamed.SyncErrorListener;
import unnamed.SyncHandler;
import unnamed.SyncLogger;
import unnamed.SyncRpc2;

public abstract class SyncDeviceManager {
    public static final class CppProxy extends SyncDeviceManager {
        /**
         * Set the first time destroy runs, so the native object is freed at most once, even when
         * destroy and finalize both run or run on different threads.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Handle to the native object. It is final, is checked to be nonzero in the constructor,
         * and is passed to every instance native call.
         */
        public final long nativeRef;

        private native SyncError addStreamDataHandlerNative(long nativeRef, String streamId, SyncHandler streamHandler);

        private native void closeNative(long nativeRef);

        public static native SyncDeviceManager createManager(SyncDevicePreference pref, SyncRpc2 rpc, EventTracker eventTracker, SyncErrorListener errorListener);

        private native void nativeDestroy(long nativeRef);

        private native SyncError openNative(long nativeRef);

        private native SyncError removeStreamDataHandlerNative(long nativeRef, String streamId, SyncHandler streamHandler);

        public static native void setLogHandler(SyncLogLevel level, SyncLogger log);

        private native void setupSupportTopicsNative(long nativeRef, ArrayList<String> topic);

        /**
         * A zero handle is rejected. A helper is called with a message and, if it returns, throw
         * null raises NullPointerException, so no proxy is built around the zero handle.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public SyncError addStreamDataHandler(String streamId, SyncHandler streamHandler) {
            return addStreamDataHandlerNative(this.nativeRef, streamId, streamHandler);
        }

        @Override
        public void close() {
            closeNative(this.nativeRef);
        }

        @Override
        public SyncError open() {
            return openNative(this.nativeRef);
        }

        @Override
        public SyncError removeStreamDataHandler(String streamId, SyncHandler streamHandler) {
            return removeStreamDataHandlerNative(this.nativeRef, streamId, streamHandler);
        }

        @Override
        public void setupSupportTopics(ArrayList<String> topic) {
            setupSupportTopicsNative(this.nativeRef, topic);
        }

        public void destroy() {
            // getAndSet returns the old value, so only the first caller sees false and calls
            // nativeDestroy.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }
    }

    public abstract SyncError addStreamDataHandler(String streamId, SyncHandler streamHandler);

    public abstract void close();

    public abstract SyncError open();

    public abstract SyncError removeStreamDataHandler(String streamId, SyncHandler streamHandler);

    public abstract void setupSupportTopics(ArrayList<String> topic);

    /**
     * Static entry point that returns whatever the native factory builds.
     */
    public static SyncDeviceManager createManager(SyncDevicePreference pref, SyncRpc2 rpc, EventTracker eventTracker, SyncErrorListener errorListener) {
        return CppProxy.createManager(pref, rpc, eventTracker, errorListener);
    }

    public static void setLogHandler(SyncLogLevel level, SyncLogger log) {
        CppProxy.setLogHandler(level, log);
    }
}
