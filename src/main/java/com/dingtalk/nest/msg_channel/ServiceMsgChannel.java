/*
 * Defines a message channel with an asynchronous call that takes a callback and a synchronous call
 * that returns a response result. The nested proxy implements both by passing its native handle
 * and the request to private native methods. It releases that handle at most once, on explicit
 * destroy or on finalization.
 */
package com.dingtalk.nest.msg_channel;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NestCallback;
import unnamed.ExceptionHelper3;

public abstract class ServiceMsgChannel {

    /**
     * 发起异步调用
     */
    public abstract void call(MsgChannelRequestHandler requestHandler, NestCallback callback);

    /**
     * 发起同步调用
     */
    public abstract MsgChannelResponseResult callSync(MsgChannelRequestHandler requestHandler);

    public static final class CppProxy extends ServiceMsgChannel
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Handle passed first to every native call; zero is refused in the constructor.
         */
        private final long nativeRef;

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
                // If fail returns normally, throw null raises a NullPointerException, so
                // construction stops here.
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            // getAndSet returns the old flag atomically, so only the first destroy, explicit or
            // from the finalizer, reaches nativeDestroy.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public void call(MsgChannelRequestHandler requestHandler, NestCallback callback)
        {
            // Returns nothing to Java; the request and callback object are handed to native code
            // together with the handle.
            callNative(this.nativeRef, requestHandler, callback);
        }
        private native void callNative(long _nativeRef, MsgChannelRequestHandler requestHandler, NestCallback callback);

        @Override
        public MsgChannelResponseResult callSync(MsgChannelRequestHandler requestHandler)
        {
            // Blocks only as long as the native call does, and returns whatever result object
            // native code builds.
            return callSyncNative(this.nativeRef, requestHandler);
        }
        private native MsgChannelResponseResult callSyncNative(long _nativeRef, MsgChannelRequestHandler requestHandler);
    }
}
