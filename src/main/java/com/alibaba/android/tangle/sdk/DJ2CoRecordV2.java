/*
 * Defines a read-only record that exposes its contents as a list of DJ2TypedValueV2 and as a
 * generic DJ2Cds view. CppProxy implements both calls by forwarding to native code through its
 * handle, and it releases that handle once, through destroy() or finalization.
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * 外部接口类
 *
 * Record记录类CDS类
 */
public abstract class DJ2CoRecordV2 {
    public DJ2CoRecordV2() {}

    public abstract ArrayList<DJ2TypedValueV2> getValues();

    public abstract DJ2Cds getCds();

    /** CppProxy */
    public static final class CppProxy extends DJ2CoRecordV2 {
        /**
         * Native handle passed first to every native call; the constructor guarantees it is
         * nonzero.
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
            // getAndSet(true) makes the release happen at most once, even when destroy() and
            // finalize() both run or two threads race.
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
        public ArrayList<DJ2TypedValueV2> getValues()
        {
            return getNative(this.nativeRef);
        }
        private native ArrayList<DJ2TypedValueV2> getNative(long _nativeRef);

        // abstract
        @Override
        public DJ2Cds getCds()
        {
            // The generic view is produced natively from the same handle on each call.
            return asCdsNative(this.nativeRef);
        }
        private native DJ2Cds asCdsNative(long _nativeRef);

    }
}
