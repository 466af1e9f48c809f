/*
 * Keeps measured sizes of chat timeline images in an LRU cache owned by the enclosing timeline
 * adapter, so a view whose drawable is not loaded yet can report the size it had before. onMeasure
 * finds the cache by walking up to the nearest RecyclerView and keys entries by
 * measurementIdentity plus both measure specs. It reads from the cache only while no drawable is
 * set, and writes after a normal measure that has a drawable and a positive size. Set
 * measurementIdentity before measuring, because with the empty default nothing is ever stored.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.util.LruCache;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.MeasuredSize;
import unnamed.MeasurementKey;
import android.annotation.NonNull;

public final class ChatTimelineImageView extends ImageView {
    /**
     * Part of the cache key; while it is empty, measured sizes are never stored.
     */
    @NonNull
    public String measurementIdentity = "";

    public ChatTimelineImageView(@NonNull Context context) {
        super(context);
    }

    // Looks up the measurement cache of the nearest enclosing RecyclerView's timeline adapter.
    public final LruCache<MeasurementKey, MeasuredSize> findAdapterCache() {
        // Only the first RecyclerView found counts: if its adapter is not a ChatTimelineAdapter,
        // the search stops with null instead of going on to outer RecyclerViews; a view with no
        // parent also gets null.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                RecyclerView.Adapter adapter = ((RecyclerView) parent).getAdapter();
                ChatTimelineAdapter timelineAdapter;
                if (adapter instanceof ChatTimelineAdapter) {
                    timelineAdapter = (ChatTimelineAdapter) adapter;
                } else {
                    timelineAdapter = null;
                }
                if (timelineAdapter != null) {
                    return timelineAdapter.measurementCache;
                }
                return null;
            }
        }
        return null;
    }

    @NonNull
    public final String getMeasurementIdentity() {
        return measurementIdentity;
    }

    public final void setMeasurementIdentity(@NonNull String measurementIdentity) {
        this.measurementIdentity = measurementIdentity;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LruCache<MeasurementKey, MeasuredSize> cache = findAdapterCache();
        // The specs are in the key, so the same image measured under a different width constraint
        // gets its own entry.
        MeasurementKey key = new MeasurementKey(measurementIdentity, widthMeasureSpec, heightMeasureSpec);
        MeasuredSize cachedSize;
        if (cache != null) {
            cachedSize = cache.get(key);
        } else {
            cachedSize = null;
        }
        // Reuse the size measured earlier while the drawable is not loaded yet.
        if (getDrawable() == null && cachedSize != null) {
            // resolveSize fits the cached size to the current specs, e.g. a cached width of 600
            // under AT_MOST 400 resolves to 400, and under EXACTLY the spec size wins.
            setMeasuredDimension(View.resolveSize(cachedSize.width, widthMeasureSpec),
                    View.resolveSize(cachedSize.height, heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Views without a drawable and zero-size results are not stored, so a placeholder measure
        // cannot overwrite a real size.
        if (getDrawable() != null && measurementIdentity.length() > 0 && getMeasuredWidth() > 0
                && getMeasuredHeight() > 0 && cache != null) {
            cache.put(key, new MeasuredSize(getMeasuredWidth(), getMeasuredHeight()));
        }
    }
}
