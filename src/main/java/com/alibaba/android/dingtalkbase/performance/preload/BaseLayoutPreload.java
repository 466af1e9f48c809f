package com.alibaba.android.dingtalkbase.performance.preload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.wukong.im.utils.ListUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import android.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.UiThread;
import android.annotation.Nullable;

/**
 * Inflates the layouts from getLayoutIds on the shared background thread and keeps the results per
 * resource id until takeView hands them out.
 */
public abstract class BaseLayoutPreload extends BaseLifecycleObserverWrapper {
    public static final String PRELOAD_NAME = "preload_xml";
    public static final String TRACE_NAME = "xmlPreload";

    @Deprecated
    @Nullable
    public AsyncLayoutInflaterPlus legacyInflater;
    public WeakReference<Context> contextRef;
    @NonNull
    public final Map<Integer, List<View>> viewCache = new HashMap<Integer, List<View>>();
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public final AsyncLayoutInflaterPlusV2.InflateListener inflateListener = new AsyncLayoutInflaterPlusV2.InflateListener() {
        @Override
        public void onInflate(View view, int resId, ViewGroup parent) {
            BaseLayoutPreload.this.cacheView(view, resId, parent);
        }
    };
    @Deprecated
    public final AsyncLayoutInflaterPlus.PreloadCallback legacyListener = new AsyncLayoutInflaterPlus.PreloadCallback() {
        @Override
        @UiThread
        public void onInflate(@Nullable View view, int resId, @Nullable ViewGroup parent) {
            BaseLayoutPreload.this.cacheView(view, resId, parent);
        }
    };

    /**
     * construct method
     * @param fragment current component
     */
    public BaseLayoutPreload(@NonNull Fragment fragment) {
        fragment.getLifecycle().addObserver(this);
        setContext(fragment.getActivity());
    }

    /**
     * construct method
     * @param activity current component
     */
    public BaseLayoutPreload(@NonNull FragmentActivity activity) {
        activity.getLifecycle().addObserver(this);
        setContext(activity);
    }

    public BaseLayoutPreload() {
    }

    /**
     * set the context info with weak reference
     * @param context the reference of the context
     */
    public void setContext(@NonNull Context context) {
        // Held weakly so a pending preload does not keep the Activity alive; preloadLayouts does
        // nothing once it is collected.
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Marks this preload as released and clears all cached views,
     * views inflated afterwards are dropped.
     */
    public void release() {
        // Set before clearing, so views that the worker delivers after this are refused by
        // cacheView.
        destroyed.set(true);

        synchronized (viewCache) {
            viewCache.clear();
        }
    }

    @UiThread
    public void startPreload() {
        TraceUtils.trace(TRACE_NAME, getTraceName(), "start preload....");
        preloadLayouts();
    }

    public final void preloadLayouts() {
        Context context = (null == contextRef ? null : contextRef.get());
        if (null == context) {
            return;
        }

        List<Integer> layoutIds = getLayoutIds();
        if (CollectionUtils.isEmpty(layoutIds)) {
            TraceUtils.trace(TRACE_NAME, getTraceName(), "layout list is empty, maybe first enter");
            return;
        }
        AsyncLayoutInflaterPlusV2 inflaterPlus = createInflater(context, inflateListener);
        for (Integer resId : layoutIds) {
            // Null and zero ids are skipped, since zero is never a valid resource id.
            if (resId == null || resId == 0) {
                continue;
            }
            // Without a callback or UI fallback, results arrive only through the listener on the
            // worker thread.
            inflaterPlus.inflate(resId, null, null);
        }
    }

    public final AsyncLayoutInflaterPlusV2 createInflater(Context context, AsyncLayoutInflaterPlusV2.InflateListener listener) {
        AsyncLayoutInflaterPlusV2 inflaterPlus = new AsyncLayoutInflaterPlusV2(context);
        // With both off, a failed background inflation is not retried on the UI thread, and the
        // request is recycled on the worker right after the listener runs.
        inflaterPlus.setAsyncEnabled(false);
        inflaterPlus.setUiFallback(false);
        inflaterPlus.setListener(listener);
        return inflaterPlus;
    }

    /**
     * obtain the view by resId
     * @param resId the resource id of views
     * @return an instance of view, maybe null
     */
    @UiThread
    @Nullable
    public View takeView(int resId) {
        View view = null;
        synchronized (viewCache) {
            List<View> views = viewCache.get(resId);
            if (!CollectionUtils.isEmpty(views)) {
                // Each cached view is handed out once, oldest first.
                view = views.remove(0);
            }
        }
        if (view != null) {
            // Every call is counted as either a hit or a miss.
            DoraemonTools.getStatistics().commitRateSuccess(TRACE_NAME, PRELOAD_NAME, getTraceName());
        } else {
            DoraemonTools.getStatistics().commitRateFail(TRACE_NAME, PRELOAD_NAME, getTraceName(), null, null);
        }
        return view;
    }

    /**
     * indicate current component has already cache some view
     * @param resId the resource id of views
     * @return true if the component has cache some view with the resId, otherwise false
     */
    public boolean hasCachedViews(int resId) {
        synchronized (viewCache) {
            return ListUtils.sizeOf(viewCache.get(resId)) > 0;
        }
    }

    public final void cacheView(View view, int resId, ViewGroup parent) {
        // Null views from failed inflations are not cached.
        if (view == null || destroyed.get()) {
            return;
        }

        // This runs on the worker thread while takeView runs on the caller's thread, so both lock
        // viewCache.
        synchronized (viewCache) {
            List<View> views = viewCache.get(resId);
            if (null == views) {
                views = new LinkedList<View>();
                viewCache.put(resId, views);
            }

            views.add(view);
        }
    }

    /**
     * clear all preloaded views when the component was destroyed
     * @param owner the life cycle owner
     */
    @Override
    @UiThread
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Unlike release, this leaves destroyed unset, so views still being inflated can be cached
        // after this point.
        synchronized (viewCache) {
            viewCache.clear();
        }
    }

    public abstract List<Integer> getLayoutIds();

    @NonNull
    public abstract String getTraceName();

    /**
     * indicate current component whether to preload xml view
     * asynchronously by {@link AsyncLayoutInflaterPlusV2}
     */
    public boolean isPreloadEnabled() {
        return false;
    }
}
