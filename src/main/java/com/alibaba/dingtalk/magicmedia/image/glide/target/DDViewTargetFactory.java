/*
 * Hands out one cached DDViewTarget per view and background flag, keyed by an int hash of the two,
 * and lets callers drop that entry. Both methods synchronize on the class, so lookups, inserts and
 * removals on the shared cache never interleave.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.target;

import android.view.View;

import unnamed.HashUtils4;
import unnamed.LruBudgetCache;
import unnamed.DDViewTarget;

public class DDViewTargetFactory {

    public static LruBudgetCache<Integer, DDViewTarget> targetCache;

    public static final int cacheSize = 15;

    static {
        targetCache = new LruBudgetCache<Integer, DDViewTarget>(cacheSize);
    }

    /**
     * Returns null for a null view; on a miss it builds the target, sets useBackground once and
     * caches it under the combined key.
     */
    public static synchronized DDViewTarget getTarget(View view, boolean useBackground) {
        if (null == view) return null;

        // cache key combines the view and the background flag
        int hashCode = view.hashCode();
        hashCode = HashUtils4.combineHash(hashCode, HashUtils4.combineHash(useBackground ? 1 : 0, 17));

        DDViewTarget viewTarget = targetCache.get(hashCode);
        if (viewTarget == null) {
            viewTarget = new DDViewTarget(view);
            viewTarget.useBackground = useBackground;
            targetCache.put(hashCode, viewTarget);
        }

        return viewTarget;
    }


    public static synchronized void removeTarget(View view, boolean useBackground) {
        if (null == view) return;

        if (null != targetCache) {
            int hashCode = HashUtils4.combineObjectHash(view, HashUtils4.combineHash(useBackground ? 1 : 0, 17));
            targetCache.remove(hashCode);
        }
    }

}
