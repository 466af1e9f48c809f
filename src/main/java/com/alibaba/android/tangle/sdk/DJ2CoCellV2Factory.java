/*
 * Creates DJ2CoCellV2 cells in three ways: empty for a cds id, filled with an initial value, or by
 * viewing an existing DJ2Cds as a cell. The public static methods delegate to static native
 * methods on CppProxy, so no factory instance or handle is needed to create a cell.
 */
package com.alibaba.android.tangle.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class DJ2CoCellV2Factory {


    public static DJ2CoCellV2 create(String cdsId) {
        return CppProxy.create(cdsId);
    }


    public static DJ2CoCellV2 createWithValue(String cdsId, DJ2TypedValueV2 val)  {
        return CppProxy.createWithValue(cdsId, val);
    }


    /**
     * Converts an existing DJ2Cds rather than creating a new one, and the native side decides the
     * result for a cds that is not a cell.
     */
    public static DJ2CoCellV2 asCoCellV2(DJ2Cds cds) {
        return CppProxy.asCoCellV2(cds);
    }

    public static final class CppProxy extends DJ2CoCellV2Factory {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * This proxy holds a handle like the others, but none of the static create methods reads
         * it.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) ExceptionHelper3.fail("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        // Releases the native object at most once.
        public void destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        public static native DJ2CoCellV2 create(String cdsId);

        public static native DJ2CoCellV2 createWithValue(String cdsId,
                                                         DJ2TypedValueV2 val);

        public static native DJ2CoCellV2 asCoCellV2(DJ2Cds cds);
    }
}
