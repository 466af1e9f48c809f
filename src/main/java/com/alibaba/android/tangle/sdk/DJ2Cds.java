/*
 * Read-only view of a cds record: its id, type, external id, group id, revision, finalized flag
 * and change type. No values are stored in Java. The CppProxy subclass keeps a native handle, and
 * each getter asks the native side through a private method that takes that handle. The handle is
 * set once in the constructor and released once through destroy, which finalize also calls.
 */
package com.alibaba.android.tangle.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

@SuppressWarnings("all")
public abstract class DJ2Cds {

    public abstract String getId();


    public abstract DJ2CdsTypeV2 getType();


    public abstract String getExternalCdsId();


    public abstract String getGroupId();

    public abstract long getRevision();

    public abstract boolean isFinalized();


    public abstract DJ2CdsChangeType getChangeType();


    public static final class CppProxy extends DJ2Cds {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is reported to ExceptionHelper3.fail, because every getter passes
            // nativeRef to native code.
            if (nativeRef == 0) ExceptionHelper3.fail("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        // Releases the native object at most once.
        public void destroy() {
            // The atomic getAndSet means that two threads calling destroy together still reach
            // nativeDestroy only once.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public String getId() {
            return getIdNative(this.nativeRef);
        }

        private native String getIdNative(long nativeRef);

        @Override
        public DJ2CdsTypeV2 getType() {
            return getTypeNative(this.nativeRef);
        }

        private native DJ2CdsTypeV2 getTypeNative(long nativeRef);

        @Override
        public String getExternalCdsId() {
            return getExternalCdsIdNative(this.nativeRef);
        }

        private native String getExternalCdsIdNative(long nativeRef);

        @Override
        public String getGroupId() {
            return getGroupIdNative(this.nativeRef);
        }

        private native String getGroupIdNative(long nativeRef);

        @Override
        public long getRevision() {
            return getRevisionNative(this.nativeRef);
        }

        private native long getRevisionNative(long nativeRef);

        /**
         * isFinalized maps to getFinalizedNative, whose name differs from the Java method, so keep
         * both in step when renaming native symbols.
         */
        @Override
        public boolean isFinalized() {
            return getFinalizedNative(this.nativeRef);
        }

        private native boolean getFinalizedNative(long nativeRef);

        @Override
        public DJ2CdsChangeType getChangeType() {
            return getChangeTypeNative(this.nativeRef);
        }

        private native DJ2CdsChangeType getChangeTypeNative(long nativeRef);

    }
}
