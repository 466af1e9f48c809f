/*
 * Keeps, per activity key string, weak references to the views that have shown images, and reacts
 * to activity lifecycle events and view attach and detach. updateViewPool registers a view both in
 * its activity's set and in mViewReferenceMap, and updateReference attaches the current drawable
 * to that reference. A dedicated background thread waits on the reference queue, removes
 * references whose views were collected and posts their destroy to the main thread, which recycles
 * a MagicianDrawable. The shared attach listener cancels a view's bound requests on detach and
 * flags it, then replays the stored requests through ImageMagicianImpl.setImage on the next
 * attach. onActivityStopped flushes the drawables of hidden views to cache, and
 * onActivityDestroyed destroys every reference held for that activity.
 */
package com.alibaba.doraemon.impl.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.annotation.NonNull;
import unnamed.SynchronizedSetFactory;
import unnamed.StringBuilderFactory2;

final class ViewPoolManager {

    private static final String TAG = "ViewPoolManager";
    private ImageMagicianImpl mImageMagicianImpl;
    /**
     * activity string: view set的key
     */
    private Map<String, Set<DoraemonWeakReference>> mWeakViewPool = new ConcurrentHashMap<>();
    /**
     * Lets detach handling and updateReference find a view's reference directly; weak keys let an
     * entry go once its view is collected, and registering one view under a second activity string
     * replaces its entry here.
     */
    private WeakHashMap<View, DoraemonWeakReference> mViewReferenceMap = new WeakHashMap<>();

    /**
     * The garbage collector enqueues a DoraemonWeakReference here after its view is collected; the
     * loop started in the constructor drains it.
     */
    private ReferenceQueue<View> mReferenceQueue = new ReferenceQueue<>();
    private ExecutorService mExecutorService;
    private Handler mHandler;
    private View.OnAttachStateChangeListener mOnAttachStateChangeListener;

    /**
     * View tag keys: the first holds the listener so it is added to a view only once, the second
     * holds a Boolean that is true from a detach until the next attach or onSetImage.
     */
    protected static final int TAG_ATTACH_STATE_CHANGE_LISTENER = 539234592;
    protected static final int TAG_DETACHED = 539234593;

