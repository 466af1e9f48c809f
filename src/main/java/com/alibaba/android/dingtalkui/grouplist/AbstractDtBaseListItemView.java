/*
 * Base ConstraintLayout row for grouped lists that inflates one of two layouts holding a checkbox
 * selector, a content container and an action container, then wires them from XML attributes. The
 * constructor reads attributes, inflates, applies weights and selector state, and finally applies
 * the corner mode, so the child views exist before any apply method touches them. The corner mode
 * picks a background drawable, taking the group's mode when the row is in a group and caching the
 * mode last drawn. The selector position rewires the ConstraintLayout anchors and margins among
 * the three children. Margin listeners report horizontal offsets after layout by posting to a
 * child view. Subclasses supply the alignment view ids and the shown/hidden hooks.
 */
package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppSessionManager;
import androidx.annotation.IdRes;

/**
 * 基础的列表 item，封装了checkbox这些通用功能
 */
public abstract class AbstractDtBaseListItemView extends ConstraintLayout implements DtGroupListItem {
    /**
     * When dividerAlignType equals this value, or the layout is reversed, the margin listeners
     * report offsets relative to this row instead of absolute window x.
     */
    public static final int DIVIDER_ALIGN_CONTENT = 0x01;
    public Context context;

    /**
     * 用于区分列表的圆角类型
     */
    public static final int CORNER_MODE_NONE = 0x00;
    public static final int CORNER_MODE_TOP = 0x01;
    public static final int CORNER_MODE_BOTTOM = 0x02;
    public static final int CORNER_MODE_ALL = 0x03;

    /**
     * 不再设置多圆角相关
     */
    public static final int CORNER_MODE_PLAIN = 0x04;

    /**
     * The row's own corner mode; getCornerMode only returns it while inGroup is false.
     */
    public int cornerMode = CORNER_MODE_NONE;

    /**
     * While true, getCornerMode returns groupCornerMode and hasCornerMode is true whatever
     * cornerMode holds.
     */
    public boolean inGroup = false;
    public int groupCornerMode = CORNER_MODE_NONE;

    /**
     * The showCorner value last applied by updateSelection; an unforced call with the same value
     * returns early. It starts false, matching a row with no corner.
     */
    public boolean lastSelectedState = false;

    /**
     *  AvatarListItemView扩展内容
     */
    public static final int AVATAR_TYPE_NONE = 0;

    /**
     * Read in the constructor from the AbsAvatarListItemView styleable; 0 when the attribute is
     * absent or reading throws.
     */
    public int avatarType = AVATAR_TYPE_NONE;

    /**
     * Source-only marker placed on setSelectorType's parameter; it declares no allowed values
     * itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectorType {
    }

    /**
     * applySelectorIcons styles the checkbox only for these two values; any other value leaves its
     * current styles in place.
     */
    public static final int SELECTOR_TYPE_OUTLINE = 0x00;
    public static final int SELECTOR_TYPE_FILLED = 0x01;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectorPosition {
    }

    /**
     * applySelectorPosition shows the selector only for LEFT or RIGHT; every other value hides it.
     */
    public static final int SELECTOR_POSITION_HIDDEN = 0x00;
    public static final int SELECTOR_POSITION_LEFT = 0x01;
    public static final int SELECTOR_POSITION_RIGHT = 0x02;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DividerAlignType {
    }

    /**
     * 使用反向布局
     */
    public boolean layoutReversed;

    /**
     * 间距
     */
    public float horizontalMargin;
    /**
     * The layout methods use this as a right or gone-right margin; it equals the parent margin, or
     * the middle margin under the new UI style.
     */
    public float verticalMargin;

    /**
     * 移动圆角时候间距
     */
    public final int parentMargin;
    /**
     * Truncated to whole pixels from dimension resources once, in the constructor;
     * getRoundLeftMargin returns the left value whatever count it receives.
     */
    public final int roundLeftMargin;
    public final int roundRightMargin;

    /**
     * 内容区权重
     */
    public float contentWeight;

    /**
     * 活动区权重
     */
    public float actionWeight;

    /**
     * 选择器是否选中
     */
    public boolean selected;

