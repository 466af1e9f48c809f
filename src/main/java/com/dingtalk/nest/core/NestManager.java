/*
 * Per-user handle onto the native engine, exposing the uid, the service message channel and the
 * user context. CppProxy wraps a non-zero native handle and answers each getter by calling a
 * native method with it. Nothing is cached in Java, so every call crosses into native code. The
 * handle is destroyed once, through an atomic flag, by release or finalization.
 */
package com.dingtalk.nest.core;

import com.dingtalk.nest.msg_channel.ServiceMsgChannel;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * 每个用户一个NestManager。可以获取MsgChannel进行消息通道管理。
 **/
public abstract class NestManager {
    /**
     * uid可以用于区分不同的用户的manager
     * @return 当前mgr的uid
     */
    public abstract long getUid();

    public abstract ServiceMsgChannel getMsgChannel();

    public abstract NestUserContext getUserContext();

    /**
     * Each getter forwards nativeRef to its own native method; the native names differ from the
     * Java ones.
     */
    public static final class CppProxy extends NestManager
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void release()
        {
            // Only the first of release or finalize destroys the native manager; repeated calls
            // are no-ops.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            release();
            super.finalize();
        }

        @Override
        public long getUid()
        {
            // getUid is backed by getUIDNative, whose name differs only in letter case.
            return getUIDNative(this.nativeRef);
        }
        private native long getUIDNative(long _nativeRef);

        @Override
        public ServiceMsgChannel getMsgChannel()
        {
            // getMsgChannel is backed by getServiceMsgChannelNative, which is asked again on every
            // call.
            return getServiceMsgChannelNative(this.nativeRef);
        }
        private native ServiceMsgChannel getServiceMsgChannelNative(long _nativeRef);

        @Override
        public NestUserContext getUserContext()
        {
            // The user context is fetched from native code each time rather than stored in this
            // proxy.
            return getUserContextNative(this.nativeRef);
        }
        private native NestUserContext getUserContextNative(long _nativeRef);
    }
}
