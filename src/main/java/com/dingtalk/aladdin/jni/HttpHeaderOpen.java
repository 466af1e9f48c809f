/*
 * Defines a header collection whose data lives in native code, with CppProxy forwarding every
 * operation through its nativeRef. Single lookups take a fallback argument, and bulk access moves
 * whole HashMaps across the boundary. toString is redeclared abstract so that each implementation
 * must supply its own text, which the proxy fetches natively. The proxy's native object is freed
 * at most once, by release() or finalization, and the proxy must not be used afterwards.
 */
package com.dingtalk.aladdin.jni;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class HttpHeaderOpen {
    public abstract void addHeader(String key, String value);

    public abstract String getHeader(String key, String defaultValue);

    public abstract boolean hasHeader(String key);

    /**
     * Bulk read; the map is built by headersNative, whose name drops the get prefix used by this
     * method.
     */
    public abstract HashMap<String, String> getHeaders();

    public abstract void removeHeader(String key);

    public abstract void setHeader(String key, String value);

    public abstract void setHeaders(HashMap<String, String> headers);

    /**
     * Redeclared abstract so a subclass cannot silently inherit Object.toString; CppProxy obtains
     * the text from native code.
     */
    public abstract String toString();

    public static final class CppProxy extends HttpHeaderOpen {
        /**
         * Guarantees nativeDestroy runs at most once, even when release() and finalize() overlap.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        private native void addHeaderNative(long nativeRef, String key, String value);

        private native String getHeaderNative(long nativeRef, String key, String defaultValue);

        private native boolean hasHeaderNative(long nativeRef, String key);

        private native HashMap<String, String> headersNative(long nativeRef);

        private native void removeHeaderNative(long nativeRef, String key);

        private native void setHeaderNative(long nativeRef, String key, String value);

        private native void setHeadersNative(long nativeRef, HashMap<String, String> headers);

        private native String toStringNative(long nativeRef);

        /**
         * Zero is rejected: fail is invoked, and if it returns, throw null raises a
         * NullPointerException before nativeRef is assigned.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * First call destroys the native headers; any further call is a no-op because the flag is
         * already set.
         */
        public void release() {
            if (!this.destroyed.getAndSet(true)) {
                this.nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Frees native memory for proxies the caller never released.
         */
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

        @Override
        public void addHeader(String key, String value) {
            addHeaderNative(this.nativeRef, key, value);
        }

        @Override
        public String getHeader(String key, String defaultValue) {
            return getHeaderNative(this.nativeRef, key, defaultValue);
        }

        @Override
        public boolean hasHeader(String key) {
            return hasHeaderNative(this.nativeRef, key);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Maps to headersNative rather than a getHeadersNative, which matters when matching
            // these declarations to native symbols.
            return headersNative(this.nativeRef);
        }

        @Override
        public void removeHeader(String key) {
            removeHeaderNative(this.nativeRef, key);
        }

        @Override
        public void setHeader(String key, String value) {
            setHeaderNative(this.nativeRef, key, value);
        }

        @Override
        public void setHeaders(HashMap<String, String> headers) {
            setHeadersNative(this.nativeRef, headers);
        }

        @Override
        public String toString() {
            return toStringNative(this.nativeRef);
        }
    }
}
