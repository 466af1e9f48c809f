/*
 * Abstract API for one native long-lived QUIC link: connect with a configuration, write requests
 * and acknowledgements with a priority, read the link id, info and status, set a listener, and
 * reset or close. CppProxy forwards each method to a native function together with its stored
 * handle, and getQuicLongLink obtains an instance from native code. Lifetime works like the
 * configuration proxy: release or finalization destroys the native object once. close and reset
 * are separate native calls, so they do not free the handle or set destroyed.
 */
package com.dingtalk.quic.longlink;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper;
import unnamed.LongLinkListener;

public abstract class QuicLongLinkOpen {

    /**
     * Implemented through closeNative only; the proxy's native object remains and still needs
     * release.
     */
    abstract public void close();

    /**
     * The configuration is forwarded to native code as is, e.g. the CppProxy returned by
     * QuicLongLinkConfigurationOpen.getQuicLongLinkConfiguration.
     */
    abstract public void connect(QuicLongLinkConfigurationOpen configuration);

    abstract public QuicLongLinkConfigurationOpen getConnectionConfig();

    abstract public String getLinkId();

    abstract public String getLinkInfo();

    abstract public QuicConnectionStatusOpen getStatus();

    abstract public void reset();

    /**
     * Hands the listener to native code; the Java side keeps no reference to it.
     */
    abstract public void setDelegate(LongLinkListener value);

    abstract public void writeAck(String id, byte[] message, long priority);

    abstract public void writeRequest(byte[] message, long priority);

    /**
     * The third argument reaches native code under the parameter name exactlyOnce; writeRequest is
     * the same call without it.
     */
    abstract public void writeRequestWithPriority(byte[] message, long priority, RequestPriorityOpen value);

    public static QuicLongLinkOpen getQuicLongLink() {
        return CppProxy.getQuicLongLink();
    }

    public static final class CppProxy extends QuicLongLinkOpen {

        /**
         * Handle owned by this proxy and passed as the first argument of every native call.
         */
        public final long nativeRef;
        /**
         * Ensures nativeDestroy runs at most once even if release and finalize both run.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        private native void nativeDestroy(long nativeRef);

        private native void closeNative(long _nativeRef);

        private native void connectNative(long _nativeRef, QuicLongLinkConfigurationOpen connConfig);

        private native QuicLongLinkConfigurationOpen connectionConfigNative(long _nativeRef);

        private native String linkIdNative(long _nativeRef);

        private native String linkInfoNative(long _nativeRef);

        private native void resetNative(long _nativeRef);

        private native void setDelegateNative(long _nativeRef, LongLinkListener value);

        private native QuicConnectionStatusOpen statusNative(long _nativeRef);

        private native void writeAckNative(long _nativeRef, String identifier, byte[] message, long priority);

        private native void writeRequest1Native(long _nativeRef, byte[] message, long priority, RequestPriorityOpen exactlyOnce);

        private native void writeRequestNative(long _nativeRef, byte[] message, long priority);

        public static native QuicLongLinkOpen getQuicLongLink();

        public CppProxy(long nativeRef) {
            // A zero handle is rejected, and throw null raises a NullPointerException so no proxy
            // exists with handle zero.
            if (nativeRef == 0L) {
                ExceptionHelper.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public void close() {
            closeNative(this.nativeRef);
        }

        @Override
        public void connect(QuicLongLinkConfigurationOpen configuration) {
            connectNative(this.nativeRef, configuration);
        }

        @Override
        public QuicLongLinkConfigurationOpen getConnectionConfig() {
            // Returns whatever object native code supplies, which may differ from the instance
            // passed to connect.
            return connectionConfigNative(this.nativeRef);
        }

        @Override
        public String getLinkId() {
            return this.linkIdNative(this.nativeRef);
        }

        @Override
        public String getLinkInfo() {
            return this.linkInfoNative(this.nativeRef);
        }

        @Override
        public void reset() {
            this.resetNative(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

        @Override
        public void setDelegate(LongLinkListener value) {
            setDelegateNative(this.nativeRef, value);
        }

        @Override
        public QuicConnectionStatusOpen getStatus() {
            // The status is fetched from native code on each call rather than tracked in Java.
            return statusNative(this.nativeRef);
        }

        @Override
        public void writeAck(String identifier, byte[] message, long priority) {
            writeAckNative(this.nativeRef, identifier, message, priority);
        }

        @Override
        public void writeRequest(byte[] message, long priority) {
            writeRequestNative(this.nativeRef, message, priority);
        }

        @Override
        public void writeRequestWithPriority(byte[] message, long priority, RequestPriorityOpen exactlyOnce) {
            // Calls writeRequest1Native, not writeRequestNative, so the priority value is
            // forwarded only on this path.
            writeRequest1Native(this.nativeRef, message, priority, exactlyOnce);
        }

        public void release() {
            // Idempotent: the first call destroys the native link object, and any later method
            // call would still pass the same stale handle, so the proxy must not be used
            // afterwards.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }
    }
}
