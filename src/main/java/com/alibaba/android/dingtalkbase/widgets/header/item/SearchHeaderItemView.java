/*
 * Drives the search box in the home header by binding its visibility, click behaviour and size to
 * a HomeHeaderViewModel, and moving it between a wide 112dp pill with a text button and a narrow
 * 32dp oval showing only the icon. initView must run first, since it looks up the views and
 * computes both widths that every later width comparison relies on. observeViewModel registers
 * LiveData observers and stores the lifecycle owner that unbindViewModel later needs to remove
 * them. The foreground-task observer calls animateSearchLayout, which shrinks or expands with
 * animators or falls back to direct layout changes. The animated, cancelled and fallback paths
 * report the final state to the optional SearchTransitionListener.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import unnamed.EfficiencyIslandTaskManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.ColorInt;

public class SearchHeaderItemView extends BaseHeaderItemView {
    public static final String TAG = "SearchHeaderItemView";
    /**
     * Narrow width in pixels, 32dp converted in initView; setLayoutWidth compares widths against
     * it by exact equality to pick the icon colour.
     */
    public int collapsedWidth;
    /**
     * Wide width in pixels, 112dp from initView; shrink and expand animate from the current width
     * to one of these two values.
     */
    public int expandedWidth;
    public TextView searchButton;
    public DtIconFontTextView searchIcon;
    public View searchLayout;
    /**
     * May be null, so every call site checks it before notifying.
     */
    public SearchTransitionListener transitionListener;

    /**
     * Notified when a transition ends, is cancelled or is skipped; the boolean is whatever each
     * call site passes, for example true from a cancelled shrink and false from any expand.
     */
    public interface SearchTransitionListener {
        void onTransition(boolean z);
    }

    public void setTransitionListener(SearchTransitionListener listener) {
        this.transitionListener = listener;
    }

    @Override
    public void bindViewModel(HomeHeaderViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        setSearchVisible(viewModel.isToggleEnabled());
        if (viewModel.isToggleEnabled()) {
            if (BaseGrayUtil.isDisableAiSearchIconSupported()) {
                updateSearchClickListener(viewModel.getBottomClickListener(), viewModel.isAnimated());
            } else {
                updateSearchClickListener(viewModel.getBottomClickListener(), false);
            }
            updateSearchLayoutState(viewModel);
        }
    }

    @Override
    public void initView(View itemView) {
        this.context = itemView.getContext();
        this.searchLayout = itemView.findViewById(R.id.view_header_search_layout);
        this.searchIcon = (DtIconFontTextView) itemView.findViewById(R.id.header_icon_search);
        this.searchButton = (TextView) itemView.findViewById(R.id.header_search_btn);
        this.collapsedWidth = AndTools.dp2px(this.searchLayout.getContext(), 32.0f);
        this.expandedWidth = AndTools.dp2px(this.searchLayout.getContext(), 112.0f);
    }

    @Override
    public void onViewReady() {
        applyHeaderBackground(this.searchLayout);
    }

    @Override
    public void unbindViewModel(HomeHeaderViewModel viewModel) {
        if (viewModel == null || this.lifecycleOwner == null) {
            return;
        }
        viewModel.getToggleEnabledLiveData().removeObservers(this.lifecycleOwner);
        viewModel.getBottomClickListenerLiveData().removeObservers(this.lifecycleOwner);
        if (BaseGrayUtil.isDisableAiSearchIconSupported()) {
            viewModel.getAnimatedLiveData().removeObservers(this.lifecycleOwner);
        }
        viewModel.getForegroundTaskLiveData().removeObservers(this.lifecycleOwner);
        viewModel.getLoadingLiveData().removeObservers(this.lifecycleOwner);
        viewModel.getHintVisibleLiveData().removeObservers(this.lifecycleOwner);
    }

    @Override
    public void applyTheme(CustomThemeObject theme) {
        applyHeaderBackground(this.searchLayout);
        if (BaseGrayUtil.isCustomThemeSearchBarFixEnabled() && theme != null) {
            if (theme.navigationBar != null) {
                setSearchTextColor(theme.navigationBar.textColorValue);
                if (this.searchLayout != null) {
                    this.searchLayout.setBackgroundResource(R.drawable.bg_x_home_header_no_theme_round_16);
                }
            }
        }
    }

    @Override
    public void observeViewModel(final HomeHeaderViewModel model, LifecycleOwner owner) {
        if (model == null || owner == null) {
            return;
        }
        this.lifecycleOwner = owner;
        model.getToggleEnabledLiveData().observe(owner, this::setSearchVisible);
        if (BaseGrayUtil.isDisableAiSearchIconSupported()) {
            model.getBottomClickListenerLiveData().observe(owner, clickListener ->
                    updateSearchClickListener(clickListener, model.isAnimated()));
            model.getAnimatedLiveData().observe(owner, animated ->
                    updateSearchClickListener(model.getBottomClickListener(), animated));
        } else {
            model.getBottomClickListenerLiveData().observe(owner, clickListener ->
                    updateSearchClickListener(clickListener, false));
        }
        // A foreground task collapses the search box, no task expands it
        model.getForegroundTaskLiveData().observe(owner, task -> {
            // With the split animation on, a shown org logo or a disabled toggle skips the
            // animation and reports false at once; with it off, a shown org logo skips silently.
            // Example: a task arrives while the model is loading and the org bitmap exists, so the
            // box keeps its current width.
            if (BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()) {
                if (isOrgBitmapAvailable(model) || !model.isToggleEnabled()) {
                    if (this.transitionListener != null) {
                        this.transitionListener.onTransition(false);
                    }
                    return;
                }
            } else if (isOrgBitmapAvailable(model)) {
                return;
            }
            // A non-null task collapses the box to the oval; null expands it to the pill.
            animateSearchLayout(task != null);
        });
        // Loading and hint changes recompute the static width and background, which depend on
        // isLoading through isOrgBitmapAvailable.
        model.getLoadingLiveData().observe(owner, loading -> updateSearchLayoutState(model));
        model.getHintVisibleLiveData().observe(owner, hintVisible -> updateSearchLayoutState(model));
    }

    public final void setSearchVisible(boolean isVisible) {
        if (this.searchLayout != null) {
            // animateSearchLayout ignores a GONE layout.
            this.searchLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        // Always applies the non-animated icon rules.
        updateSearchClickListener(clickListener, false);
    }

    public final void updateSearchClickListener(View.OnClickListener clickListener, boolean isAnimated) {
        if (this.searchLayout == null) {
            return;
        }
        // When not animated, the icon depends on which downgrade switch is on: no listener gives
        // an AI search glyph and a listener gives the plain search glyph. With neither switch on,
        // the icon text is left as it is. The animated state always shows the plain search glyph.
        if (!isAnimated) {
            if (BaseGrayUtil.isDingOneSearchIconDowngrade1211Enabled()) {
                if (clickListener == null) {
                    this.searchIcon.setText(R.string.ding_icons_AISearchtwo_L_outlined);
                } else {
                    this.searchIcon.setText(R.string.ding_icons_Search_L_outlined);
                }
            } else if (BaseGrayUtil.isDingOneIconDowngradeEnabled()) {
                if (clickListener == null) {
                    this.searchIcon.setText(R.string.ding_icons_AISeek_L_outlined);
                } else {
                    this.searchIcon.setText(R.string.ding_icons_Search_L_outlined);
                }
            }
        } else {
            this.searchIcon.setText(R.string.ding_icons_Search_L_outlined);
        }
        // Both branches replace any earlier listener and report the same click statistic after
        // handling the tap; a custom listener runs before the report.
        if (clickListener != null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "updateSearchClickListener: using custom click listener");
            this.searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                    StatisticUtil.reportCtrlClick("search_input_bok_click");
                }
            });
        } else {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "updateSearchClickListener: using default search navigation");
            // The default action only obtains the search interface instance before reporting the
            // click.
            this.searchLayout.setOnClickListener(v -> {
                SearchInterface.getInstance();
                StatisticUtil.reportCtrlClick("search_input_bok_click");
            });
        }
    }

    public View getSearchLayoutView() {
        return this.searchLayout;
    }

    public void resetSearchLayout() {
        applyHeaderBackground(this.searchLayout);
    }

    /**
     * Sets the end state directly, without animation. The box is wide only when the task manager
     * has no foreground task and no org logo is shown; otherwise it is narrow with the text button
     * hidden. The task comes from EfficiencyIslandTaskManager, not from the view model.
     */
    public final void updateSearchLayoutState(HomeHeaderViewModel viewModel) {
        if (this.searchLayout == null) {
            return;
        }
        boolean hasOrgLogo = isOrgBitmapAvailable(viewModel);
        if (EfficiencyIslandTaskManager.getInstance().getForegroundTask() == null && !hasOrgLogo) {
            setLayoutWidth(this.expandedWidth);
            DtUIUtils.setVisibility(this.searchButton, View.VISIBLE);
            if (BaseGrayUtil.isSearchBackgroundFixEnabled()) {
                applyHeaderBackground(this.searchLayout);
            } else {
                this.searchLayout.setBackground(ContextUtils.getDrawableLegacy(R.drawable.bg_x_home_header_round_20));
            }
            return;
        }
        setLayoutWidth(this.collapsedWidth);
        DtUIUtils.setVisibility(this.searchButton, View.GONE);
        if (BaseGrayUtil.isSearchBackgroundFixEnabled()) {
            applyOvalBackground(this.searchLayout);
        } else {
            this.searchLayout.setBackground(ContextUtils.getDrawableLegacy(R.drawable.bg_x_home_header_oval));
        }
    }

    /**
     * True only when the view model is non-null and loading, and the selected org's bitmap exists
     * and is not recycled. Example: a valid logo while isLoading is false gives false, so the box
     * may still expand.
     */
    public final boolean isOrgBitmapAvailable(HomeHeaderViewModel viewModel) {
        long orgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
        Bitmap orgBitmap = getOrgBitmap(this.context, orgId);
        boolean hasOrgLogo = orgBitmap != null && !orgBitmap.isRecycled();
        return viewModel != null && viewModel.isLoading() && hasOrgLogo;
    }

    public final void animateSearchLayout(boolean isCollapsed) {
        // A GONE box is never animated; setSearchVisible keeps it GONE while the toggle is off.
        if (this.searchLayout == null || this.searchLayout.getVisibility() == View.GONE) {
            return;
        }
        // Any exception while building or starting the animators falls back to setting the final
        // width and background directly, and the requested state is still reported to the
        // listener.
        try {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "animateSearchLayoutTransition: starting " + (isCollapsed ? "shrink" : "expand") + " transition");
            if (isCollapsed) {
                shrinkSearchLayout();
            } else {
                expandSearchLayout();
            }
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "animateSearchLayoutTransition error: " + e.getMessage());
            fallbackToDirectTransition(isCollapsed);
            if (this.transitionListener != null) {
                this.transitionListener.onTransition(isCollapsed);
            }
        }
    }

    /**
     * Puts the box into its final state in one step. The icon colour is set explicitly because
     * setLayoutWidth does nothing when the layout params are null. Widths are converted again from
     * the same 32dp and 112dp that initView uses.
     */
    public final void fallbackToDirectTransition(boolean isCollapsed) {
        DingtalkBaseTraceUtils.traceWithTag(TAG, "fallbackToDirectTransition: performing direct " + (isCollapsed ? "shrink" : "expand") + " transition");
        if (isCollapsed) {
            int collapsedWidth = AndTools.dp2px(this.searchLayout.getContext(), 32.0f);
            DtUIUtils.setVisibility(this.searchButton, View.GONE);
            setLayoutWidth(collapsedWidth);
            if (BaseGrayUtil.isSearchBackgroundFixEnabled()) {
                applyOvalBackground(this.searchLayout);
            } else {
                this.searchLayout.setBackground(ContextUtils.getDrawableLegacy(R.drawable.bg_x_home_header_oval));
            }
            this.searchIcon.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
            return;
        }
        setLayoutWidth(AndTools.dp2px(this.searchLayout.getContext(), 112.0f));
        DtUIUtils.setVisibility(this.searchButton, View.VISIBLE);
        if (BaseGrayUtil.isSearchBackgroundFixEnabled()) {
            applyHeaderBackground(this.searchLayout);
        } else {
            this.searchLayout.setBackground(ContextUtils.getDrawableLegacy(R.drawable.bg_x_home_header_round_20));
        }
        this.searchIcon.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level3_base_color));
    }

    public final void setLayoutWidth(int width) {
        ViewGroup.LayoutParams layoutParams = this.searchLayout.getLayoutParams();
        // Without layout params the width cannot be set, so the call changes nothing, the icon
        // colour included.
        if (layoutParams != null) {
            layoutParams.width = width;
            this.searchLayout.setLayoutParams(layoutParams);
            this.searchLayout.invalidate();
            // Only an exact match with collapsedWidth gives the darker level1 colour. During a
            // shrink every intermediate frame therefore uses level3, and the icon darkens on the
            // last frame, when the animated value equals collapsedWidth.
            if (width == this.collapsedWidth) {
                this.searchIcon.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
            } else {
                this.searchIcon.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level3_base_color));
            }
        }
    }

    public final void setSearchTextColor(@ColorInt int textColor) {
        // Failures, such as a NullPointerException before initView has run, are logged instead of
        // thrown.
        try {
            this.searchIcon.setTextColor(textColor);
            this.searchButton.setTextColor(textColor);
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceAppend(TAG, "setTextColor error", e);
        }
    }

    public final void shrinkSearchLayout() {
        // Uses the width from the layout params when present, else the measured width; the width
        // animator starts from this value.
        int currentWidth = this.searchLayout.getLayoutParams() != null ? this.searchLayout.getLayoutParams().width : this.searchLayout.getWidth();
        // Already narrow: only the icon colour is set. If the view model's toggle is off, the
        // listener hears false; otherwise resetSearchLayout reapplies the header background and
        // the listener is not called.
        if (currentWidth == this.collapsedWidth) {
            this.searchIcon.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
            if (this.viewModel != null && !this.viewModel.isToggleEnabled()) {
                if (this.transitionListener != null) {
                    this.transitionListener.onTransition(false);
                    return;
                }
                return;
            }
            resetSearchLayout();
            return;
        }
        // Three 300ms animators run together: the text button fades from 1 to 0 and is then set
        // GONE, the width steps down through setLayoutWidth, and the background switches to the
        // oval late in the run.
        ObjectAnimator buttonAlphaAnimator = ObjectAnimator.ofFloat(this.searchButton, "alpha", 1.0f, 0.0f);
        buttonAlphaAnimator.setDuration(300L);
        buttonAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                DtUIUtils.setVisibility(SearchHeaderItemView.this.searchButton, View.GONE);
            }
        });
        ValueAnimator widthAnimator = ValueAnimator.ofInt(currentWidth, this.collapsedWidth);
        widthAnimator.setDuration(300L);
        widthAnimator.addUpdateListener(valueAnimator ->
                setLayoutWidth((Integer) valueAnimator.getAnimatedValue()));
        ValueAnimator backgroundAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        backgroundAlphaAnimator.setDuration(300L);
        backgroundAlphaAnimator.addUpdateListener(valueAnimator -> {
            // The swap repeats on every frame whose value is at or above 0.8; because the default
            // interpolator is not linear, this is not exactly the last fifth of the 300ms.
            if ((Float) valueAnimator.getAnimatedValue() >= 0.8f) {
                if (BaseGrayUtil.isSearchBackgroundFixEnabled()) {
                    applyOvalBackground(this.searchLayout);
                } else {
                    this.searchLayout.setBackground(ContextUtils.getDrawableLegacy(R.drawable.bg_x_home_header_oval));
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(buttonAlphaAnimator, widthAnimator, backgroundAlphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (SearchHeaderItemView.this.transitionListener != null) {
                    // The listener gets true when the split animation is off; when it is on, the
                    // listener gets the inherited collapsed flag and the background is then
                    // cleared.
                    SearchHeaderItemView.this.transitionListener.onTransition(!BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled() || SearchHeaderItemView.this.collapsed);
                }
                if (BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()) {
                    SearchHeaderItemView.this.searchLayout.setBackground(null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel the narrow state is set directly and true is reported; Android also
                // calls onAnimationEnd after onAnimationCancel, so the end handler runs as well.
                SearchHeaderItemView.this.fallbackToDirectTransition(true);
                if (SearchHeaderItemView.this.transitionListener != null) {
                    SearchHeaderItemView.this.transitionListener.onTransition(true);
                }
            }
        });
        animatorSet.start();
    }

    public final void expandSearchLayout() {
        int currentWidth = this.searchLayout.getLayoutParams() != null ? this.searchLayout.getLayoutParams().width : this.searchLayout.getWidth();
        // Mirrors the shrink early exit for a box that is already wide, using the lighter level3
        // icon colour.
        if (currentWidth == this.expandedWidth) {
            this.searchIcon.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level3_base_color));
            if (this.viewModel != null && !this.viewModel.isToggleEnabled()) {
                if (this.transitionListener != null) {
                    this.transitionListener.onTransition(false);
                    return;
                }
                return;
            }
            resetSearchLayout();
            return;
        }
        // The background switches to the round pill early, once the animated value reaches 0.1, so
        // the box widens with its wide background.
        ValueAnimator backgroundAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        backgroundAlphaAnimator.setDuration(300L);
        backgroundAlphaAnimator.addUpdateListener(valueAnimator -> {
            if ((Float) valueAnimator.getAnimatedValue() >= 0.1f) {
                if (BaseGrayUtil.isSearchBackgroundFixEnabled()) {
                    applyHeaderBackground(this.searchLayout);
                } else {
                    this.searchLayout.setBackground(ContextUtils.getDrawableLegacy(R.drawable.bg_x_home_header_round_20));
                }
            }
        });
        ValueAnimator widthAnimator = ValueAnimator.ofInt(currentWidth, this.expandedWidth);
        // Unlike the shrink, frames set the layout params directly instead of calling
        // setLayoutWidth, so the icon colour is not touched on each frame and is set once at the
        // end.
        widthAnimator.addUpdateListener(valueAnimator -> {
            int width = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams params = this.searchLayout.getLayoutParams();
            if (params != null) {
                params.width = width;
                this.searchLayout.setLayoutParams(params);
            }
        });
        widthAnimator.setDuration(300L);
        // The text button fades in over 200ms after a 100ms delay, so it finishes together with
        // the 300ms width change. It is made visible at alpha 0 when it starts, so it appears from
        // transparent.
        ObjectAnimator buttonAlphaAnimator = ObjectAnimator.ofFloat(this.searchButton, "alpha", 0.0f, 1.0f);
        buttonAlphaAnimator.setDuration(200L);
        buttonAlphaAnimator.setStartDelay(100L);
        buttonAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                SearchHeaderItemView.this.searchButton.setAlpha(0.0f);
                DtUIUtils.setVisibility(SearchHeaderItemView.this.searchButton, View.VISIBLE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(backgroundAlphaAnimator, widthAnimator, buttonAlphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A finished expand always reports false, the wide state.
                SearchHeaderItemView.this.searchIcon.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level3_base_color));
                if (SearchHeaderItemView.this.transitionListener != null) {
                    SearchHeaderItemView.this.transitionListener.onTransition(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel the wide state is set directly and false is reported; onAnimationEnd
                // also follows the cancel.
                SearchHeaderItemView.this.fallbackToDirectTransition(false);
                if (SearchHeaderItemView.this.transitionListener != null) {
                    SearchHeaderItemView.this.transitionListener.onTransition(false);
                }
            }
        });
        animatorSet.start();
    }
}
