/*
 * Static entry points that obtain DJ2CoRecordV2 instances, either by id or by converting a generic
 * DJ2Cds. Each one delegates straight to a same-named static native method on CppProxy. The nested
 * proxy also carries the usual handle and one-shot destroy logic, although neither static method
 * uses an instance.
 */
package com.alibaba.android.tangle.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * Record类CDS工厂类
 */
public abstract class DJ2CoRecordV2Factory {
    
    /**
     * 根据ID创建记录实例
     */
    public static DJ2CoRecordV2 create(String id)
    {
        // No validation happens here, so a null or empty id reaches native code unchanged.
        return CppProxy.create(id);
    }

    /**
     * 将CDS转换为Record实例
     */
    public static DJ2CoRecordV2 asCoRecordV2(DJ2Cds cds)
    {
        return CppProxy.asCoRecordV2(cds);
    }

    /** CppProxy */
    public static final class CppProxy extends DJ2CoRecordV2Factory {
        /**
         * Only destroy() uses this handle; the static factory methods run without any proxy
         * instance.
         */
        public final long nativeRef;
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
            // The flag flips before the native release, so repeated calls release only once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        // static
        public static native DJ2CoRecordV2 create(String id);
        public static native DJ2CoRecordV2 asCoRecordV2(DJ2Cds cds);

    }
}
