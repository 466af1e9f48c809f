/*
 * A ListView acting as a picker wheel, which copies data into its own list and pushes it, along
 * with mode and size values from WheelViewStyle, into a WheelAdapter. Scroll callbacks drive
 * updateSelectedItemState, which works out the centre row from the first child's offset, restyles
 * nearby rows and, after a 300 ms quiet period, reports the selection to the selected listener.
 * When scrolling stops, the view snaps by the first child's offset so a row lines up. The attached
 * flag stops delayed work after detach, and a one-shot layout listener sizes the view to
 * visibleItemCount rows.
 */
package com.alibaba.android.dingtalkbase.widgets.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.GlobalLayoutListenerUtil;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugAssert;
import unnamed.WheelView2;
import unnamed.IndexedConsumer;
import unnamed.MainThreadHandler;
import unnamed.WheelItemClickListener;

/**
 * 滚轮视图。
 */
public class WheelView<T> extends ListView implements WheelView2<T> {
    /**
     * Idle offsets smaller than this, in pixels, are left without snapping.
     */
    public static final int DEFAULT_SHADOW_HEIGHT = DimenConsts.dp2;
    /**
     * Set by attach and cleared by detach; posted runnables check it before touching the view.
     */
    public boolean attached;
    public WheelAdapter<T> adapter;
    public WheelViewStyle style = new WheelViewStyle();
    public Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LinearGradient topGradient, bottomGradient;
    /**
     * The view's own copy of the data; the adapter holds a further copy.
     */
    public List<T> items = new ArrayList<T>();
    /**
     * Holds a wrapped data index when set by updateSelectedItemState in cyclic mode;
     * setSelectionPosition and the click handler store a list position.
     */
    public int selectedPosition;

    public IndexedConsumer<T> itemSelectedListener;
    public WheelItemClickListener<T> itemClickListener;

    /**
     * Instantiates a new wheel view.
     *
     * @param context the context
     */
    public WheelView(Context context) {
        super(context);

        initView();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * 更新item项的显示样式。
     *
     * @param position       the position
     * @param selectPosition the select position
     * @param itemView       the item view
     */
    public void updateItemView(int position, int selectPosition, View itemView) {
        // The row must contain the tagged TextView, which is true for a WheelItem, or the calls
        // below fail on null.
        TextView textView = (TextView) itemView.findViewWithTag(WheelConsts.TAG_KEY);
        // The centre row takes the style text colour, the centre size, bold when the curtain is
        // enabled, and an alpha equal to getLineSpacingMultiplier.
        if (selectPosition == position) {
            textView.setTextColor(style.getTextColor());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getCenterTextSize());
            textView.setTypeface(style.isCurtainEnabled() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setGravity(style.getGravity());
            itemView.setAlpha(style.getLineSpacingMultiplier());
        } else {
            textView.setTextColor(style.getDividerColor());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getDividerHeight());
            textView.setTypeface(Typeface.DEFAULT);
            textView.setGravity(style.getGravity());
            // Alpha falls off with distance: for a multiplier of 0.7, one row away gives 0.7^2 =
            // 0.49 and two rows away give 0.343.
            itemView.setAlpha(
                    (float) Math.pow(style.getLineSpacingMultiplier(), Math.abs(position - selectPosition) + 1));
        }
    }

    /**
     * 更新所有滚轮Item的显示状态。
     *
     * @param firstVisiblePosition 列表上已经显示的Item的索引。
     * @param selectPosition       当前被选中的item索引。
     * @param visibleCount         显示的Item个数。
     */
    public final void updateItemStyles(int firstVisiblePosition, int selectPosition, int visibleCount) {
        // Covers visibleCount rows on each side of the centre; getChildAt uses an index relative
        // to the first visible row and returns null for rows outside the children.
        for (int i = selectPosition - visibleCount; i <= selectPosition + visibleCount; i++) {
            View itemView = getChildAt(i - firstVisiblePosition);
            if (itemView != null) {
                updateItemView(i, selectPosition, itemView);
            }
        }
    }

    @Override
    public void updateItems(List<T> items) {
        // An empty list asserts and stops only when the running mode is 1; otherwise it falls
        // through to setData.
        if ((null == items || items.isEmpty()) && 1 == Doraemon.getRunningMode()) {
            DebugAssert.fail("wheel has not data.");
            return;
        }
        setData(items);

        // Runs after 50 ms and is skipped if the view was detached by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!attached) {
                    return;
                }
                clearFocus();
                requestFocusFromTouch();

