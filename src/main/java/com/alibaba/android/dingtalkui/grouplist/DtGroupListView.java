/*
 * Vertical container that treats runs of consecutive DtGroupListItem children as groups, ended by
 * any non-item child and, for corner lookups, by a positive top or bottom margin. On each draw,
 * onDraw first turns item dividers on according to the dividers bitmask and dividerAlign. It then
 * gives every visible item a corner mode from its place in the group: 3 when alone, 1 when first,
 * 2 when last and 4 in the middle, or 0 when showCorner is off. Neighbour lookups skip GONE items,
 * so a hidden row doesn't split a group. The showCorner flag is pushed to the items once after
 * construction and again whenever setEnableShowCorner changes it.
 */
package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppSessionManager;

public class DtGroupListView extends LinearLayoutCompat {

    public boolean enableDrawDivider = true;
    /**
     * Bitmask of LinearLayoutCompat SHOW_DIVIDER_* flags read from XML: BEGINNING controls the
     * begin divider of each group's first item, while MIDDLE and END control end dividers.
     */
    public int dividers;
    /**
     * One of the DIVIDER_ALIGN_* values; it picks how applyDividerMargin sets the left margin of a
     * shown divider.
     */
    public int dividerAlign;
    /**
     * Right margin in pixels given to every shown divider, truncated to int when applied.
     */
    public float dividerMarginEnd;

    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupCornerMode {

    }

    public static final int DIVIDER_ALIGN_START = 0;
    public static final int DIVIDER_ALIGN_TEXT = 1;
    public static final int DIVIDER_ALIGN_END = 2;

    /**
     * When false, every corner mode passed to items is 0.
     */
    public boolean showCorner = false;