    /**
     * 选择器是否可用 - 可用时，可以点击
     */
    public boolean selectorEnabled;

    /**
     * 选择器的类型
     */
    public int selectorType;

    /**
     * 选择器的位置
     */
    public int selectorPosition;

    /**
     * 分隔线对齐类型
     */
    public int dividerAlignType;

    /**
     * 内容区
     */
    public RelativeLayout contentView;

    /**
     * 活动区
     */
    public FrameLayout actionView;

    /**
     * 选择器
     */
    public DtIconfontCheckbox selectView;

    /**
     * Corner mode whose drawable is currently set. It starts at NONE, so the constructor's
     * setCornerMode(NONE) skips the background swap and keeps the background picked earlier in the
     * constructor, including the fix variant.
     */
    public int roundedBackgroundMode = CORNER_MODE_NONE;

    /**
     * Called by setSelectorChecked and, once set through setOnSelectorCheckedChangeListener, by
     * the checkbox's own change callback.
     */
    public SelectorCheckedListener selectorCheckedListener;

    /**
     * Notified only from setSelectorEnable; changing the checkbox elsewhere does not reach it.
     */
    public SelectorStateListener selectorStateListener;

    public abstract void onItemBound();

    public abstract void onItemUnbound();

    public AbstractDtBaseListItemView(Context context) {
        this(context, null);
    }

    public AbstractDtBaseListItemView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: fields and attributes first, then inflateViews so the children exist, then
     * initLayout, then setCornerMode. The abstract hooks onSelectorShown and onSelectorHidden run
     * from here, before subclass field initializers have run.
     */
    public AbstractDtBaseListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Read once; later session changes do not flip an existing row.
        layoutReversed = AppSessionManager.getInstance().isLayoutReversed();
        setClickable(true);
        setFocusable(true);

        // Default background before any corner mode; setRoundedBackground replaces it only when a
        // mode other than NONE is applied.
        if (AppSessionManager.getInstance().isCellBackgroundFixEnabled()) {
            ViewCompat.setBackground(this, context.getDrawable(R.drawable.ui_common_cell_fg_z1_fix));
        } else {
            ViewCompat.setBackground(this, context.getDrawable(R.drawable.ui_common_cell_fg_z1));
        }

