/*
 * Horizontal list of round avatars for items of type T; an AvatarDataGenerator supplies each
 * item's avatar URL and display name. Items live in the inner ItemAdapter. The outer add and
 * remove methods clear the rightmost highlight before changing the list, and the add methods then
 * scroll to the end. An item can be removed in two ways: tapping it removes it in a posted
 * main-thread message, or onRightmostTap runs a two-step delete that first dims the rightmost
 * avatar and then removes the last item. Both paths report the removed item to
 * OnItemRemovedListener. The view claims its own click and scroll listeners and ignores any set
 * later.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainThreadHandler;

/**
 * 可以添加头像的水平ListView
 *
 */
public class AvatorHorizontalListView<T> extends HorizontalListView {
    public interface AvatarDataGenerator<T> {
        String getDisplayName(T item);
        String getAvatarUrl(T item);
    }

    public interface OnItemRemovedListener<T> {
        void onItemRemoved(T item);
    }

    /**
     * Alpha of the rightmost avatar while it is marked for deletion.
     */
    public static final float HALF_ALPHA = 0.5f;
    public static final float FULL_ALPHA = 1f;
    /**
     * setTag(int, Object) requires a resource id as its key, and a string resource id provides a
     * unique one.
     */
    public static final int TAG_KEY = R.string.and_ding_my_qrcode_hint;
    /**
     * Tag values stored under TAG_KEY; while a child is highlighted, the next onRightmostTap
     * removes the last item.
     */
    public static final int TAG_HIGHLIGHTED = 1;
    public static final int TAG_NORMAL = 0;

    public ItemAdapter adapter = null;
    public AvatarDataGenerator avatarGenerator;
    /**
     * Size caps read from the m_width and m_height attributes; 0 means no cap.
     */
    public int maxWidth = 0;
    public int maxHeight = 0;
    /**
     * Width of one avatar in pixels. At 0, onMeasure skips its width estimate and scrollToEnd
     * scrolls to 0.
     */
    public int itemWidth = 0;
    public OnItemRemovedListener itemRemovedListener = null;

