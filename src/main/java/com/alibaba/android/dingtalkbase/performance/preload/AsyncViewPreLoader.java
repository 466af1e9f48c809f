/*
 * Keeps one preloader per Context in a shared map and fills a per-layout pool of inflated views
 * that callers later take with obtainView. preloadViewsInGroup first registers an empty list for
 * the layout. inflateAsync then sends count inflate requests to an AsyncLayoutInflaterPlusV2,
 * whose listener passes each result to onInflateFinished; that method adds a view only to a list
 * that already exists. obtainView pops the newest pooled view and reports a hit or miss to
 * statistics. PreloadLayoutInflater wraps an ordinary inflater so that inflate first asks the
 * interceptor of the preloader registered for its context, then falls back to the wrapped
 * inflater.
 */
package com.alibaba.android.dingtalkbase.performance.preload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import android.annotation.Nullable;

/**
 * 异步view预加载
 *
 */
public class AsyncViewPreLoader {

    public static final String TAG = "AsyncViewPreLoader";
    public static final String MODULE_NAME = "async_view_pre_loader";
    public static final String CACHE_NAME = "view_cache";
    public final Context context;
    /**
     * Pools of inflated views keyed by layout resource ID; the map is also the lock for every read
     * and write of the pools. A key with an empty list means the layout was requested for
     * preloading but no view is ready yet.
     */
    public final HashMap<Integer, ArrayList<View>> viewCache;

    public boolean debug;
    public InflateInterceptor interceptor;
    public String logTag = TAG;


    /**
     * Registry of preloaders keyed by Context, guarded by synchronizing on the map itself; an
     * entry stays until release is called for that context.
     */
    public static final HashMap<Context, AsyncViewPreLoader> INSTANCES = new HashMap<>();

    public AsyncViewPreLoader(Context c) {
        this.context = c;
        this.viewCache = new HashMap<>();
    }

    /**
     * The inflater comes back unchanged when it is already a PreloadLayoutInflater, so wrapping
     * never nests. It also comes back unchanged when no preloader is registered for the context,
     * so getOrCreate must run before wrapping for the wrapper to be used.
     */
    public static LayoutInflater wrapInflater(Context context, LayoutInflater inflater) {
        if (inflater instanceof PreloadLayoutInflater) {
            return inflater;
        }
        if (AsyncViewPreLoader.getInstance(context) == null) {
            //如果没有初始化，则直接返回原始的inflater
            return inflater;
        }
        return new PreloadLayoutInflater(inflater, context);
    }

    public static AsyncViewPreLoader getInstance(Context context) {
        synchronized (AsyncViewPreLoader.INSTANCES) {
            return AsyncViewPreLoader.INSTANCES.get(context);
        }
    }


    public static AsyncViewPreLoader getOrCreate(Context context) {
        synchronized (AsyncViewPreLoader.INSTANCES) {
            if (!AsyncViewPreLoader.INSTANCES.containsKey(context)) {
                AsyncViewPreLoader preLoader = new AsyncViewPreLoader(context);
                AsyncViewPreLoader.INSTANCES.put(context, preLoader);
                return preLoader;
            } else {
                return AsyncViewPreLoader.INSTANCES.get(context);
            }
        }
    }

    public static void release(Context context) {
        synchronized (AsyncViewPreLoader.INSTANCES) {
            AsyncViewPreLoader.INSTANCES.remove(context);
        }
    }

    /**
     * 预加载一个view
     */
    public void preloadView(int layoutId) {
        preloadViews(layoutId, 1);
    }

    /**
     * 预加载多个
     */
    public void preloadViews(int layoutId, int count) {
        preloadViewsInGroup(layoutId, null, count);
    }

    /**
     * 预加载一个
     */
    public void preloadViewInGroup(int layoutId, ViewGroup root) {
        preloadViewsInGroup(layoutId, root, 1);
    }

    /**
     * 预加载多个
     */
    public void preloadViewsInGroup(int layoutId, ViewGroup root, int count) {
        // The list must exist before inflation starts, because onInflateFinished drops views whose
        // layout has no list. An existing list is kept, so repeated calls add to the same pool;
        // with count 0 only the empty list is created.
        synchronized (viewCache) {
            if (viewCache.get(layoutId) == null) {
                ArrayList<View> views = new ArrayList<>();
                viewCache.put(layoutId, views);
            }
        }
        inflateAsync(layoutId, root, count);
    }

    /**
     * 清除所有缓存
     */
    public void clearCache() {
        // Removing the lists also makes onInflateFinished discard views from inflations still in
        // progress, since it finds no list for them.
        synchronized (viewCache) {
            viewCache.clear();
        }
    }


    /**
     * Returns null when the layout was never preloaded or its pool is empty. Views are taken from
     * the end, so a pool [a, b] yields b, then a, then null.
     */
    public View obtainView(int layoutId) {
        View view = null;
        boolean found = false;
        synchronized (viewCache) {
            ArrayList<View> views = viewCache.get(layoutId);
            if (views != null) {
                found = true;
                if (!views.isEmpty()) {
                    view = views.remove(views.size() - 1);
                }
            }
        }
        // Statistics are reported only for layouts that have a pool; a layout never passed to a
        // preload method counts as neither hit nor miss.
        if (found) {
            reportCacheStat(layoutId, view);
        }
        return view;
    }