        // Both margins default to the parent margin; under the new UI style the vertical one
        // switches to the middle margin while the horizontal stays the same.
        this.horizontalMargin = context.getResources().getDimension(R.dimen._ui_list_margin_parent);
        this.verticalMargin = context.getResources().getDimension(R.dimen._ui_list_margin_parent);
        if (AppSessionManager.getInstance().isNewUiStyle()) {
            this.horizontalMargin = context.getResources().getDimension(R.dimen._ui_list_margin_parent);
            this.verticalMargin = context.getResources().getDimension(R.dimen._ui_list_margin_middle);
        }
        this.parentMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent);
        this.roundLeftMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent_round_left);
        this.roundRightMargin = (int) context.getResources().getDimension(R.dimen._ui_list_margin_parent_round_right);

        // The single-line item height sets the minimum height, so rows with short content never
        // collapse below it.
        int title_layout_height = (int) context.getResources().getDimension(R.dimen.ui_common_list_item_height_single);

        this.setMinHeight(title_layout_height);

        // Missing attributes fall back to content weight 4, action weight 1, checked false,
        // selector enabled, outline type, hidden position, divider align type 0 and corner mode
        // NONE.
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AbstractDtBaseListItemView);
        this.contentWeight = arr.getFloat(R.styleable.AbstractDtBaseListItemView_content_layout_weight, 4);
        this.actionWeight = arr.getFloat(R.styleable.AbstractDtBaseListItemView_action_layout_weight, 1);
        this.selected = arr.getBoolean(R.styleable.AbstractDtBaseListItemView_selected, false);
        this.selectorEnabled = arr.getBoolean(R.styleable.AbstractDtBaseListItemView_selectorEnable, true);
        this.selectorType = arr.getInteger(R.styleable.AbstractDtBaseListItemView_selectorType, SELECTOR_TYPE_OUTLINE);
        this.selectorPosition = arr.getInteger(R.styleable.AbstractDtBaseListItemView_selectorPosition,
                SELECTOR_POSITION_HIDDEN);
        this.dividerAlignType = arr.getInteger(R.styleable.AbstractDtBaseListItemView_dividerLeftAlignType,
                0);
        int cornerStyle = arr.getInteger(R.styleable.AbstractDtBaseListItemView_dt_commonList_cornerMode,
                CORNER_MODE_NONE);
        // Reads a separate styleable from the raw attrs; it does not depend on arr.
        this.avatarType = readAvatarType(attrs);
        // Recycled after the last read; arr must not be used past this point.
        arr.recycle();

        // Without the inflation first, applyWeights and refreshAll would find null children and
        // silently do nothing.
        inflateViews();
        initLayout();
        setCornerMode(cornerStyle);
    }

    private void initLayout() {
        // Weights first, then the selector icons, position, checked and enabled state all pushed
        // to the freshly inflated views.
        applyWeights();
        refreshAll();
    }

    /**
     * Re-pushes every selector field into the views, so a caller that writes the public fields
     * directly can call this to make them visible. The hidden position only hides the selector
     * here; it does not reset margins as updateSelection does.
     */
    public final void refreshAll() {
        applySelectorIcons();
        applySelectorPosition();
        applyChecked();
        applyEnabled();
    }

    /**
     * Null guard keeps the apply methods harmless if the layout lacks the selector id.
     */
    private void setCheckboxChecked(boolean checked) {
        if (selectView != null) {
            selectView.setChecked(checked);
        }
    }

    private void setCheckboxEnable(boolean enable) {
        if (selectView != null) {
            selectView.setEnabled(enable);
        }
    }

    /**
     * Swaps the background only when the mode differs from the one last drawn. Unknown modes hit
     * the default branch, keep the current background, yet are still recorded; for example mode 5
     * leaves the drawable alone and a later call with 5 returns early.
     */
    private void setRoundedBackground(int cornerMode) {
        if (cornerMode == roundedBackgroundMode) {
            return;
        }

        switch (cornerMode) {
            case CORNER_MODE_TOP: {
                // The new UI style uses the v1 rounded drawables; the corner choice itself is the
                // same in both styles.
                if (AppSessionManager.getInstance().isNewUiStyle()) {
                    ViewCompat.setBackground(this, (getContext().getDrawable(R.drawable.ui_common_cell_fg_z1_rounded_top_v1)));
                } else {
                    ViewCompat.setBackground(this, (getContext().getDrawable(R.drawable.ui_common_cell_fg_z1_rounded_top)));
                }
            }
            break;
            case CORNER_MODE_BOTTOM: {
                if (AppSessionManager.getInstance().isNewUiStyle()) {
                    ViewCompat.setBackground(this, (getContext().getDrawable(R.drawable.ui_common_cell_fg_z1_rounded_bottom_v1)));
                } else {
                    ViewCompat.setBackground(this, (getContext().getDrawable(R.drawable.ui_common_cell_fg_z1_rounded_bottom)));
                }
            }
            break;
            case CORNER_MODE_ALL: {
                if (AppSessionManager.getInstance().isNewUiStyle()) {
                    ViewCompat.setBackground(this, (getContext().getDrawable(R.drawable.ui_common_cell_fg_z1_rounded_v1)));
                } else {
                    ViewCompat.setBackground(this, (getContext().getDrawable(R.drawable.ui_common_cell_fg_z1_rounded)));
                }
            }
            break;
            // PLAIN and NONE both draw the flat non-fix drawable, so a later switch back from a
            // rounded mode drops the fix variant chosen in the constructor.
            case CORNER_MODE_PLAIN:
                ViewCompat.setBackground(this, (getContext().getDrawable(R.drawable.ui_common_cell_fg_z1)));
                break;
            case CORNER_MODE_NONE:
                ViewCompat.setBackground(this, (getContext().getDrawable(R.drawable.ui_common_cell_fg_z1)));
                break;
            default:
                break;
        }

        roundedBackgroundMode = cornerMode;
    }

    /**
     * 是否设置了圆角显示
     *
     * @return true：设置了圆形，false：未设置
     */
    public final boolean hasCornerMode() {
        // True when grouped or when the own mode is anything but NONE; PLAIN counts as having a
        // corner mode.
        return inGroup || cornerMode != CORNER_MODE_NONE;
    }

    /**
     * 设置列表的角标
     *
     * @param cornerMode 角标,如 {@link #CORNER_MODE_NONE}, {@link #CORNER_MODE_TOP}, {@link #CORNER_MODE_BOTTOM},
     *                   {@link #CORNER_MODE_ALL}
     */
    public void setCornerMode(int cornerMode) {
        // The own mode is stored even while grouped; it takes effect once inGroup becomes false.
        if (cornerMode != this.cornerMode) {
            this.cornerMode = cornerMode;
        }

        // Uses getCornerMode, so while inGroup is true the group's mode wins over the value just
        // passed. The selection refresh is unforced and skips if hasCornerMode has not changed.
        setRoundedBackground(getCornerMode());
        updateSelection(hasCornerMode(), false);
    }

    @Override
    public void setShowCorner(boolean inGroup) {
        if (this.inGroup != inGroup) {
            this.inGroup = inGroup;
        }
        updateSelection(hasCornerMode(), false);
    }

    @Override
    public void setCorner(boolean inGroup, int cornerMode) {
        this.inGroup = inGroup;
        this.groupCornerMode = cornerMode;
        setRoundedBackground(getCornerMode());
    }

    @Override
    public int getCornerModeInGroup() {
        return groupCornerMode;
    }

    public int getCornerMode() {
        // Example: inGroup true with groupCornerMode BOTTOM returns BOTTOM even if cornerMode is
        // TOP.
        return inGroup ? groupCornerMode : cornerMode;
    }

    public boolean isSelectorChecked() {
        return this.selected;
    }

    public boolean isSelectorEnabled() {
        return this.selectorEnabled;
    }

    /**
     * Both layouts must contain selector_container, content_container and action_container with
     * these view types; a missing id leaves the field null, and the apply methods then skip that
     * view.
     */
    public final void inflateViews() {
        if (AppSessionManager.getInstance().isNewUiStyle()) {
            LayoutInflater.from(context).inflate(R.layout._ui_private_dtlist_base_item_left_selector_layout_v2, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout._ui_private_dtlist_base_item_left_selector_layout, this);
        }
        selectView = (DtIconfontCheckbox) findViewById(R.id.selector_container);
        contentView = (RelativeLayout) findViewById(R.id.content_container);
        actionView = (FrameLayout) findViewById(R.id.action_container);
    }

    /**
     * Forced, so the selector layout is re-applied even when hasCornerMode has not changed.
     */
    public void refreshCornerMode() {
        updateSelection(hasCornerMode(), true);
    }

    /**
     * Example: a fresh ungrouped row with mode NONE gives showCorner false, equal to
     * lastSelectedState false, so nothing runs; switching to TOP gives true and the layout is
     * re-applied.
     */
    public final void updateSelection(boolean showCorner, boolean forced) {
        if ((showCorner == lastSelectedState) && !forced) {
            return;
        }
        syncCheckMode(showCorner);
        // For the hidden position only margins are reset and visibility is untouched; otherwise
        // applySelectorPosition re-anchors the views and sets visibility.
        if (selectorPosition == SELECTOR_POSITION_HIDDEN) {
            layoutSelectorNone();
        } else {
            applySelectorPosition();
        }
        lastSelectedState = showCorner;
    }

    public final void syncCheckMode(boolean enable) {
        // 暂时不生效
    }

    /**
     * Only ConstraintLayout parameters carry horizontalWeight; children under other parameter
     * types keep their sizes. Setting the parameters again requests a relayout.
     */
    public final void applyWeights() {
        if (contentView != null && (contentView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            params.horizontalWeight = contentWeight;
            contentView.setLayoutParams(params);
        }
        if (actionView != null && (actionView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) actionView.getLayoutParams();
            params.horizontalWeight = actionWeight;
            actionView.setLayoutParams(params);
        }
    }

    public float getRoundLeftMargin(int count) {
        return roundLeftMargin;
    }

    /**
     * Replaces every child of the content container with the inflated layout; nothing happens if
     * the container was not found.
     */
    public void setContentLayout(int layoutResID) {
        if (contentView != null) {
            contentView.removeAllViews();
            LayoutInflater.from(context).inflate(layoutResID, contentView, true);
        }
    }

    /**
     * Same replacement for the action container.
     */
    public void setActionLayout(int layoutResID) {
        if (actionView != null) {
            actionView.removeAllViews();
            LayoutInflater.from(context).inflate(layoutResID, actionView, true);
        }
    }

    public float getContentLayoutWeight() {
        return contentWeight;
    }

    public float getActionLayoutWeight() {
        return actionWeight;
    }

    /**
     * 设置内容区权重
     *
     * @param contentWeight 内容区权重。需大约0
     */
    public void setContentLayoutWeight(float contentWeight) {
        // Applied immediately through applyWeights; no range is checked here.
        this.contentWeight = contentWeight;
        applyWeights();
    }

    /**
     * 设置活动区权重
     *
     * @param actionWeight 活动区权重。需大约0
     */
    public void setActionLayoutWeight(float actionWeight) {
        this.actionWeight = actionWeight;
        applyWeights();
    }

    /**
     * 设置是否选中选择器
     *
     * @param selected 若是则为true，否则为false
     */
    public void setSelectorChecked(boolean selected) {
        // The listener is called on every call, even when the value does not change, and receives
        // selectView even if it is null.
        this.selected = selected;
        applyChecked();
        if (selectorCheckedListener != null) {
            selectorCheckedListener.onSelectorChecked(selectView, selected);
        }
    }

    /**
     * 设置选择器是否可用
     *
     * @param enable 是否可用
     */
    public void setSelectorEnable(boolean enable) {
        // Enabled state drives the checkbox's enabled flag and the shown/hidden hooks, not the
        // selector's visibility, which depends only on the position.
        this.selectorEnabled = enable;
        applyEnabled();
        if (selectorStateListener != null) {
            selectorStateListener.onSelectorStateChanged(selectView, selectorEnabled);
        }
    }

    public final void applyChecked() {
        setCheckboxChecked(selected);
    }

    /**
     * Runs the subclass hook matching the enabled flag; it also runs from refreshAll during
     * construction.
     */
    public final void applyEnabled() {
        setCheckboxEnable(selectorEnabled);
        if (selectorEnabled) {
            onSelectorShown();
        } else {
            onSelectorHidden();
        }
    }

    /**
     * 设置选择器类型
     *
     * @param selectorType is {@link #SELECTOR_TYPE_FILLED} or {@link #SELECTOR_TYPE_OUTLINE};
     */
    public void setSelectorType(@SelectorType int selectorType) {
        // Restyles the checkbox at once; it does not change the checked state.
        this.selectorType = selectorType;
        applySelectorIcons();
    }

    /**
     * 设置选择器位置
     *
     * @param position is {@link #SELECTOR_POSITION_LEFT}, {@link #SELECTOR_POSITION_RIGHT},
     *                 {@link #SELECTOR_POSITION_HIDDEN}
     */
    public void setSelectorPosition(int position) {
        // Unlike updateSelection, a hidden position here only hides the selector and leaves the
        // margins from the previous layout.
        this.selectorPosition = position;
        applySelectorPosition();
    }

    public DtIconfontCheckbox getSelectView() {
        return selectView;
    }

    public RelativeLayout getContentView() {
        return contentView;
    }

    public FrameLayout getActionView() {
        return actionView;
    }

    public int getSelectorPosition() {
        return selectorPosition;
    }

    public int getSelectorType() {
        return selectorType;
    }

    /**
     * Replaces any existing checkbox change listener. The wrapper reads the field at callback
     * time, so a later null listener silences it without unhooking the checkbox.
     */
    public void setOnSelectorCheckedChangeListener(SelectorCheckedListener listener) {
        this.selectorCheckedListener = listener;
        selectView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (selectorCheckedListener != null) {
                    selectorCheckedListener.onSelectorChecked(selectView, isChecked);
                }
            }
        });
    }

    public void setOnSelectorStateChangeListener(SelectorStateListener listener) {
        this.selectorStateListener = listener;
    }

    @Override
    public void addBeginMarginListener(final MarginListener listener) {
        // If the header view is missing, the listener gets 0 at once on this thread. Otherwise the
        // reading is posted to contentView so it runs after a layout pass; the position measured
        // is contentView's, not the header view's.
        int resId = getAlignHeaderViewId();
        if (findViewById(resId) == null) {
            listener.onMarginChanged(0);
            return;
        }

        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                contentView.getLocationInWindow(location);

                int offset;
                // Example: contentView at window x 120 inside a row at x 16 reports 104 when
                // relative, or 120 otherwise.
                if (dividerAlignType == DIVIDER_ALIGN_CONTENT || layoutReversed) {
                    int[] position = new int[2];
                    getLocationInWindow(position);
                    offset = location[0] - position[0];
                } else {
                    offset = location[0];
                }
                if (listener != null) {
                    listener.onMarginChanged(offset);
                }
            }
        });
    }

    @Override
    public void addEndMarginListener(final MarginListener listener) {
        // Same rules as addBeginMarginListener, except the measured view is the one found by the
        // subclass id itself.
        int resId = getAlignContentViewId();
        final View view = findViewById(resId);
        if (view == null) {
            // The same non-null requirement on listener applies as in addBeginMarginListener.
            listener.onMarginChanged(0);
            return;
        }

        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);

                int offset;
                if (dividerAlignType == DIVIDER_ALIGN_CONTENT || layoutReversed) {
                    int[] position = new int[2];
                    getLocationInWindow(position);
                    offset = location[0] - position[0];
                } else {
                    offset = location[0];
                }
                if (listener != null) {
                    listener.onMarginChanged(offset);
                }
            }
        });
    }

    @Override
    public int getItemVisibility() {
        // Reports the row's own View visibility to the group list.
        return getVisibility();
    }

    @Override
    public View getBeginDivider() {
        // Null when the inflated layout has no above_divider view; getEndDivider works the same
        // for bottom_divider.
        return findViewById(R.id.above_divider);
    }

    @Override
    public View getEndDivider() {
        return findViewById(R.id.bottom_divider);
    }

    /**
     * Subclasses return the view ids used to align dividers; an id not found in the row makes the
     * margin listeners report 0.
     */
    @IdRes
    public abstract int getAlignHeaderViewId();

    @IdRes
    public abstract int getAlignContentViewId();

    /**
     * Hooks called from applyEnabled with the enabled flag, not with the selector's visibility.
     */
    public abstract void onSelectorHidden();

    public abstract void onSelectorShown();

    /**
     * Re-anchors first and then shows the selector, so it never appears with stale anchors.
     */
    public final void applySelectorPosition() {
        switch (selectorPosition) {
            case SELECTOR_POSITION_LEFT:
                layoutSelectorLeft();
                DtUIUtils.setVisibility(selectView, VISIBLE);
                break;
            case SELECTOR_POSITION_RIGHT:
                layoutSelectorRight();
                DtUIUtils.setVisibility(selectView, VISIBLE);
                break;
            case SELECTOR_POSITION_HIDDEN:
            default:
                DtUIUtils.setVisibility(selectView, GONE);
                break;
        }
    }

    /**
     * Builds a left-to-right chain of selector, content and action: the selector anchors to the
     * parent's left, content sits between selector and action, and action anchors to the parent's
     * right. The gone margins take over when a neighbour is GONE.
     */
    public final void layoutSelectorLeft() {
        if (selectView != null && (selectView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) selectView.getLayoutParams();
            params.leftMargin = (int) horizontalMargin;
            // The gap after the selector is the parent margin under the new UI style and the
            // middle margin otherwise.
            params.rightMargin = (int) (AppSessionManager.getInstance().isNewUiStyle() ? context.getResources().getDimension
                    (R.dimen._ui_list_margin_parent) : context.getResources().getDimension(R.dimen._ui_list_margin_middle));
            params.rightToLeft = R.id.content_container;
            params.rightToRight = LayoutParams.UNSET;
            params.leftToRight = LayoutParams.UNSET;
            params.leftToLeft = LayoutParams.PARENT_ID;
            params.goneRightMargin = (int) verticalMargin;
            params.goneLeftMargin = 0;
            selectView.setLayoutParams(params);
        }

        if (contentView != null && (contentView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.leftToLeft = LayoutParams.UNSET;
            params.leftToRight = R.id.selector_container;
            params.rightToLeft = R.id.action_container;
            params.rightToRight = LayoutParams.UNSET;
            params.goneLeftMargin = (int) horizontalMargin;
            params.goneRightMargin = (int) verticalMargin;
            contentView.setLayoutParams(params);
        }

        if (actionView != null && (actionView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) actionView.getLayoutParams();
            params.leftMargin = (int) (context.getResources().getDimension(R.dimen._ui_list_margin_middle));
            params.rightMargin = (int) verticalMargin;
            params.leftToLeft = LayoutParams.UNSET;
            params.leftToRight = R.id.content_container;
            params.rightToLeft = LayoutParams.UNSET;
            params.rightToRight = LayoutParams.PARENT_ID;
            params.goneLeftMargin = (int) horizontalMargin;
            params.goneRightMargin = 0;
            actionView.setLayoutParams(params);
        }
    }


    /**
     * Reorders the chain to content, action, selector, with the selector now pinned to the
     * parent's right and content to the parent's left.
     */
    public final void layoutSelectorRight() {
        if (contentView != null && (contentView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            params.leftMargin = (int) horizontalMargin;
            params.rightMargin = 0;
            params.leftToLeft = LayoutParams.PARENT_ID;
            params.leftToRight = LayoutParams.UNSET;
            params.rightToLeft = R.id.action_container;
            params.rightToRight = LayoutParams.UNSET;
            params.goneLeftMargin = 0;
            params.goneRightMargin = (int) verticalMargin;
            contentView.setLayoutParams(params);
        }
        if (actionView != null && (actionView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) actionView.getLayoutParams();
            params.leftMargin = (int) (context.getResources().getDimension(R.dimen._ui_list_margin_middle));
            params.rightMargin = 0;
            params.leftToLeft = LayoutParams.UNSET;
            params.leftToRight = R.id.content_container;
            params.rightToLeft = R.id.selector_container;
            params.rightToRight = LayoutParams.UNSET;
            params.goneLeftMargin = (int) horizontalMargin;
            params.goneRightMargin = (int) verticalMargin;
            actionView.setLayoutParams(params);
        }
        if (selectView != null && (selectView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) selectView.getLayoutParams();
            params.leftMargin = (int) (context.getResources().getDimension(R.dimen._ui_list_margin_middle));
            params.rightMargin = (int) verticalMargin;
            params.leftToLeft = LayoutParams.UNSET;
            params.leftToRight = R.id.action_container;
            params.rightToLeft = LayoutParams.UNSET;
            params.rightToRight = LayoutParams.PARENT_ID;
            params.goneLeftMargin = (int) horizontalMargin;
            params.goneRightMargin = 0;
            selectView.setLayoutParams(params);
        }
    }

    /**
     * Adjusts margins only; the anchors stay as the last left or right layout set them.
     */
    public final void layoutSelectorNone() {
        if (selectView != null && (selectView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) selectView.getLayoutParams();
            params.leftMargin = (int) horizontalMargin;
            params.goneRightMargin = (int) verticalMargin;
            selectView.setLayoutParams(params);
        }
        if (contentView != null && (contentView.getLayoutParams() instanceof LayoutParams)) {
            final LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            {
                params.leftMargin = (int) horizontalMargin;
                params.goneLeftMargin = (int) horizontalMargin;
                params.goneRightMargin = (int) verticalMargin;
            }
            contentView.setLayoutParams(params);
        }
        if (actionView != null && actionView.getLayoutParams() instanceof LayoutParams) {
            final LayoutParams params = (LayoutParams) actionView.getLayoutParams();
            params.rightMargin = (int) verticalMargin;
            actionView.setLayoutParams(params);
        }
    }

    /**
     * Sets a glyph string and two colors for the checked and the unchecked state. The new UI style
     * looks both up through the view's context, the legacy branch through the legacy lookups; a
     * null selector or an unknown type changes nothing.
     */
    public final void applySelectorIcons() {
        if (selectView != null) {
            switch (selectorType) {
                case SELECTOR_TYPE_OUTLINE: {
                    if (AppSessionManager.getInstance().isNewUiStyle()) {
                        selectView.setCheckStyle(ContextUtils.getString(getContext(), R.string
                                        .ding_icons_Check_outlined),
                                ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color),
                                ContextUtils.getColorLegacy(R.color.ui_theme_primary2_color));
                        selectView.setUncheckStyle(ContextUtils.getString(getContext(), R.string
                                        .icon_wd_finish),
                                ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color),
                                ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color));
                    } else {
                        selectView.setCheckStyle(ContextUtils.getStringLegacy(R.string
                                        .icon_wd_finish),
                                ContextUtils.getColorLegacy(R.color.ui_common_blue1_color),
                                ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color));
                        selectView.setUncheckStyle(ContextUtils.getStringLegacy(R.string
                                        .icon_wd_finish),
                                ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color),
                                ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color));
                    }
                }
                break;
                case SELECTOR_TYPE_FILLED: {
                    if (AppSessionManager.getInstance().isNewUiStyle()) {
                        selectView.setCheckStyle(ContextUtils.getString(getContext(),
                                R.string.ding_icons_CheckCircle_L_filled),
                                ContextUtils.getColor5(getContext(), R.color.ui_theme_primary1_color),
                                ContextUtils.getColor5(getContext(), R.color.ui_theme_primary2_color));
                        selectView.setUncheckStyle(ContextUtils.getString(getContext(),
                                R.string.ding_icons_Round_L_filled), ContextUtils.getColor5
                                        (getContext(),
                                                R.color
                                                        .ui_common_level4_base_color),
                                ContextUtils.getColor5(getContext(),
                                        R.color.ui_common_line_hard_color));
                    } else {
                        selectView.setCheckStyle(ContextUtils.getStringLegacy(R.string.icon_checkbox_fill), ContextUtils.getColorLegacy(R.color
                                .ui_common_blue1_color), ContextUtils.getColorLegacy(R.color.ui_common_blue2_color));
                        selectView.setUncheckStyle(ContextUtils.getStringLegacy(R.string.icon_checkbox), ContextUtils.getColorLegacy(R.color
                                        .ui_common_level2_base_color),
                                ContextUtils.getColorLegacy(R.color.ui_common_level6_base_color));
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the checkbox and the new checked value from both the programmatic and the checkbox
     * change paths.
     */
    public interface SelectorCheckedListener {
        void onSelectorChecked(DtIconfontCheckbox checkbox, boolean checked);
    }

    /**
     * Receives the checkbox and its new enabled flag from setSelectorEnable.
     */
    public interface SelectorStateListener {

        void onSelectorStateChanged(DtIconfontCheckbox checkbox, boolean enabled);
    }

    public int getAvatarType() {
        return avatarType;
    }

    /**
     * Any exception while reading is swallowed and 0 is returned, the same as an absent attribute.
     */
    public int readAvatarType(AttributeSet attrs) {
        int retAvatar = 0;
        try {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.AbsAvatarListItemView);
            if (typedArray != null) {
                retAvatar = typedArray.getInt(R.styleable.AbsAvatarListItemView_list_avatar_type, 0);
                typedArray.recycle();
            }
        } catch (Exception e) {

        }
        return retAvatar;
    }

    /**
     * Static accessor for the reversal flag captured at construction.
     */
    public static boolean isLayoutReversed(AbstractDtBaseListItemView itemView) {
        return itemView.layoutReversed;
    }

    /**
     * Static accessor returning the listener currently stored, or null.
     */
    public static SelectorCheckedListener getSelectorCheckedListener(AbstractDtBaseListItemView itemView) {
        return itemView.selectorCheckedListener;
    }

}
