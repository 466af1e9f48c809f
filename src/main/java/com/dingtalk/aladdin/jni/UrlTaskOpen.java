/*
 * Models a URL task that carries an HttpRequestOpen, a UrlTaskContextOpen and a string task ID,
 * each with a setter and a getter. CppProxy forwards every call with its native handle, so values
 * set here are read back through the native object rather than from Java fields. The handle must
 * be non-zero and is released at most once, by destroy or finalization.
 */
package com.dingtalk.aladdin.jni;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

public abstract class UrlTaskOpen {
    public abstract void setHttpRequest(HttpRequestOpen request);

    public abstract void setUrlTaskContext(UrlTaskContextOpen context);

    public abstract void setTaskId(String taskId);

    public abstract HttpRequestOpen getHttpRequest();

    public abstract UrlTaskContextOpen getUrlTaskContext();

    public abstract String getTaskId();

    public static final class CppProxy extends UrlTaskOpen {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is refused; throw null raises a NullPointerException should
            // ExceptionHelper3.fail return.
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        @Override
        public void setHttpRequest(HttpRequestOpen request) {
            setHttpRequestNative(this.nativeRef, request);
        }
        private native void setHttpRequestNative(long _nativeRef, HttpRequestOpen request);

        @Override
        public void setUrlTaskContext(UrlTaskContextOpen context) {
            setUrlTaskContextNative(this.nativeRef, context);
        }
        private native void setUrlTaskContextNative(long _nativeRef, UrlTaskContextOpen context);

        @Override
        public void setTaskId(String taskId) {
            setTaskIdNative(this.nativeRef, taskId);
        }
        private native void setTaskIdNative(long _nativeRef, String taskId);

        @Override
        public HttpRequestOpen getHttpRequest() {
            // The getters call natives named without the get prefix; these names must match the
            // native implementation, so keep them unchanged when renaming the Java getters.
            return httpRequestNative(this.nativeRef);
        }
        private native HttpRequestOpen httpRequestNative(long _nativeRef);

        @Override
        public UrlTaskContextOpen getUrlTaskContext() {
            return urlTaskContextNative(this.nativeRef);
        }
        private native UrlTaskContextOpen urlTaskContextNative(long _nativeRef);

        @Override
        public String getTaskId() {
            return taskIdNative(this.nativeRef);
        }
        private native String taskIdNative(long _nativeRef);

        public void destroy() {
            // Only the first destroy reaches nativeDestroy; later calls and the finalizer see the
            // flag already set.
            if (!this.destroyed.getAndSet(true)) this.nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }
    }
}
