/*
 * Models an HTTP response as an integer status, reason text, headers, trailer headers and a string
 * payload, with setters for every field so a response can be built as well as read. A new instance
 * comes from the native factory getHttpResponseOpen. CppProxy forwards every accessor, including
 * toString, to native code keyed by nativeRef. The proxy frees its native object at most once, on
 * release() or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class HttpResponseOpen {
    /**
     * The way to get an instance in this class other than wrapping an existing nonzero native
     * reference in CppProxy.
     */
    public static HttpResponseOpen getHttpResponseOpen() {
        return CppProxy.getHttpResponseOpen();
    }

    public abstract HttpHeaderOpen getHeaders();

    public abstract String getPayload();

    public abstract String getReason();

    public abstract void setHeader(HttpHeaderOpen headers);

    public abstract void setPayload(String payload);

    public abstract void setReason(String reason);

    public abstract void setStatus(int status);

    /**
     * The trailer is a separate HttpHeaderOpen slot; setHeader and setTrailer replace different
     * collections.
     */
    public abstract void setTrailer(HttpHeaderOpen trailer);

    public abstract int getStatus();

    public abstract HttpHeaderOpen getTrailer();

    public abstract String toString();

    public static final class CppProxy extends HttpResponseOpen {
        /**
         * Ensures nativeDestroy is invoked once at most across release() and finalize().
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        public static native HttpResponseOpen getHttpResponseOpen();

        private native HttpHeaderOpen headerNative(long nativeRef);

        private native String payloadNative(long nativeRef);

        private native String reasonNative(long nativeRef);

        private native void setHeaderNative(long nativeRef, HttpHeaderOpen headers);

        private native void setPayloadNative(long nativeRef, String payload);

        private native void setReasonNative(long nativeRef, String reason);

        private native void setStatusNative(long nativeRef, int status);

        private native void setTrailerNative(long nativeRef, HttpHeaderOpen trailer);

        private native int statusNative(long nativeRef);

        private native String toStringNative(long nativeRef);

        private native HttpHeaderOpen trailerNative(long nativeRef);

        /**
         * Zero never produces a proxy: fail is called, then throw null if it returns.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * Later calls find the flag already true and skip nativeDestroy.
         */
        public void release() {
            if (!this.destroyed.getAndSet(true)) {
                this.nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Frees the native response if the caller never released it.
         */
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

        @Override
        public HttpHeaderOpen getHeaders() {
            return headerNative(this.nativeRef);
        }

        @Override
        public String getPayload() {
            return payloadNative(this.nativeRef);
        }

        @Override
        public String getReason() {
            return reasonNative(this.nativeRef);
        }

        @Override
        public void setHeader(HttpHeaderOpen headers) {
            setHeaderNative(this.nativeRef, headers);
        }

        @Override
        public void setPayload(String payload) {
            setPayloadNative(this.nativeRef, payload);
        }

        @Override
        public void setReason(String reason) {
            setReasonNative(this.nativeRef, reason);
        }

        @Override
        public void setStatus(int status) {
            // No range check is done in Java, so a value such as 0 or a negative number reaches
            // native code exactly as given.
            setStatusNative(this.nativeRef, status);
        }

        @Override
        public void setTrailer(HttpHeaderOpen trailer) {
            setTrailerNative(this.nativeRef, trailer);
        }

        @Override
        public int getStatus() {
            return statusNative(this.nativeRef);
        }

        @Override
        public HttpHeaderOpen getTrailer() {
            return trailerNative(this.nativeRef);
        }

        @Override
        public String toString() {
            // Text comes entirely from native code; the Java fields are not consulted.
            return toStringNative(this.nativeRef);
        }
    }
}
