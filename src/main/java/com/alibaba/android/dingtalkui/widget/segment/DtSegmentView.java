/*
 * A horizontal segmented selector built on AbstractLinearLayout that holds one to five SegmentItem
 * children and tracks one checked index. Items are built from strings, SegmentData or
 * caller-supplied SegmentItems; each rebuild clears the children, wires click listeners that call
 * selectIndex, and reapplies initialSelection through restoreSelection. A selection request passes
 * a token check, the disabled-index set and the onSelectListener. It then either marks the item
 * directly or, when AppSessionManager reports isV8Enabled, runs a ValueAnimator whose progress
 * drives a pill indicator drawn in onDraw and forced text colours on overlapped items. The same
 * flag switches measuring and layout between LinearLayout's weighted pass and a manual pass that
 * sizes items to their text within a min/max width range.
 */
package com.alibaba.android.dingtalkui.widget.segment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.base.AbstractLinearLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppSessionManager;
import unnamed.FpsMath;
import unnamed.ListUtils2;
import unnamed.MathUtils;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SegmentData;

public class DtSegmentView extends AbstractLinearLayout {

    public static final String TAG = "SegmentView";

    /**
     * 动画时长定义
     */
    public static final int ANIMATION_DURATION = 500;

    /**
     * item数量边界阈值定义
     */
    public static final int MIN_ITEM_COUNT = 1;
    public static final int MAX_ITEM_COUNT = 5;

    /**
     * Applied as the minimum height in initOrientation; it is read in a field initializer, which
     * runs after the super constructor, so resources are available.
     */
    public final int minHeight = getResources().getDimensionPixelOffset(R.dimen.dp32);
    /**
     * 通过 {@link #setItems(List)} 传入的文案列表。
     */
    public List<String> items;
    /**
     * 当前选中的索引，-1 表示无选中。
     */
    public int checkedIndex = 0;
    /**
     * 初始选中索引。
     */
    public Integer initialSelection = null;
    /**
     * 选中事件监听器。
     */
    public OnSelectListener onSelectListener = null;
    /**
     * 禁用项回调监听器。
     */
    public OnDisabledItemClickedListener onDisabledItemClickedListener = null;

    /**
     * Created only in setupAnimator, so it stays null when isV8Enabled was false at construction;
     * the V8 selection path is the one that uses it.
     */
    public ValueAnimator animator;
    /**
     * Fill paint for the sliding indicator; like animator it exists only after setupAnimator.
     */
    public Paint paint;
    /**
     * 被禁用的 item 索引集合。
     * <p>
     * 存储所有被禁用的 item 索引，用于在用户点击时判断是否应拦截事件。
     */
    public Set<Integer> disabledItems;
    /**
     * 最小 item 宽度。
     */
    public int minItemWidth = -1;
    /**
     * 最大 item 宽度。
     */
    public int maxItemWidth = -1;
    /**
     * 动画进度。
     */
    public float animationProgress = 0f;
    /**
     * 滑块动画起始 index。
     */
    public int fromIndex = -1;
    /**
     * 滑块动画目标 index。
     */
    public int toIndex = -1;
    /**
     * 是否处于动画中
     */
    public boolean animating = false;
    /**
     * 滑块/指示器矩形区域（重用以减少分配）。
     */
    public RectF indicatorRect = new RectF();
    /**
     * 动画令牌，用于判断动画是否是最新的。
     */
    public long token = 0L;

    public DtSegmentView(Context context) {
        super(context);
        initOrientation(null);
    }

