/*
 * Returns the outcome of a durbo page event to native code through CppProxy. onSuccess passes a
 * data string, and onFailure passes a data string with a NestError; each hands its arguments,
 * together with nativeRef, to a native method. release frees the native object at most once,
 * whether called directly or from finalize, guarded by the destroyed flag.
 */
package com.dingtalk.nest.wave_card;

import com.dingtalk.nest.core.NestError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * durbo页面event的回调，由native通过CppProxy实现
 */
public abstract class WaveDurboPageEventCallBack
{
    public abstract void onFailure(String data, NestError error);

    public abstract void onSuccess(String data);

    public static final class CppProxy extends WaveDurboPageEventCallBack
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // Refusing a zero handle at construction means this proxy never passes 0 to its native
            // methods.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        public void onFailure(String data, NestError error)
        {
            onFailureNative(this.nativeRef,data,error);
        }

        @Override
        public void onSuccess(String data)
        {
            onSucceedNative(this.nativeRef,data);
        }

        // 只释放一次native对象
        public void release()
        {

            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable
        {
            release();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);

        private native void onFailureNative(long nativeRef,String data,NestError error);

        private native void onSucceedNative(long nativeRef,String data);
    }
}
