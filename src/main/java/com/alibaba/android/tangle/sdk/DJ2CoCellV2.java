/*
 * Single-value cell backed by a native object. It can be read as a DJ2Cds, observed through
 * CellEventListener instances, set, cleared and read as a DJ2TypedValueV2. CppProxy holds the
 * native handle, and each method forwards to a private native method that takes the handle first,
 * so the state of the cell lives on the native side. DJ2CoCellV2Factory returns instances of this
 * type, and the handle is released once through destroy or finalize.
 */
package com.alibaba.android.tangle.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CellEventListener;
import unnamed.ExceptionHelper3;

public abstract class DJ2CoCellV2 {

   
    public abstract DJ2Cds getCds();

    
    public abstract void addEventListener(CellEventListener listener);

   
    public abstract void removeEventListener(CellEventListener listener);

   
    public abstract void clearAllListeners();

  
    public abstract void setValue(DJ2TypedValueV2 value);


    public abstract void clear();

    public abstract DJ2TypedValueV2 getValue();

    public static final class CppProxy extends DJ2CoCellV2 {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // Zero is the only handle value checked here, and any other value is stored and passed
            // to the native calls as is.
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

        @Override
        public DJ2Cds getCds() {
            // getCds maps to asCdsNative, so the DJ2Cds returned is produced by the native side
            // from the handle of this cell rather than stored in Java.
            return asCdsNative(this.nativeRef);
        }

        private native DJ2Cds asCdsNative(long nativeRef);

        @Override
        public void addEventListener(CellEventListener listener) {
            // The listener object is passed to native code together with the handle, and no list
            // of listeners is kept in Java.
            addEventListenerNative(this.nativeRef, listener);
        }

        private native void addEventListenerNative(long nativeRef,
                                                   CellEventListener listener);

        @Override
        public void removeEventListener(CellEventListener listener) {
            removeEventListenerNative(this.nativeRef, listener);
        }

        private native void removeEventListenerNative(long nativeRef,
                                                      CellEventListener listener);

        @Override
        public void clearAllListeners() {
            clearAllListenersNative(this.nativeRef);
        }

        private native void clearAllListenersNative(long nativeRef);

        @Override
        public void setValue(DJ2TypedValueV2 value) {
            setNative(this.nativeRef, value);
        }

        private native void setNative(long nativeRef, DJ2TypedValueV2 value);

        @Override
        public void clear() {
            // clear and setValue change only native state, so a later getValue call reflects them
            // through getNative.
            clearNative(this.nativeRef);
        }

        private native void clearNative(long nativeRef);

        @Override
        public DJ2TypedValueV2 getValue() {
            return getNative(this.nativeRef);
        }

        private native DJ2TypedValueV2 getNative(long nativeRef);
    }
}
