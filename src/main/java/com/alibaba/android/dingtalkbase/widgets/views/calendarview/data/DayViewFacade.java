/*
 * Holds the decoration for one calendar day: top and bottom drawables, a list of attached items,
 * an enabled flag, and a changed flag that the drawable setters raise. copyInto merges one facade
 * into another, and reset returns a facade to its empty state.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendarview.data;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DayViewFacade {
    public List<DayItem> items = new LinkedList<>();
    public Drawable topDrawable;
    public Drawable bottomDrawable;
    public boolean changed = false;
    public boolean enabled;

    public DayViewFacade() {
    }

    /**
     * Drawables and enabled are overwritten on span, while items are appended to span's existing
     * list. Both setters mark span changed, so span is always changed afterwards, whatever this
     * facade's flag holds.
     */
    public void copyInto(DayViewFacade span) {
        span.setBottomDrawable(bottomDrawable);
        span.setTopDrawable(topDrawable);
        span.items.addAll(items);
        span.changed |= changed;
        span.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Drawable getTopDrawable() {
        return topDrawable;
    }

    public Drawable getBottomDrawable() {
        return bottomDrawable;
    }

    public List<DayItem> getItems() {
        // Returns a read-only view over the live list; the public items field can still be changed
        // directly.
        return Collections.unmodifiableList(items);
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * reset the view facade to default settings
     */
    public void reset() {
        topDrawable = null;
        bottomDrawable = null;
        items.clear();
        changed = false;
        enabled = false;
    }

    /**
     * Set the top drawable of the date
     *
     * @param drawable the drawable to apply
     */
    public void setTopDrawable(Drawable drawable) {
        this.topDrawable = drawable;
        changed = true;
    }

    /**
     * Set the bottom drawable of the date
     *
     * @param drawable the drawable to apply
     */
    public void setBottomDrawable(Drawable drawable) {
        this.bottomDrawable = drawable;
        changed = true;
    }

    /**
     * Wraps an arbitrary value attached to a day; nothing here reads its type.
     */
    public static class DayItem {
        public Object value;

        public DayItem(Object item) {
            this.value = item;
        }

        public Object getValue() {
            return value;
        }
    }
}