    /**
     * Each call builds its own AsyncLayoutInflaterPlusV2 and issues count separate requests for
     * the same layout and root, each finishing through onInflateFinished.
     */
    public final void inflateAsync(int layoutId, ViewGroup root, int count) {
        AsyncLayoutInflaterPlusV2 asyncLayoutInflaterPlusV2 = new AsyncLayoutInflaterPlusV2(getContext());
        asyncLayoutInflaterPlusV2.uiFallback = false;
        asyncLayoutInflaterPlusV2.asyncEnabled = false;
        asyncLayoutInflaterPlusV2.listener = new AsyncLayoutInflaterPlusV2.InflateListener() {

            @Override
            public void onInflate(View view, int resid, ViewGroup parent) {
                onInflateFinished(view, resid, parent);
            }

        };

        for (int i = 0; i < count; i++) {
            asyncLayoutInflaterPlusV2.inflate(layoutId, root, null);
        }
    }

    public final void onInflateFinished(View view, int layoutId, ViewGroup parent) {
        HashMap<Integer, ArrayList<View>> cache = viewCache;
        if (debug) {
            Log.e(logTag, "onInflateFinished: ly = " + getContext().getResources().getResourceName(layoutId) + ",view = " + view);
        }
        if (view != null) {
            synchronized (cache) {
                ArrayList<View> list = cache.get(layoutId);
                if (list != null) {
                    // The contains check keeps the same View from sitting in the pool twice, which
                    // would let obtainView hand it to two callers.
                    if (!list.contains(view)) {
                        list.add(view);
                    }
                }
            }
        }
    }

    public final void reportCacheStat(int layoutId, View view) {
        // A non-null view counts as a cache hit; a null view counts as a miss and carries the
        // layout's resource name.
        if (view != null) {
            //命中了
            DoraemonTools.getStatistics().commitRateSuccess(MODULE_NAME, CACHE_NAME, logTag);
        } else {
            DoraemonTools.getStatistics().commitRateFail(MODULE_NAME, CACHE_NAME, logTag, getResourceName(layoutId), null);
        }
    }

    public final String getResourceName(int rid) {
        try {
            return getContext().getResources().getResourceName(rid);
        } catch (Throwable e) {
            return "error res id = " + rid;
        }
    }


    public Context getContext() {
        return context;
    }


    public static class PreloadLayoutInflater extends LayoutInflater {


        public LayoutInflater baseInflater;


        public static final String[] PACKAGE_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

        public PreloadLayoutInflater(LayoutInflater original, Context newContext) {
            super(original, newContext);
            this.baseInflater = original;
        }


        public PreloadLayoutInflater(Context context) {
            super(context);
        }

        public PreloadLayoutInflater(Context context, int ignored) {
            super(context);
        }

        @Override
        public LayoutInflater cloneInContext(Context context) {
            // Clones come from the base inflater and so are not wrapped; a new
            // PreloadLayoutInflater is returned only when there is no base.
            if (baseInflater != null) {
                return baseInflater.cloneInContext(context);
            }
            return new PreloadLayoutInflater(context, 0);
        }

        @Override
        public View inflate(int resource, @Nullable ViewGroup root, boolean attachToRoot) {
            View view = null;
            // The preloader is looked up by this inflater's own context, which for the wrapping
            // constructor is the context given to wrapInflater.
            AsyncViewPreLoader preLoader = AsyncViewPreLoader.getInstance(getContext());
            if (preLoader != null) {
                InflateInterceptor interceptor = preLoader.getInterceptor();

                if (interceptor != null) {
                    view = interceptor.inflate(preLoader, resource, root, attachToRoot);
                }
            }
            if (view != null) {
                return view;
            }
            if (baseInflater != null) {
                return baseInflater.inflate(resource, root, attachToRoot);
            }
            return super.inflate(resource, root, attachToRoot);
        }

        @Override
        public View inflate(XmlPullParser parser, @Nullable ViewGroup root) {
            if (baseInflater != null) {
                return baseInflater.inflate(parser, root);
            }
            return super.inflate(parser, root);
        }


        @Override
        public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // Bare tag names are tried against each prefix in order, so "TextView" resolves as
            // "android.widget.TextView". A ClassNotFoundException is logged and the next prefix
            // tried; if none succeeds, the platform lookup runs.
            for (String prefix : PACKAGE_PREFIXES) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "onCreateView: ", e);
                }
            }
            return super.onCreateView(name, attrs);
        }
    }

    /**
     * inflate拦截器
     */
    public interface InflateInterceptor {
        /**
         * 拦截inflate
         */
        View inflate(AsyncViewPreLoader preloader, int resource, @Nullable ViewGroup root, boolean attachToRoot);
    }


    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setInterceptor(InflateInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public InflateInterceptor getInterceptor() {
        return interceptor;
    }

    public int getCachedCount(int resId) {
        synchronized (viewCache) {
            ArrayList<View> views = viewCache.get(resId);
            if (views == null) {
                return 0;
            }
            return views.size();
        }
    }

    /**
     * 设置日志tag
     */
    public void setLogTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            logTag = TAG;
        } else {
            logTag = tag;
        }
    }

    public final String getLogTag() {
        return logTag;
    }
}
