/*
 * Shows a fixed row of tabs that share the width equally in a LinearLayout, with no RecyclerView,
 * and marks the current tab with an indicator moved by translationX. setupViews finds the
 * container, indicator and divider; onItemsChanged builds one tab per non-null title, and a tap
 * calls switchTo with the tab's Integer tag. animateToIndex moves the indicator with
 * ValueAnimators kept in fields, cancelling the previous run first, while scrollToIndex jumps
 * without animation. In V1 style with indicator width type 1, the indicator is also sized and
 * aligned to the tab's inner view instead of being centred.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.ImageInfo;
import unnamed.ToolbarView;

/**
 * 没有RecyclerView写的固定Tab
 */
public class DtSimpleTabView extends AbstractTabView {

    public static final String TAG = "FixedTabView";

    /**
     * 默认构造函数
     *
     * @param context 上下文
     */
    public DtSimpleTabView(Context context) {
        super(context);
    }

    /**
     * 带attributes的构造函数
     *
     * @param context 上下文
     * @param attrs   attributes属性
     */
    public DtSimpleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 带attributes 和 style的构造函数
     *
     * @param context  上下文
     * @param attrs    attributes属性
     * @param defStyle style样式
     */
    public DtSimpleTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemsChanged() {
        // As in DtScrollableTabView, tags count only non-null titles, so a tag is the tab's child
        // index in the container.
        getContainer().removeAllViews();
        int normalIndex = 0;
        for (int i = 0; i < titles.length; i++) {
            String tabName = titles[i];
            if (null != tabName) {
                String subTitle = getSubText(i);
                getContainer().addView(
                        createTabWithSubtitle(tabName, subTitle, normalIndex));
                ++normalIndex;
            }
        }
    }

    public View createTab(String tabName, int currentTabIndex) {
        return createTabWithSubtitle(tabName, null, currentTabIndex);
    }

    public View createTabWithSubtitle(String tabName, String subTitle,
                                      int currentTabIndex) {
        // Width 0 with weight 1 splits the container width equally; three tabs in 360px get 120px
        // each.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        int padding = getResources().getDimensionPixelOffset(
                R.dimen.ui_common_navigate_tab_item_padding_vertical);
        layoutParams.topMargin = padding;
        layoutParams.bottomMargin = padding;

        ToolbarView tabView;
        if (!isIconEnabled()) {
            if (AppSessionManager.getInstance().isV1Style()) {
                tabView = new TabItemTextViewV1(getContext());
            } else {
                tabView = new TabItemTextView(getContext());
            }
        } else {
            if (AppSessionManager.getInstance().isV1Style()) {
                tabView = new TabItemWithIconViewV1(getContext());
            } else {
                tabView = new TabItemWithIconView(getContext());
            }

        }

        ((View) tabView).setLayoutParams(layoutParams);
        ((View) tabView).setTag(currentTabIndex);
        // The tab items take their text through setSubtitle and their sub text through setHint
        // (setTitle is their icon), as DtSubTabView hands them.
        tabView.setSubtitle(tabName);
        // The sub text may be null, which createTab always passes.
        tabView.setHint(subTitle);
        tabView.setPadding2(getTabTextSize(), getTabIconSize());
        tabView.setTypeface2(isValidTabSize() ? Typeface.DEFAULT_BOLD
                : Typeface.DEFAULT);
        if (!AppSessionManager.getInstance().isV1Style()) {
            tabView.setTextAppearance(R.drawable._ui_private_tab_text_bg);
        }

