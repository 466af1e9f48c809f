/*
 * Implements AmapHandler on top of an Android Handler: messages and runnables go through that
 * Handler, whose handleMessage passes what, arg1, arg2 and obj on to the given OnHandleMessage.
 * Every send, post and remove call first checks the AmapLooper. When that looper is null or has
 * quit, the call does nothing, and the methods that return a boolean return false, so no work is
 * queued on a looper that has stopped. One constructor wraps an Android Looper directly; the other
 * unwraps an AmapLooper and falls back to the main looper.
 */
package unnamed;

import com.amap.location.handler.AmapLooperImpl;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;

public class LooperMessageHandler implements AmapHandler {
    /**
     * Handler bound to the chosen Android looper; getAndroidHandlerObject returns it as is.
     */
    public Handler handler;
    /**
     * Checked before every send, post and remove; while it is null, all of those calls are no-ops.
     */
    public AmapLooper looper;

    public LooperMessageHandler(Looper androidLooper, OnHandleMessage onHandleMessage) {
        this.looper = new AmapLooperImpl(androidLooper);
        this.handler = new Handler(androidLooper) {
            @Override
            public void handleMessage(Message msg) {
                // A null OnHandleMessage is allowed: messages are then taken off the queue and
                // dropped.
                if (onHandleMessage != null) {
                    onHandleMessage.handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
                }
            }
        };
    }

    /**
     * When amapLooper is null or is not an AmapLooperImpl, the Handler is bound to the main
     * looper, but the quit checks still use amapLooper. If amapLooper is null, every send and post
     * returns false.
     */
    public LooperMessageHandler(AmapLooper amapLooper, OnHandleMessage onHandleMessage) {
        Looper androidLooper;
        this.looper = amapLooper;
        if (this.looper instanceof AmapLooperImpl) {
            androidLooper = (Looper) ((AmapLooperImpl) this.looper).getAndroidLooperObject();
        } else {
            androidLooper = null;
        }
        if (androidLooper == null) {
            androidLooper = Looper.getMainLooper();
        }
        this.handler = new Handler(androidLooper) {
            @Override
            public void handleMessage(Message msg) {
                if (onHandleMessage != null) {
                    onHandleMessage.handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
                }
            }
        };
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public AmapLooper getLooper() {
        return this.looper;
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public Object getAndroidHandlerObject() {
        return this.handler;
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public boolean hasMessages(int what) {
        // Unlike the other methods, this queries the Handler without the quit check, so it still
        // answers after the looper has quit.
        return this.handler.hasMessages(what);
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        if (this.looper == null || this.looper.isQuit()) {
            return false;
        }
        // Message.obtain takes a cleared message from Android's pool, so fields not set here stay
        // 0 or null. The quit check runs first, so no message is obtained when it could not be
        // sent.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        // Handler.sendMessage can still return false if the looper begins quitting between the
        // check and the enqueue.
        return this.handler.sendMessage(msg);
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public boolean sendMessage(int what, int arg1, int arg2) {
        if (this.looper == null || this.looper.isQuit()) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return this.handler.sendMessage(msg);
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public boolean sendMessage(int what, Object obj) {
        if (this.looper == null || this.looper.isQuit()) {
            return false;
        }
        // arg1 and arg2 are left at 0, so sendMessage(5, obj) reaches handleMessage as (5, 0, 0,
        // obj).
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return this.handler.sendMessage(msg);
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public boolean sendMessage(int what) {
        if (this.looper == null || this.looper.isQuit()) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        return this.handler.sendMessage(msg);
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        if (this.looper == null || this.looper.isQuit()) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        // The delay counts from uptime, and Android treats a negative delay as zero.
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public boolean sendMessageDelayed(int what, int arg1, int arg2, Object obj, long delayMillis) {
        if (this.looper == null || this.looper.isQuit()) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public boolean post(Runnable r) {
        if (this.looper == null || this.looper.isQuit()) {
            return false;
        }
        // Returns the Handler's own result, which is false if its queue is exiting.
        return this.handler.post(r);
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public boolean postDelayed(Runnable r, long delayMillis) {
        if (this.looper == null || this.looper.isQuit()) {
            return false;
        }
        return this.handler.postDelayed(r, delayMillis);
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public void removeMessages(int what) {
        // When the looper is null or has quit, removal is skipped and the call returns without
        // effect.
        if (this.looper != null && !this.looper.isQuit()) {
            this.handler.removeMessages(what);
        }
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public void removeCallbacks(Runnable r) {
        if (this.looper != null && !this.looper.isQuit()) {
            this.handler.removeCallbacks(r);
        }
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public void removeCallbacks(Runnable r, Object token) {
        if (this.looper != null && !this.looper.isQuit()) {
            this.handler.removeCallbacks(r, token);
        }
    }

    @Override // com.amap.location.support.handler.AmapHandler
    public void removeCallbacksAndMessages(Object token) {
        if (this.looper != null && !this.looper.isQuit()) {
            this.handler.removeCallbacksAndMessages(token);
        }
    }
}
