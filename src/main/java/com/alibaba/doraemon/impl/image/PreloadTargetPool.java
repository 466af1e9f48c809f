/*
 * Recycles ListPreLoader.PreloadTarget objects through one static pool of up to 100 idle targets,
 * reached via the singleton INSTANCE. getPreloadTarget reuses an idle target or builds a new one
 * bound to an application context, and release hands a target back for later reuse.
 */
package com.alibaba.doraemon.impl.image;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pools;

import com.alibaba.doraemon.Doraemon;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class PreloadTargetPool {

    @NonNull
    public static final String TAG = "PreloadTargetPool";
    @NonNull
    public static final PreloadTargetPool INSTANCE = new PreloadTargetPool();
    private static final Pools.Pool<ListPreLoader.PreloadTarget> mPreloadTargets = new Pools.SimplePool<>(100);

    private PreloadTargetPool() {
    }

    @NonNull
    public final ListPreLoader.PreloadTarget getPreloadTarget(@Nullable Context context) {
        return acquire(context);
    }

    public final void release(@Nullable ListPreLoader.PreloadTarget preloadTarget) {

        if (preloadTarget != null) {
            try {
                // SimplePool throws when the same object is already pooled and drops the object
                // when the pool is full; the exception is ignored, so releasing a target twice
                // does not crash.
                mPreloadTargets.release(preloadTarget);
            } catch (Exception e) {
            }
            if (ListPreLoader.sPrintDebugLog) {
                Log.e(TAG, "release PreloadTarget");
            }
        }
    }

    private ListPreLoader.PreloadTarget acquire(Context context) {
        ListPreLoader.PreloadTarget target = mPreloadTargets.acquire();
        if (target == null) {
            // The application context is used instead of the caller's, falling back to
            // Doraemon.sContext when no context is given or it returns none, because a pooled
            // target can outlive the screen that asked for it.
            Context appContext;
            if (context == null) {
                appContext = Doraemon.sContext;
            } else {
                appContext = context.getApplicationContext();
                if (appContext == null) {
                    appContext = Doraemon.sContext;
                }
            }
            target = new ListPreLoader.PreloadTarget(appContext);
            if (ListPreLoader.sPrintDebugLog) {
                Log.e(TAG, "create PreloadTarget");
            }
        }
        return target;
    }
}