        ((View) tabView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DtSimpleTabView.this.switchTo((Integer) view.getTag());
            }
        });

        return ((View) tabView);
    }

    @Override
    public void setupViews() {
        // Unlike DtScrollableTabView, container and indicator are found directly in this view's
        // layout.
        container = ((ViewGroup) findViewById(R.id.ll_content));
        this.indicator = findViewById(R.id.v_indicator);
        // V1 sets the indicator and container defaults here; fl_container is the view
        // onPreLayout paints, so an explicit tab colour replaces it.
        if (AppSessionManager.getInstance().isV1Style()) {
            this.indicator.setBackground(
                    getContext().getDrawable(R.drawable._ui_private_bg_tab_indicator_v1));
        }
        dividerView = findViewById(R.id.v_divider);
        if (AppSessionManager.getInstance().isV1Style()) {
            findViewById(R.id.fl_container)
                    .setBackgroundColor(
                            ContextUtils.getColorLegacy(R.color.ui_common_fg_z1_color));
        }
    }

    /**
     * The cast requires ll_content in the layout to be a LinearLayout.
     */
    public LinearLayout getContainer() {
        return (LinearLayout) container;
    }

    public View getIndicator() {
        return this.indicator;
    }

    @Override
    public void setTabSize(ImageInfo imageInfo) {
        int indicatorHeight = getResources().getDimensionPixelSize(
                R.dimen.ui_common_tab_indicator_height);
        int indicatorBottomMargin = getResources().getDimensionPixelSize(
                R.dimen.ui_common_tab_indicator_bottom_margin);
        int dividerHeight = getResources().getDimensionPixelSize(
                R.dimen.ui_common_tab_divider_height);
        // The geometry matches DtScrollableTabView.setTabSize: the container gets this height and
        // the indicator and divider get top margins measured from its bottom.
        int height = imageInfo.getRotation();
        if (null != container) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.height = height;
                container.setLayoutParams(layoutParams);
            }
        }

        if (null != this.indicator) {
            ViewGroup.LayoutParams layoutParams = this.indicator.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                lp.topMargin = height - indicatorHeight
                        - indicatorBottomMargin;
                this.indicator.setLayoutParams(lp);
            }
        }

        if (null != dividerView) {
            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                lp.topMargin = height - dividerHeight;
                dividerView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void animateToIndex(int position) {
        // The listener is captured once, so this run reports to the one set when it started even
        // if animatingListener changes later.
        final OnAnimatingListener animatingListener = this.animatingListener;
        // Cancelling the previous run keeps two animators from writing translationX at once.
        // Animator.cancel fires its listener's cancel callback and then its end callback, so the
        // old run reports onAnimationCancel and then onAnimationEnd.
        if (null != indicatorAnimator) {
            indicatorAnimator.cancel();
        }

        if (AppSessionManager.getInstance().isV1Style()) {
            if (null != indicatorWidthAnimator) {
                indicatorWidthAnimator.cancel();
            }
        }

        final View indicator = getIndicator();
        float beforeTranslationX = indicator.getTranslationX();
        // position is a child index of the container, the same number a tab's tag holds;
        // getChildAt returns null for an index outside the children.
        View tab = getContainer().getChildAt(position);
        float tabLeft = tab.getLeft();
        // Centres the indicator on the tab; a tab at left 240 with width 120 and an indicator 40
        // wide gives 240 + 60 - 20 = 280.
        float afterTranslationX = tabLeft + tab.getWidth() / 2.0f
                - indicator.getWidth() / 2.0f;
        // In this mode the indicator spans the tab's inner view inset by indicatorSize.getTop() on
        // each side; inner left 10, tab left 240 and inset 8 give 258, and an inner width 80 gives
        // a width of 80 - 16 = 64.
        if (AppSessionManager.getInstance().isV1Style() && getIndicatorWidthType() == 1) {
            int beforeWidth = this.indicator.getWidth();
            int afterWidth;
            // When the tab is not a ToolbarView, the centred position stays and the width is not
            // animated.
            if (tab instanceof ToolbarView) {
                final View iconView = ((ToolbarView) tab).getView();
                int iconLeft = tab.getLeft();
                int iconViewLeft = iconView.getLeft();
                afterTranslationX = iconViewLeft + iconLeft + indicatorSize.getTop();
                afterWidth = iconView.getWidth() - 2 * indicatorSize.getTop();
                // The width animator has no listener, so only the translation run reports to
                // animatingListener; both runs use the same duration and interpolator and start
                // together.
                indicatorWidthAnimator = createWidthAnimator(beforeWidth,
                        afterWidth);
                indicatorWidthAnimator.start();
            }

        }

        // Keeping the new animator in the field is what lets the next call cancel it.
        indicatorAnimator = createTranslationAnimator(beforeTranslationX,
                afterTranslationX);
        indicatorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (null != animatingListener) {
                    animatingListener.startAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (null != animatingListener) {
                    animatingListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (null != animatingListener) {
                    animatingListener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        indicatorAnimator.start();
    }

    /**
     * 将指示器直接移动到指定Tab
     */
    @Override
    public void scrollToIndex(int position) {
        // indicatorAnimator is not cancelled here, so a run still in progress keeps writing
        // translationX after this jump.
        View indicator = getIndicator();
        View tab = getContainer().getChildAt(position);
        float tabLeft = tab.getLeft();
        float afterTranslationX = tabLeft + tab.getWidth() / 2.0f
                - indicator.getWidth() / 2.0f;
        // This is the same V1 rule as animateToIndex; the two lefts add up to the inner view's
        // offset from the container.
        if (AppSessionManager.getInstance().isV1Style() && getIndicatorWidthType() == 1) {
            // Unlike animateToIndex, the indicator's width is left unchanged here.
            if (tab instanceof ToolbarView) {
                final View iconView = ((ToolbarView) tab).getView();
                int iconLeft = iconView.getLeft();
                int iconViewLeft = tab.getLeft();
                afterTranslationX = iconViewLeft + iconLeft + indicatorSize.getTop();
            }

        }
        indicator.setTranslationX(afterTranslationX);
    }

    @Override
    public void initContainer() {
        View indicator = getIndicator();
        // A pivot at (0, 0) anchors any scale or rotation of the indicator at its top-left corner.
        indicator.setPivotX(0);
        indicator.setPivotY(0);

        resetIndicatorTranslation(getWidth(), titles.length);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_private_util_tab_fixed_layout;
    }

    /**
     * Only zeroes the indicator's translationX, placing it at the container's left edge.
     */
    private void resetIndicatorTranslation(float containerWidth,
                                           int fixedTabCount) {
        getIndicator().setTranslationX(0);
    }

    /**
     * Null until the first animateToIndex; afterwards they hold the latest runs so they can be
     * cancelled.
     */
    public ValueAnimator indicatorAnimator;
    public ValueAnimator indicatorWidthAnimator;

    public final ValueAnimator createTranslationAnimator(float beforeTranslationX,
                                                         float afterTranslationX) {
        final View indicator = this.indicator;
        // The float run goes from the current translation to the target over animationDuration,
        // easing in and out.
        ValueAnimator animator = ValueAnimator.ofFloat(beforeTranslationX,
                afterTranslationX);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // Each frame writes translationX directly, so no layout pass is needed.
                indicator.setTranslationX(value);
            }
        });
        return animator;
    }

    public final ValueAnimator createWidthAnimator(int beforeWidth,
                                                   int afterWidth) {
        final View indicator = this.indicator;
        ValueAnimator animator = ValueAnimator.ofInt(beforeWidth, afterWidth);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The width changes through layout params, so each frame triggers a new layout of
                // the indicator.
                int layoutParams = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams1 = indicator
                        .getLayoutParams();
                layoutParams1.width = layoutParams;
                indicator.setLayoutParams(layoutParams1);

            }
        });
        return animator;
    }

    @Override
    public void onPreLayout() {
        // The same colour rule as DtScrollableTabView.onPreLayout applies; here fl_container is
        // painted.
        if (!AppSessionManager.getInstance().isBackgroundOverrideEnabled() && tabBackgroundColor < 0) {
            return;
        }

        View root = findViewById(R.id.fl_container);
        root.setBackgroundColor(tabBackgroundColor);
    }
}
