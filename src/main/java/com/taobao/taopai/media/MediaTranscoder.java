/*
 * Wraps a native transcoder handle that is created from the given message queue's native pointer.
 * setSource and setDestination pass absolute file paths to it, start and stop drive it, and close
 * frees it once. Results arrive as Handler messages: handleMessage forwards the arg1 of a
 * MSG_TRANSCODE_RESULT message to notifyResult, which marks the job finished and tells the
 * listener. A successful start clears the finished flag, so isFinished describes the latest run.
 */
package com.taobao.taopai.media;

import android.os.Handler;
import android.os.Message;

import com.taobao.taopai.jni.MessageQueue;
import com.taobao.tixel.logging.Log;

import java.io.Closeable;
import java.io.File;

public class MediaTranscoder implements Closeable, Handler.Callback {

    public interface TranscodeListener {
        void onTranscodeResult(MediaTranscoder sender, int reslt);
    }

    public static final String TAG = "MediaTranscoder";

    public static final int MSG_TRANSCODE_RESULT = 0;

    public final TranscodeListener listener;

    /**
     * Native object pointer. It becomes 0 after close, which turns any later close, including the
     * one from finalize, into a no-op.
     */
    public long handle;

    /**
     * Set by notifyResult and cleared only by a start that returns 0.
     */
    public boolean finished;

    public MediaTranscoder(MessageQueue queue, TranscodeListener listener) {
        this.listener = listener;
        this.handle = nInitialize(queue.getNativePointer());
    }

    private native long nInitialize(long queue);

    public void setSource(File file) {
        nSetSourceURL(handle, file.getAbsolutePath());
    }

    private static native void nSetSourceURL(long handle, String url);

    public void setDestination(File file) {
        nSetDestURL(handle, file.getAbsolutePath());
    }

    private static native void nSetDestURL(long handle, String url);

    public boolean isFinished() {
        return finished;
    }

    public int start() {
        int err = nStart(handle);

        // A nonzero code means the native start failed, and finished then keeps its earlier value.
        if (err == 0) {
            finished = false;
        }

        return err;
    }

    public void stop() {
        nStop(handle);
    }

    private static native int nStart(long handle);

    private static native void nStop(long handle);

    @Override
    public void finalize() {
        close();
    }

    @Override
    public void close() {
        if (0 == handle) {
            return;
        }

        nClose(handle);
        handle = 0;
    }

    private static native void nClose(long handle);

    @Override
    public boolean handleMessage(Message msg) {
        // Exceptions thrown by the listener are logged instead of reaching the Handler's looper.
        // Returning true marks every message as handled, whatever its code.
        try {
            if (msg.what == MSG_TRANSCODE_RESULT) {
                notifyResult(msg.arg1);
            }
        } catch (Throwable e) {
            Log.error(TAG, "uncaught exception", e);
        }

        return true;
    }

    public final void notifyResult(int result) {
        this.finished = true;

        if (null != listener) {
            listener.onTranscodeResult(this, result);
        }
    }
}
