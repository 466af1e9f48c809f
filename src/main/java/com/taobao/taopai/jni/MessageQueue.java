/*
 * Java owner of a native message queue whose handle, nativePointer, comes from nInitialize and is
 * zeroed by release. When a Handler is given, a posted task attaches the native queue to that
 * handler's thread, and execute then insists on being called from that thread. release must run
 * before the object is collected; finalize only logs a leak and frees nothing.
 */
package com.taobao.taopai.jni;

import android.os.Handler;
import android.os.Looper;

import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.tixel.logging.Log;

import android.annotation.Nullable;

public class MessageQueue {
    public static final String LOG_TAG = "MessageQueue";

    public final Handler handler;

    public long nativePointer;

    public MessageQueue() {
        this(null);
    }

    public MessageQueue(@Nullable Handler handler) {
        this.handler = handler;
        this.nativePointer = MessageQueue.nInitialize();

        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the task runs, so a queue released before then is not
                    // attached.
                    final long pointer = MessageQueue.this.nativePointer;
                    if (0L != pointer) {
                        MessageQueue.attachCurrentThread(pointer);
                    }
                }
            });
        }
    }

    public static long getNativePointerOf(MessageQueue queue) {
        return queue.nativePointer;
    }

    private static native boolean nAttachCurrentThread(long _this);

    private static native void nExecute(long _this);

    private static native void nExecuteUntil(long _this, long timestamp);

    private static native long nInitialize();

    private static native void nRelease(long _this);

    public static boolean attachCurrentThread(long nativePointer) {
        return MessageQueue.nAttachCurrentThread(nativePointer);
    }

    public static void releaseNative(long nativePointer) {
        MessageQueue.nRelease(nativePointer);
    }

    public void checkThread() {
        if (!this.isOnLooperThread()) {
            // Also thrown when there is no handler, since isOnLooperThread is then false.
            throw new CalledFromWrongThreadException();
        }
    }

    public void execute() throws CalledFromWrongThreadException {
        // Without a handler, execute runs on any thread.
        if (null != this.handler) {
            if (!this.isOnLooperThread()) {
                throw new CalledFromWrongThreadException();
            }
        }

        MessageQueue.nExecute(nativePointer);
    }

    public void executeUntil(long timestamp) {
        // No thread check, unlike execute.
        MessageQueue.nExecuteUntil(nativePointer, timestamp);
    }

    @Override
    public void finalize() {
        if (0L != this.nativePointer) {
            Log.error(LOG_TAG, "LEAK " + this);
        }
    }

    public long getNativePointer() {
        return this.nativePointer;
    }

    public boolean isOnLooperThread() {
        if (null == this.handler) {
            return false;
        }

        return this.handler.getLooper() == Looper.myLooper();
    }

    public void release() {
        if (0L == this.nativePointer) {
            return;
        }

        if (null != this.handler && this.handler.getLooper() == Looper.myLooper()) {
            // Copied because the field is zeroed below, before the posted task runs.
            final long pointer = this.nativePointer;
            // On the handler's own thread, the native release is deferred to a later message
            // there; from any other thread it happens immediately.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    MessageQueue.releaseNative(pointer);
                }
            });
        } else {
            MessageQueue.nRelease(this.nativePointer);
        }
        // Zeroing makes a second release a no-op and keeps finalize from logging a leak.
        this.nativePointer = 0L;
    }
}
