/*
 * Carries the result of card model processing back to native code: CppProxy implements the
 * abstract onFailure and onSuccess by passing each argument, together with its nativeRef handle,
 * to a native method. The native object is freed by release at most once, either when release is
 * called directly or when finalize runs.
 */
package com.dingtalk.nest.wave_card;

import com.dingtalk.nest.core.NestError;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 卡片模型处理的回调，由native通过CppProxy实现
 */
public abstract class WaveCardModelProcessorCallBack
{
    public abstract void onFailure(NestError error);

    public abstract void onSuccess(HashMap<String,HashMap<String, String>> result);

    public static final class CppProxy extends WaveCardModelProcessorCallBack
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // A zero handle is refused when the object is built, so every later native call from
            // this proxy gets a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        public void onFailure(NestError error)
        {
            onFailureNative(this.nativeRef,error);
        }

        @Override
        public void onSuccess(HashMap<String,HashMap<String, String>> result)
        {
            onSucceedNative(this.nativeRef, result);
        }

        // 只释放一次native对象
        public void release()
        {

            // getAndSet reads the old value and sets true in one atomic step, so only the first of
            // any repeated or concurrent calls reaches nativeDestroy, including the call from
            // finalize.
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

        private native void onFailureNative(long nativeRef,NestError error);

        private native void onSucceedNative(long nativeRef,HashMap<String,HashMap<String, String>> result);
    }
}
