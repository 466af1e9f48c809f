/*
 * Static entry points that produce DJ2CoSetV2 instances: a set by id, a set seeded with an initial
 * list of values, or a set view of an existing DJ2Cds. Each method delegates to a same-named
 * static native method on CppProxy. Apart from those methods, the proxy holds only the shared
 * handle and the single-release logic.
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * Set类CDS工厂类
 */
public abstract class DJ2CoSetV2Factory {
    
    /**
     * 根据ID创建Set实例
     */
    public static DJ2CoSetV2 create(String id)
    {
        return CppProxy.create(id);
    }

    /**
     * 根据ID和初始值创建Set实例
     */
    public static DJ2CoSetV2 createWithValue(String id,ArrayList<DJ2TypedValueV2> values)
    {
        // The values list is passed as the same reference, without copying and without null or
        // empty checks.
        return CppProxy.createWithValue(id,values);
    }

    /**
     * 将CDS转换为Set实例
     */
    public static DJ2CoSetV2 asCoSetV2(DJ2Cds cds)
    {
        return CppProxy.asCoSetV2(cds);
    }

    /** CppProxy */
    public static final class CppProxy extends DJ2CoSetV2Factory {
        /**
         * Instance handle used only by destroy(); the static methods need no instance.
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
            // getAndSet ensures nativeDestroy runs at most once per proxy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        // static
        public static native DJ2CoSetV2 create(String id);
        public static native DJ2CoSetV2 createWithValue(String id,ArrayList<DJ2TypedValueV2> values);
        public static native DJ2CoSetV2 asCoSetV2(DJ2Cds cds);

    }
}
