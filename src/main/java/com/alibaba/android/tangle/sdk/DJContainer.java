/*
 * Lets Java code drive a native container object: DJContainer declares the operations and its
 * nested CppProxy implements each one by calling a private native method, passing the handle it
 * was built with. Callers read typed sub-objects by id (map, string, text), read and update member
 * info, read the URI, and add or remove listeners and an exception callback. All of these calls
 * end in native code. The proxy owns its handle: destroy releases it at most once, guarded by an
 * atomic flag, and finalize calls destroy so the handle is still freed if no caller does it.
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionCallback;
import unnamed.StringListCallback;

public abstract class DJContainer {
    public abstract void addMemberListChangedListener(StringListCallback listener);

    public abstract void forceDestroy();

    public abstract DJCoMap getCoMap(String coMapId);

    public abstract DJCoString getCoString(String coStringId);

    public abstract DJCoText getCoText(String coStringId);

    public abstract ArrayList<String> getMemberList();

    public abstract String getUri();

    /**
     * In CppProxy this asks native code; it does not read the Java-side destroyed flag that
     * destroy sets.
     */
    public abstract boolean isDestroyed();

    public abstract void removeMemberInfo();

    public abstract void removeMemberListChangedListener(StringListCallback listener);

    public abstract void setOnExceptionCallback(ExceptionCallback listener);

    public abstract void updateMemberInfo(String memberInfo);

    public static final class CppProxy extends DJContainer {
        /**
         * Flipped by destroy through getAndSet, so only the first caller sees false and releases
         * the handle.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Handle to the native object; it is the first argument of every native call and cannot
         * change after construction.
         */
        public final long nativeRef;

        public CppProxy(long nativeRef) {
            // A zero handle is rejected here, so the forwarding methods below can pass nativeRef
            // without checking it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        public void addMemberListChangedListener(StringListCallback listener) {
            addMemberListChangedListenerNative(this.nativeRef, listener);
        }

        private native void addMemberListChangedListenerNative(long _nativeRef, StringListCallback listener);

        @Override
        public void forceDestroy() {
            // Goes straight to native code and leaves the destroyed flag alone, so a later destroy
            // or finalize still calls nativeDestroy.
            forceDestroyNative(this.nativeRef);
        }

        private native void forceDestroyNative(long _nativeRef);

        @Override
        public DJCoMap getCoMap(String coMapId) {
            return getCoMapNative(this.nativeRef, coMapId);
        }

        private native DJCoMap getCoMapNative(long _nativeRef, String coMapId);

        @Override
        public DJCoString getCoString(String coStringId) {
            return getCoStringNative(this.nativeRef, coStringId);
        }

        private native DJCoString getCoStringNative(long _nativeRef, String coStringId);

        @Override
        public DJCoText getCoText(String coStringId) {
            return getCoTextNative(this.nativeRef, coStringId);
        }

        private native DJCoText getCoTextNative(long _nativeRef, String coStringId);

        @Override
        public ArrayList<String> getMemberList() {
            return getMemberListNative(this.nativeRef);
        }

        private native ArrayList<String> getMemberListNative(long _nativeRef);

        @Override
        public void finalize() throws Throwable {
            // Runs when the garbage collector reclaims the proxy; because of the flag, it does
            // nothing if destroy has already run.
            destroy();
            super.finalize();
        }

        @Override
        public String getUri() {
            return getUriNative(this.nativeRef);
        }

        private native String getUriNative(long _nativeRef);

        @Override
        public boolean isDestroyed() {
            return isDestroyedNative(this.nativeRef);
        }

        private native boolean isDestroyedNative(long _nativeRef);

        @Override
        public void removeMemberInfo() {
            removeMemberInfoNative(this.nativeRef);
        }

        private native void removeMemberInfoNative(long _nativeRef);

        @Override
        public void removeMemberListChangedListener(StringListCallback listener) {
            removeMemberListChangedListenerNative(this.nativeRef, listener);
        }

        private native void removeMemberListChangedListenerNative(long _nativeRef, StringListCallback listener);

        @Override
        public void setOnExceptionCallback(ExceptionCallback listener) {
            setOnExceptionCallbackNative(this.nativeRef, listener);
        }

        private native void setOnExceptionCallbackNative(long _nativeRef, ExceptionCallback listener);

        @Override
        public void updateMemberInfo(String memberInfo) {
            updateMemberInfoNative(this.nativeRef, memberInfo);
        }

        private native void updateMemberInfoNative(long _nativeRef, String memberInfo);

        public void destroy() {
            // Example: on the first call getAndSet returns false and stores true, so nativeDestroy
            // runs; any later call, including one from finalize, gets true and skips the release.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);
    }
}
