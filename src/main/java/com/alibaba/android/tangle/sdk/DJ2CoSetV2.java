/*
 * Set of DJ2TypedValueV2 elements with add, membership test, delete, snapshot listing and clear,
 * plus SetEventListener registration and a generic DJ2Cds view. CppProxy implements every
 * operation as a one-line forward to a private native method keyed by nativeRef, so element
 * storage and listener handling sit entirely in native code. A proxy's native handle is released
 * through destroy(), which finalize() also calls, and the AtomicBoolean limits that release to a
 * single native call.
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.SetEventListener;

/**
 * 外部接口类
 *
 * Set记录类CDS类
 */
public abstract class DJ2CoSetV2 {
    public DJ2CoSetV2() {}

    public abstract void add(DJ2TypedValueV2 value);
    public abstract boolean has(DJ2TypedValueV2 value);
    public abstract void delete(DJ2TypedValueV2 value);
    public abstract ArrayList<DJ2TypedValueV2> getValues();
    public abstract void clear();

    public abstract void addEventListener(SetEventListener listener);
    public abstract void removeEventListener(SetEventListener listener);
    public abstract void clearAllListeners();

    public abstract DJ2Cds getCds();

    /** CppProxy */
    public static final class CppProxy extends DJ2CoSetV2 {
        /**
         * Nonzero handle shared by every forwarding method and fixed for the proxy's lifetime.
         */
        public final long nativeRef;
        /**
         * Only destroy() reads this flag; no forwarding method checks it before using nativeRef.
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
            // The first caller sees false and triggers nativeDestroy; any later call, from
            // finalize() or another thread, sees true and does nothing.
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
        public void add(DJ2TypedValueV2 value)
        {
            // The value object goes to native code as it is, with no null check on the Java side.
            addNative(this.nativeRef,value);
        }
        private native void addNative(long _nativeRef, DJ2TypedValueV2 value);

        // abstract
        @Override
        public boolean has(DJ2TypedValueV2 value)
        {
            // Membership is decided by the native method; DJ2TypedValueV2 itself defines no equals
            // or hashCode.
            return hasNative(this.nativeRef,value);
        }
        private native boolean hasNative(long _nativeRef, DJ2TypedValueV2 value);

        // abstract
        @Override
        public void delete(DJ2TypedValueV2 value)
        {
            deleteNative(this.nativeRef,value);
        }
        private native void deleteNative(long _nativeRef, DJ2TypedValueV2 value);

        // abstract
        @Override
        public ArrayList<DJ2TypedValueV2> getValues()
        {
            // A list is produced by the native method on each call; nothing is cached here.
            return getNative(this.nativeRef);
        }
        private native ArrayList<DJ2TypedValueV2> getNative(long _nativeRef);

        // abstract
        @Override
        public void clear()
        {
            clearNative(this.nativeRef);
        }
        private native void clearNative(long _nativeRef);

        // abstract
        @Override
        public void addEventListener(SetEventListener listener)
        {
            // The listener object is forwarded unchecked, so null reaches native code as null.
            addEventListenerNative(this.nativeRef,listener);
        }
        private native void addEventListenerNative(long _nativeRef, SetEventListener listener);

        // abstract
        @Override
        public void removeEventListener(SetEventListener listener)
        {
            removeEventListenerNative(this.nativeRef,listener);
        }
        private native void removeEventListenerNative(long _nativeRef, SetEventListener listener);

        // abstract
        @Override
        public void clearAllListeners()
        {
            clearAllListenersNative(this.nativeRef);
        }
        private native void clearAllListenersNative(long _nativeRef);

        // abstract
        @Override
        public DJ2Cds getCds()
        {
            return asCdsNative(this.nativeRef);
        }
        private native DJ2Cds asCdsNative(long _nativeRef);

    }
}
