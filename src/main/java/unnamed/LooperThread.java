/*
 * HandlerThread that exposes its Android Looper wrapped as an AmapLooper and reports that wrapper
 * to a callback once the looper is ready. The wrapper is built at most once, by whichever of
 * getAmapLooper and onLooperPrepared reaches it first.
 */
package unnamed;

import com.amap.location.handler.AmapLooperImpl;
import android.os.HandlerThread;

import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;

public class LooperThread extends HandlerThread implements AmapHandlerThread {
    public OnLooperPrepared callback;
    public Object lock = new Object();
    public volatile AmapLooper looper;

    public LooperThread(String name, int priority, OnLooperPrepared callback) {
        super(name, priority);
        this.callback = callback;
    }

    @Override
    public AmapLooper getAmapLooper() {
        // Uses double-checked locking on lock with the volatile field. HandlerThread.getLooper
        // blocks until the looper is ready if the thread has started, and returns null if the
        // thread is not alive.
        if (this.looper == null) {
            synchronized (this.lock) {
                if (this.looper == null) {
                    this.looper = new AmapLooperImpl(getLooper());
                }
            }
        }
        return this.looper;
    }

    @Override
    public void onLooperPrepared() {
        if (this.looper == null) {
            this.looper = getAmapLooper();
        }
        if (this.callback != null) {
            this.callback.onAmapLooperPrepared(this.looper);
        }
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public boolean quitThread() {
        return super.quit();
    }
}