                // Calling super bypasses this class's setSelection, which would post again and
                // offset the position.
                WheelView.super.setSelection(0);
                updateSelectedItemState();
            }
        }, 50);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Overlays are drawn after the children so they sit on top of the rows.
        super.dispatchDraw(canvas);

        if (style.isLabelVisible()) {
            // Draw top and bottom shadow.
            int shadowHeight = style.getTextSize() / 5;
            if (!ThemeHelper.isDarkTheme()) {
                // The top strip fades from the centre-line colour to transparent, and the bottom
                // strip mirrors it; both are recreated on every draw.
                topGradient = new LinearGradient(0, 0, 0, shadowHeight, style.getCenterLineColor(),
                        style.getTransparentColor(), Shader.TileMode.CLAMP);
                gradientPaint.setShader(topGradient);
                canvas.drawRect(0, 0, getWidth(), shadowHeight, gradientPaint);
                bottomGradient = new LinearGradient(0, getHeight() - shadowHeight, 0, getHeight(),
                        style.getTransparentColor(), style.getCenterLineColor(),
                        Shader.TileMode.CLAMP);
                gradientPaint.setShader(bottomGradient);
                canvas.drawRect(0, getHeight() - shadowHeight, getWidth(), getHeight(), gradientPaint);
            }

        }

        // The lines bracket the centre row: with 3 visible rows of 45 px, they sit at 45 - d/2 and
        // 90 + d/2, where d is getLabelTextSize.
        if (style.isCurtainVisible()) {
            dividerPaint.setColor(style.getCenterBackgroundColor());
            float distance = style.getLabelTextSize();
            // Top line
            canvas.drawLine(style.getOffsetX(),
                    style.getVisibleItemCount() / 2 * style.getTextSize() - distance / 2,
                    getWidth() - style.getOffsetY(),
                    style.getVisibleItemCount() / 2 * style.getTextSize() - distance / 2, dividerPaint);
            // Bottom line
            canvas.drawLine(style.getOffsetX(),
                    (style.getVisibleItemCount() / 2 + 1) * style.getTextSize() + distance / 2,
                    getWidth() - style.getOffsetY(),
                    (style.getVisibleItemCount() / 2 + 1) * style.getTextSize() + distance / 2, dividerPaint);
        }

        // Draw label
        if (!TextUtils.isEmpty(style.getUnit())) {
            textPaint.setTextSize(style.getOuterTextSize());
            textPaint.setColor(style.getOuterTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect(0,
                    style.getVisibleItemCount() / 2 * style.getTextSize(),
                    getWidth(),
                    (style.getVisibleItemCount() / 2 + 1) * style.getTextSize());
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centres the font's top-to-bottom box vertically in the centre-row rect; the x
            // position is shifted right by getItemSpacing.
            int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(style.getUnit(), bounds.centerX() + style.getItemSpacing(),
                    baseline, textPaint);
        }
    }

    public T getSelectionItem() {
        // getItem clamps a negative index to 0 and returns null past the end.
        return getItem(selectedPosition);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!(adapter instanceof WheelAdapter)) {
            if (1 == Doraemon.getRunningMode()) {
                DebugAssert.fail("please invoke setWheelAdapter().");
                return;
            }
        }

        // Every adapter goes through setWheelAdapter so it receives the style values.
        setWheelAdapter((WheelAdapter) adapter);
    }

    @Override
    public void setData(List<T> items) {
        // Null or empty input asserts and returns when the running mode is 1; otherwise the
        // previous items are kept and pushed to the adapter again.
        if (null == items || items.isEmpty()) {
            if (1 == Doraemon.getRunningMode()) {
                DebugAssert.fail("wheel has no data.");
                return;
            }
        } else {
            this.items.clear();
            this.items.addAll(items);
        }

        if (null != adapter) {
            adapter.setItems(this.items);
        }
    }

    @Override
    public void setOnWheelItemClickListener(WheelItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setOnWheelItemSelectedListener(IndexedConsumer<T> listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    public void setSelection(final int position) {
        // Posted so it runs after pending layout; the data index is turned into a top-row list
        // position by computeOffsetPosition.
        post(new Runnable() {
            @Override
            public void run() {
                clearFocus();
                requestFocusFromTouch();
                WheelView.super.setSelection(computeOffsetPosition(position));
                updateSelectedItemState();
            }
        });
    }

    /**
     * 设置默认值
     *
     * @param position position
     */
    public void setSelectionPosition(final int position) {
        // Unlike setSelection, this uses computeAdjustedPosition and stores the resulting list
        // position in selectedPosition.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                clearFocus();
                requestFocusFromTouch();
                final int offset = computeAdjustedPosition(position);
                WheelView.super.setSelection(offset);
                selectedPosition = offset;
                updateSelectedItemState();
            }
        }, 100);
    }

    @Override
    public void setStyle(WheelViewStyle style) {
        if (null == style && 1 == Doraemon.getRunningMode()) {
            DebugAssert.fail("WheelViewStyle can not be null.");
            return;
        }
        // Only stores the style, while adapter values come from it in setWheelAdapter, so set the
        // style before the adapter.
        this.style = style;
    }

    @Override
    public void setWheelAdapter(WheelAdapter<T> adapter) {
        // The adapter is attached first; each chained setter then notifies only if its value
        // changed.
        super.setAdapter(adapter);
        this.adapter = adapter;

        this.adapter.setItems(items)
                .setCircular(style.isCyclic())
                .setItemHeight(style.getTextSize())
                .setVisibleCount(style.getVisibleItemCount())
                .setLimitSelection(style.isDividerVisible())
                .setGravity(style.getGravity());
    }

    public final void addLayoutListener() {
        GlobalLayoutListenerUtil.addObserverLayoutListener(getViewTreeObserver(), new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (style.getTextSize() <= 0 && 1 == Doraemon.getRunningMode()) {
                    DebugAssert.fail("wheel item height <= 0.");
                    return;
                }

                // Waits until rows exist, then removes itself so the body runs once.
                if (getChildCount() > 0) {
                    GlobalLayoutListenerUtil.removeObserverLayoutListener(getViewTreeObserver(), this);
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    // The height is set to rows times row height; for example, 3 × 45 px gives 135
                    // px.
                    lp.height = style.getTextSize() * style.getVisibleItemCount();
                    // The centre row is the stored selection plus half the visible count.
                    updateItemStyles(getFirstVisiblePosition(), selectedPosition + style.getVisibleItemCount() / 2,
                            style.getVisibleItemCount() / 2);
                    setBackgroundColor(style.getSelectedTextColor());
                }
            }
        });
    }

    public final int computeAdjustedPosition(int pos) {
        if (null == items || items.isEmpty()) {
            return 0;
        }
        if (style.isCyclic()) {
            // Starts near the middle of the Integer.MAX_VALUE rows at a multiple of the item
            // count, so the list can scroll both ways and the modulo still yields pos; with 5
            // items, (214748364 - 1) × 5 + pos gives 1073741815 + pos.
            return (Integer.MAX_VALUE / 2 / items.size() - 1) * items.size() + pos;
        }
        return pos;
    }

    public final int computeOffsetPosition(int pos) {
        if (null == items || items.isEmpty()) {
            return 0;
        }
        if (style.isCyclic()) {
            // Subtracts half the visible count so pos lands in the centre row: with 5 items, pos 2
            // and 3 visible rows, the top is 1073741821 and the centre is 1073741822, and
            // 1073741822 % 5 = 2.
            return (Integer.MAX_VALUE / 2 / items.size()) * items.size() + pos - style.getVisibleItemCount() / 2;
        }
        // The top row index already equals the centered data index here.
        return pos;
    }

    /**
     * 获取指定位置的数据项数据。
     *
     * @param position 指定位置的数据项索引
     * @return the item, or null if the position is out of range
     */
    public T getItem(int position) {
        // Negative positions clamp to 0 and positions at or past the size return null, so the
        // modulo below never wraps.
        if (position < 0) {
            position = 0;
        }
        if (null == items || items.size() <= position) {
            return null;
        }
        return items.get(position % items.size());
    }

    public final void initView() {
        // With no selector highlight, dividers, scrollbars or overscroll, rows touch and offsets
        // stay multiples of the row height.
        setSelector(R.color.uidic_global_color_transparent);
        setVerticalScrollBarEnabled(false);
        setScrollingCacheEnabled(false);
        setCacheColorHint(0);
        setFadingEdgeLength(0);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setDividerHeight(0);

        // The handler fields are already set here, because field initialisers run right after the
        // superclass constructor.
        setOnItemClickListener(itemClickHandler);
        setOnScrollListener(scrollHandler);
        setOnTouchListener(touchHandler);

        setNestedScrollingEnabled(true);

        addLayoutListener();
    }

    public final void updateSelectedItemState() {
        if (null == items || items.isEmpty()) {
            return;
        }

        if (null == getChildAt(0)) {
            return;
        }

        // Guards the half-row division below against a zero row height.
        if (style.getTextSize() == 0) {
            return;
        }
        int position = getFirstVisiblePosition();

        // In cyclic mode, a first visible position of 0 leaves the stored selection unchanged.
        if (style.isCyclic() && position == 0) {
            return;
        }

        // The selected position and the offset of the header.
        int selectedPosition = Math.abs(getChildAt(0).getY()) <= (style.getTextSize() / 2) ? position : position + 1;

        // Update the state of the selected item.
        updateItemStyles(position, selectedPosition + style.getVisibleItemCount() / 2, style.getVisibleItemCount() / 2);

        if (style.isCyclic()) {
            // Cyclic positions are wrapped to a data index; in non-cyclic mode the top-row index
            // already equals the centred data index because of the padding rows.
            selectedPosition = (selectedPosition + style.getVisibleItemCount() / 2) % items.size();
        }

        if (selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            adapter.setSelectedPosition(selectedPosition);
            // Removing the pending post before reposting means rapid scrolling reports only the
            // last selection, 300 ms after it settles.
            MainThreadHandler.getInstance().removeCallbacks(selectRunnable);
            MainThreadHandler.getInstance().postDelayed(selectRunnable, 300L);
        }
    }

    public Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            if (attached && null != itemSelectedListener) {
                // Reads selectedPosition when it runs, not when it was posted.
                itemSelectedListener.accept(selectedPosition, getSelectionItem());
            }
        }
    };

    public OnItemClickListener itemClickHandler = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (BaseGrayUtil.isCachedFlagEnabled()) {
                clearFocus();
                requestFocusFromTouch();

                // Scrolls the tapped row to the centre: with 3 visible rows, tapping row 4 puts
                // row 3 on top, and rows above half the count clamp to 0.
                final int offset = position - style.getVisibleItemCount() / 2;
                final int adjusted = position < style.getVisibleItemCount() / 2 ? 0 : offset;
                WheelView.super.setSelection(adjusted);
                selectedPosition = adjusted;
                updateSelectedItemState();

                if (null != itemClickListener) {
                    // Cyclic mode reports the wrapped index, while non-cyclic mode reports the top
                    // row, which matches the data index through padding.
                    final int dataIndex = style.isCyclic() ? position % items.size() : adjusted;
                    itemClickListener.onWheelItemClick(dataIndex, getItem(dataIndex));
                }
            } else {
                if (null != itemClickListener) {
                    // With the flag off, the current selection is reported whatever row was
                    // tapped.
                    itemClickListener.onWheelItemClick(selectedPosition, getSelectionItem());
                }
            }
        }
    };

    public OnTouchListener touchHandler = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Keep the parent from intercepting touch events meant for the wheel.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false lets the ListView still handle the event.
            return false;
        }
    };

    public OnScrollListener scrollHandler = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (OnScrollListener.SCROLL_STATE_IDLE == scrollState && null != getChildAt(0)) {
                // When the list views pauses and stops, get the offset value.
                float offset = getChildAt(0).getY();
                if (Math.abs(offset) < DEFAULT_SHADOW_HEIGHT) {
                    // Stays at the original location and does not require refresh.
                    return;
                }

                if (style.getTextSize() == 0) {
                    return;
                }
                // Uses the same half-row rule as the selection logic: with 45 px rows, y = -10
                // scrolls back by 10 px and y = -30 scrolls forward by 15 px to the next row.
                if (Math.abs(offset) < style.getTextSize() / 2) {
                    smoothScrollBy((int) offset, WheelConsts.SCROLL_DURATION);
                } else {
                    smoothScrollBy((int) (offset + style.getTextSize()), WheelConsts.SCROLL_DURATION);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Selection is recomputed on every scroll callback once rows are visible.
            if (0 != visibleItemCount) {
                updateSelectedItemState();
            }
        }
    };
}
