/*
 * Java handle to a native signaling service built from a QuicSignalingServiceConfig. Construction
 * fails outright when native creation returns a zero handle. Observer, connect, disconnect, send
 * and state calls each check the handle and then forward to native code. Results arrive
 * asynchronously through ConnectCallback and SendCallback, which native code invokes. dispose,
 * which finalize also calls, frees the native object and zeroes the handle so later calls fail.
 */
package org.webrtc.mozi.signaling;

import org.webrtc.mozi.CalledByNative;

import unnamed.Failures;
import unnamed.Fatal;

public class QuicSignalingService {

    private static final String TAG = "QuicSignalingService";

    /**
     * Zero means disposed; it is set only by the constructor and by dispose.
     */
    private long mNativePtr;

    private static native long nativeCreate(QuicSignalingServiceConfig config);

    private static native void nativeDestroy(long nativePtr);

    private static native void nativeAddObserver(long nativePtr, QuicSignalingServiceObserver
        observer);

    private static native void nativeRemoveObserver(long nativePtr, QuicSignalingServiceObserver
        observer);

    private static native void nativeConnect(long nativePtr, ConnectCallback callback);

    private static native void nativeDisconnect(long nativePtr);

    private static native boolean nativeSendData(long nativePtr, SignalingData message,
                                                 SendCallback callback);

    private static native int nativeGetConnectionState(long nativePtr);

    /**
     * 初始化QuicSignalingService
     *
     * @param config QuicSignalingServiceConfig 对象
     */
    public QuicSignalingService(QuicSignalingServiceConfig config) {
        mNativePtr = nativeCreate(config);
        if (mNativePtr == 0) {
            // 在构造函数中不能返回null，所以这里抛出异常
            Fatal.fail("Failed to create native signaling service. Check config.");
        }
    }

    /**
     * Called at the start of every public operation except dispose and finalize, so a disposed
     * service is reported here rather than passed to native code.
     */
    private void checkNativePtr() {
        if (mNativePtr != 0L) {
            return;
        }
        Failures.fail("QuicSignalingService has been disposed");
    }

    /**
     * 添加监听器
     */
    public void addObserver(QuicSignalingServiceObserver observer) {
        checkNativePtr();
        nativeAddObserver(mNativePtr, observer);
    }

    /**
     * 移除监听器
     */
    public void removeObserver(QuicSignalingServiceObserver observer) {
        checkNativePtr();
        nativeRemoveObserver(mNativePtr, observer);
    }

    /**
     * 连接服务器
     */
    public void connect(ConnectCallback cb) {
        checkNativePtr();
        nativeConnect(mNativePtr, cb);
    }

    /**
     * 断开服务器连接
     */
    public void disconnect() {
        checkNativePtr();
        nativeDisconnect(mNativePtr);
    }

    /**
     * QuicSignalingService引用不在需要
     */
    @Override
    public void finalize() throws Throwable {
        // Frees the native object at garbage collection if dispose was never called; because
        // dispose zeroes the handle, an earlier explicit dispose makes this a no-op.
        dispose();
        super.finalize();
    }

    public void dispose() {
        if (mNativePtr != 0) {
            nativeDestroy(mNativePtr);
            mNativePtr = 0;
        }
    }

    /**
     * 发送消息至服务器
     */
    public boolean sendData(SignalingData message, SendCallback callback) {
        checkNativePtr();
        // Returns the native call's immediate boolean, while the final outcome is delivered
        // separately to the callback's onSuccess or onFailure.
        return nativeSendData(mNativePtr, message, callback);
    }

    /**
     * 连接状态
     */
    public int getConnectionState() {
        checkNativePtr();
        // The returned int comes straight from native code and is not mapped to named states here.
        return nativeGetConnectionState(mNativePtr);
    }

    /**
     * Native code calls onSuccess with a remote id, or calls onFailure with a numeric reason and a
     * message.
     */
    public interface ConnectCallback {
        @CalledByNative("ConnectCallback")
        void onSuccess(long remoteId);

        @CalledByNative("ConnectCallback")
        void onFailure(int reason, String msg);
    }

    /**
     * Native code calls one of these methods to report the result of a sendData call.
     */
    public interface SendCallback {
        @CalledByNative("SendCallback")
        void onSuccess();

        @CalledByNative("SendCallback")
        void onFailure(int errCode, String errMsg);
    }
}