    public DtGroupListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DtGroupListView);
        dividers = typedArray.getInt(R.styleable.DtGroupListView_dt_group_list_showDividers, LinearLayoutCompat.SHOW_DIVIDER_NONE);
        dividerAlign = typedArray.getInt(R.styleable.DtGroupListView_dt_group_list_divider_align, DIVIDER_ALIGN_START);
        dividerMarginEnd = typedArray.getDimension(R.styleable.DtGroupListView_dt_group_list_divider_margin_end, 0f);
        showCorner = typedArray.getBoolean(R.styleable.DtGroupListView_dt_group_list_showCorner, false);
        typedArray.recycle();

        // A ViewGroup can otherwise skip onDraw, and onDraw is where dividers and corners are
        // updated.
        setWillNotDraw(false);

        // Deferred past construction so that children added afterwards by inflation also get the
        // initial showCorner value.
        post(new Runnable() {
            @Override
            public void run() {
                afterOnDraw(DtGroupListView.this);
            }
        });
    }
    public static void afterOnDraw(DtGroupListView view) {
        view.applyCornerToItems();
    }

    public DtGroupListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtGroupListView(Context context) {
        this(context, null);
    }

    /**
     * Visits each child once and skips non-items. An item may first lose both dividers if the
     * session manager asks; GONE items then go no further. After that, the end divider is turned
     * on by shouldDrawDivider, and the begin divider is turned on for a group start when the
     * BEGINNING flag is set. The session check is the only thing here that hides a divider, so
     * this method leaves a divider shown on an earlier pass visible.
     */
    public void drawItemDividers() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (!(childAt instanceof DtGroupListItem)) {
                continue;
            }
            DtGroupListItem item = (DtGroupListItem) childAt;
            if (AppSessionManager.getInstance().shouldHideDividers(DtGroupListView.this)) {
                hideItemDividers(item);
            }
            if (item.getItemVisibility() == View.GONE) {
                continue;
            }

            if (shouldDrawDivider(i)) {
                showDivider(item, false);
            }

            if (isGroupStart(i) && (dividers & LinearLayoutCompat.SHOW_DIVIDER_BEGINNING) != 0) {
                showDivider(item, true);
            }
        }
    }

    /**
     * Returns the index of the nearest visible item above locationIndex in the same group, or -1.
     * A positive topMargin on this child, or a positive bottomMargin on the one above, counts as a
     * gap, and the walk stops at the first non-item. Example: for children header, A, B (GONE), C
     * with no margins, the walk from C at 3 skips B and returns 1. locationIndex may equal
     * getChildCount(); getChildAt then yields null and only the check on the child above applies.
     */
    public final int findPrevVisibleIndex(int locationIndex) {
        View view = getChildAt(locationIndex);
        if (view != null && view.getLayoutParams() != null && view.getLayoutParams() instanceof MarginLayoutParams
                && ((MarginLayoutParams) view.getLayoutParams()).topMargin > 0) {
            return -1;
        }

        int position = locationIndex;
        position -= 1;
        if (position >= 0) {
            View v = getChildAt(position);
            if (v.getLayoutParams() != null && v.getLayoutParams() instanceof MarginLayoutParams
                    && ((MarginLayoutParams) v.getLayoutParams()).bottomMargin > 0) {
                return -1;
            }
        }

        while (position >= 0) {
            View childAt = getChildAt(position);
            if (!(childAt instanceof DtGroupListItem)) {
                break;
            }
            if (((DtGroupListItem) childAt).getItemVisibility() != GONE) {
                return position;
            }
            position -= 1;
        }

        return -1;
    }

    /**
     * 请保证当前 item 在GroupListView 上可见
     */
    public final boolean isLastInGroup(int locationIndex) {
        // shouldDrawDivider relies on this result to place a middle divider, and applyGroupCorners
        // negates it to find a group's last item. A positive bottomMargin here, or a positive
        // topMargin on the next child, settles the answer as false at once. locationIndex must be
        // in range, or view is null and the margin check throws.
        View view = getChildAt(locationIndex);
        if (view.getLayoutParams() != null && view.getLayoutParams() instanceof MarginLayoutParams
                && ((MarginLayoutParams) view.getLayoutParams()).bottomMargin > 0) {
            return false;
        }

        int position = locationIndex;
        position += 1;
        if (position < getChildCount()) {
            View v = getChildAt(position);
            if (v.getLayoutParams() != null && v.getLayoutParams() instanceof MarginLayoutParams
                    && ((MarginLayoutParams) v.getLayoutParams()).topMargin > 0) {
                return false;
            }
        }

        // true when a visible item follows in the same group
        while (position < getChildCount()) {
            View childAt = getChildAt(position);
            if (!(childAt instanceof DtGroupListItem)) {
                break;
            }
            if (((DtGroupListItem) childAt).getItemVisibility() != GONE) {
                return true;
            }
            position += 1;
        }

        return false;
    }


    public final void hideItemDividers(DtGroupListItem item) {
        setDividerVisible(item.getBeginDivider(), false);
        setDividerVisible(item.getEndDivider(), false);
    }

    /**
     * Index 0 counts as a group start because getChildAt(-1) returns null, which isn't an item.
     * Only the type is checked here: unlike findPrevVisibleIndex, GONE neighbours and margins are
     * not considered.
     */
    public final boolean isGroupStart(int itemPosition) {
        View v = getChildAt(itemPosition - 1);
        return !(v instanceof DtGroupListItem);
    }

    /**
     * Likewise, the last child always counts as a group end, because getChildAt past the end
     * returns null.
     */
    public final boolean isGroupEnd(int itemPosition) {
        View v = getChildAt(itemPosition + 1);
        return !(v instanceof DtGroupListItem);
    }

    /**
     * Updates the corner of the last visible item before the given position.
     */
    public final void applyGapCorner(Canvas canvas, int position) {
        // Runs at each non-item and once past the last child, and closes the group above it: a
        // first-mode 1 becomes 3, a middle-mode 4 becomes 2, and any other mode becomes 0. The
        // cast is sound because findPrevVisibleIndex only returns indices of items.
        int prevVisibleIndex = findPrevVisibleIndex(position);
        if (findPrevVisibleIndex(position) >= 0) {
            DtGroupListItem item = (DtGroupListItem) getChildAt(prevVisibleIndex);
            int corner = 0;
            if (item.getCornerModeInGroup() == 1) {
                corner = showCorner ? 3 : corner;
            } else if (item.getCornerModeInGroup() == 4) {
                corner = showCorner ? 2 : corner;
            }
            item.setCorner(showCorner, corner);
        }
    }

    /**
     * Gives an item mode 1 when no visible item sits above it in its group, and 4 otherwise; the
     * following applyGapCorner then turns the group's last item into 3 or 2. The child at position
     * must be an item, which applyCorners checks before calling.
     */
    public final void applyItemCorner(Canvas canvas, int position) {
        DtGroupListItem item = (DtGroupListItem) getChildAt(position);
        int prevVisibleIndex = findPrevVisibleIndex(position);

        boolean isGroupFirst = (position == 0 || prevVisibleIndex < 0);
        int cornerMode = showCorner ? 1 : 0;
        if (!isGroupFirst) {
            cornerMode = showCorner ? 4 : 0;
        }
        item.setCorner(showCorner, cornerMode);
    }

    /**
     * Corners in one forward pass: items get a provisional first or middle mode, and each gap,
     * including the end of the list, finalises the item before it. Example: for A, B, then a
     * non-item view, A gets 1 and B gets 4, and then the non-item at index 2 turns B into 2.
     */
    public final void applyCorners(Canvas canvas) {
        int childCount = getChildCount();
        for (int position = 0; position < childCount; position++) {
            View view = getChildAt(position);
            if (!(view instanceof DtGroupListItem)) {
                applyGapCorner(canvas, position);
            } else {
                if (((DtGroupListItem) view).getItemVisibility() == GONE) {
                    continue;
                }
                applyItemCorner(canvas, position);
            }
        }
        applyGapCorner(canvas, childCount);
    }

    /**
     * Example with showCorner on: for visible items A, B, C between two non-items, A has no
     * visible item above it so it is first (1), B has visible neighbours on both sides (4), and C
     * has none after it so it is last (2). An item alone in its group gets 3.
     */
    public final void applyGroupCorners(Canvas canvas) {
        int childCount = getChildCount();
        for (int position = 0; position < childCount; position++) {
            View view = getChildAt(position);
            if (!(view instanceof DtGroupListItem)) {
                continue;
            }

            DtGroupListItem item = (DtGroupListItem) view;
            if (item.getItemVisibility() == View.GONE) {
                continue;
            }

            int prevVisibleIndex = findPrevVisibleIndex(position);

            boolean isGroupFirst = (position == 0 || prevVisibleIndex < 0);
            // The last child counts as a group end without any margin check; elsewhere an item is
            // last when no visible item follows it in the group.
            boolean isGroupLast = (position == childCount - 1 || !isLastInGroup(position));
            int cornerMode = 0;
            if (isGroupFirst && isGroupLast) {
                cornerMode = showCorner ? 3 : 0;
                item.setCorner(showCorner, cornerMode);
            } else if (isGroupFirst) {
                cornerMode = showCorner ? 1 : 0;
                item.setCorner(showCorner, cornerMode);
            } else if (isGroupLast) {
                cornerMode = showCorner ? 2 : 0;
                item.setCorner(showCorner, cornerMode);
            } else {
                cornerMode = showCorner ? 4 : 0;
                item.setCorner(showCorner, cornerMode);
            }

        }
    }

    /**
     * Passes only the flag; the actual modes are set on the next onDraw by applyGroupCorners.
     */
    public final void applyCornerToItems() {
        int childCount = getChildCount();
        for (int position = 0; position < childCount; position++) {
            View view = getChildAt(position);
            if (view instanceof DtGroupListItem) {
                ((DtGroupListItem) view).setShowCorner(showCorner);
            }
        }
    }

    /**
     * The divider's layout params must be ConstraintLayout.LayoutParams, or the cast throws. START
     * fixes the left margin at 0. TEXT and END instead register a listener on the item's begin or
     * end margin, so the left margin follows whatever the item reports later. In every branch the
     * right margin is dividerMarginEnd truncated, so 16.7f becomes 16. Each call with TEXT or END
     * adds one more listener to the item.
     */
    public final void applyDividerMargin(final DtGroupListItem item, final View divider) {
        if (divider == null) {
            return;
        }
        if (dividerAlign == DIVIDER_ALIGN_START) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = (int) dividerMarginEnd;
            divider.setLayoutParams(params);
        } else if (dividerAlign == DIVIDER_ALIGN_TEXT) {
            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
            item.addBeginMarginListener(new DtGroupListItem.MarginListener() {
                @Override
                public void onMarginChanged(float margin) {
                    params.leftMargin = (int) margin;
                    params.rightMargin = (int) dividerMarginEnd;
                    divider.setLayoutParams(params);
                }
            });
        } else if (dividerAlign == DIVIDER_ALIGN_END) {
            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
            item.addEndMarginListener(new DtGroupListItem.MarginListener() {
                @Override
                public void onMarginChanged(float margin) {
                    params.leftMargin = (int) margin;
                    params.rightMargin = (int) dividerMarginEnd;
                    divider.setLayoutParams(params);
                }
            });
        }
    }

    public final void setDividerVisible(View divider, boolean isVisible) {
        if (divider != null) {
            // Hidden dividers use GONE, so they take no layout space.
            divider.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public final void showDivider(DtGroupListItem item, boolean isBeginDivier) {
        if (isBeginDivier) {
            setDividerVisible(item.getBeginDivider(), true);
            applyDividerMargin(item, item.getBeginDivider());
        } else {
            setDividerVisible(item.getEndDivider(), true);
            applyDividerMargin(item, item.getEndDivider());
        }
    }

    /**
     * Decides an item's end divider. At a group end only the END flag counts. Anywhere else, the
     * MIDDLE flag must be set and a visible item must follow in the group, so an item whose later
     * group mates are all GONE gets no end divider. Example: dividers = MIDDLE|END = 6 draws an
     * end divider on each item followed by a visible group mate and on each item just before a
     * non-item.
     */
    public final boolean shouldDrawDivider(int itemPosition) {
        if (isGroupEnd(itemPosition)) {
            return dividers != LinearLayoutCompat.SHOW_DIVIDER_NONE && (dividers & LinearLayoutCompat.SHOW_DIVIDER_END) != 0;
        } else if (dividers != LinearLayoutCompat.SHOW_DIVIDER_NONE && (dividers & LinearLayoutCompat.SHOW_DIVIDER_MIDDLE) != 0) {
            return isLastInGroup(itemPosition);
        } else {
            return false;
        }
    }

    public boolean getEnableShowCorner() {
        return showCorner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Neither step paints on the canvas; both only change the state of child views.
        super.onDraw(canvas);
        // 先绘制 ListItem 的 divider
        if (enableDrawDivider) {
            drawItemDividers();
        }

        // 接着绘制圆角
        applyGroupCorners(canvas);
    }

    public void setEnableDrawDivider(boolean enableDrawDivider) {
        this.enableDrawDivider = enableDrawDivider;
    }

    public void setEnableShowCorner(boolean enableShowCorner) {
        // Returns early when nothing changes, so the items aren't touched.
        if (this.showCorner == enableShowCorner) {
            return;
        }
        this.showCorner = enableShowCorner;
        applyCornerToItems();
        requestLayout();
    }
}