    public ViewPoolManager(ImageMagicianImpl imageMagicianImpl) {
        mImageMagicianImpl = imageMagicianImpl;
        DoraemonTrack.sisReferenceOpt = true;
        // Posts from the cleanup thread and from the attach listener run through this main-looper
        // handler, so destroy and setImage execute on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // A single-thread executor with background priority; the only task ever submitted is the
        // endless loop below, so its thread is dedicated to reference cleanup.
        mExecutorService = Executors.newSingleThreadExecutor(r -> new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        }, "doraemon-executor-service"));
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // remove() blocks until a reference is enqueued, and any Throwable, interruption
                // included, is caught and ignored, so the loop never ends.
                while (true) {
                    try {
                        DoraemonWeakReference reference = (DoraemonWeakReference) mReferenceQueue.remove();
                        // destroy() nulls the activity string, so a reference that was already
                        // destroyed is skipped here.
                        if (reference == null || reference.getActivityString() == null) {
                            continue;
                        }
                        Set<DoraemonWeakReference> set = mWeakViewPool.get(reference.getActivityString());
                        if (set != null) {
                            // Locks the set as contains, getActivityViews and reportStates do
                            // while iterating it.
                            synchronized (set) {
                                set.remove(reference);
                            }
                        }
                        // destroy recycles the stored MagicianDrawable, so it is posted to the
                        // main looper instead of running on this background thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reference.destroy();
                            }
                        });
                    } catch (Throwable e) {
                    }
                }
            }
        });

        mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View aimView) {
                // Debug logging only: concatenates the request URL of every stored task after the
                // "requestUrl:" prefix.
                if (DoraemonSwitch.isPrintMoreDoraemonLog()) {
                    String requestUrl = "requestUrl:";
                    HashMap<String, ImageMagicianImpl.ImageRequestTask> reqObj = getReqObj(aimView);
                    if (reqObj != null) {
                        for (ImageMagicianImpl.ImageRequestTask task : reqObj.values()) {
                            if (task != null) {
                                if (task.mTaskRequest != null) {
                                    requestUrl = StringBuilderFactory2.create(requestUrl).append(task.mTaskRequest.getRequestUrl()).append(" ").toString();
                                }
                            }
                        }
                    }
                    DoraemonLog.outLogError(TAG, "onViewAttachedToWindow: " + aimView.getClass().getSimpleName() + " " + Integer.toHexString(aimView.hashCode()) + "DETACHED:" + aimView.getTag(TAG_DETACHED) + requestUrl);
                }
                // Replay happens only when the detach handler set the flag; a first attach, or an
                // attach after onSetImage cleared it, returns here, and a missing tag also
                // returns.
                if (aimView.getTag(TAG_DETACHED) == null || !(Boolean) aimView.getTag(TAG_DETACHED)) {
                    return;
                }

                // Clearing the flag first means a later attach with no detach in between does not
                // replay the requests again.
                aimView.setTag(TAG_DETACHED, false);
                HashMap<String, ImageMagicianImpl.ImageRequestTask> reqObj = getReqObj(aimView);
                // True only when tag 427951656 holds no HashMap but tag 428216581 does, matching
                // getReqObj, which prefers 427951656. Example: only 428216581 is set, so
                // isBackground is true and the parameters come from tag 428216582.
                boolean isBackground = !(aimView.getTag(427951656) instanceof HashMap) && isBackReqObj(aimView);
                // Any value that is not a Map leaves reqParams null.
                Object obj = aimView.getTag(isBackground ? 428216582 : 427951657);
                Map<String, String> reqParams;
                if (obj instanceof Map) {
                    reqParams = (Map<String, String>) obj;
                }else {
                    reqParams = null;
                }
                final View view = aimView;
                if (reqObj != null) {
                    // requests without related urls are posted before those with related urls
                    for (ImageMagicianImpl.ImageRequestTask task : reqObj.values()) {
                        // A null or empty related-url list counts as having none; tasks that are
                        // null or have no drawable request are skipped in both loops.
                        if (task != null && task.mDrawableRequest != null && (task.mDrawableRequest.getRelatedUrls() == null || task.mDrawableRequest.getRelatedUrls().isEmpty())) {
                            final ImageDrawableRequest request = task.mDrawableRequest;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-issues the stored request with its recorded options plus
                                    // the recomputed isBackground and reqParams; posting defers
                                    // setImage until after this listener callback returns.
                                    mImageMagicianImpl.setImage(view, request.getUrl(), isBackground, null, request.getDisplayMode(), request.isClearDrawable(),
                                        request.isJustFromLocal(), request.isHugePic(), request.isCanCutImage(), reqParams, null, request.getRelatedUrls(),
                                        request.getPriority(), request.isSyncDecodeCacheBytes());
                                }
                            });
                        }
                    }

                    for (ImageMagicianImpl.ImageRequestTask task : reqObj.values()) {
                        // The exact complement of the first loop's condition, so each usable task
                        // is posted exactly once, and since both loops post to the same handler,
                        // every request without related urls runs before any request with them.
                        if (task != null && task.mDrawableRequest != null && task.mDrawableRequest.getRelatedUrls() != null && task.mDrawableRequest.getRelatedUrls().size() > 0) {
                            final ImageDrawableRequest request = task.mDrawableRequest;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mImageMagicianImpl.setImage(view, request.getUrl(), isBackground, null, request.getDisplayMode(), request.isClearDrawable(),
                                        request.isJustFromLocal(), request.isHugePic(), request.isCanCutImage(), reqParams, null, request.getRelatedUrls(),
                                        request.getPriority(), request.isSyncDecodeCacheBytes());
                                }
                            });
                        }
                    }
                }else {
                    // Without stored requests the view is only redrawn.
                    view.invalidate();
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View view) {
                if (DoraemonSwitch.isPrintMoreDoraemonLog()) {
                    String requestUrl = "requestUrl:";
                    HashMap<String, ImageMagicianImpl.ImageRequestTask> reqObj = getReqObj(view);
                    if (reqObj != null) {
                        for (ImageMagicianImpl.ImageRequestTask task : reqObj.values()) {
                            if (task != null) {
                                if (task.mTaskRequest != null) {
                                    requestUrl = StringBuilderFactory2.create(requestUrl).append(task.mTaskRequest.getRequestUrl()).append(" ").toString();
                                }
                            }
                        }
                    }
                    DoraemonLog.outLogError(TAG, "onViewDetachedFromWindow: " + view.getClass().getSimpleName() + " " + Integer.toHexString(view.hashCode()) + requestUrl);
                }
                // Flushes the reference's drawable to cache, cancels pending requests while
                // leaving their maps on the tags, then sets the flag that lets the next attach
                // replay those maps.
                DoraemonWeakReference reference = mViewReferenceMap.get(view);
                if (reference != null) {
                    reference.onDetach();
                }
                cancelRequest(view);
                view.setTag(TAG_DETACHED, true);
            }
        };
    }

    /**
     * Does nothing unless updateViewPool registered the view; the drawable stored here is what
     * onDetach flushes and destroy recycles.
     */
    public void updateReference(@NonNull View view, Drawable drawable) {
        DoraemonWeakReference drawableWeakReference = mViewReferenceMap.get(view);
        if (drawableWeakReference != null) {
            drawableWeakReference.setDrawable(drawable);
        }
    }

    /**
     * The tag check keeps repeated calls from adding the same listener to a view more than once.
     */
    public void addOnAttachStateChangeListener(View view) {
        if (view != null && view.getTag(TAG_ATTACH_STATE_CHANGE_LISTENER) == null) {
            view.setTag(TAG_ATTACH_STATE_CHANGE_LISTENER, mOnAttachStateChangeListener);
            view.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
        }
    }

    /**
     * Clears the detached flag so an attach after a fresh image request does not replay the old
     * requests.
     */
    public void onSetImage(@NonNull View view) {
        view.setTag(TAG_DETACHED, false);
    }

    /**
     * Creates the activity's set on first use, then registers the view at most once per set.
     */
    public void updateViewPool(@NonNull String activityString, @NonNull final View aimView) {
        Set<DoraemonWeakReference> aimViewSet = mWeakViewPool.get(activityString);
        if (aimViewSet == null) {
            aimViewSet = SynchronizedSetFactory.create();
            mWeakViewPool.put(activityString, aimViewSet);
        }

        // Compares referents by identity, so each view gets one reference per activity set.
        if (contains(aimViewSet, aimView)) {
            return;
        }
        DoraemonWeakReference drawableWeakReference = new DoraemonWeakReference(aimView, mReferenceQueue, activityString);
        synchronized (aimViewSet) {
            aimViewSet.add(drawableWeakReference);
        }
        mViewReferenceMap.put(aimView, drawableWeakReference);
    }

    /**
     * Linear scan under the set's lock; returns false for a null set, an empty set or a null view.
     */
    private boolean contains(Set<DoraemonWeakReference> set, View view) {
        if (set == null || set.isEmpty() || view == null) {
            return false;
        }
        synchronized (set) {
            for (DoraemonWeakReference doraemonWeakReference : set) {
                if (doraemonWeakReference.get() == view) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Redraws each cached view that is attached and hardware accelerated; detached views are left
     * alone.
     */
    public void onActivityResumed(String activityString, Activity activity) {
        Set<View> cacheViews = getActivityViews(activityString);
        if (cacheViews == null) {
            return;
        }
        for (View view : cacheViews) {
            if (view == null) {
                continue;
            }
            if (view.isAttachedToWindow() && view.isHardwareAccelerated()) {
                view.invalidate();
            }
        }
    }

    /**
     * Only views that are not shown or not attached are touched: a MagicianDrawable background,
     * and for an ImageView a MagicianDrawable content, are flushed to cache without being
     * recycled.
     */
    public void onActivityStopped(String activityString, Activity activity) {
        Set<View> cacheViews = getActivityViews(activityString);
        if (cacheViews == null) {
            return;
        }
        for (View view : cacheViews) {
            if (view == null) {
                continue;
            }
            if (!view.isShown() || !view.isAttachedToWindow()) {
                Drawable background = view.getBackground();
                if (background != null && background instanceof MagicianDrawable) {
                    ((MagicianDrawable) background).flushImg2Cache();
                }
                if (view instanceof ImageView) {
                    Drawable drawable = ((ImageView) view).getDrawable();
                    if (drawable != null && drawable instanceof MagicianDrawable) {
                        ((MagicianDrawable) drawable).flushImg2Cache();
                    }
                }
            }
        }
    }

    /**
     * Removing the set first means the cleanup thread no longer finds it; the copy is taken under
     * the lock so destroy runs outside it. destroy clears each reference, so the collector will
     * not enqueue it later.
     */
    public void onActivityDestroyed(String activityString, Activity activity) {
        final Set<DoraemonWeakReference> needRecycleSet = mWeakViewPool.remove(activityString);
        if (needRecycleSet == null) {
            return;
        }

        Set<DoraemonWeakReference> copySet;
        synchronized (needRecycleSet) {
            copySet = new HashSet<>(needRecycleSet);
            needRecycleSet.clear();
        }
        for (DoraemonWeakReference reference : copySet) {
            reference.destroy();
        }
    }

    /**
     * Returns a snapshot of the views still alive, or an empty set when the activity has no entry.
     */
    private Set<View> getActivityViews(String activityString) {
        Set<View> result = new HashSet<View>();
        final Set<DoraemonWeakReference> aimViewWeakSet = mWeakViewPool.get(activityString);
        if (aimViewWeakSet == null) {
            return result;
        }

        synchronized (aimViewWeakSet) {
            for (DoraemonWeakReference weakReference : aimViewWeakSet) {
                final View aimView = weakReference.get();
                if (aimView != null) {
                    result.add(aimView);
                }
            }
        }
        return result;
    }

    /**
     * Checks tag 427951656 before 428216581 and returns null when neither holds a HashMap.
     */
    private HashMap<String, ImageMagicianImpl.ImageRequestTask> getReqObj(View aimView) {
        if (aimView != null && aimView.getTag(427951656) instanceof HashMap) {
            return (HashMap<String, ImageMagicianImpl.ImageRequestTask>) aimView.getTag(427951656);
        }

        if (aimView != null && aimView.getTag(428216581) instanceof HashMap) {
            return (HashMap<String, ImageMagicianImpl.ImageRequestTask>) aimView.getTag(428216581);
        }
        return null;
    }

    private boolean isBackReqObj(View aimView) {
        if (aimView != null && aimView.getTag(428216581) instanceof HashMap) {
            return true;
        }
        return false;
    }

    /**
     * Reports the short names of activity keys that still hold a live view, leaving out the
     * foreground activity's key; with no foreground activity nothing is reported. The name is the
     * text after the last dot, so "a.b.Foo" gives "Foo" and a key without a dot is kept whole,
     * since lastIndexOf returns -1. Returns null, not an empty array, when there is nothing to
     * report.
     */
    public String[] reportStates() {
        Set<String> set = new HashSet<>();
        for (Map.Entry<String, Set<DoraemonWeakReference>> entry : mWeakViewPool.entrySet()) {
            Set<DoraemonWeakReference> cacheViews = entry.getValue();
            synchronized (cacheViews) {
                for (DoraemonWeakReference weakReference : cacheViews) {
                    if (weakReference.get() == null) {
                        continue;
                    }
                    String foregroundActivity = mImageMagicianImpl.getForegroundActivity() != null ? (mImageMagicianImpl.activity2String(mImageMagicianImpl.getForegroundActivity())) : null;
                    if (foregroundActivity != null && !foregroundActivity.equals(entry.getKey())) {//前台不可以上报的
                        String activityString = entry.getKey();
                        set.add(activityString.substring(activityString.lastIndexOf(".") + 1));
                    }
                }
            }
        }
        String[] releases = null;
        if (set.size() > 0) {
            releases = set.toArray(new String[set.size()]);
        }
        DoraemonLog.outLogError(TAG, "reportStates " + (releases != null ? Arrays.toString(releases) : "empty"));
        return releases;
    }

    /**
     * Cancels the requests stored under both request-map tags.
     */
    private void cancelRequest(@NonNull View view) {
        cancelRequest(view, 428216581);
        cancelRequest(view, 427951656);
    }

    /**
     * Each task with a request is cancelled for this view, but the map stays on the tag so
     * onViewAttachedToWindow can replay it.
     */
    private void cancelRequest(@NonNull View view, int tagType) {
        Object obj = view.getTag(tagType);
        if (obj instanceof HashMap) {
            HashMap<String, ImageMagicianImpl.ImageRequestTask> requestMap = (HashMap<String, ImageMagicianImpl.ImageRequestTask>) obj;
            for (ImageMagicianImpl.ImageRequestTask task : requestMap.values()) {
                if (task == null || task.mTaskRequest == null) {
                    continue;
                }
                mImageMagicianImpl.cancelBindedRequest(task.mTaskRequest, view);
            }
        }
    }

    /**
     * A weak reference to a view that also carries its activity key and the last drawable given
     * through updateReference.
     */
    public static class DoraemonWeakReference extends WeakReference<View> {

        private String mActivityString;
        private Drawable mDrawable;

        public DoraemonWeakReference(View referent, ReferenceQueue<View> mReferenceQueue, String activityString) {
            super(referent, mReferenceQueue);
            mActivityString = activityString;
        }

        /**
         * Clears the referent, recycles a MagicianDrawable and drops both fields; it locks the
         * same instance as onDetach, so a flush and a recycle never overlap.
         */
        public synchronized void destroy() {
            clear();
            if (mDrawable != null) {
                if (mDrawable instanceof MagicianDrawable) {
                    ((MagicianDrawable) mDrawable).recycle();
                }
            }
            mDrawable = null;
            mActivityString = null;
        }

        public String getActivityString() {
            return mActivityString;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }

        /**
         * Flushes a MagicianDrawable to cache without recycling it or clearing the reference, so
         * the view can be shown again after a reattach.
         */
        public synchronized void onDetach() {
            if (mDrawable != null) {
                if (mDrawable != null && mDrawable instanceof MagicianDrawable) {
                    ((MagicianDrawable) mDrawable).flushImg2Cache();
                }
            }
        }

        public void setDrawable(Drawable mDrawable) {
            this.mDrawable = mDrawable;
        }
    }
}