    public DtSegmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOrientation(attrs);
    }

    public DtSegmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation(attrs);
    }

    /**
     * Shared by all three constructors. The V8 setup (padding, pill background, animator, width
     * bounds) happens only when the flag is on at construction; otherwise paint and animator stay
     * null and the width bounds stay -1. readAttributes runs last in both cases so the XML enabled
     * state is applied.
     */
    public final void initOrientation(AttributeSet attrs) {
        setMinimumHeight(minHeight);
        if (AppSessionManager.getInstance().isV8Enabled()) {
            // 灰度初始化
            setupBackground();
            setupAnimator();
            loadItemSizeDefaults();
        }
        readAttributes(attrs);
    }

    /**
     * 全量设置条目，会触发重建视图树。
     *
     * @param items 要展示的项
     * @see #setItems(SegmentData...)
     */
    @Deprecated
    public void setItems(@NonNull List<String> items) {
        if (items == null) {
            return;
        }
        // The list is stored before the size check, so an out-of-range list still replaces the
        // field even though no views are rebuilt and an error is logged.
        this.items = items;
        int count = items.size();

        if (count < MIN_ITEM_COUNT || count > MAX_ITEM_COUNT) {
            Log.e(TAG, "setItems: ItemList's size must be less than [" + MAX_ITEM_COUNT + "] and more than [" + MIN_ITEM_COUNT + "]!");
            return;
        }

        populateTextItems();
    }

    /**
     * 设置分段数据，数量需在 [{@link #MIN_ITEM_COUNT}, {@link #MAX_ITEM_COUNT}] 之间。
     *
     * @param segments 每项元素依次表述每段tab的内容
     */
    public void setItems(@NonNull SegmentData... segments) {
        // An empty array returns here without the error log, so only counts above MAX_ITEM_COUNT
        // reach the log below.
        if (segments == null || segments.length == 0 ) {
            return;
        }

        int count = segments.length;
        if (count < MIN_ITEM_COUNT || count > MAX_ITEM_COUNT) {
            Log.e(TAG, "setItems(SegmentData...): ItemList's size must be less than [" + MAX_ITEM_COUNT + "] and more than [" + MIN_ITEM_COUNT + "]!");
            return;
        }
        populateSegmentData(segments);
    }

    /**
     * 根据分段数据重建子视图。
     *
     * @param segmentDataArray 每项表达一个tab的内容
     */
    public final void populateSegmentData(SegmentData[] segmentDataArray) {

        // Children are removed before the null check, so a null array leaves the view empty, and
        // every rebuild discards the old items and their listeners.
        removeAllViews();

        if (segmentDataArray == null) {
            return;
        }
        // The view's current enabled state is copied onto each new item, because setEnabled only
        // reaches children that already exist.
        boolean enabled = isEnabled();
        final int segmentcount = segmentDataArray.length;

        for (int i = 0; i < segmentcount; i++) {
            // item 样式：0 为首项（或仅有一项），2 为末项，1 为中间项
            final int itemPosition = segmentcount == 1 ? 0 : i == 0 ? 0 : i == segmentcount - 1 ? 2 : 1;
            SegmentData segmentData = segmentDataArray[i];
            SegmentItem item = null;
            // 允许使用自定义的SegmentItem作为一个segment中的内容
            if (segmentData.hasSegmentItem()) {
                item = segmentData.getSegmentItem();
            } else {
                item = new SegmentItem(getContext(), itemPosition);
                item.setTextAndBadge(segmentData.getText(), segmentData.getNumber());
            }
            // 允许自定义LayoutParams
            ViewGroup.LayoutParams layoutParams = segmentData.getLayoutParams();
            LinearLayout.LayoutParams lp;
            if (layoutParams != null) {
                // Only width and height survive this conversion; margins and weight from other
                // LayoutParams types are dropped.
                if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
                    lp = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
                } else {
                    lp = (LinearLayout.LayoutParams) layoutParams;
                }
            } else {
                if (AppSessionManager.getInstance().isV8Enabled()) {
                    // Reads this view's own LayoutParams, so the result depends on whether the
                    // view was already given params when the items are built.
                    if (isMatchParentWidth()) {
                        // 灰度：铺满。weight = 1，SegmentView 总宽被均分。
                        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.weight = 1f;
                    } else {
                        // 灰度：非铺满。wrap_content + 28dp 高度，文本自适应宽。
                        final int height = getResources().getDimensionPixelOffset(R.dimen.dp28);
                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    }
                    // Every item after the first gets a 1dp left margin so neighbours do not
                    // touch.
                    if (i > 0) {
                        lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp1);
                    }
                } else {
                    // 原版：宽 0 + weight = 1，均分宽度
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = 1f;
                }
            }
            item.setLayoutParams(lp);
            item.setEnabled(enabled);

            // 点击 item 时选中对应索引
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppSessionManager.getInstance().isV8Enabled()) {
                        // 灰度：禁用按压效果 150ms 后恢复
                        disablePressEffects();
                        // Press feedback on all items is suppressed briefly during a tap so it
                        // does not flash under the sliding indicator; this runnable does not check
                        // the token.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enablePressEffects();
                            }
                        }, 150L);
                    }
                    selectIndex(position);
                }
            });

            addView(item);
        }
        // Reapplies initialSelection to the freshly added children and resets checkedIndex, since
        // the old selection belonged to removed views.
        restoreSelection();
    }

    /**
     * 根据 LayoutParams 动态判断用 MATCH_PARENT 还是 WRAP_CONTENT。
     */
    public final boolean isMatchParentWidth() {
        // Returns false when no LayoutParams are set yet or the width is WRAP_CONTENT or a fixed
        // size; only an explicit MATCH_PARENT counts.
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 当前选中的索引，无选中时返回 -1。
     */
    public int getChecked() {
        return checkedIndex;
    }

    @Override
    public int getOrientationInParent() {
        return LinearLayout.HORIZONTAL;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * 是否有实际选择
     */
    public boolean hasSelection() {
        // False only after clearSelection, or after a rebuild with initialSelection set to -1.
        return checkedIndex >= 0;
    }

    /**
     * 设置选中事件监听器。
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnDisabledItemClickedListener(OnDisabledItemClickedListener onDisabledItemClickedListener) {
        this.onDisabledItemClickedListener = onDisabledItemClickedListener;
    }

    /**
     * 获取 item 视图。
     *
     * @param position 要获取视图的 item 索引
     * @return {@link SegmentItem} view，越界时返回null。
     */
    public SegmentItem getItemView(int position) {
        // 检查 index 的有效性
        final int count = getItemCount();
        // Example: with 3 children, positions 0 to 2 return a view and -1 or 3 return null; a
        // child that is not a SegmentItem also yields null.
        if (count == 0 || position < 0 || position >= count) {
            return null;
        }
        final View childView = getChildAt(position);
        if (childView instanceof SegmentItem) {
            return (SegmentItem) childView;
        } else {
            return null;
        }
    }

    /**
     * 获取当前选中项视图。
     *
     * @return 当前选中的 {@link SegmentItem} view，无选中时返回null。
     */
    public SegmentItem getSelectedItemView() {
        if (checkedIndex < 0) {
            return null;
        }
        return getItemView(checkedIndex);
    }

    /**
     * 根据ItemList 添加对应的item。
     *
     * @param itemList 要展示的 {@link SegmentItem} 项目
     * @see #setItems(List)
     */
    public void setCustomItems(@NonNull List<SegmentItem> itemList) {
        if (itemList == null) {
            return;
        }
        // Unlike setItems(List), nothing is stored before the size check, so an out-of-range list
        // leaves the current children untouched.
        int count = itemList.size();

        if (count < MIN_ITEM_COUNT || count > MAX_ITEM_COUNT) {
            Log.e(TAG, "setCustomItems: ItemList's size must be less than [" + MAX_ITEM_COUNT + "] and more than [" + MIN_ITEM_COUNT + "]!");
            return;
        }

        populateCustomItems(itemList);
    }

    public void setInitialSelection(int index) {
        // Stored only; it takes effect at the next populate call through restoreSelection and does
        // not change the current selection.
        this.initialSelection = index;
    }

    /**
     * 初始不选中任何项。
     *
     * @see #setInitialSelection(int)
     */
    public void clearInitialSelection() {
        this.initialSelection = -1;
    }

    /**
     * 设置或取消指定 index 的 item 禁用状态。
     *
     * @param index    目标 item 索引
     * @param disabled true 禁用，false 启用
     */
    public void setItemDisabled(int index, boolean disabled) {
        final int count = getItemCount();
        // Out-of-range indices are ignored, so disabling can only be recorded for items that
        // already exist.
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        if (disabledItems == null) {
            disabledItems = new HashSet<>();
        }
        if (disabled) {
            disabledItems.add(index);
        } else {
            disabledItems.remove(index);
        }
        final View childView = getChildAt(index);
        // The set drives click handling in selectIndexWithToken, while the item call updates its
        // own look; both must change together.
        final SegmentItem item = (SegmentItem) childView;
        item.setItemDisabled(disabled);
    }

    /**
     * 设置单个 item 的整型内容。
     *
     * @param index      目标 item 索引
     * @param resourceId 传给 item 的整型值
     */
    public boolean setItemTextResource(int index, int resourceId) {
        // Text is null here, so the item receives only the integer; setItemText passes the
        // opposite pair.
        return updateItem(index, null, resourceId);
    }

    /**
     * 设置单个 item 的文字。
     */
    public boolean setItemText(int index, String text) {
        return updateItem(index, text, null);
    }

    public boolean updateItem(int index, String text, Integer id) {
        final int count = getItemCount();
        if (count == 0 || index < 0 || index >= count) {
            return false;
        }

        final View childView = getChildAt(index);
        if (childView instanceof SegmentItem) {
            ((SegmentItem) childView).setTextOrBadge(text, id);
            return true;
        }
        return false;
    }

    /**
     * 选中 position 所在的 item
     */
    public final void selectIndex(int position) {
        // Takes a fresh token without a bounds check; it is reached from item click listeners
        // whose position is always a built child index.
        final long current = nextToken();
        selectIndexWithToken(position, current);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            // A disabled segment is drawn at 40% opacity as a whole, and the flag is pushed to
            // every current child so taps on them stop.
            setAlpha(0.4f);
        } else {
            setAlpha(1f);
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != null) {
                child.setEnabled(enabled);
            }
        }
    }

    public final int clampItemWidth(int width) {
        // Example: with bounds 144 and 240 px, a measured width of 100 becomes 144, 300 becomes
        // 240 and 200 is kept; with -1 bounds the width passes through.
        if (minItemWidth > 0 && width < minItemWidth) {
            width = minItemWidth;
        }
        if (maxItemWidth > 0 && width > maxItemWidth) {
            width = maxItemWidth;
        }
        return width;
    }

    /**
     * 选中指定索引，越界时忽略。
     */
    public void selectItem(int index) {
        // Unlike selectIndex this public entry point checks bounds, so an invalid index does
        // nothing and does not advance the token.
        int count = getItemCount();
        if (count == 0 || index < 0 || index >= count) {
            return;
        }

        final long token = nextToken();
        if (AppSessionManager.getInstance().isV8Enabled()) {
            // 仅灰度：短时禁用交互
            disablePressEffects();
            // The re-enable is guarded by the token, so if another selection or clearSelection
            // happens within 150ms this runnable leaves press effects to the newer request.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isCurrentToken(token)) {
                        enablePressEffects();
                    }
                }
            }, 150L);
        }
        selectIndexWithToken(index, token);
    }

    public final void selectIndexWithToken(int index, long token) {
        // A stale token means a newer request already took over, so this request is dropped before
        // any callback fires.
        if (!isCurrentToken(token)) {
            return;
        }

        // 点中禁用项时，通过 onDisabledItemClickedListener 回调
        if (disabledItems != null && disabledItems.contains(index)) {
            if (onDisabledItemClickedListener != null) {
                onDisabledItemClickedListener.onDisabledItemClicked(index);
            }
            return;
        }

        if (index == checkedIndex) {
            return;
        }

        // The listener runs before any state change, so it receives the old checkedIndex; example:
        // checked 0, tap 2 gives onSelect(0, 2), or onSelect(-1, 2) after clearSelection.
        if (onSelectListener != null) {
            onSelectListener.onSelect(checkedIndex, index);
        }

        // The flag is read again at selection time; with it on the change is animated, otherwise
        // applied at once.
        if (AppSessionManager.getInstance().isV8Enabled()) {
            animateSelection(index, token);
        } else {
            setSelectedIndex(index);
        }
    }

    /**
     * The old item is deselected only when checkedIndex is a valid child; the new index must be a
     * valid child index, because the cast result is used without a null check.
     */
    public final void setSelectedIndex(int index) {
        // 取消选中
        if (checkedIndex >= 0 && checkedIndex < getChildCount()) {
            ((SegmentItem) getChildAt(checkedIndex)).setSelected(false);
        }
        // 设置选中
        final SegmentItem checkedItemView = (SegmentItem) getChildAt(index);
        checkedItemView.setSelected(true);
        checkedIndex = index;
    }

    public final void animateSelection(int index, long token) {
        if (!isCurrentToken(token)) {
            return;
        }

        // The running animation is cancelled while its old end listener is still attached. That
        // listener resets the slider state before the new slide is set up.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // With nothing currently checked there is no start position to slide from, so the target
        // is selected directly without animation.
        if (checkedIndex < 0) {
            setSelectedIndex(index);
            return;
        }

        fromIndex = checkedIndex;
        toIndex = index;
        // 在动画开始前更新 checkedIndex
        checkedIndex = index;

        // Each extra step adds 100ms: moving 1 item takes 300ms, 3 items 300 + 100 * 2 = 500ms;
        // the earlier same-index return keeps the distance at 1 or more, and Math.max keeps 300 as
        // the floor.
        int animationDuration = Math.max(300, 300 + 100 * (Math.abs(toIndex - fromIndex) - 1));
        animator.setDuration(animationDuration);
        // Clears the end listener of the previous slide so only one remains; the update listener
        // from setupAnimator is separate and stays attached.
        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // If a newer token appeared before the animation started, it is cancelled here,
                // which still runs onAnimationEnd and restores the items.
                if (!isCurrentToken(token)) {
                    animation.cancel();
                    return;
                }

                animating = true;
                // Every item is deselected while sliding, so the drawn indicator and the forced
                // text colours alone show the moving selection.
                for (int i = 0; i < getChildCount(); i++) {
                    SegmentItem item = (SegmentItem) getChildAt(i);
                    item.setSelected(false);
                    // 动画期间禁用 item 按压效果
                    item.setEnablePressEffect(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Every end, including a cancel, restores press effects and clears the forced text
                // colours. toIndex is marked selected only while it is still the checked index.
                animating = false;
                animationProgress = 0f;
                for (int i = 0; i < getChildCount(); i++) {
                    SegmentItem item = (SegmentItem) getChildAt(i);
                    item.setEnablePressEffect(true);
                    item.setForceSelectedTextColor(false);
                }
                // toIndex is checked against checkedIndex so a slide ended by clearSelection
                // (checkedIndex -1) does not mark its target selected.
                if (toIndex >= 0 && toIndex < getChildCount() && toIndex == checkedIndex) {
                    ((SegmentItem) getChildAt(toIndex)).setSelected(true);
                }
                fromIndex = -1;
                toIndex = -1;
                invalidate();
            }

        });
        animator.start();
    }

    /**
     * 设置 item 宽度范围，非正值时使用默认值（仅灰度生效）。
     */
    public void setItemSizeRange(int min, int max) {
        if (AppSessionManager.getInstance().isV8Enabled()) {
            // Non-positive arguments fall back to the 72dp and 120dp defaults; example: (0, 300)
            // gives the 72dp pixel value as minimum and 300 as maximum. With the flag off the call
            // does nothing.
            minItemWidth = (min <= 0) ? getResources().getDimensionPixelOffset(R.dimen.dp72) : min;
            maxItemWidth = (max <= 0) ? getResources().getDimensionPixelOffset(R.dimen.dp120) : max;
            // A new layout pass is requested only when items exist, since the bounds are used only
            // in measureChildrenManually.
            if (getChildCount() > 0) {
                requestLayout();
            }
        }
    }

    /**
     * 获取 V8 maxItemWidth。
     */
    public int getV8MaxItemWidth() {
        // Returns -1 whenever the flag is off, whatever value the field holds.
        if (!AppSessionManager.getInstance().isV8Enabled()) {
            return -1;
        }
        return maxItemWidth;
    }

    /**
     * 获取 V8 minItemWidth。
     */
    public int getV8MinItemWidth() {
        if (!AppSessionManager.getInstance().isV8Enabled())
            return -1;
        return minItemWidth;
    }

    /**
     * 读取 xml 中的属性值。
     *
     * @param attrs 从 context 得到的属性值。
     */
    public final void readAttributes(AttributeSet attrs) {
        // We read our inherited attribute values.
        final TypedArray attributesArray = getContext().obtainStyledAttributes(attrs, R.styleable.DtSegmentView);
        // Only android:enabled is read, defaulting to true; the TypedArray is recycled before the
        // state is applied.
        final boolean enabled = attributesArray.getBoolean(R.styleable.DtSegmentView_android_enabled, true);

        attributesArray.recycle();

        // We update our state.
        setEnabled(enabled);
    }

    /**
     * 恢复到初始状态。
     */
    public final void restoreSelection() {
        int itemCount = getChildCount();
        if (itemCount == 0) {
            return;
        }

        // The children here were just added, so only the chosen one needs setSelected(true) and
        // nothing has to be deselected.
        if (initialSelection == null) {
            if (itemCount > 0) {
                getChildAt(0).setSelected(true);
                checkedIndex = 0;
            }
        } else if (initialSelection == -1) {
            checkedIndex = -1;
        } else if (initialSelection >= 0 && initialSelection < itemCount) {
            getChildAt(initialSelection).setSelected(true);
            checkedIndex = initialSelection;
        } else if (itemCount > 0) {
            // initialSelection 越界时选中首项
            getChildAt(0).setSelected(true);
            checkedIndex = 0;
        }
    }

    /**
     * 取消选中。
     */
    public void clearSelection() {
        // The token is advanced first, so pending re-enable runnables and animation start
        // listeners from earlier selections become stale. A running slide is cancelled before the
        // press effects are disabled, so its end listener cannot re-enable them.
        final long current = nextToken();
        if (AppSessionManager.getInstance().isV8Enabled()) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            disablePressEffects();
        }
        // 取消选中
        if (checkedIndex >= 0 && checkedIndex < getChildCount()) {
            ((SegmentItem) getChildAt(checkedIndex)).setSelected(false);
        }
        // No onSelectListener call is made when the selection is cleared.
        checkedIndex = -1;
        if (AppSessionManager.getInstance().isV8Enabled()) {
            // The 100ms re-enable is token-guarded, so a selection made in between keeps control
            // of press effects.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isCurrentToken(current)) {
                        enablePressEffects();
                    }
                }
            }, 100L);
        }
    }

    /**
     * item 数量，即子视图数量。
     */
    private int getItemCount() {
        return getChildCount();
    }

    /**
     * 创建一个个分段。
     *
     * @param position 当前分段的位置。
     * @param text     the text of the item.
     * @param itemType    {@link SegmentItem} 的背景样式
     * @param selected 是否选中
     * @return 创建好的 {@link SegmentItem}
     */
    public final SegmentItem createItem(final int position, String text, int itemType, boolean selected) {
        // The same LayoutParams rules as populateSegmentData, so string-built items size the same
        // way as data-built ones.
        LinearLayout.LayoutParams lp;
        if (AppSessionManager.getInstance().isV8Enabled()) {
            if (isMatchParentWidth()) {
                // 灰度：铺满。weight = 1，SegmentView 总宽被均分。
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = 1f;
            } else {
                // 灰度：非铺满。wrap_content + 28dp 高度，文本自适应宽。
                final int height = getResources().getDimensionPixelOffset(R.dimen.dp28);
                lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height);
            }
            if (position > 0) {
                lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp1);
            }
        } else {
            // 原版：宽 0 + weight = 1，均分宽度
            lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1f;
        }
        // itemType picks the item's background style (0 first, 1 middle, 2 last) and is separate
        // from position, which is the index used for selection.
        SegmentItem item = new SegmentItem(getContext(), itemType);
        item.setLayoutParams(lp);

        if (AppSessionManager.getInstance().isV8Enabled()) {
            // 灰度：铺满时直接设置文字，否则记录原始文字
            if (isMatchParentWidth()) {
                item.setText(text);
            } else {
                item.setOriginalText(text);
            }
            item.setSelected(selected);
        } else {
            // 原版：单行显示
            item.setMaxLines(1);
            item.setSelected(selected);
            item.setText(text);
        }
        // position is the final parameter, so each listener selects the index it was built for.
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSessionManager.getInstance().isV8Enabled()) {
                    // 灰度：禁用按压效果 150ms 后恢复
                    disablePressEffects();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enablePressEffects();
                        }
                    }, 150L);
                }
                selectIndex(position);
            }
        });
        return item;
    }

    /**
     * 标记此token是否为latest版本。
     */
    public final boolean isCurrentToken(long token) {
        return token == this.token;
    }

    /**
     * 下一个token加1。
     */
    public final long nextToken() {
        // Pre-increment returns the new value, which is now the current token, so the caller's
        // request is the latest one.
        return ++token;
    }

    /**
     * 测量 {@link SegmentItem} 宽度，取常规字重与加粗字重下的较大值。
     *
     * @return {@link SegmentItem} view 的测量宽度
     */
    public final int measureItemWidth( View view, int heightMeasureSpec) {
        // 不是 SegmentItem ，普通measure
        if (!(view instanceof SegmentItem)) {
            // Views other than SegmentItem get one unconstrained width pass and their natural
            // width.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            return view.getMeasuredWidth();
        }

        // SegmentItem
        SegmentItem selectedItem = (SegmentItem) view;
        // 记录原本选中状态
        boolean isSelected = selectedItem.isSelected();
        selectedItem.getTypeface();
        // The text is measured in normal and then bold weight under an unspecified width, so the
        // wider one is reserved and a selected, bolded item does not outgrow its slot.
        selectedItem.setTypeface(null, Typeface.NORMAL);
        // 普通字重下进行测量
        int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec2, heightMeasureSpec);
        int width = view.getMeasuredWidth();
        // 加粗字重
        selectedItem.setTypeface(null, Typeface.BOLD);
        // 加粗字重下进行测量，确保选中态宽度不溢出
        view.measure(widthMeasureSpec2, heightMeasureSpec);
        int boldWidth = view.getMeasuredWidth();
        // 按选中状态还原字重
        if (isSelected) {
            selectedItem.setTypeface(null, Typeface.BOLD);
        } else {
            selectedItem.setTypeface(null, Typeface.NORMAL);
        }
        // 返回普通字重与加粗字重中较大的值，作为最终测量宽度
        return Math.max(width, boldWidth);
    }

    /**
     * 非铺满时手动测量：各 item 按内容宽度（受宽度范围限制）横向排列，间隔 4dp，高度 28dp。
     */
    public final void measureChildrenManually(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        int gap = getResources().getDimensionPixelOffset(R.dimen.dp4);
        int paddingLeft = getPaddingLeft();
        // Starts from horizontal padding; each visible child adds its width, and a gap is added
        // for every index after the first.
        int totalWidth = getPaddingRight() + paddingLeft;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int paddingTop = getPaddingTop();
                // The child's own height is resolved against the parent's spec minus vertical
                // padding, as LinearLayout does.
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingBottom() + paddingTop,
                        child.getLayoutParams().height);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int childWidth;
                // A positive fixed width in the LayoutParams is used exactly and skips the min/max
                // clamp.
                if (lp != null && lp.width > 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY), childHeightSpec);
                    childWidth = lp.width;
                } else {
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    // Content-sized children are clamped to the width range, then measured again
                    // at exactly that width so getMeasuredWidth matches the clamp.
                    childWidth = clampItemWidth(measureItemWidth(child, childHeightSpec));
                    child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), childHeightSpec);
                }
                totalWidth += childWidth;
                if (i > 0) {
                    totalWidth += gap;
                }
            }
        }
        // Example: 3 items of 144px, an 8px gap and 4px of padding give 4 + 432 + 16 = 456, then
        // resolveSize fits that to the parent's spec.
        int width = View.resolveSize(totalWidth, widthMeasureSpec);
        int itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp28);
        // The height is padding plus the fixed 28dp item height, not the children's measured
        // heights.
        int height = getPaddingTop() + itemHeight;
        setMeasuredDimension(width, View.resolveSize(getPaddingBottom() + height, heightMeasureSpec));
    }

    /**
     * 非铺满时手动布局：剩余宽度均分给可见 item。
     */
    public final void layoutChildrenManually() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int gap = getResources().getDimensionPixelOffset(R.dimen.dp4);
        int visibleCount = 0;
        int childrenWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                childrenWidth += child.getMeasuredWidth();
                visibleCount++;
            }
        }
        // contentWidth is computed by MathUtils from the visible count, the gap and the summed
        // child widths; only the part of the measured width beyond it becomes extra space.
        int contentWidth = MathUtils.scaleDeltaAdd(visibleCount, 1, gap, childrenWidth);
        int extraSpace = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - contentWidth);
        // Integer division leaves up to visibleCount - 1 pixels unused at the right; example: 46
        // extra px over 3 items gives 15 each, leaving 1.
        int extraPerItem = visibleCount > 0 ? extraSpace / visibleCount : 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int width = child.getMeasuredWidth() + extraPerItem;
                int height = child.getMeasuredHeight();
                // The gap is added by index, matching the loop in measureChildrenManually.
                if (i > 0) {
                    left += gap;
                }
                int right = width + left;
                // Each child is placed at its measured height from the top padding, then left
                // moves to its right edge for the next one.
                child.layout(left, top, right, height + top);
                left = right;
            }
        }
    }

    /**
     * set created TextItem list into SegmentView.
     */
    public final void populateTextItems() {
        // Reads the list stored by setItems; a null list clears the children and stops.
        List<String> items = this.items;

        removeAllViews();
        if (items == null) {
            return;
        }
        boolean enabled = isEnabled();
        // A single item uses the first-item style and skips the middle and last branches.
        if (items.size() == 1) {
            SegmentItem item = createItem(0, items.get(0), 0, false);
            item.setEnabled(enabled);
            addView(item);
            restoreSelection();
            return;
        }

        // 第一个item
        SegmentItem item = createItem(0, items.get(0), 0, false);
        item.setEnabled(enabled);
        addView(item);

        // 中间item
        for (int i = 1; i < items.size() - 1; i++) {
            item = createItem(i, items.get(i), 1, false);
            item.setEnabled(enabled);
            addView(item);
        }

        // 最后一个item
        if (items.size() > 1) {
            // The last item's text is taken through ListUtils2.getFromEnd, while its position is
            // items.size() - 1.
            item = createItem(items.size() - 1, ListUtils2.getFromEnd(items, 1), 2, false);
            item.setEnabled(enabled);
            addView(item);
        }
        restoreSelection();
    }

    /**
     * 根据自定义的Item来构建View层级。
     *
     * @param customItems 自定义的Item集合。
     */
    public final void populateCustomItems(List<SegmentItem> customItems) {
        removeAllViews();
        if (customItems == null) {
            return;
        }
        boolean enabled = isEnabled();
        final int countItems = customItems.size();
        for (int i = 0; i < countItems; i++) {
            // Caller-supplied item views become children directly, so their own LayoutParams, when
            // set, take precedence over the defaults below.
            SegmentItem item = customItems.get(i);
            //假定用户未向Item自定义LayoutParams,设定默认值。
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            LinearLayout.LayoutParams lp;
            if (layoutParams != null) {
                if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
                    lp = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
                } else {
                    lp = (LinearLayout.LayoutParams) layoutParams;
                }
            } else {
                if (AppSessionManager.getInstance().isV8Enabled()) {
                    if (isMatchParentWidth()) {
                        // 灰度：铺满
                        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.weight = 1f;
                    } else {
                        // 灰度：非铺满
                        final int height = getResources().getDimensionPixelOffset(R.dimen.dp28);
                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    }
                    if (i > 0) {
                        lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp1);
                    }
                } else {
                    // 原版
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = 1f;
                }
            }

            item.setLayoutParams(lp);
            item.setEnabled(enabled);

            // 点击 item 时选中对应索引
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppSessionManager.getInstance().isV8Enabled()) {
                        // 灰度：禁用按压效果 150ms
                        disablePressEffects();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enablePressEffects();
                            }
                        }, 150L);
                    }
                    selectIndex(position);
                }
            });
            addView(item);
        }
        restoreSelection();
    }

    /**
     * 按滑块当前位置，强制与之重叠的 item 使用选中文字颜色。
     */
    public final void updateSelectionTextColors() {
        if (fromIndex >= 0 && toIndex >= 0 && fromIndex < getChildCount() && toIndex < getChildCount()) {
            View fromView = getChildAt(fromIndex);
            View toView = getChildAt(toIndex);
            float fromLeft = fromView.getLeft();
            float fromRight = fromView.getRight();
            float toLeft = toView.getLeft();
            float toRight = toView.getRight();
            float progress = animationProgress;
            // Left edge is linear interpolation; example: fromLeft 0, toLeft 200, progress 0.25
            // gives 50. The right edge comes from FpsMath with the matching right-edge values.
            float indicatorLeft = (toLeft - fromLeft) * progress + fromLeft;
            float indicatorRight = FpsMath.scaleDeltaAdd(toRight, fromRight, progress, fromRight);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof SegmentItem) {
                    SegmentItem item = (SegmentItem) child;
                    float childLeft = child.getLeft();
                    // An item counts as overlapped when its right edge is past the indicator's
                    // left edge and its left edge is before the indicator's right edge; touching
                    // edges do not count.
                    item.setForceSelectedTextColor(!(child.getRight() <= indicatorLeft) && !(childLeft >= indicatorRight));
                }
            }
        }
    }

    /**
     * 绘制动画中的滑块。
     */
    public final void drawIndicator(Canvas canvas) {
        if (fromIndex >= 0 && toIndex >= 0 && fromIndex < getChildCount() && toIndex < getChildCount()) {
            View fromView = getChildAt(fromIndex);
            View toView = getChildAt(toIndex);
            float fromLeft = fromView.getLeft();
            float fromRight = fromView.getRight();
            float toLeft = toView.getLeft();
            float toRight = toView.getRight();
            float progress = animationProgress;
            float indicatorRight = FpsMath.scaleDeltaAdd(toRight, fromRight, progress, fromRight);
            // The indicator spans the height inside the padding, so the 2dp inset from
            // setupBackground stays visible around it.
            float top = getPaddingTop();
            float bottom = getHeight() - getPaddingBottom();
            indicatorRect.set((toLeft - fromLeft) * progress + fromLeft, top, indicatorRight, bottom);
            // A 999 corner radius exceeds half of any item height here, which rounds the ends into
            // a pill shape; indicatorRect is reused to avoid allocating per frame.
            canvas.drawRoundRect(indicatorRect, 999f, 999f, paint);
        }
    }

    public final void disablePressEffects() {
        // Each child is cast to SegmentItem, so these helpers expect every child to be one, as all
        // populate paths produce.
        for (int i = 0; i < getChildCount(); i++) {
            ((SegmentItem) getChildAt(i)).setEnablePressEffect(false);
        }
    }

    public final void enablePressEffects() {
        for (int i = 0; i < getChildCount(); i++) {
            ((SegmentItem) getChildAt(i)).setEnablePressEffect(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Cancelling fires the end listener, which resets the slide state and restores press
            // effects on the items.
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before children are dispatched, so the indicator is painted underneath the
        // item text.
        if (AppSessionManager.getInstance().isV8Enabled() && animating) {
            drawIndicator(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (AppSessionManager.getInstance().isV8Enabled()) {
            // In fill mode LinearLayout lays out the weighted items; otherwise
            // layoutChildrenManually spreads the manually measured items. onMeasure below makes
            // the same choice, and the two must stay in sync.
            if (isMatchParentWidth()) {
                // 铺满时使用线性布局排列 SegmentItem
                super.onLayout(changed, l, t, r, b);
            }else {
                layoutChildrenManually();
            }
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (AppSessionManager.getInstance().isV8Enabled()) {
            if (isMatchParentWidth()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }else {
                measureChildrenManually(widthMeasureSpec, heightMeasureSpec);
            }
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setupAnimator() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextUtils.getColor(getContext(), R.color.ui_common_fg_z2_color));
        paint.setStyle(Paint.Style.FILL);

        // Progress runs 0 to 1 with deceleration; each frame the update listener stores it,
        // refreshes forced text colours and redraws the indicator.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationProgress = (float) animation.getAnimatedValue();
                updateSelectionTextColors(); // 滑动过程中更新字体颜色
                invalidate();
            }
        });
    }

    public final void setupBackground() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp2);
        // The 2dp padding on every side gives the track an inset around the items and the
        // indicator.
        setPadding(padding, padding, padding, padding);

        GradientDrawable background = new GradientDrawable();
        final float PILL_RADIUS = 999f;
        background.setCornerRadius(PILL_RADIUS);
        background.setColor(ContextUtils.getColor(getContext(), R.color.ui_common_overlay_area_color));
        setBackground(background);
    }

    /**
     * 加载 item 最小/最大宽度默认值。
     */
    public final void loadItemSizeDefaults() {
        // The same 72dp and 120dp defaults that setItemSizeRange uses for non-positive arguments.
        int defaultMinItemWidth = getResources().getDimensionPixelOffset(R.dimen.dp72);
        int defaultMaxItemWidth = getResources().getDimensionPixelOffset(R.dimen.dp120);
        minItemWidth = defaultMinItemWidth;
        maxItemWidth = defaultMaxItemWidth;
    }

    /**
     * 由 {@link DtSegmentView} 监听。
     * <p>
     * 当 item 被选中时，触发此监听。
     */
    public interface OnSelectListener {
        /**
         * This callback will be invoked on item selected.
         *
         * @param fromIndex Previous item index.
         * @param toIndex   Currently selected item index.
         */
        void onSelect(int fromIndex, int toIndex);
    }

    /**
     * 由 {@link DtSegmentView} 监听：
     * <p>
     * 当禁用的 item 被点击时，触发此监听。
     */
    public interface OnDisabledItemClickedListener {
        /**
         * 当选中被禁用项时回调。
         *
         * @param index 被点击的禁用项索引
         */
        void onDisabledItemClicked(int index);
    }

}
