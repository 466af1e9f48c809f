/*
 * Fans image-load events out to registered listeners and turns Glide request outcomes into
 * tracking records and UI-thread callbacks. A process-wide RequestEventManager holds two lazily
 * created lists, one of ImageEventListener2 callbacks and one of url-based ImageEventListener
 * listeners. Its synchronized notify methods walk both lists and skip null entries. The nested
 * ImageRequestListener is handed to Glide. On success or failure it fills the request's
 * ImageStateModel and reports it through ImageTrack, then on the UI thread drops the model from
 * RequestInterceptor and calls its own callback. It returns false, except for a failure in
 * disabled mode, so Glide still delivers the result or error to the target.
 */
package com.alibaba.dingtalk.magicmedia.image.request;

import com.bumptech.glide.request.RequestListener;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.dingtalk.magicmedia.image.data.ImageEventObject;
import com.alibaba.dingtalk.magicmedia.image.glide.MagicMediaException;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.BaseParamStateModel;
import com.alibaba.dingtalk.magicmedia.track.ImageTrack;
import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;
import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageEventListener2;
import unnamed.ImageRequestManager;
import unnamed.ImageStateHolder;
import com.bumptech.glide.request.target.Target;
import android.annotation.Nullable;

/**
 * 请求事件管理
 */
public class RequestEventManager {
    public static final String TAG = "RequestEventManager";

    /**
     * Single shared instance, created lazily by getInstance; volatile so that a thread seeing it
     * non-null also sees a fully built object under double-checked locking.
     */
    public volatile static RequestEventManager instance;

