/*
 * Describes a mutable response with a local error result, start line, integer code, headers and
 * body, mirroring the request accessors plus the code and error result. CppProxy holds a native
 * handle and forwards each getter and setter to a native method that takes that handle first, so
 * Java keeps no copy of the response. The callback in RpcContextSuccessCallbackOpen receives this
 * type, and the proxy frees its native object at most once, via destroy or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class RpcResponseOpen {
    public abstract ErrorResultOpen localErrorResult();

    public abstract void setLocalErrorResult(ErrorResultOpen result);

    public abstract String startline();

    public abstract int code();

    public abstract HashMap<String, String> headers();

    public abstract String body();

    public abstract void setStartline(String startLine);

    public abstract void setCode(int code);

    public abstract void setHeader(String key, String value);

    public abstract void setHeaders(HashMap<String, String> headers);

    public abstract void setBody(String body);

    public abstract void addHeader(String key, String value);

    public abstract void removeHeader(String header);

    public abstract String getHeader(String header);

    public abstract boolean containsHeader(String header);

    public abstract HashSet<String> getHeaderNames();

    public abstract ArrayList<String> getHeaderValues(String name);

    public static final class CppProxy extends RpcResponseOpen {
        /**
         * Non-zero native handle fixed at construction and supplied to every native call,
         * including nativeDestroy.
         */
        public final long nativeRef;
        /**
         * Guards nativeDestroy; it starts false and is set true by the first destroy call.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // Zero is refused before assignment; throw null raises a NullPointerException if
            // ExceptionHelper3.fail returns normally, so the constructor never completes with a
            // zero handle.
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * Native method names combine with the package and nested class name to form the JNI
         * symbols, so renaming these methods, this class or the package requires matching native
         * changes.
         */
        private native void nativeDestroy(long nativeRef);
        @Override
        public ErrorResultOpen localErrorResult() {
            return localErrorResultNative(this.nativeRef);
        }
        private native ErrorResultOpen localErrorResultNative(long _nativeRef);

        @Override
        public void setLocalErrorResult(ErrorResultOpen result) {
            setLocalErrorResultNative(this.nativeRef, result);
        }
        private native void setLocalErrorResultNative(long _nativeRef, ErrorResultOpen result);

        @Override
        public String startline() {
            return startlineNative(this.nativeRef);
        }
        private native String startlineNative(long _nativeRef);

        @Override
        public int code() {
            return codeNative(this.nativeRef);
        }
        private native int codeNative(long _nativeRef);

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
        public void setCode(int code) {
            setCodeNative(this.nativeRef, code);
        }
        private native void setCodeNative(long _nativeRef, int code);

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
            // Only the thread that sees false from getAndSet calls nativeDestroy, so repeated or
            // concurrent calls free the native response once.
            if (!this.destroyed.getAndSet(true)) this.nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }
    }
}
