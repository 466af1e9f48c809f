package unnamed;

import java.util.concurrent.Executor;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.thread.ThreadHelper;

/**
 * 一个带有超时行为的回调，用户接收操作结果，这个回调会返回对应的操作结果，或一个超时错误
 * 主要的特性：
 *      1. 超时控制：
 *          - 如果操作未能在超时时间内完成，超时错误会被触发
 *      2. 错误处理：
 *          - 实现 `handleError(OwtError error)` 方法来处理错误
 *      3. 成功处理：
 *          - 实现 `handleResult(T result)` 方法来处理操作成功并获取结果
 *      4. 自动管理超时：
 *          - 如果操作在超时时间内完成，超时回调将被取消。
 *          - 如果超时，回调会被触发并执行用户定义的错误处理。
 *
 * 注意事项：
 *      - 超时错误会被封装为 TIMEOUT_CODE 错误码，并通过 handleError 方法通知用户。
 *
 */
public abstract class TimedActionCallback<T extends java.lang.Object> implements ActionCallback<T> , Runnable {
    /**
     * 超时错误码
     */
    public static final int TIMEOUT_CODE = 10408;

    /**
     * Guarded by this object's lock. The first of onSuccess or onFailure to run calls its handler;
     * later calls skip theirs. run() calls handleError only if it is not set.
     */
    public boolean done;

    public Executor executor;

    /**
     * No executor, so a timeout error is handled directly on the main thread.
     */
    public TimedActionCallback(long timeout){
        this(timeout, null);
    }

    public TimedActionCallback(long timeout, Executor executor){
        // With a timeout of zero or less, no timer is scheduled and the executor is not stored.
        if (timeout > 0L)
        {
            this.executor = executor;
            // This object is the posted Runnable, which is why removeCallbacks(this) cancels the
            // timeout.
            ThreadHelper.getMainHandler().postDelayed(this, timeout);
        }
    }

    public abstract void handleError(OwtError error);

    /**
     * 回调函数的实现：
     * @param t 操作结果
     */
    @java.lang.Override
    public void onSuccess(T t){
        /**
         * 加锁 ： 保证线程的安全
         */
        synchronized(this)
        {
            // The handler runs while holding the lock, so it must not wait on another thread that
            // calls back into this object.
            if (!(this.done))
            {
                handleResult(t);
                done = true;
            }
            // The timer is removed even when the result was already handled.
            ThreadHelper.getMainHandler().removeCallbacks(this);
        }
    }

    @java.lang.Override
    public void onFailure(OwtError error){
        synchronized(this)
        {
            if (!(this.done))
            {
                handleError(error);
                done = true;
            }
            ThreadHelper.getMainHandler().removeCallbacks(this);
        }
    }

    public abstract void handleResult(T result);

    @java.lang.Override
    public void run(){
        synchronized(this)
        {
            if (this.done)
            {
                return;
            }
            this.done = true;
            OwtError error = new OwtError(TIMEOUT_CODE , "action time out");
            /**
             * 如果没有初始化执行器，直接处理错误
             */
            if(this.executor == null){
                // run() is posted to the main handler, so without an executor the error is handled
                // on the main thread.
                this.handleError(error);
            }else{
                this.executor.execute(new Runnable()
                {
                    @java.lang.Override
                    public void run()
                    {
                        TimedActionCallback.this.handleError(error);
                    }
                });
            }
        }
    }
}
