/*
 * Wraps a native call channel that lives behind the handle in nativePtr. The constructor creates
 * the native object, and each public method passes that handle to its native counterpart. dispose
 * destroys the native object and zeroes the handle, so any later call fails in checkNotDisposed
 * instead of using a freed pointer.
 */
package org.webrtc.mozi.signaling;

import unnamed.Failures;

public class CallChannel {
    /**
     * Zero means disposed; every method except dispose checks it before touching native code.
     */
    private long nativePtr;
    /**
     * Keeps a Java-side reference to the observer that setObserver also registers natively.
     */
    private CallChannelObserver observer;

    public CallChannel() {
        nativePtr = nativeCreate();
    }

    /**
     * Returns quietly while the handle is live and reports a failure once dispose has zeroed it.
     */
    private void checkNotDisposed() {
        if (nativePtr != 0) {
            return;
        }
        Failures.fail("CallChannel has been disposed");
    }

    /**
     * close does not zero the handle, so dispose is still needed to free the native object
     * afterwards.
     */
    public void close() {
        checkNotDisposed();
        nativeClose(nativePtr);
    }

    public void connect(ConnectOption option, CallChannelCallback.ConnectCallback cb) {
        checkNotDisposed();
        nativeConnect(nativePtr, option, cb);
    }

    /**
     * Safe to call repeatedly: a second call sees zero and does nothing.
     */
    public void dispose() {
        if (nativePtr != 0) {
            nativeDestroy(nativePtr);
            nativePtr = 0;
        }
    }

    public void sendRequest(CallChannelMessage message, CallChannelCallback.ResponseCallback cb) {
        checkNotDisposed();
        nativeSendRequest(nativePtr, message, cb);
    }

    public void setObserver(CallChannelObserver observer) {
        checkNotDisposed();
        this.observer = observer;
        nativeSetObserver(nativePtr, observer);
    }

    private static native long nativeCreate();

    private static native void nativeClose(long ptr);

    private static native void nativeConnect(long ptr, ConnectOption option,
                                             CallChannelCallback.ConnectCallback cb);

    private static native void nativeDestroy(long ptr);

    private static native void nativeSetObserver(long ptr, CallChannelObserver observer);

    private static native void nativeSendRequest(long ptr,
                                                 CallChannelMessage request,
                                                 CallChannelCallback.ResponseCallback cb);
}
