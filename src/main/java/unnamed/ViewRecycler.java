package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RichTextViewPool's pool of detached views by view type, for the rich text renderer to reuse.
 * Each type keeps at most {@link #MAX_PER_TYPE} views (RichTextViewPool's recycled-view capacity).
 */
public class ViewRecycler {
    public static final int MAX_PER_TYPE = 128;

    public final SparseArray<List<View>> pools = new SparseArray<>();

    /** Takes a pooled view of the type out of the pool; null when none is left. */
    public View get(int viewType) {
        List<View> pool = pools.get(viewType);
        if (pool == null || pool.isEmpty()) {
            return null;
        }
        return pool.remove(pool.size() - 1);
    }

    /** Pools the view; false when it is null, already pooled or its type's pool is full. */
    public boolean put(int viewType, View view) {
        if (view == null) {
            return false;
        }
        List<View> pool = pools.get(viewType);
        if (pool == null) {
            pool = new ArrayList<>();
            pools.put(viewType, pool);
        }
        if (pool.size() >= MAX_PER_TYPE || pool.contains(view)) {
            return false;
        }
        return pool.add(view);
    }

    /** Drops the type's pooled views beyond {@code keep} (GUESS: the count the list scrolled by). */
    public void trim(int viewType, int keep) {
        List<View> pool = pools.get(viewType);
        if (pool == null) {
            return;
        }
        while (pool.size() > Math.max(keep, 0)) {
            pool.remove(pool.size() - 1);
        }
    }

    public void clear() {
        pools.clear();
    }
}
