/*
 * Defines the main sync manager and its native-backed CppProxy. A caller builds one with
 * createManager from a SyncPreference, an RPC object, an event tracker and an error listener. It
 * then opens and runs the manager, registers streams, attaches data handlers and event listeners
 * by stream id, sets the supported topics and reports network changes. Each proxy method passes
 * the stored native handle and its arguments to a matching native method, so results, including
 * the returned SyncError, come from native code. getStreamSyncContext and setLogHandler are static
 * and need no instance. The handle is freed once, through destroy or finalize.
 */
package com.alibaba.android.sync;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.EventTracker;
import unnamed.ExceptionHelper3;
import unnamed.StreamEventListener;
import unnamed.SyncErrorListener;
import unnamed.SyncHandler;
import unnamed.SyncLogger;
import unnamed.SyncRpc2;

public abstract class SyncManager {
    public static final class CppProxy extends SyncManager {
        /**
         * Set on the first destroy, so nativeDestroy runs at most once across explicit calls,
         * finalize and threads.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Native handle, nonzero after construction, passed as the first argument of every
         * instance native method.
         */
        public final long nativeRef;

        private native SyncError addStreamDataHandlerNative(long nativeRef, String streamId, SyncHandler streamHandler);

        private native SyncError addStreamEventListenerNative(long nativeRef, String streamId, StreamEventListener streamEventListener);

        private native void closeNative(long nativeRef);

        public static native SyncManager createManager(SyncPreference pref, SyncRpc2 rpc, EventTracker eventTracker, SyncErrorListener errorListener);

        public static native byte[] getStreamSyncContext(String streamId, String operationId, ArrayList<String> strategyTags);

        private native byte[] getSyncContextNative(long nativeRef);

        private native void nativeDestroy(long nativeRef);

        private native void notifyNetworkStatusChangeNative(long nativeRef, SyncNetworkStatus networkStatus);

        private native SyncError openNative(long nativeRef);

        private native SyncError registerStreamNative(long nativeRef, SyncStreamPreference preference);

        private native SyncError removeStreamDataHandlerNative(long nativeRef, String streamId, SyncHandler streamHandler);

        private native SyncError removeStreamEventListenerNative(long nativeRef, String streamId, StreamEventListener streamEventListener);

        private native void resetTopicNative(long nativeRef, ArrayList<String> topic);

        private native void resetNative(long nativeRef);

        private native SyncError runNative(long nativeRef);

        public static native void setLogHandler(SyncLogLevel level, SyncLogger log);

        private native void setupSupportTopicsNative(long nativeRef, ArrayList<SyncTopicPreference> topicArray);

        private native void unRegisterStreamNative(long nativeRef, String streamId);

        /**
         * Refuses a zero handle. The helper gets a message and, should it return, throw null
         * raises NullPointerException before nativeRef is set.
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
        public SyncError addStreamEventListener(String streamId, StreamEventListener streamEventListener) {
            return addStreamEventListenerNative(this.nativeRef, streamId, streamEventListener);
        }

        @Override
        public void close() {
            closeNative(this.nativeRef);
        }

        @Override
        public byte[] getSyncContext() {
            return getSyncContextNative(this.nativeRef);
        }

        @Override
        public void notifyNetworkStatusChange(SyncNetworkStatus networkStatus) {
            notifyNetworkStatusChangeNative(this.nativeRef, networkStatus);
        }

        @Override
        public SyncError open() {
            return openNative(this.nativeRef);
        }

        @Override
        public SyncError registerStream(SyncStreamPreference preference) {
            return registerStreamNative(this.nativeRef, preference);
        }

        @Override
        public SyncError removeStreamDataHandler(String streamId, SyncHandler streamHandler) {
            return removeStreamDataHandlerNative(this.nativeRef, streamId, streamHandler);
        }

        @Override
        public SyncError removeStreamEventListener(String streamId, StreamEventListener streamEventListener) {
            return removeStreamEventListenerNative(this.nativeRef, streamId, streamEventListener);
        }

        @Override
        public void resetTopic(ArrayList<String> topic) {
            resetTopicNative(this.nativeRef, topic);
        }

        @Override
        public void reset() {
            resetNative(this.nativeRef);
        }

        @Override
        public SyncError run() {
            return runNative(this.nativeRef);
        }

        @Override
        public void setupSupportTopics(ArrayList<SyncTopicPreference> topicArray) {
            setupSupportTopicsNative(this.nativeRef, topicArray);
        }

        @Override
        public void unRegisterStream(String streamId) {
            unRegisterStreamNative(this.nativeRef, streamId);
        }

        public void destroy() {
            // Only the caller that flips the flag from false calls nativeDestroy; later calls do
            // nothing.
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

    /**
     * Pairs with removeStreamDataHandler, which takes the same stream id and handler object.
     */
    public abstract SyncError addStreamDataHandler(String streamId, SyncHandler streamHandler);

    public abstract SyncError addStreamEventListener(String streamId, StreamEventListener streamEventListener);

    public abstract void close();

    public abstract byte[] getSyncContext();

    public abstract void notifyNetworkStatusChange(SyncNetworkStatus networkStatus);

    public abstract SyncError open();

    public abstract SyncError registerStream(SyncStreamPreference preference);

    public abstract SyncError removeStreamDataHandler(String streamId, SyncHandler streamHandler);

    public abstract SyncError removeStreamEventListener(String streamId, StreamEventListener streamEventListener);

    /**
     * Takes topic names as strings, while setupSupportTopics takes SyncTopicPreference objects.
     */
    public abstract void resetTopic(ArrayList<String> topic);

    public abstract void reset();

    public abstract SyncError run();

    public abstract void setupSupportTopics(ArrayList<SyncTopicPreference> topicArray);

    public abstract void unRegisterStream(String streamId);

    /**
     * Returns the manager that the native factory builds; the instance methods above are then
     * called on it.
     */
    public static SyncManager createManager(SyncPreference pref, SyncRpc2 rpc, EventTracker eventTracker, SyncErrorListener errorListener) {
        return CppProxy.createManager(pref, rpc, eventTracker, errorListener);
    }

    /**
     * Static pass-through to native code, usable before any manager exists.
     */
    public static byte[] getStreamSyncContext(String streamId, String operationId, ArrayList<String> strategyTags) {
        return CppProxy.getStreamSyncContext(streamId, operationId, strategyTags);
    }

    /**
     * Passes the log level and logger to native code; as a static call it needs no manager
     * instance.
     */
    public static void setLogHandler(SyncLogLevel level, SyncLogger log) {
        CppProxy.setLogHandler(level, log);
    }
}
