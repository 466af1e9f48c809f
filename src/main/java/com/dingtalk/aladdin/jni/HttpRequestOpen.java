/*
 * Models an outgoing HTTP request as a URL, a method, headers and a string payload, each with a
 * getter and a setter. CppProxy keeps no copies: every accessor crosses to native code with
 * nativeRef, so the values live in the native object. Headers travel as one HttpHeaderOpen object,
 * and the proxy frees its native object at most once, by release() or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class HttpRequestOpen {
    public abstract HttpHeaderOpen getHeaders();

    public abstract RequestMethodOpen getMethod();

    public abstract String getPayload();

    /**
     * The setter is singular while the getter is plural, but both take or return one whole
     * HttpHeaderOpen collection, not a single header.
     */
    public abstract void setHeader(HttpHeaderOpen headers);

    public abstract void setMethod(RequestMethodOpen method);

    public abstract void setPayload(String payload);

    public abstract void setUrl(String url);

    public abstract String getUrl();

    public final static class CppProxy extends HttpRequestOpen {
        /**
         * Prevents a second nativeDestroy when both release() and finalize() run.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);
        public final long nativeRef;

        private native void nativeDestroy(long nativeRef);

        private native HttpHeaderOpen headerNative(long nativeRef);

        private native RequestMethodOpen methodNative(long nativeRef);

        private native String payloadNative(long nativeRef);

        private native void setHeaderNative(long nativeRef, HttpHeaderOpen headers);

        private native void setMethodNative(long nativeRef, RequestMethodOpen method);

        private native void setPayloadNative(long nativeRef, String payload);

        private native void setUrlNative(long nativeRef, String url);

        private native String urlNative(long nativeRef);

        /**
         * Rejects 0 through fail, with throw null as the fallback if fail returns.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        /**
         * Idempotent release: only the call that flips destroyed from false frees native memory.
         */
        public void release() {
            if (!this.destroyed.getAndSet(true)) {
                this.nativeDestroy(this.nativeRef);
            }
        }

        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

        @Override
        public HttpHeaderOpen getHeaders() {
            // Getters map to native methods without the get prefix, for example getHeaders to
            // headerNative and getUrl to urlNative.
            return headerNative(this.nativeRef);
        }

        @Override
        public RequestMethodOpen getMethod() {
            return methodNative(this.nativeRef);
        }

        @Override
        public String getPayload() {
            return payloadNative(this.nativeRef);
        }

        @Override
        public void setHeader(HttpHeaderOpen headers) {
            setHeaderNative(this.nativeRef, headers);
        }

        @Override
        public void setMethod(RequestMethodOpen method) {
            setMethodNative(this.nativeRef, method);
        }

        @Override
        public void setPayload(String payload) {
            setPayloadNative(this.nativeRef, payload);
        }

        @Override
        public void setUrl(String url) {
            setUrlNative(this.nativeRef, url);
        }

        @Override
        public String getUrl() {
            return urlNative(this.nativeRef);
        }
    }
}
