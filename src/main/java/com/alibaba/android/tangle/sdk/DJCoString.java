/*
 * String-valued CDS with a get and set value, StringListener registration, and accessors for its
 * unique key, payload and handle. CppProxy implements every method as a forward to a private
 * native method carrying its nonzero nativeRef, and it keeps no value or listener in Java. The
 * native handle is released once, through destroy(), which finalize() also calls.
 */
package com.alibaba.android.tangle.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.StringListener;

/**
 * String CDS，具备String基本功能
 */
public abstract class DJCoString {
    public DJCoString() {}

    /**
     * 添加监听器
     */
    public abstract void addEventListener(StringListener callback);

    /**
     * 删除监听器
     */
    public abstract void removeEventListener(StringListener callback);

    /**
     * 清除所有的监听器
     */
    public abstract void clearAllListeners();

    /**
     * Read from native code on every call; nothing is cached.
     */
    public abstract String getValue();

    /**
     * Accepts any string, null included, as far as the Java side is concerned.
     */
    public abstract void setValue(String value);

    /**
     * 获取当前CDS唯一键值KEY
     */
    public abstract String getUniqueKey();

    /**
     * 获取负载数据
     */
    public abstract String getPayload();

    /**
     * 获取CDS实例句柄
     */
    public abstract DJCdsHandle getHandle();

    /** CppProxy */
    public static final class CppProxy extends DJCoString {
        /**
         * Handle passed first to each native call; the constructor rejects zero.
         */
        public final long nativeRef;
        /**
         * Read only by destroy(); the getters and setters still forward nativeRef after release.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                // fail() never returns normally
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            // getAndSet limits nativeDestroy to one call even when destroy() and finalize() both
            // run.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        // abstract
        @Override
        public void addEventListener(StringListener callback)
        {
            // The listener is forwarded unchecked to native code.
            addEventListenerNative(this.nativeRef,callback);
        }
        private native void addEventListenerNative(long _nativeRef, StringListener callback);

        // abstract
        @Override
        public void removeEventListener(StringListener callback)
        {
            removeEventListenerNative(this.nativeRef,callback);
        }
        private native void removeEventListenerNative(long _nativeRef, StringListener callback);

        // abstract
        @Override
        public void clearAllListeners()
        {
            clearAllListenersNative(this.nativeRef);
        }
        private native void clearAllListenersNative(long _nativeRef);

        // abstract
        @Override
        public String getValue()
        {
            return getValueNative(this.nativeRef);
        }
        private native String getValueNative(long _nativeRef);

        // abstract
        @Override
        public void setValue(String value)
        {
            // The value is forwarded unchanged, including null.
            setValueNative(this.nativeRef,value);
        }
        private native void setValueNative(long _nativeRef, String value);

        // abstract
        @Override
        public String getUniqueKey()
        {
            return getUniqueKeyNative(this.nativeRef);
        }
        private native String getUniqueKeyNative(long _nativeRef);

        // abstract
        @Override
        public String getPayload()
        {
            // getPayload and getValue reach different native methods.
            return getPayloadNative(this.nativeRef);
        }
        private native String getPayloadNative(long _nativeRef);

        // abstract
        @Override
        public DJCdsHandle getHandle()
        {
            // A DJCdsHandle is built natively from the same nativeRef on each call.
            return getHandleNative(this.nativeRef);
        }
        private native DJCdsHandle getHandleNative(long _nativeRef);

    }
}
