/*
 * Drives the title block of the home header: title, subtitle and an optional custom view, shown
 * only while the view model's divider-visible flag is true. initView must run first to set the
 * context and find the views. bindViewModel stores the model and, when the divider is visible,
 * fills the texts, sizes the title and registers the collapse and configuration receivers.
 * observeViewModel ties LiveData changes to visibility, texts, colors, connection status text and
 * width. unbindViewModel removes those observers and the collapse receiver. A collapse-start
 * broadcast slides the title out while the island is expanded with a foreground task, and back in
 * otherwise.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import unnamed.BroadcastRegistry;
import androidx.lifecycle.LifecycleOwner;

public class BizTitleHeaderItemView extends BaseHeaderItemView {
    public static final String TAG = "BizTitleHeaderItemView";
    public View titleLayout;
    public TextView titleView;
    public TextView subtitleView;
    public HomeHeaderViewModel viewModel;
    /**
     * Recreated on every registration and set to null after a successful unregistration.
     */
    public BroadcastReceiver collapseReceiver;
    public FrameLayout customViewContainer;

    public final void updateTitles(String title, String subtitle) {
        // Text updates are dropped while the divider is hidden, since the title block is not shown
        // then.
        if (!isViewModelActive()) {
            return;
        }
        setTitleText(title);
        setSubtitleText(subtitle);
    }

    private void registerCollapseReceiver() {
        if (this.context == null) {
            return;
        }
        // Unregistering first means rebinding replaces the old receiver instead of leaving two
        // registered.
        unregisterCollapseReceiver();
        this.collapseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_COLLAPSE_START_CHANGE.equals(intent.getAction())) {
                    boolean isCollapsed = intent.getBooleanExtra(EXTRA_IS_COLLAPSED, false);
                    DingtalkBaseTraceUtils.traceWithTag(TAG, "Received collapse state changed broadcast: " + isCollapsed);
                    // The title slides away while an expanded island shows a foreground task.
                    boolean shouldHide = !isCollapsed
                            && viewModel != null
                            && viewModel.getForegroundTask() != null;
                    // When the title is already in the wanted state, animateLayoutWithSlide does
                    // nothing, so repeated broadcasts are harmless.
                    animateLayoutWithSlide(titleLayout, shouldHide);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(ACTION_COLLAPSE_START_CHANGE);
        BroadcastRegistry.getInstance(this.context).registerReceiver(this.collapseReceiver, intentFilter);
    }


    private void unregisterCollapseReceiver() {
        if (this.context == null || this.collapseReceiver == null) {
            return;
        }
        try {
            BroadcastRegistry.getInstance(this.context).unregisterReceiver(this.collapseReceiver);
            this.collapseReceiver = null;
            DingtalkBaseTraceUtils.traceWithTag(TAG, "Unregistered collapse state receiver");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[unregisterCollapseStateReceiver] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Reads this.viewModel, so the status only shows after bindViewModel has stored the model.
     */
    private void updateStatusText(int state) {
        if (this.viewModel != null && this.viewModel.isInteractive() && isViewModelActive()) {
            String statusText = BaseHeaderItemView.getStatusText(state);
            // Example: state 2 with no foreground task shows the connecting text in the title
            // view. State 3 has no text, so the titles are restored from the model.
            if (!TextUtils.isEmpty(statusText) && this.viewModel.getForegroundTask() == null) {
                DtUIUtils.setVisibility(this.titleView, View.VISIBLE);
                if (this.titleView != null) {
                    this.titleView.setText(statusText);
                }
            } else if (this.viewModel.isDividerVisible()) {
                // The model's subtitle goes into the title view and its caption into the subtitle
                // view, the same mapping the other observers use.
                updateTitles(this.viewModel.getSubtitle(), this.viewModel.getCaption());
            }
        }
    }

    /**
     * Empty text hides the title view instead of showing a blank line. The color switches to the
     * efficiency palette while the footer is visible.
     */
    public final void setTitleText(String text) {
        if (this.titleView != null) {
            if (!TextUtils.isEmpty(text)) {
                this.titleView.setText(text);
                DtUIUtils.setVisibility(this.titleView, View.VISIBLE);
            } else {
                DtUIUtils.setVisibility(this.titleView, View.GONE);
            }
            int color = this.viewModel != null && this.viewModel.isFooterVisible()
                    ? ContextUtils.getColorLegacy(R.color.dt_efficiency_option_btn_level1_color)
                    : ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
            this.titleView.setTextColor(color);
        }
    }

    /**
     * Same rule as setTitleText, using level-3 colors for the secondary line.
     */
    public final void setSubtitleText(String text) {
        if (this.subtitleView != null) {
            if (!TextUtils.isEmpty(text)) {
                this.subtitleView.setText(text);
                DtUIUtils.setVisibility(this.subtitleView, View.VISIBLE);
            } else {
                DtUIUtils.setVisibility(this.subtitleView, View.GONE);
            }
            int color = this.viewModel != null && this.viewModel.isFooterVisible()
                    ? ContextUtils.getColorLegacy(R.color.dt_efficiency_option_btn_level3_color)
                    : ContextUtils.getColorLegacy(R.color.ui_common_level3_base_color);
            this.subtitleView.setTextColor(color);
        }
    }

    /**
     * At most one custom view is kept, because all children are removed first; null hides the
     * container.
     */
    public final void replaceCustomView(View view) {
        if (this.customViewContainer != null) {
            this.customViewContainer.removeAllViews();
            if (view != null) {
                this.customViewContainer.addView(view);
                this.customViewContainer.setVisibility(View.VISIBLE);
            } else {
                this.customViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gates every text update: the model must be bound and its divider visible.
     */
    public final boolean isViewModelActive() {
        return this.viewModel != null && this.viewModel.isDividerVisible();
    }

    @Override
    public void observeViewModel(HomeHeaderViewModel viewModel, LifecycleOwner lifecycleOwner) {
        if (viewModel != null && lifecycleOwner != null) {
            // Kept so unbindViewModel can remove these observers later.
            this.lifecycleOwner = lifecycleOwner;
            viewModel.getDividerVisibleLiveData().observe(lifecycleOwner, visible -> {
                if (this.titleLayout != null) {
                    this.titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
            // Each text observer reads the other value from the model, so title and subtitle are
            // always refreshed as a pair.
            viewModel.getSubtitleLiveData().observe(lifecycleOwner, subtitle -> updateTitles(subtitle, viewModel.getCaption()));
            viewModel.getCaptionLiveData().observe(lifecycleOwner, caption -> updateTitles(viewModel.getSubtitle(), caption));
            viewModel.getForegroundTaskLiveData().observe(lifecycleOwner, task -> {
                if (!viewModel.isDividerVisible()) {
                    DtUIUtils.setVisibility(BizTitleHeaderItemView.this.titleLayout, View.GONE);
                    return;
                }
                // The title shows when there is no foreground task or the task is collapsed, and
                // hides under an expanded task.
                int visibility = task == null || task.isCollapsed() ? View.VISIBLE : View.GONE;
                DtUIUtils.setVisibility(BizTitleHeaderItemView.this.titleLayout, visibility);
            });
            // The observed count is treated as a connection state code for getStatusText.
            viewModel.getCountLiveData().observe(lifecycleOwner, count -> updateStatusText((int) count));
            viewModel.getFooterVisibleLiveData().observe(lifecycleOwner, visible -> {
                if (viewModel != null) {
                    // Recolors both texts when footer visibility flips. This path does not check
                    // isViewModelActive, so it also runs while the divider is hidden.
                    setTitleText(viewModel.getSubtitle());
                    setSubtitleText(viewModel.getCaption());
                }
            });
            // A change in the number of action buttons changes the space left, so the title width
            // is recomputed.
            viewModel.getActionButtonsLiveData().observe(lifecycleOwner, buttons ->
                    adjustWidth(BizTitleHeaderItemView.this.titleLayout));
            BaseGrayUtil.isDingerNotAvailable();
        }
    }

    @Override
    public void bindViewModel(HomeHeaderViewModel viewModel) {
        // Needs initView to have found titleLayout; with no layout the model is not stored at all.
        if (viewModel != null && this.titleLayout != null) {
            this.viewModel = viewModel;
            this.titleLayout.setVisibility(viewModel.isDividerVisible() ? View.VISIBLE : View.GONE);
            // Receivers and width work are only set up while the divider is visible; a hidden
            // divider leaves them unregistered.
            if (viewModel.isDividerVisible()) {
                registerCollapseReceiver();
                updateTitles(viewModel.getSubtitle(), viewModel.getCaption());
                BaseGrayUtil.isDingerNotAvailable();
                adjustWidth(this.titleLayout);
                registerConfigurationReceiver();
            }
        }
    }

    @Override
    public void initView(View parentView) {
        if (parentView == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "initView: parentView is null");
            return;
        }
        this.context = parentView.getContext();
        if (this.context == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "initView: context is null");
            return;
        }
        this.titleLayout = parentView.findViewById(R.id.view_header_title_layout);
        this.titleView = parentView.findViewById(R.id.view_header_title);
        this.subtitleView = parentView.findViewById(R.id.view_header_subtitle);
        this.customViewContainer = parentView.findViewById(R.id.view_header_custom_view);
    }

    @Override
    public void applyTheme(CustomThemeObject themeObject) {
        int titleColor = this.viewModel != null && this.viewModel.isFooterVisible()
                ? ContextUtils.getColorLegacy(R.color.dt_efficiency_option_btn_level1_color)
                : getTitleColor(themeObject);
        this.titleView.setTextColor(ColorStateList.valueOf(titleColor));
    }

    @Override
    public void unbindViewModel(HomeHeaderViewModel viewModel) {
        // removeObservers drops every observer these LiveData hold for that owner, not only the
        // ones added here.
        unregisterCollapseReceiver();
        if (viewModel != null && this.lifecycleOwner != null) {
            viewModel.getDividerVisibleLiveData().removeObservers(this.lifecycleOwner);
            viewModel.getSubtitleLiveData().removeObservers(this.lifecycleOwner);
            viewModel.getCaptionLiveData().removeObservers(this.lifecycleOwner);
            viewModel.getCountLiveData().removeObservers(this.lifecycleOwner);
            viewModel.getForegroundTaskLiveData().removeObservers(this.lifecycleOwner);
            viewModel.getFooterVisibleLiveData().removeObservers(this.lifecycleOwner);
            viewModel.getActionButtonsLiveData().removeObservers(this.lifecycleOwner);
            BaseGrayUtil.isDingerNotAvailable();
        }
        // Cleared even when no model was passed, so a later unbind without observeViewModel skips
        // observer removal.
        this.lifecycleOwner = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Screen size changes alter the width available, so the title width is recomputed.
        adjustWidth(this.titleLayout);
    }

    @Override
    public void unregisterReceivers() {
        super.unregisterReceivers();
        // Also releases the collapse receiver, which the base method does not know about.
        unregisterCollapseReceiver();
    }

}
