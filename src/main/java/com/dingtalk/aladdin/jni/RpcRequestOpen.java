/*
 * Describes a mutable request with a start line, URI, headers and body, and CppProxy implements
 * every accessor by passing its stored native handle and the arguments to a matching native
 * method. No request state is kept in Java: each read and write goes to the native object, so
 * values are whatever the native side returns at that moment. A proxy must be built with a
 * non-zero handle, and it releases that handle at most once, through destroy or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class RpcRequestOpen {
    public abstract String startline();

    public abstract String uri();

    public abstract HashMap<String, String> headers();

    public abstract String body();

    public abstract void setStartline(String startLine);

    public abstract void setUri(String uri);

    public abstract void setHeader(String key, String value);

    public abstract void setHeaders(HashMap<String, String> headers);

    public abstract void setBody(String body);

    public abstract void addHeader(String key, String value);

    public abstract void removeHeader(String header);

    public abstract String getHeader(String header);

    public abstract boolean containsHeader(String header);

    public abstract HashSet<String> getHeaderNames();

    public abstract ArrayList<String> getHeaderValues(String name);

    public static final class CppProxy extends RpcRequestOpen {
        /**
         * Handle of the native request; it is final, checked non-zero in the constructor, and
         * passed as the first argument of every native call.
         */
        public final long nativeRef;
        /**
         * Flips to true on the first destroy so the native object is freed only once.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is rejected before the field is set; if ExceptionHelper3.fail returns,
            // throw null raises a NullPointerException, so no proxy with a zero handle is ever
            // constructed.
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * JNI binds each native method by its package, class and method name, so renaming or
         * moving any of them breaks the binding unless the native side changes too.
         */
        private native void nativeDestroy(long nativeRef);
        @Override
        public String startline() {
            return startlineNative(this.nativeRef);
        }
        private native String startlineNative(long _nativeRef);

        @Override
        public String uri() {
            return uriNative(this.nativeRef);
        }
        private native String uriNative(long _nativeRef);

        @Override
        public HashMap<String, String> headers() {
            return headersNative(this.nativeRef);
        }
        private native HashMap<String, String> headersNative(long _nativeRef);

        @Override
        public String body() {
            return bodyNative(this.nativeRef);
        }
        private native String bodyNative(long _nativeRef);

        @Override
        public void setStartline(String startLine) {
            setStartlineNative(this.nativeRef, startLine);
        }
        private native void setStartlineNative(long _nativeRef, String startLine);

        @Override
        public void setUri(String uri) {
            setUriNative(this.nativeRef, uri);
        }
        private native void setUriNative(long _nativeRef, String uri);

        @Override
        public void setHeader(String key, String value) {
            setHeaderNative(this.nativeRef, key, value);
        }
        private native void setHeaderNative(long _nativeRef, String key, String value);

        @Override
        public void setHeaders(HashMap<String, String> headers) {
            setHeadersNative(this.nativeRef, headers);
        }
        private native void setHeadersNative(long _nativeRef, HashMap<String, String> headers);

        @Override
        public void setBody(String body) {
            setBodyNative(this.nativeRef, body);
        }
        private native void setBodyNative(long _nativeRef, String body);

        @Override
        public void addHeader(String key, String value) {
            addHeaderNative(this.nativeRef, key, value);
        }
        private native void addHeaderNative(long _nativeRef, String key, String value);
        @Override
        public void removeHeader(String header) {
            removeHeaderNative(this.nativeRef, header);
        }
        private native void removeHeaderNative(long _nativeRef, String header);

        @Override
        public String getHeader(String header) {
            return getHeaderNative(this.nativeRef, header);
        }
        private native String getHeaderNative(long _nativeRef, String header);

        @Override
        public boolean containsHeader(String header) {
            return containsHeaderNative(this.nativeRef, header);
        }
        private native boolean containsHeaderNative(long _nativeRef, String header);

        @Override
        public HashSet<String> getHeaderNames() {
            return getHeaderNamesNative(this.nativeRef);
        }
        private native HashSet<String> getHeaderNamesNative(long _nativeRef);

        @Override
        public ArrayList<String> getHeaderValues(String name) {
            return getHeaderValuesNative(this.nativeRef, name);
        }
        private native ArrayList<String> getHeaderValuesNative(long _nativeRef, String name);

        public void destroy() {
            // getAndSet returns the old flag, so only the first caller, whether explicit or the
            // finalizer, reaches nativeDestroy.
            if (!this.destroyed.getAndSet(true)) this.nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }
    }
}
