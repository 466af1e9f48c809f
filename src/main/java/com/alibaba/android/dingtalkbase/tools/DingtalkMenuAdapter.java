/*
 * Backs a popup menu list: it holds MenuObject entries, lets callers append, insert or replace
 * them, and binds each entry to a single TextView row. Rows are recycled through a ViewHolder kept
 * as the view tag. A badge number replaces the title when present, and selected entries get a red
 * dot drawable that is loaded once and then shared by every row.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DingtalkMenuAdapter
 * @Description: 钉钉通用Menu Popup的view adapter
 */
public final class DingtalkMenuAdapter extends BaseAdapter {

    public Context context;
    public List<MenuObject> items;

    // 缓存弹窗的小红点
    public Drawable redDotDrawable;

    public static final class ViewHolder {
        public TextView titleView;
    }

    public DingtalkMenuAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<MenuObject>();
    }

    /**
     * Callers adding many entries can pass refreshUI false and notify once at the end, avoiding a
     * redraw per entry.
     */
    public void addItem(MenuObject menuObject, boolean refreshUI) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(menuObject);
        if (refreshUI) {
            notifyDataSetChanged();
        }
    }

    /**
     * index must lie in 0..size, or ArrayList throws IndexOutOfBoundsException; the entry already
     * at index and those after it shift one place down.
     */
    public void insertItem(MenuObject menuObject, boolean refreshUI, int index) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(index, menuObject);
        if (refreshUI) {
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list, so
     * later changes to the argument do not reach the adapter; a null argument leaves the menu
     * unchanged and triggers no redraw.
     */
    public void setItems(List<MenuObject> items) {
        if (items == null)
            return;
        this.items.clear();
        for (MenuObject item : items) {
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        } else {
            // Out-of-range positions give null instead of throwing; getView then shows the
            // unknown_error text for that row.
            if (position < 0 || position >= items.size()) {
                return null;
            }

            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries are inserted
        // before it.
        return position;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        MenuObject menuObject = (MenuObject) getItem(position);

        View currentView;
        // Only fresh rows are inflated and given a ViewHolder; a recycled row is expected to come
        // from this method, so its tag already holds one.
        if (convertView == null) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.titleView = (TextView) currentView.findViewById(R.id.text1);

            currentView.setTag(viewHolder);
        }

        else {
            currentView = convertView;
            viewHolder = (ViewHolder) currentView.getTag();
        }

        if (menuObject == null) {
            viewHolder.titleView.setText(context.getString(R.string.unknown_error));
        }

        else {
            // When a badge number is present, it is shown instead of the title.
            if (menuObject.hasBadgeNumber()) {
                viewHolder.titleView.setText(menuObject.badgeNumber);
            }

            else {
                viewHolder.titleView.setText(menuObject.title);
            }

            if (menuObject.selected) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set once, to the intrinsic size, when the shared drawable is first loaded.
                if (redDotDrawable == null) {
                    redDotDrawable = context.getDrawable(R.drawable.ui_common_red_dot_icon);
                    if (redDotDrawable != null) {

                        redDotDrawable.setBounds(0, 0, redDotDrawable.getIntrinsicWidth(), redDotDrawable.getIntrinsicHeight());
                    }
                }
                viewHolder.titleView.setCompoundDrawables(null, null, redDotDrawable, null);
                // The padding is given in pixels.
                viewHolder.titleView.setCompoundDrawablePadding(4);
            } else {
                // A recycled row may still carry the red dot from a selected entry, so it is
                // cleared explicitly.
                viewHolder.titleView.setCompoundDrawables(null, null, null, null);
            }
        }

        return currentView;
    }

}
