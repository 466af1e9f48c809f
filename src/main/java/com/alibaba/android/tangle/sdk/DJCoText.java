/*
 * Text CDS that reads its whole text, inserts at an index and deletes a range, with
 * OperationCallback listeners and accessors for its unique key, payload and handle. CppProxy
 * forwards each call to a private native method with its nonzero nativeRef, and no text or
 * listener is stored in Java. The native handle is released once, through destroy() or finalize().
 */
package com.alibaba.android.tangle.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.OperationCallback;

/**
 * 外部类，特殊CDS实例
 *
 * 文本类型的CDS实例
 */
public abstract class DJCoText {
    public DJCoText() {}

    public abstract String getText();

    /**
     * startIndex is a plain int with no range check on the Java side.
     */
    public abstract void insert(int startIndex, String value);

    /**
     * Both indexes reach native code unchanged; a negative value, or a start greater than the end,
     * is not rejected here.
     */
    public abstract void delete(int startIndex, int endIndex);

    /**
     * 添加监听器
     */
    public abstract void addEventListener(OperationCallback callback);

    /**
     * 删除监听器
     */
    public abstract void removeEventListener(OperationCallback callback);

    /**
     * 清除所有的监听器
     */
    public abstract void clearAllListeners();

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
    public static final class CppProxy extends DJCoText {
        /**
         * Handle shared by every forwarding method; it is never zero and never reassigned.
         */
        public final long nativeRef;
        /**
         * Read only by destroy(); the editing methods do not check it.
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
            // Only the caller that flips the flag from false calls nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Garbage-collection fallback that calls destroy() before the superclass finalizer.
         */
        @Override
        public void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        // abstract
        @Override
        public String getText()
        {
            // The text is fetched natively on each call; there is no Java-side copy.
            return getTextNative(this.nativeRef);
        }
        private native String getTextNative(long _nativeRef);

        // abstract
        @Override
        public void insert(int startIndex, String value)
        {
            // Index and string pass through as given, so null text reaches native code as null.
            insertNative(this.nativeRef,startIndex, value);
        }
        private native void insertNative(long _nativeRef, int startIndex, String value);

        // abstract
        @Override
        public void delete(int startIndex, int endIndex)
        {
            // The range is forwarded exactly as the caller gives it.
            deleteNative(this.nativeRef,startIndex, endIndex);
        }
        private native void deleteNative(long _nativeRef, int startIndex, int endIndex);

        // abstract
        @Override
        public void addEventListener(OperationCallback callback)
        {
            // The callback is forwarded unchecked; removal and clearing forward in the same way.
            addEventListenerNative(this.nativeRef,callback);
        }
        private native void addEventListenerNative(long _nativeRef, OperationCallback callback);

        // abstract
        @Override
        public void removeEventListener(OperationCallback callback)
        {
            removeEventListenerNative(this.nativeRef,callback);
        }
        private native void removeEventListenerNative(long _nativeRef, OperationCallback callback);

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
            return getUniqueKeyNative(this.nativeRef);
        }
        private native String getUniqueKeyNative(long _nativeRef);

        // abstract
        @Override
        public String getPayload()
        {
            // getPayload and getText call different native methods.
            return getPayloadNative(this.nativeRef);
        }
        private native String getPayloadNative(long _nativeRef);

        // abstract
        @Override
        public DJCdsHandle getHandle()
        {
            // A DJCdsHandle is obtained from native code on each call.
            return getHandleNative(this.nativeRef);
        }
        private native DJCdsHandle getHandleNative(long _nativeRef);

    }
}
