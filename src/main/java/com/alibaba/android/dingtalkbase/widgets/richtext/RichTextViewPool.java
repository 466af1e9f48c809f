/*
 * A pool of reusable views and capacity-bounded, string-keyed caches for rich-text rendering:
 * TextView entries, measurement entries, spannable entries and size entries. TextViews move
 * through it in a cycle. returnTextView files a tagged view in textViewCache, takeTextView removes
 * it and detaches it from its parent, and when the cache evicts an entry, recycleTextView strips
 * the view's tags and puts it into viewRecycler by view type, where obtainView hands it out again.
 * After release() sets released, the get, put, remove, take and recycle methods return null,
 * return false or do nothing, so callers build fresh objects.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ViewRecycler;

public class RichTextViewPool {

    /**
     * Despite its name, this is the size given to layoutCache, not to viewRecycler.
     */
    public static final int RECYCLED_VIEW_CAPACITY = 128;
    public static final int TEXT_VIEW_CAPACITY = 128;
    public static final int DRAWABLE_CAPACITY = 256;
    /**
     * Size given to spanCache.
     */
    public static final int LINE_INFO_CAPACITY = 64;

    public final ViewRecycler viewRecycler;
    public final TextViewCache textViewCache;
    public final MeasureCache drawableCache;
    public final SpannableCache layoutCache;
    public final TextSizeCache spanCache;
    /**
     * Set only by release(); this class never sets it back to false.
     */
    public boolean released = false;

    public RichTextViewPool() {
        viewRecycler = new ViewRecycler();

        textViewCache = new TextViewCache(TEXT_VIEW_CAPACITY, 0) {
            @Override
            public void entryRemoved(boolean evicted, @NonNull String key, @NonNull TextViewEntry oldValue, @Nullable TextViewEntry newValue) {
                // Only evictions recycle the view. Entries taken out with remove, as in
                // takeTextView and removeTextView, are handled by those methods instead.
                if (!evicted) { //只回收被淘汰的对象
                    return;
                }
                recycleTextView(oldValue);
            }
        };

        drawableCache = new MeasureCache(DRAWABLE_CAPACITY, 0);

        layoutCache = new SpannableCache(RECYCLED_VIEW_CAPACITY, 0);

        spanCache = new TextSizeCache(LINE_INFO_CAPACITY, 0);
    }

    public void release() {
        //不再进行缓存复用
        released = true;
        // released is set first, so any recycleTextView call these evictions trigger returns
        // early, and the recycler is emptied anyway.
        evictAllCaches();
        clearViewPool();
    }

    public void evictAllCaches() {
        textViewCache.evictAll();
        drawableCache.evictAll();
        layoutCache.evictAll();
        spanCache.evictAll();
    }

    public void clearViewPool() {
        viewRecycler.clear();
    }

    public TextSizeCache.SizeEntry getCachedSpan(String key) {
        if (released) {
            return null;
        }
        return spanCache.get(key);
    }

    public void putCachedSpan(String key, TextSizeCache.SizeEntry value) {
        if (released) {
            return;
        }
        spanCache.put(key, value);
    }

    public void removeCachedSpan(String key) {
        if (released) {
            return;
        }
        spanCache.remove(key);
    }

    public SpannableCache.SpannableEntry getCachedLayout(@NonNull String key) {
        if (released) {
            return null;
        }
        return layoutCache.get(key);
    }

    public void putCachedLayout(String key, SpannableCache.SpannableEntry value) {
        if (released) {
            return;
        }
        layoutCache.put(key, value);
    }

    public void removeCachedLayout(@NonNull String key) {
        if (released) {
            return;
        }
        layoutCache.remove(key);
    }

    public MeasureCache.MeasureEntry getCachedDrawable(String key) {
        if (released) {
            return null;
        }
        return drawableCache.get(key);
    }

    public void putCachedDrawable(String key, MeasureCache.MeasureEntry value) {
        if (released) {
            return;
        }
        drawableCache.put(key, value);
    }

    public void removeCachedDrawable(@NonNull String key) {
        if (released) {
            return;
        }
        drawableCache.remove(key);
    }

    /**
     * The entry is removed, not read, so the same cached TextView cannot be handed to two callers.
     * It is then detached, because Android refuses to add a view that still has a parent.
     */
    public TextViewCache.TextViewEntry takeTextView(String key) {
        if (released) {
            return null;
        }

        TextViewCache.TextViewEntry entry = textViewCache.remove(key);
        if (entry == null) {
            return null;
        }

        View view = entry.getView();
        // An entry with no view is still returned to the caller.
        if (view == null) {
            return entry;
        }

        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
        return entry;
    }

    /**
     * The given value is recycled even if the key was not in the cache.
     */
    public void removeTextView(@NonNull String key, @NonNull TextViewCache.TextViewEntry value) {
        if (released) {
            return;
        }
        textViewCache.remove(key); //移除缓存的viewItem
        recycleTextView(value); //将view放入复用池
    }

    /**
     * Pools the view only when it is not marked ignored, its key tag is a String and its value tag
     * is a TextViewEntry. The entry is then pointed at this view and stored under that key.
     * Returns false otherwise, so the caller keeps ownership of the view.
     */
    public boolean returnTextView(@NonNull TextView view) {
        if (released) {
            return false;
        }

        int key = R.id.dt_rich_text_text_view_pool_key;
        Object obj = view.getTag(R.id.dt_rich_text_ignore_text_view_pool);
        if (obj instanceof Boolean) { //标记为忽略时不放入缓存
            boolean isIgnore = (boolean) obj;
            if (isIgnore) {
                return false;
            }
        }

        Object keyObj = view.getTag(key);
        if (!(keyObj instanceof String)) {
            return false;
        }

        Object valueObj = view.getTag(R.id.dt_rich_text_text_view_pool_value);
        if (!(valueObj instanceof TextViewCache.TextViewEntry)) {
            return false;
        }

        TextViewCache.TextViewEntry entry = (TextViewCache.TextViewEntry) valueObj;
        entry.setView(view);
        textViewCache.put((String) keyObj, entry);
        return true;
    }

    /**
     * Returns null when released or when no view of this type is pooled. A returned view is
     * detached from its old parent first.
     */
    public View obtainView(int viewType) {
        if (released) {
            return null;
        }

        View view = viewRecycler.get(viewType);
        if (view == null) {
            return null;
        }

        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
        return view;
    }

    public boolean recycleView(int viewType, View view) {
        if (released) {
            return false;
        }
        return viewRecycler.put(viewType, view);
    }

    /**
     * Unlike the other methods, this does not check released.
     */
    public void trimViews(int type, int scrolledNum) {
        viewRecycler.trim(type, scrolledNum);
    }

    /**
     * Evicting text views first may send their views into the recycler through entryRemoved, and
     * clearing the recycler afterwards drops them as well. The drawable and span caches are left
     * untouched.
     */
    public void clearCaches() {
        textViewCache.evictAll();
        layoutCache.evictAll();
        viewRecycler.clear();
    }

    public final void recycleTextView(TextViewCache.TextViewEntry entry) {
        if (released) {
            return;
        }
        // An entry with no view has nothing to recycle.
        TextView textView = entry.getView();
        if (textView == null) {
            return;
        }

        // Views without an Integer view-type tag cannot be filed in the recycler, so they are
        // dropped. The resets that follow clear the movement method and the pool tags, so the view
        // cannot be put back under its old key before it is tagged again.
        Object typeObj = textView.getTag(R.id.dt_rich_text_view_object_pool_view_type);
        if (!(typeObj instanceof Integer)) {
            return;
        }

        //在放入复用池之前重置 MovementMethod
        textView.setMovementMethod(null);

        //重置标志位为false
        textView.setTag(R.id.dt_rich_text_ignore_text_view_pool, false);

        //清除标签Key
        textView.setTag(R.id.dt_rich_text_text_view_pool_key, null);
        //清除标签Value
        textView.setTag(R.id.dt_rich_text_text_view_pool_value, null);

        Integer viewType = (Integer) typeObj;
        // The recycler's result is ignored; a view it refuses is simply not reused.
        recycleView(viewType, textView);
    }
}
