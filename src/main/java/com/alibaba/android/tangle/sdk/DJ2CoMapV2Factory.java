/*
 * Creates DJ2CoMapV2 maps in three ways: empty for a cds id, prefilled from a HashMap of typed
 * values, or by viewing an existing DJ2Cds as a map. Each public static method forwards to a
 * static native method on CppProxy, so callers need no factory instance.
 */
package com.alibaba.android.tangle.sdk;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class DJ2CoMapV2Factory {


    public static DJ2CoMapV2 create(String cdsId) {
        return CppProxy.create(cdsId);
    }

    /**
     * The HashMap goes unchanged to native code, and Java makes no null check on it or on its
     * entries.
     */
    public static DJ2CoMapV2 createWithValue(String cdsId, HashMap<String,DJ2TypedValueV2> value) {
        return CppProxy.createWithValue(cdsId, value);
    }

    public static DJ2CoMapV2 asCoMapV2(DJ2Cds cds) {
        return CppProxy.asCoMapV2(cds);
    }

    public static final class CppProxy extends DJ2CoMapV2Factory {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The handle of this proxy is checked and stored, but none of the static methods below
         * uses it.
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

        public static native DJ2CoMapV2 create(String cdsId);

        public static native DJ2CoMapV2 createWithValue(String cdsId,
                                                        HashMap<String,DJ2TypedValueV2> val);

        public static native DJ2CoMapV2 asCoMapV2(DJ2Cds cds);
    }
}
