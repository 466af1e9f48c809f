/*
 * Supplies the rows of a ListView-based wheel by mapping list positions onto a backing item list.
 * In non-circular mode, getCount adds visibleCount - 1 padding rows so the first and last data
 * items can reach the centre row. getView maps each row to data index position - visibleCount/2
 * and hides the padding rows. In circular mode the count is Integer.MAX_VALUE and every position
 * wraps by a modulo of the item count. Setters return the adapter for chaining and notify only
 * when a value changes, while setItems always notifies.
 */
package com.alibaba.android.dingtalkbase.widgets.views.wheelview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 滚轮适配器。
 */
public class WheelAdapter<T> extends BaseAdapter {

    /**
     * The Items.
     */
    public List<T> items = new ArrayList<T>();
    /**
     * The Circular.
     */
    public boolean circular = WheelConsts.DEFAULT_CYCLIC;
    /**
     * The Visible count.
     */
    public int visibleCount = WheelConsts.DEFAULT_VISIBLE_COUNT;
    /**
     * The Item height.
     */
    public int itemHeight = WheelConsts.DEFAULT_ITEM_HEIGHT;
    public int gravity = WheelConsts.DEFAULT_GRAVITY;
    public Context context;

    /**
     * When true, and BaseGrayUtil's cached flag is off, only the row holding selectedPosition
     * reports itself enabled.
     */
    public boolean limitSelection = WheelConsts.DEFAULT_SHOW_DIVIDER;
    /**
     * Data index pushed by the owning view; it stays -1 until set, so no row matches while
     * limiting is on.
     */
    public int selectedPosition = -1;

    /**
     * Instantiates a new wheel adapter.
     *
     * @param context the context
     */
    public WheelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Binds data item position into a WheelItem, creating one when nothing is recycled; a recycled
     * view must be a WheelItem or the cast fails. Returns null when getItem yields null, such as
     * for an empty list.
     */
    public View getItemView(int position, View convertView) {
        // The list view recycles the views.
        // The adapter has to handle view creation if the received view is null.
        if (null == convertView) {
            convertView = new WheelItem(context);
        }
        // The row height is applied on every bind, so recycled rows pick up the current height.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

        WheelItem view = (WheelItem) convertView;
        view.setGravity(gravity);
        Object object = getItem(position);
        if (null == object) {
            return null;
        } else {
            // CharSequence values keep their spans; anything else is shown through toString.
            if (object instanceof CharSequence) {
                view.setText((CharSequence) object);
            } else {
                view.setText(object.toString());
            }
            return convertView;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled row by row.
        return BaseGrayUtil.isCachedFlagEnabled() ? true : !limitSelection;
    }

    public WheelAdapter setCircular(boolean circular) {
        if (this.circular != circular) {
            this.circular = circular;
            // Switching mode changes getCount between Integer.MAX_VALUE and the padded size, so
            // the list must re-query.
            super.notifyDataSetChanged();
        }
        return this;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 设置新的数据项。
     *
     * @param items the items
     * @return the wheel adapter
     */
    public WheelAdapter setItems(Collection<T> items) {
        // Elements are copied, so later changes to the caller's collection do not reach the
        // adapter.
        this.items.clear();
        this.items.addAll(items);
        super.notifyDataSetChanged();
        return this;
    }

    public WheelAdapter setLimitSelection(boolean limitSelection) {
        if (this.limitSelection != limitSelection) {
            this.limitSelection = limitSelection;
            super.notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public int getCount() {
        if (null == items || items.isEmpty()) {
            return 0;
        }
        // Example: 5 items with visibleCount 3 give 7 rows, which are one blank row, five data
        // rows and one blank row.
        return circular ? Integer.MAX_VALUE : items.size() + visibleCount - 1;
    }

    @Override
    public T getItem(int position) {
        if (null == items || items.isEmpty()) {
            return null;
        }
        // The modulo wraps circular positions; for example, position 7 with 5 items gives index 2.
        return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        if (null == items || items.isEmpty()) {
            return position;
        }
        // The id is the data index, so wrapped rows showing the same item share an id.
        return position % items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A value of -1 marks a padding row in non-circular mode.
        int itemPosition = -1;
        if (circular) {
            itemPosition = position % items.size();
        } else if (position >= visibleCount / 2 && position < items.size() + visibleCount / 2) {
            // With visibleCount 3 and 5 items, rows 1 to 5 map to data 0 to 4, and rows 0 and 6
            // stay -1.
            itemPosition = position - visibleCount / 2;
        }

        View itemView = null;
        if (itemPosition == -1) {
            // Padding rows still bind item 0 so they get a real row, which is then hidden below.
            itemView = getItemView(0, convertView);
            if (null == itemView) {
                return null;
            }
        } else {
            itemView = getItemView(itemPosition, convertView);
            if (null == itemView) {
                return null;
            }
        }

        if (circular) {
            return itemView;
        }
        if (itemPosition == -1) {
            // INVISIBLE keeps the row's height so data rows stay aligned; VISIBLE is set again
            // because views are recycled.
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    @Override
    public boolean isEnabled(int position) {
        if (BaseGrayUtil.isCachedFlagEnabled()) {
            return true;
        }
        if (limitSelection) {
            if (circular) {
                // Circular rows are compared by their wrapped data index.
                return position % items.size() == selectedPosition;
            } else {
                // A row index is the data index plus visibleCount/2; for example, selected 2 with
                // visibleCount 3 enables only row 3.
                if (position == selectedPosition + visibleCount / 2) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * 设置文字对齐方向。
     *
     * @param gravity 对齐方向
     * @return the wheel adapter
     */
    public WheelAdapter setGravity(int gravity) {
        if (gravity != this.gravity) {
            this.gravity = gravity;
            super.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 设置数据项的显示高度。
     *
     * @param itemHeight the item height
     * @return the wheel adapter
     */
    public WheelAdapter setItemHeight(int itemHeight) {
        if (this.itemHeight != itemHeight) {
            this.itemHeight = itemHeight;
            super.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 设置数据项的显示条数。
     *
     * @param count the count
     * @return the wheel adapter
     */
    public WheelAdapter setVisibleCount(int count) {
        if (this.visibleCount != count) {
            this.visibleCount = count;
            super.notifyDataSetChanged();
        }
        return this;
    }
}
