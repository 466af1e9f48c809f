/*
 * Delivers a success value or an OwtError to an ActionCallback, and does nothing when the callback
 * is null. The overloads that take an Executor post the call as a task on it, so the callback runs
 * on that executor's thread; with a null executor, and in the two-argument overloads, the callback
 * runs on the caller's thread.
 */
package owt.base;

import java.util.concurrent.Executor;

/**
 * <p>
 * 封装了ActionCallback的典型行为逻辑
 * <p>
 */
public class ActionCallbackUtil {

    public static void onFail(final ActionCallback callback,Executor executor, final OwtError error){
        if(callback==null) return;
        if(executor==null) {
            callback.onFailure(error);
        }else{
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
        }
    }


    public static <T> void onSuccess(final ActionCallback<T> callback,Executor executor, final T t){
        if(callback==null) return;
        if(executor==null) {
            callback.onSuccess(t);
        }else{
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(t);
                }
            });
        }
    }

    public static void onFail(ActionCallback callback, OwtError e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    public static <T> void onSuccess(ActionCallback<T> callback, T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }
}
