package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.taopai.opengl.Driver;
import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.util.ThreadCompat;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Serialises work onto one Looper's thread. present and render may only run on that thread.
 */
public final class CommandQueue implements Handler.Callback {

    public static final String TAG = "DefaultCommandQueue";

    public final Driver driver;
    public final int queueId;
    public final GraphicsDevice capabilities;
    public final Handler handler;

    public CommandQueue(int queueId, Looper looper, Driver driver, GraphicsDevice capabilities) {
        this.driver = driver;
        this.queueId = queueId;
        this.capabilities = capabilities;
        this.handler = new Handler(looper, this);
    }

    public GraphicsDevice getCapabilities() {
        return capabilities;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean handleMessage(Message message) {
        Object callback = message.obj;
        // Messages carrying a Handler.Callback in obj are dispatched to it. Any other message is
        // consumed and dropped.
        if (callback instanceof Handler.Callback) {
            return ((Handler.Callback) callback).handleMessage(message);
        }
        return true;
    }

    public final boolean hasMessage(int msg) {
        return handler.hasMessages(msg);
    }

    /**
     * Runs <code>callback</code> immediately if the current thread is the same
     * thread associated with this command queue; otherwise, posts
     * <code>callback</code> to this thread's MessageQueue.
     * <p>
     * <code>callback</code> will be run on the command queue's thread.
     *
     * @param callback Runnable to invoke in this thread.
     */
    public void runOnQueue(Runnable callback) {
        if (ThreadCompat.isOnHandlerThread(handler))
            callback.run();
        else
            post(callback);
    }

    public void post(Runnable callback) {
        handler.post(callback);
    }

    public <T> FutureTask<T> submit(Callable<T> callback) {
        // Calling get() on the queue's own thread would wait for a task that can only run after
        // the current one returns.
        FutureTask<T> task = new FutureTask<>(callback);
        handler.post(task);
        return task;
    }

    public void postMessageWithArgs(int msg, int arg1, int arg2, Handler.Callback callback) {
        // The callback travels in obj so that handleMessage can route the message to it.
        handler.obtainMessage(msg, arg1, arg2, callback).sendToTarget();
    }

    public void postMessage(int msg, Handler.Callback callback) {
        handler.obtainMessage(msg, callback).sendToTarget();
    }

    /**
     * Hands <code>frameBuffer</code> to the driver for presenting. Must be called on the queue's thread.
     *
     * @throws CalledFromWrongThreadException if called from another thread
     */
    public boolean present(RenderOutput frameBuffer)
            throws CalledFromWrongThreadException {
        checkThread();
        return driver.configure(queueId, frameBuffer);
    }

    /**
     * Hands <code>frameBuffer</code> to the driver for rendering. Must be called on the queue's thread.
     *
     * @throws CalledFromWrongThreadException if called from another thread
     */
    public boolean render(RenderOutput frameBuffer)
            throws CalledFromWrongThreadException {
        checkThread();
        return driver.accept(queueId, frameBuffer);
    }

    public FrameWriter createFence() {
        // Returns null when fence sync is unsupported, so callers must check the result.
        if (capabilities.getFeatures().isFenceSyncSupported()) {
            return new FenceHolder(this);
        } else {
            ErrorLogger.error("fence sync not supported");
            return null;
        }
    }

    public final void checkThread()
            throws CalledFromWrongThreadException {
        if (!ThreadCompat.isOnHandlerThread(handler)) {
            throw new CalledFromWrongThreadException();
        }
    }

    /**
     * Applies the fence to this queue, then closes it.
     */
    public void releaseFence(FrameWriter seal) {
        // The fence must be written to this queue before it is closed.
        seal.write(this);
        seal.close();
    }

}
