/*
 * Gates an AsyncViewPreLoader behind the enabled flag: while enabled, wrapInflater and
 * interceptSystemService hand LayoutInflater instances to the preloader for wrapping, and
 * initPreLoader configures the preloader for a Context and installs an interceptor that returns
 * preloaded views. The debug and tag values reach the preloader only when initPreLoader runs, so
 * setEnabled, setDebug and setTag belong before it. cleanPreLoaderView clears the preloader's
 * cache and destroy releases it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;

public class AsyncViewManager {
    public static final String DEFAULT_TAG = "AAsyncViewPL";

    public String tag = DEFAULT_TAG;
    public boolean debug;
    /**
     * Checked on each wrapInflater, interceptSystemService and initPreLoader call; the installed
     * interceptor does not check it again.
     */
    public boolean enabled;

    /**
     * Releases the preloader for this Context whether or not enabled is set.
     */
    public void destroy(Context context) {
        if (debug) {
            Log.e(tag, "destroy: ");
        }
        AsyncViewPreLoader.release(context);
    }

    public LayoutInflater wrapInflater(LayoutInflater inflater, Context context) {
        if (enabled) {
            return AsyncViewPreLoader.wrapInflater(context, inflater);
        } else {
            return inflater;
        }
    }

    /**
     * Only a LayoutInflater under LAYOUT_INFLATER_SERVICE is wrapped, and only while enabled; any
     * other name or service is returned as given.
     */
    public Object interceptSystemService(@NonNull String name, Object service, Context context) {
        if (enabled && Context.LAYOUT_INFLATER_SERVICE.equals(name)
                && service instanceof LayoutInflater) {
            return AsyncViewPreLoader.wrapInflater(context, (LayoutInflater) service);
        } else {
            return service;
        }
    }

    public void initPreLoader(Context context) {
        if (isDebugEnabled(this)) {
            Log.e(getTag(this), "innerInitAsyncViewPreLoader: "
                    + "mEnableAsyncViewPreLoader = " + this.enabled);
        }
        if (!enabled) {
            return;
        }
        // Debug flag and tag are copied now; later setDebug calls still change the interceptor's
        // own logging, which reads this manager live.
        AsyncViewPreLoader asyncViewPreLoader = AsyncViewPreLoader.getOrCreate(context);
        asyncViewPreLoader.setDebug(debug);
        asyncViewPreLoader.setLogTag(tag);
        asyncViewPreLoader.setInterceptor(new AsyncViewPreLoader.InflateInterceptor() {
            @Override
            public View inflate(AsyncViewPreLoader asyncViewPreLoader, int layoutResId,
                                 @Nullable ViewGroup viewGroup, boolean addToParent) {
                // Preloaded views are handed out only on the main thread; on any other thread the
                // interceptor returns null without touching the preloader.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    View obtainView = asyncViewPreLoader.obtainView(layoutResId);
                    if (isDebugEnabled(AsyncViewManager.this)) {
                        Log.e(getTag(AsyncViewManager.this), "inflate: "
                                + "layout name = " + asyncViewPreLoader.getContext()
                                .getResources().getResourceName(layoutResId)
                                + ",view = " + obtainView
                                + ",viewGroup = " + viewGroup
                                + ",attachToRoot = " + addToParent);
                    }
                    // Returning null also covers the case where nothing was preloaded for this
                    // layout id.
                    if (obtainView != null && !addToParent) {
                        //如果要add到父布局，走原有逻辑
                        return obtainView;
                    }
                }
                return null;
            }
        });
    }

    public void cleanPreLoaderView(Context context) {
        AsyncViewPreLoader asyncViewPreLoader = AsyncViewPreLoader.getInstance(context);
        if (isDebugEnabled(this)) {
            Log.e(getTag(this), "cleanPreLoaderView: asyncViewPreLoader = " + asyncViewPreLoader);
        }
        // A null preloader makes this call a no-op.
        if (null == asyncViewPreLoader) {
            return;
        }
        asyncViewPreLoader.clearCache();
    }

    /**
     * A null or empty tag falls back to DEFAULT_TAG.
     */
    public void setTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            this.tag = DEFAULT_TAG;
        } else {
            this.tag = tag;
        }
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    public static boolean isDebugEnabled(AsyncViewManager asyncViewManager) {
        return asyncViewManager.debug;
    }

    public static String getTag(AsyncViewManager asyncViewManager) {
        return asyncViewManager.tag;
    }

}
