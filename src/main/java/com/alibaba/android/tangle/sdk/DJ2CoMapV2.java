/*
 * String-keyed map of DJ2TypedValueV2 entries backed by a native object, with listener
 * registration through MapEventListener and a DJ2Cds view. CppProxy keeps the native handle. put,
 * get, remove, getKeys and the listener calls each forward to a private native method with that
 * handle, so the entries live on the native side. DJ2CoMapV2Factory returns instances of this
 * type, and destroy or finalize releases the handle once.
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.MapEventListener;

public abstract class DJ2CoMapV2 {
   
    public abstract DJ2Cds getCds();

    
    public abstract void addEventListener(MapEventListener listener);


    public abstract void removeEventListener(MapEventListener listener);


    public abstract void clearAllListeners();


    public abstract void put(String key, DJ2TypedValueV2 value);

    public abstract DJ2TypedValueV2 get(String key);


    public abstract ArrayList<String> getKeys();


    public abstract void remove(String key);

    public static final class CppProxy extends DJ2CoMapV2 {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // Only zero is screened, and the stored handle is passed unchanged to every native
            // call in this class.
            if (nativeRef == 0) ExceptionHelper3.fail("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        // Releases the native object at most once.
        public void destroy() {
            // getAndSet flips the flag atomically, so only the first of several destroy or
            // finalize calls reaches nativeDestroy.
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
            return asCdsNative(this.nativeRef);
        }

        private native DJ2Cds asCdsNative(long nativeRef);

        @Override
        public void addEventListener(MapEventListener listener) {
            addEventListenerNative(this.nativeRef, listener);
        }

        private native void addEventListenerNative(long nativeRef,
                                                   MapEventListener listener);

        @Override
        public void removeEventListener(MapEventListener listener) {
            removeEventListenerNative(this.nativeRef, listener);
        }

        private native void removeEventListenerNative(long nativeRef,
                                                      MapEventListener listener);

        @Override
        public void clearAllListeners() {
            clearAllListenersNative(this.nativeRef);
        }

        private native void clearAllListenersNative(long nativeRef);

        @Override
        public void put(String key, DJ2TypedValueV2 value) {
            // The key and value go to native code without a null check in Java.
            putNative(this.nativeRef, key, value);
        }

        private native void putNative(long nativeRef, String key,
                                      DJ2TypedValueV2 value);

        @Override
        public DJ2TypedValueV2 get(String key) {
            // The value is fetched from the native side on each call, and the result for a missing
            // key depends on getNative.
            return getNative(this.nativeRef, key);
        }

        private native DJ2TypedValueV2 getNative(long nativeRef, String key);

        @Override
        public ArrayList<String> getKeys() {
            // getKeys gets its ArrayList from keysNative, so each call returns a list produced by
            // the native side.
            return keysNative(this.nativeRef);
        }

        private native ArrayList<String> keysNative(long nativeRef);

        @Override
        public void remove(String key) {
            removeNative(this.nativeRef, key);
        }

        private native void removeNative(long nativeRef, String key);
    }
}