    public AvatorHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray styleAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.AvatorHorizontalListView);
        maxWidth = styleAttrs.getDimensionPixelSize(R.styleable.AvatorHorizontalListView_m_width, maxWidth);
        maxHeight = styleAttrs.getDimensionPixelSize(R.styleable.AvatorHorizontalListView_m_height, maxHeight);
        styleAttrs.recycle();

        adapter = new ItemAdapter();
        setAdapter(adapter);
        super.setOnScrollStateChangedListener(new OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(ScrollState scrollState) {
                if (ScrollState.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    // A touch drag clears the pending delete, so the next onRightmostTap
                    // highlights again instead of deleting.
                    unhighlightRightmost();
                }
            }
        });
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Clicks are ignored when no removal listener is set, so without one, tapping
                // cannot remove items.
                if (position >= 0 && position < adapter.getCount() && itemRemovedListener != null) {
                    // Removal runs in a later main-thread message. The item is taken at tap
                    // time and skipped if it is already gone by then.
                    final T old = getItemAt(position);
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // contains and removeItem use equals, so with duplicates the first
                            // equal item is removed, which may not be the one tapped.
                            if (adapter.items.contains(old)) {
                                removeItem(old);
                                itemRemovedListener.onItemRemoved(old);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Its T is separate from the outer T; the outer class holds the adapter as a raw type and
     * casts in getItemAt. addItem refuses null, duplicates are kept, and each change to the list
     * calls notifyDataSetChanged.
     */
    public class ItemAdapter<T> extends BaseAdapter {
        public List<T> items = new ArrayList<T>();

        public void addItem(T item) {
            if (item != null) {
                items.add(item);
                notifyDataSetChanged();
            }
        }

        public void addItems(List<T> items) {
            if (items != null && !items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        public void removeItem(T item) {
            // Removes only the first equal element, and notifies only when one was found.
            if (item != null && items.remove(item)) {
                notifyDataSetChanged();
            }
        }

        public void removeItems(List<T> items) {
            // removeAll drops every equal element, duplicates included, and notifies only if
            // something was removed.
            if (items != null && !items.isEmpty() && this.items.removeAll(items)) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent, so the layout params on the root of tv_avatar are not
                // applied here.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_avatar, null);
            }
            if (position >= 0 && position < items.size()) {
                T item = items.get(position);
                if (item != null) {
                    AvatarImageView userIcon = (AvatarImageView) convertView.findViewById(R.id.tv_avatar);
                    if (userIcon != null) {
                        userIcon.setTFSImageSize(AvatarImageView.DEFAULT_RATIO_BASE);
                        // Without a generator, a recycled view keeps the avatar it last showed.
                        if (avatarGenerator != null) {
                            userIcon.loadRoundAvatar(avatarGenerator.getAvatarUrl(item), avatarGenerator.getDisplayName(item));
                        }
                    }
                }
            }
            return convertView;
        }
    }

    public void addItem(T item) {
        if (item != null) {
            unhighlightRightmost();
            adapter.addItem(item);
            scrollToEnd();
        }
    }

    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        unhighlightRightmost();
        adapter.addItems(items);
        scrollToEnd();
    }

    public void clearItems() {
        unhighlightRightmost();
        adapter.clear();
    }

    public T getItemAt(int position) {
        return (T) adapter.getItem(position);
    }

    public final void scrollToEnd() {
        // Example: 5 items of width 40 scroll to x = 200.
        scrollTo(adapter.getCount() * itemWidth, 0);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        // 占用之，不让删除链条被破坏
    }

    @Override
    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        // 占用之，不让删除链条被破坏
    }

    public final void highlightRightmost() {
        scrollToEnd();
        View rightmost = getRightmostChild();
        if (rightmost != null) {
            rightmost.setTag(TAG_KEY, TAG_HIGHLIGHTED);
            // A zero-length animation with fillAfter holds the child at half alpha until another
            // animation replaces it.
            Animation animation = new AlphaAnimation(FULL_ALPHA, HALF_ALPHA);
            animation.setDuration(0);
            animation.setFillAfter(true);
            rightmost.startAnimation(animation);
        }
    }

    public final void unhighlightRightmost() {
        View rightmost = getRightmostChild();
        if (rightmost != null) {
            rightmost.setTag(TAG_KEY, TAG_NORMAL);
            // The fade back runs only when an animation is attached, as after highlightRightmost;
            // the tag is reset either way.
            if (rightmost.getAnimation() != null) {
                Animation animation = new AlphaAnimation(HALF_ALPHA, FULL_ALPHA);
                animation.setDuration(0);
                animation.setFillAfter(true);
                rightmost.startAnimation(animation);
            }
        }
    }

    public void onRightmostTap() {
        View rightmost = getRightmostChild();
        if (rightmost != null) {
            Object tag = rightmost.getTag(TAG_KEY);
            // A child without the tag counts as normal.
            int state = (tag != null ? (Integer) tag : TAG_NORMAL);
            if (TAG_HIGHLIGHTED == state) {
                unhighlightRightmost();
                if (adapter.getCount() > 0) {
                    // The adapter's last item is removed and reported; the rightmost child's own
                    // item is not looked up.
                    T old = getItemAt(adapter.getCount() - 1);
                    if (old != null) {
                        removeItem(old);
                        if (itemRemovedListener != null) {
                            itemRemovedListener.onItemRemoved(old);
                        }
                    }
                }
            } else {
                highlightRightmost();
            }
        }
    }

    public void removeItem(T item) {
        if (item != null) {
            // The highlight is cleared first so no dimmed child stays marked after the list
            // changes.
            unhighlightRightmost();
            adapter.removeItem(item);
        }
    }

    public void removeItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        unhighlightRightmost();
        adapter.removeItems(items);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = maxWidth;
        if (itemWidth > 0) {
            // Example: 3 items of width 40 with maxWidth 200 give 120. With itemWidth 0, the width
            // is maxWidth.
            width =  Math.min(adapter.getCount() * itemWidth, maxWidth);
        }
        if (mode != MeasureSpec.UNSPECIFIED) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            // The cap applies only in EXACTLY or AT_MOST mode, and only when maxWidth is set and
            // smaller than the offered size; the new spec keeps the original mode. Example: an
            // offered AT_MOST 300 with width 120 becomes AT_MOST 120.
            if (maxWidth > 0 && maxWidth < size) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
            }
            size = MeasureSpec.getSize(heightMeasureSpec);
            // Height is capped the same way, to maxHeight itself.
            if (maxHeight > 0 && maxHeight < size) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Read in getView, so only views bound after this call use it; this setter does not call
     * notifyDataSetChanged.
     */
    public void setAvatarDataGenerator(AvatarDataGenerator avatarGenerator) {
        this.avatarGenerator = avatarGenerator;
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Also read when onRightmostTap removes an item; if it is null, that removal is not reported.
     */
    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        itemRemovedListener = listener;
    }


}
