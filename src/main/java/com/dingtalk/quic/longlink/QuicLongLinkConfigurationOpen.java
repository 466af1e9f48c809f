/*
 * Abstract view of a native long-link connection configuration: host, port, channel type and an
 * identifier produced by native code. CppProxy implements it by holding a native handle and
 * forwarding each accessor to a native method that takes that handle. The static getter returns an
 * object created on the native side. The native object is freed at most once, by release or on
 * finalization, and the proxy must not be used after that.
 */
package com.dingtalk.quic.longlink;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper;

public abstract class QuicLongLinkConfigurationOpen {

    abstract public MultiChannelTypeOpen getChannelType();

    abstract public String getHost();

    abstract public String getIdentifier();

    abstract public int getPort();

    abstract public void setChannelType(MultiChannelTypeOpen value);

    abstract public void setHost(String value);

    abstract public void setPort(int value);

    public static QuicLongLinkConfigurationOpen getQuicLongLinkConfiguration() {
        return CppProxy.getQuicLongLinkConfiguration();
    }

    public static final class CppProxy extends QuicLongLinkConfigurationOpen {

        /**
         * Opaque handle to the native object; the constructor rejects zero, so it is always
         * non-zero.
         */
        public final long nativeRef;
        /**
         * Guards nativeDestroy so that release and finalize together free the native object at
         * most once; getAndSet keeps this true across threads.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        private native void nativeDestroy(long nativeRef);

        public static native QuicLongLinkConfigurationOpen getQuicLongLinkConfiguration();

        private native MultiChannelTypeOpen channelTypeNative(long _nativeRef);

        private native String hostNative(long _nativeRef);

        private native int portNative(long _nativeRef);

        private native void setChannelTypeNative(long _nativeRef, MultiChannelTypeOpen value);

        private native void setHostNative(long _nativeRef, String value);

        private native void setPortNative(long _nativeRef, int value);

        private native String calcIdentiferNative(long _nativeRef);

        public CppProxy(long nativeRef) {
            // Zero means there is no native object. The throw null after the helper raises a
            // NullPointerException, so construction never completes with a zero handle.
            if (nativeRef == 0L) {
                ExceptionHelper.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public String getIdentifier() {
            // Each call asks the native side; nothing is cached in Java.
            return this.calcIdentiferNative(this.nativeRef);
        }

        @Override
        public MultiChannelTypeOpen getChannelType() {
            return channelTypeNative(this.nativeRef);
        }

        @Override
        public String getHost() {
            return hostNative(this.nativeRef);
        }

        @Override
        public int getPort() {
            return portNative(this.nativeRef);
        }

        @Override
        public void setChannelType(MultiChannelTypeOpen value) {
            setChannelTypeNative(this.nativeRef, value);
        }

        @Override
        public void setHost(String value) {
            setHostNative(this.nativeRef, value);
        }

        @Override
        public void setPort(int value) {
            setPortNative(this.nativeRef, value);
        }

        @Override
        public void finalize() throws Throwable {
            release();
            super.finalize();
        }

        public void release() {
            // The first call destroys the native object and later calls do nothing.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }
    }
}
