/*
 * Map from string keys to DJTypedValue, with put, get, remove, an emptiness test, clear and key
 * listing. It also offers MapOpCallback listeners and accessors for its unique key, handle and
 * top-level payload. CppProxy forwards each call to a private native method with its nonzero
 * nativeRef, keeping no entries or listeners in Java. Values use DJTypedValue, not the
 * DJ2TypedValueV2 used by DJ2CoSetV2 and DJ2CoRecordV2. The native handle is released once,
 * through destroy() or finalize().
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.MapOpCallback;

/**
 * 外部类，特殊CDS实例
 *
 * Map类型的CDS实例
 */
public abstract class DJCoMap {
    public DJCoMap() {}

    /**
     * The result for an absent key is decided natively; the Java side supplies no default.
     */
    public abstract DJTypedValue get(String key);

    public abstract void put(String key, DJTypedValue value);

    public abstract void remove(String key);

    public abstract boolean isEmpty();

    public abstract void clear();

    /**
     * The order of keys in the list comes from native code.
     */
    public abstract ArrayList<String> keys();

    /**
     * 添加监听器
     */
    public abstract void addEventListener(MapOpCallback callback);

    /**
     * 删除监听器
     */
    public abstract void removeEventListener(MapOpCallback callback);

    /**
     * 清空所有监听器
     */
    public abstract void clearAllListeners();

    /**
     * 获取当前CDS唯一键值KEY
     */
    public abstract String getUniqueKey();

    /**
     * 获取CDS实例句柄
     */
    public abstract DJCdsHandle getHandle();

    /**
     * 获取最顶层的负载数据
     */
    public abstract String getFirstLevelPayload();

    /** CppProxy */
    public static final class CppProxy extends DJCoMap {
        /**
         * Handle shared by all forwarding methods; it is never zero and never reassigned.
         */
        public final long nativeRef;
        /**
         * Read only by destroy(); the forwarding methods use nativeRef whether or not it is set.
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
            // Only the first call flips the flag from false and reaches nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Runs at garbage collection as a fallback; it calls destroy() first, so an earlier
         * explicit release is not repeated.
         */
        @Override
        public void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        // abstract
        @Override
        public DJTypedValue get(String key)
        {
            // The key is forwarded unchecked, so a null key reaches native code.
            return getNative(this.nativeRef,key);
        }
        private native DJTypedValue getNative(long _nativeRef, String key);

        // abstract
        @Override
        public void put(String key, DJTypedValue value)
        {
            // Key and value are both passed as given, without copying.
            putNative(this.nativeRef,key, value);
        }
        private native void putNative(long _nativeRef, String key, DJTypedValue value);

        // abstract
        @Override
        public void remove(String key)
        {
            removeNative(this.nativeRef,key);
        }
        private native void removeNative(long _nativeRef, String key);

        // abstract
        @Override
        public boolean isEmpty()
        {
            // Emptiness is answered natively on every call rather than from a cached count.
            return isEmptyNative(this.nativeRef);
        }
        private native boolean isEmptyNative(long _nativeRef);

        // abstract
        @Override
        public void clear()
        {
            clearNative(this.nativeRef);
        }
        private native void clearNative(long _nativeRef);

        // abstract
        @Override
        public ArrayList<String> keys()
        {
            // Each call obtains a list from native code.
            return keysNative(this.nativeRef);
        }
        private native ArrayList<String> keysNative(long _nativeRef);

        // abstract
        @Override
        public void addEventListener(MapOpCallback callback)
        {
            // The callback is passed unchecked; removeEventListener and clearAllListeners forward
            // in the same way.
            addEventListenerNative(this.nativeRef,callback);
        }
        private native void addEventListenerNative(long _nativeRef, MapOpCallback callback);

        // abstract
        @Override
        public void removeEventListener(MapOpCallback callback)
        {
            removeEventListenerNative(this.nativeRef,callback);
        }
        private native void removeEventListenerNative(long _nativeRef, MapOpCallback callback);

        // abstract
        @Override
        public void clearAllListeners()
        {
            clearAllListenersNative(this.nativeRef);
        }
        private native void clearAllListenersNative(long _nativeRef);

        // abstract
        @Override
        public String getUniqueKey()
        {
            // The key is read from native code; getHandle() carries a key of its own in
            // DJCdsHandle.uniKey.
            return getUniqueKeyNative(this.nativeRef);
        }
        private native String getUniqueKeyNative(long _nativeRef);

        // abstract
        @Override
        public DJCdsHandle getHandle()
        {
            // A DJCdsHandle is obtained from native code on each call.
            return getHandleNative(this.nativeRef);
        }
        private native DJCdsHandle getHandleNative(long _nativeRef);

        // abstract
        @Override
        public String getFirstLevelPayload()
        {
            // The payload string comes straight from native code, with no parsing in Java.
            return getFirstLevelPayloadNative(this.nativeRef);
        }
        private native String getFirstLevelPayloadNative(long _nativeRef);

    }
}
