/*
 * Defines a handler for a stream of sync data: it describes itself, names the types it supports,
 * and receives batches of NestSyncData with their NestSyncDataExtend context and a
 * ProgressCallback3. The nested proxy routes all three calls to native methods keyed by its stored
 * handle, so a native handler can be used wherever Java expects this type. The handle must be
 * nonzero and is destroyed once.
 */
package com.dingtalk.nest.core_plugin;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;
import unnamed.ProgressCallback3;

public abstract class NestSyncStreamDataHandler {
    public abstract String getDescription();

    public abstract void onReceived(ArrayList<NestSyncData> data, NestSyncDataExtend ctx, ProgressCallback3 callback);

    public abstract ArrayList<Integer> getSupportTypes();

    public static final class CppProxy extends NestSyncStreamDataHandler
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public String getDescription()
        {
            // The string comes straight from native code; this method adds no caching or null
            // check.
            return descriptionNative(this.nativeRef);
        }
        private native String descriptionNative(long _nativeRef);

        @Override
        public void onReceived(ArrayList<NestSyncData> data, NestSyncDataExtend ctx, ProgressCallback3 callback)
        {
            onReceivedNative(this.nativeRef, data, ctx, callback);
        }
        private native void onReceivedNative(long _nativeRef, ArrayList<NestSyncData> data, NestSyncDataExtend ctx, ProgressCallback3 callback);

        @Override
        public ArrayList<Integer> getSupportTypes()
        {
            // Each call asks native code again and returns the list it builds, with no copy or
            // caching here.
            return supportTypesNative(this.nativeRef);
        }
        private native ArrayList<Integer> supportTypesNative(long _nativeRef);

        // Frees the native object only once.
        public void release() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

    }
}