    /**
     * Callbacks that receive the ImageEventObject form of each event; null until the first
     * addCallback, so every reader checks for null first.
     */
    public ArrayList<ImageEventListener2> callbacks;
    /**
     * Listeners that receive the url-and-view form of events; also null until the first
     * addListener.
     */
    public ArrayList<ImageEventListener> listeners;

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each creating an instance.
     */
    public static RequestEventManager getInstance() {
        if(instance == null) {
            synchronized (ImageRequestManager.class) {
                if(instance == null) {
                    instance = new RequestEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each of these three factories returns an enabled ImageRequestListener that reports to
     * listener2; they differ only by name.
     */
    public static RequestListener<Drawable> createRequestListener(ImageEventListener2 listener2) {
        return new ImageRequestListener(true, listener2);
    }

    public static RequestListener<Drawable> createViewListener(ImageEventListener2 listener2) {
        return new ImageRequestListener(true, listener2);
    }

    public static RequestListener<Drawable> createImageListener(ImageEventListener2 listener2) {
        return new ImageRequestListener(true, listener2);
    }

    /**
     * Disabled listener with no callback: a failed load is only logged and onLoadFailed returns
     * true, while a successful load is still tracked.
     */
    public static RequestListener<Drawable> createEmptyListener() {
        return new ImageRequestListener(false, null);
    }

    /**
     * Null callbacks are ignored; the same callback added twice is stored twice and is then
     * notified twice per event.
     */
    public synchronized void addCallback(ImageEventListener2 eventListener2) {
        if(eventListener2 == null) {
            return;
        }

        ArrayList<ImageEventListener2> tmpCallbackList = callbacks;
        if(tmpCallbackList == null) {
            tmpCallbackList = new ArrayList<>();
            callbacks = tmpCallbackList;
        }

        tmpCallbackList.add(eventListener2);
    }

    /**
     * Same rules as addCallback, applied to the url-based listener list.
     */
    public synchronized void addListener(ImageEventListener eventListener) {
        if(eventListener == null) {
            return;
        }

        ArrayList<ImageEventListener> tmpListenerList = listeners;
        if(tmpListenerList == null) {
            tmpListenerList = new ArrayList<>();
            listeners = tmpListenerList;
        }

        tmpListenerList.add(eventListener);
    }

    /**
     * Callbacks get the event object as is. Listeners get the view and the event object's url, or
     * an empty string when the event object is null. Both loops run while holding this manager's
     * lock.
     */
    public synchronized void notifyError(ImageEventObject imageEventObject, View view, int errCode, String errMsg) {
        // 通知所有的callback
        if(callbacks != null && !callbacks.isEmpty()) {
            for(ImageEventListener2 innerCallback : callbacks) {
                if(innerCallback == null) {
                    continue;
                }
                innerCallback.onError(imageEventObject, errCode, errMsg);
            }
        }

        // 通知所有的listener
        if(listeners != null && !listeners.isEmpty()) {
            String url = "";
            if(imageEventObject != null) {
                url = imageEventObject.getUrl();
            }

            for(ImageEventListener innerListener : listeners) {
                if(innerListener == null) {
                    continue;
                }
                innerListener.onError(errCode, errMsg, url, view);
            }
        }
    }

    public synchronized void notifyProcessState(ImageEventObject imageEventObject, View view, int state) {
        // 通知所有的callback
        if(callbacks != null && !callbacks.isEmpty()) {
            for(ImageEventListener2 innerCallback : callbacks) {
                if(innerCallback == null) {
                    continue;
                }
                innerCallback.onProcessState(imageEventObject, state);
            }
        }

        // 通知所有的listener
        if(listeners != null && !listeners.isEmpty()) {
            String url = "";
            if(imageEventObject != null) {
                url = imageEventObject.getUrl();
            }

            for(ImageEventListener innerListener : listeners) {
                if(innerListener == null) {
                    continue;
                }
                // The last argument is always passed as 0L from here.
                innerListener.onImageProcessListener(state, view, url, 0L);
            }
        }
    }

    public synchronized void notifyProgress(ImageEventObject imageEventObject, View view, int progress) {
        // 通知所有的callback
        if(callbacks != null && !callbacks.isEmpty()) {
            for(ImageEventListener2 innerCallback : callbacks) {
                if(innerCallback == null) {
                    continue;
                }
                innerCallback.onProgress(imageEventObject, progress);
            }
        }

        // 通知所有的listener
        if(listeners != null && !listeners.isEmpty()) {
            String url = "";
            if(imageEventObject != null) {
                url = imageEventObject.getUrl();
            }

            for(ImageEventListener innerListener : listeners) {
                if(innerListener == null) {
                    continue;
                }
                innerListener.onDownloadProgressListener(view, progress, url);
            }
        }
    }

    /**
     * Only the ImageEventListener2 callbacks hear about success; the url-based listeners are not
     * called.
     */
    public synchronized void notifySuccess(ImageEventObject imageEventObject, Drawable drawable) {
        if(callbacks != null && !callbacks.isEmpty()) {
            for(ImageEventListener2 innerCallback : callbacks) {
                if(innerCallback == null) {
                    continue;
                }
                innerCallback.onSuccess(imageEventObject, drawable);
            }
        }
    }

    /**
     * Removes one occurrence by equals, so a callback added twice needs two removals; a null list
     * or an unknown callback is a no-op.
     */
    public synchronized void removeCallback(ImageEventListener2 eventListener2) {
        if(callbacks != null) {
            callbacks.remove(eventListener2);
        }
    }

    public synchronized void removeListener(ImageEventListener eventListener) {
        if(listeners != null) {
            listeners.remove(eventListener);
        }
    }

    /**
     * Glide RequestListener that records the timing and outcome of one load and forwards the
     * result to its own callback, separate from the manager's lists.
     */
    public static class ImageRequestListener implements RequestListener {
        /**
         * When false, failures are logged and reported to Glide as handled instead of being
         * tracked and forwarded.
         */
        public boolean enabled;
        /**
         * The posted UI-thread runnables read this field when they run, not when they are posted.
         */
        public ImageEventListener2 callback;

        public ImageRequestListener(boolean enabled) {
            this(enabled, null);
        }

        public ImageRequestListener(boolean enabled, ImageEventListener2 callback) {
            this.enabled = enabled;
            this.callback = callback;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // resource must be a Drawable, since it is cast without a check; success handling
            // ignores the enabled flag.
            notifyResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            // Returning here, before the tracking code, means no failure is recorded for disabled
            // listeners.
            if(!enabled) {
                MagicMediaLog.logError(TAG, StringUtils.getAppendString(String.valueOf(model), " load fail and go on"));
                // 如果返回TRUE则说明这个请求已经结束了，其它控件就不会再显示失败图了
                return true;
            }

            // A null exception leaves rootCauseList null. The callback is then not told of the
            // failure, and the tracked error becomes code "0" with an empty message.
            List<Throwable> rootCauseList = e != null ? e.getRootCauses() : null;
            Throwable throwable = null;
            if(rootCauseList != null && rootCauseList.size() > 0) {
                // 通知回调出错
                if(callback != null) {
                    // These defaults apply when no root cause is a MagicMediaException. The first
                    // MagicMediaException in list order overrides both and ends the scan.
                    int errCode = -2;
                    String errMsg = "Load image drawable fail";
                    for(Throwable innerThrowable : rootCauseList) {
                        if(innerThrowable == null) {
                            continue;
                        }
                        if(innerThrowable instanceof MagicMediaException) {
                            throwable = innerThrowable;
                            MagicMediaException magicMediaException = (MagicMediaException) innerThrowable;
                            errCode = magicMediaException.getErrCode();
                            errMsg = magicMediaException.getErrMsg();
                            break;
                        }
                    }
                    // Copies that are never reassigned, so the anonymous Runnable can capture
                    // them.
                    int innerErrCode = errCode;
                    String innerErrMsg = errMsg;

                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 移除掉拦截的回调
                            RequestInterceptor.unregister(model);

                            callback.onError(model, innerErrCode, innerErrMsg);
                        }
                    });
                }

                // When no MagicMediaException was picked, the first root cause is tracked instead.
                // This includes a null callback, where the scan is skipped even if a later cause
                // is a MagicMediaException.
                if(throwable == null) {
                    throwable = rootCauseList.get(0);
                }
            }
            // 统计失败
            ImageStateModel stateModel = null;
            // The target's state model takes precedence; the model's own is used only when the
            // target is not an ImageStateHolder.
            if(target instanceof ImageStateHolder) {
                stateModel = ((ImageStateHolder) target).getImageStateModel();
            } else if(model instanceof BaseParamStateModel) {
                stateModel = ((BaseParamStateModel) model).getStateModel();
            }
            if(stateModel != null) {
                stateModel.endTime = System.currentTimeMillis();
                // Example: a MagicMediaException with code 12 gives errorCode "12" and its
                // message; any other throwable gives "0" plus its getMessage text.
                if(throwable instanceof MagicMediaException) {
                    MagicMediaException magicMediaException = (MagicMediaException) throwable;
                    stateModel.errorCode = String.valueOf(magicMediaException.getErrCode());
                    stateModel.errorMsg = magicMediaException.getErrMsg();
                } else {
                    stateModel.errorCode = "0";
                    stateModel.errorMsg = throwable != null ? throwable.getMessage() : "";
                }
                ImageTrack.markFailed(stateModel);
            }
            // 如果返回FALSE则这个请求还会继续分发
            return false;
        }

        public boolean notifyResourceReady(final Drawable drawable, final Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // 统计成功
            ImageStateModel stateModel = null;
            // Same lookup order as the failure path: target first, then model.
            if(target instanceof ImageStateHolder) {
                stateModel = ((ImageStateHolder)target).getImageStateModel();
            } else if(model instanceof BaseParamStateModel) {
                stateModel = ((BaseParamStateModel)model).getStateModel();
            }
            if(stateModel != null) {
                stateModel.endTime = System.currentTimeMillis();
                // hitFrom stores the ordinal of Glide's DataSource, so reordering that enum changes
                // the reported values.
                stateModel.hitFrom = dataSource.ordinal();
                ImageTrack.markSuccess(stateModel);
            }

            // Unregistering and the callback calls are handed to CallbackUtils.runOnUiThread. The
            // callback hears progress 100, then process state 3, then success, in that order.
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 移除掉拦截的回调map
                    RequestInterceptor.unregister(model);

                    // 如果外部有回调，需要进行回调
                    final ImageEventListener2 innerCallback = callback;
                    if(innerCallback != null) {
                        innerCallback.onProgress(model, 100);
                        callback.onProcessState(model, 3);
                        callback.onSuccess(model, drawable);
                    }
                }
            });

            // 如果返回FALSE则这个请求还会继续分发
            return false;
        }

        /**
         * Replaces the callback used by later loads, and also by runnables already posted but not
         * yet run.
         */
        public void setCallback(ImageEventListener2 callback) {
            this.callback = callback;
        }
    }
}
