/*
 * Provides the shared base for home header items: it holds the context, view model, theme and
 * broadcast receivers, and offers helpers that subclasses call. These helpers pick skin-dependent
 * backgrounds, slide or fade views in and out, and work out how wide the title may be. The
 * configuration and org/employee receivers turn broadcasts into calls on the overridable hooks
 * onConfigurationChanged, onOrgChanged and onEmployeeChanged. Most lifecycle and HeaderItem
 * methods are empty here for subclasses to fill in. context must be set before either register
 * method does anything, and unregisterReceivers releases whichever receivers were created.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import unnamed.BroadcastRegistry;
import unnamed.HeaderItem;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import android.annotation.Nullable;

public class BaseHeaderItemView implements HeaderItem {
    public static final String TAG = "BaseHeaderItemView";
    /**
     * Connection states that getStatusText maps to text; every other value, 3 included, maps to
     * null.
     */
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_RECEIVING = 4;
    /**
     * Broadcast actions for the island's collapse state; a receiver for
     * ACTION_COLLAPSE_START_CHANGE reads the boolean under EXTRA_IS_COLLAPSED.
     */
    public static final String ACTION_COLLAPSE_STATE_CHANGED = "dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_STATE_CHANGED";
    public static final String ACTION_COLLAPSE_START_CHANGE = "dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_START_CHANGE";
    public static final String EXTRA_IS_COLLAPSED = "extra_is_collapsed";
    public static final long TIMEOUT_MILLIS = 2000;
    /**
     * Only isCollapsed and setCollapsed touch this flag here; changing it has no visual effect by
     * itself.
     */
    public boolean collapsed = false;
    public Context context;
    public CustomThemeObject themeObject;
    /**
     * Created once on first registration and reused on later registrations; unregisterReceivers
     * does not null it.
     */
    public BroadcastReceiver configurationReceiver;
    public HomeHeaderViewModel viewModel;
    public LifecycleOwner lifecycleOwner;
    public BroadcastReceiver orgChangeReceiver;
    public Observer<Object> skinObserver;

    /**
     * A missing skin or the "default" skin gets the no-theme drawable, and any other skin gets the
     * themed one. layout must be non-null.
     */
    public void applyHeaderBackground(View layout) {
        SkinItem changeSkinItem = MainModuleInterface.getInterfaceImpl().getCurrentSkinItem();
        if (changeSkinItem == null || "default".equals(changeSkinItem.id)) {
            layout.setBackgroundResource(R.drawable.bg_x_home_header_no_theme_round_16);
        } else {
            layout.setBackgroundResource(R.drawable.bg_x_home_header_theme_round_20);
        }
    }

    public void adjustWidth(View titleView) {
        // Does nothing unless the split-animation gray switch is on, so the width stays as laid
        // out.
        if (!BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled() || titleView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        if (layoutParams != null) {
            // May be -2 (ViewGroup.LayoutParams.WRAP_CONTENT) when there is no view model, which
            // lets the title size itself.
            int width = calculateContentWidth();
            layoutParams.width = width;
            titleView.setLayoutParams(layoutParams);
        }
    }

    // toHide slides a visible view out to the left; otherwise a hidden view slides back in.
    public void animateLayoutWithSlide(View layout, boolean toHide) {
        if (layout == null) {
            return;
        }
        boolean isCurrentlyVisible = layout.getVisibility() == View.VISIBLE;
        // Returns early when the view is already in the target state, so a repeated call neither
        // restarts the animation nor flips visibility twice.
        if (toHide && !isCurrentlyVisible || !toHide && isCurrentlyVisible) {
            return;
        }
        try {
            if (toHide) {
                // The slide distance is the view's current width, so a view that has not been laid
                // out yet (width 0) only fades.
                ObjectAnimator slideOut = ObjectAnimator.ofFloat(layout, "translationX", new float[]{0, -layout.getWidth()});
                ObjectAnimator hide = ObjectAnimator.ofFloat(layout, "alpha", new float[]{1, 0.8f, 0.5f, 0});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(250);
                animatorSet.playTogether(slideOut, hide);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Restoring alpha 1 and translation 0 after hiding means a later slide-in
                        // or plain show starts from a neutral view.
                        setVisibilityAndReset(layout, View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        setVisibilityAndReset(layout, View.GONE);
                    }
                });
                animatorSet.start();
            } else {
                // Alpha is zeroed before the view becomes visible so it does not flash at full
                // opacity before the first animation frame.
                layout.setAlpha(0f);
                layout.setVisibility(View.VISIBLE);
                ObjectAnimator slideIn = ObjectAnimator.ofFloat(layout, "translationX", new float[]{-layout.getWidth(), 0});
                ObjectAnimator show = ObjectAnimator.ofFloat(layout, "alpha", new float[]{0, 0.3f, 0.6f, 1});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(250);
                animatorSet.playTogether(slideIn, show);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        setVisibilityAndReset(layout, View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        setVisibilityAndReset(layout, View.VISIBLE);
                    }
                });
                animatorSet.start();
            }
        } catch (Exception e) {
            // If building or starting the animation fails, the view jumps straight to its final
            // visibility with alpha and translation reset.
            DingtalkBaseTraceUtils.traceLines("BaseHeaderItem", "animateOrgLayoutWithSlide error:", BaseCoreStringUtils.getStackTraceString(e));
            layout.setVisibility(toHide ? View.GONE : View.VISIBLE);
            layout.setTranslationX(0);
            layout.setAlpha(1f);
        }
    }

    /**
     * Fades a view in or out over 200 ms. A show is skipped only if the view is visible and fully
     * opaque, so a view left half-faded is faded again from 0. A hide is skipped only if the view
     * is GONE, so an INVISIBLE view still fades and ends GONE.
     */
    public void animateVisibilityChange(View view, boolean toShow) {
        if (view == null) {
            return;
        }
        try {
            if (toShow && view.getVisibility() == View.VISIBLE && view.getAlpha() == 1.0f) {
                return;
            }
            if (!toShow && view.getVisibility() == View.GONE) {
                return;
            }
            if (toShow) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
                ObjectAnimator showAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
                showAnimator.setDuration(200);
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the end callback is handled, and it sets the final visibility
                        // without resetting alpha or translation.
                        DtUIUtils.setVisibility(view, View.VISIBLE);
                    }
                });
                showAnimator.start();
            } else {
                ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
                hideAnimator.setDuration(200);
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        DtUIUtils.setVisibility(view, View.GONE);
                    }
                });
                hideAnimator.start();
            }
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[animateVisibilityChange] error:", BaseCoreStringUtils.getStackTraceString(e));
            // On failure the view gets its final visibility with alpha 1 and translation 0.
            setVisibilityAndReset(view, toShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True when the current user's org select id list has at least one entry.
     */
    public boolean hasOrgSelectIdList() {
        return !CollectionUtils.isEmpty(ContactInterface.getInterfaceImpl().getCurrentUserOrgSelectIdList());
    }

    // Width left for the title after the side margins, the toggle and the action buttons.
    public int calculateContentWidth() {
        if (this.viewModel == null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used when no view model is bound.
            return -2;
        }
        int screenWidth = AndTools.getScreenWidth(this.context);
        int margin = AndTools.dp2px(this.context, 16.0f);
        int largeSize = AndTools.dp2px(this.context, 32.0f);
        int leftWidth = 0;
        if (this.viewModel.isToggleEnabled()) {
            // The left area takes 32dp only while loading with an org bitmap present, and 112dp
            // otherwise. hasOrgBitmap is itself false when not loading.
            leftWidth = AndTools.dp2px(this.context, !this.viewModel.isLoading() || !hasOrgBitmap() ? 112.0f : 32.0f);
        }
        if (CollectionUtils.isEmpty(this.viewModel.getActionButtons())) {
            return (screenWidth - (margin * 3)) - leftWidth;
        }
        // Example at 3x density on a 1080px screen: margin 48, largeSize 96, leftWidth 336. Two
        // action buttons give 1080 - 144 - 336 - 48 - 192 = 360px. The result is not clamped and
        // can go negative on narrow screens.
        return (((screenWidth - (margin * 3)) - leftWidth) - (margin * (this.viewModel.getActionButtons().size() - 1))) - (this.viewModel.getActionButtons().size() * largeSize);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onInit() {
    }

    public void onViewReady() {
    }

    /**
     * Called by the org-change receiver with the org id selected at the moment the broadcast
     * arrives.
     */
    public void onOrgChanged(long orgId) {
    }

    /**
     * Called by the same receiver for employee-change broadcasts, again with the currently
     * selected org id.
     */
    public void onEmployeeChanged(long orgId) {
    }

    /**
     * Called by the configuration receiver with the receiving context's current resources
     * configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Resolves the localized string on each call; the result is null for any state other than 1, 2
     * or 4.
     */
    @Nullable
    public static String getStatusText(int state) {
        if (state == 1) {
            return ContextUtils.getStringLegacy(R.string.dt_conv_list_status_disconnected);
        }
        if (state == 2) {
            return ContextUtils.getStringLegacy(R.string.dt_conv_list_status_connecting);
        }
        if (state == 4) {
            return ContextUtils.getStringLegacy(R.string.dt_conv_list_status_receiving);
        }
        return null;
    }

    /**
     * As written it returns null whatever the inputs, so hasOrgBitmap is false unless a subclass
     * overrides this.
     */
    public Bitmap getOrgBitmap(Context context, long orgId) {
        if (context != null) {
            RealmInterface.getRealmInterface();
        }
        return null;
    }

    public boolean hasOrgBitmap() {
        // Dereferences viewModel, so callers need a bound view model. calculateContentWidth guards
        // for this before calling.
        if (!this.viewModel.isLoading()) {
            return false;
        }
        long orgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
        Bitmap bitmap = getOrgBitmap(this.context, orgId);
        // A recycled bitmap counts as absent because it can no longer be drawn.
        return bitmap != null && !bitmap.isRecycled();
    }

    public int getTitleColor(CustomThemeObject customThemeObject) {
        // A title color of 0 is treated as unset and falls back to the level-1 base color.
        if (customThemeObject != null && customThemeObject.navigationBar != null && customThemeObject.navigationBar.titleColorValue != 0) {
            return customThemeObject.navigationBar.titleColorValue;
        }
        return ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    }

    public boolean isCollapsed() {
        return this.collapsed;
    }

    public boolean isNoOrgSelected() {
        // Org ids of zero or below mean that no org is selected.
        return ContactInterface.getInterfaceImpl().getSelectedOrgId() <= 0;
    }

    public void registerConfigurationReceiver() {
        // Only registers while the split-animation gray switch is on, so configuration hooks never
        // fire otherwise.
        if (!BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()) {
            return;
        }
        if (this.context == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "registerConfigurationChangeBroadcastReceiver: context is null");
            return;
        }
        if (this.configurationReceiver == null) {
            this.configurationReceiver = new BroadcastReceiver() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("intent_action_broadcast_configuration_changed".equals(intent.getAction())) {
                        DingtalkBaseTraceUtils.traceWithTag(BaseHeaderItemView.TAG, "Configuration changed broadcast received");
                        try {
                            // The configuration is read from the receiving context's resources,
                            // not from the intent, so the hook sees the values in force when the
                            // broadcast is handled.
                            Configuration configuration = context.getResources().getConfiguration();
                            onConfigurationChanged(configuration);
                            DingtalkBaseTraceUtils.traceWithTag(BaseHeaderItemView.TAG, StringUtils.concat(new String[]{String.format("Configuration changed - Width: %ddp, Height: %ddp, Orientation: %d", new Object[]{Integer.valueOf(configuration.screenWidthDp), Integer.valueOf(configuration.screenHeightDp), Integer.valueOf(configuration.orientation)})}));
                        } catch (Exception e) {
                            DingtalkBaseTraceUtils.traceLines(BaseHeaderItemView.TAG, "Handle configuration change broadcast error:", BaseCoreStringUtils.getStackTraceString(e));
                        }
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("intent_action_broadcast_configuration_changed");
        // Each call registers again, even when the receiver already exists; what a repeat
        // registration does depends on BroadcastRegistry.
        BroadcastRegistry.getInstance(this.context).registerReceiver(this.configurationReceiver, intentFilter);
        DingtalkBaseTraceUtils.traceWithTag(TAG, "Configuration change broadcast receiver registered");
    }

    /**
     * Unlike the configuration receiver, this one is not gated by the gray switch; a null context
     * only logs.
     */
    public void registerOrgChangeReceiver() {
        if (this.context == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "initOrgChangeBroadcastReceiver: context is null");
        } else {
            if (this.orgChangeReceiver == null) {
                this.orgChangeReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context2, Intent intent) {
                        String action = intent.getAction();
                        if ("action_key_select_org_id_change".equals(action)) {
                            DingtalkBaseTraceUtils.traceWithTag(BaseHeaderItemView.TAG, "initOrgChangeBroadcastReceiver: org change");
                            // The selected org id is looked up when the broadcast arrives, not
                            // taken from the intent.
                            onOrgChanged(ContactInterface.getInterfaceImpl().getSelectedOrgId());
                        } else if ("com.workapp.org_employee_change".equals(action)) {
                            DingtalkBaseTraceUtils.traceWithTag(BaseHeaderItemView.TAG, "initOrgChangeBroadcastReceiver: employee change");
                            BaseHeaderItemView.this.onEmployeeChanged(ContactInterface.getInterfaceImpl().getSelectedOrgId());
                        }
                    }
                };
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_key_select_org_id_change");
            intentFilter.addAction("com.workapp.org_employee_change");
            BroadcastRegistry.getInstance(this.context).registerReceiver(this.orgChangeReceiver, intentFilter);
        }
    }

    @Override
    public void observeViewModel(HomeHeaderViewModel viewModel, LifecycleOwner lifecycleOwner) {
    }

    @Override
    public void bindViewModel(HomeHeaderViewModel viewModel) {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void applyTheme(CustomThemeObject customThemeObject) {
        // Only stores the theme; subclasses apply colors themselves.
        this.themeObject = customThemeObject;
    }

    @Override
    public void unbindViewModel(HomeHeaderViewModel viewModel) {
    }

    /**
     * Unregisters both receivers but keeps the instances, so a later register call reuses them. A
     * null context skips everything.
     */
    public void unregisterReceivers() {
        if (this.context == null) {
            return;
        }
        try {
            if (this.orgChangeReceiver != null) {
                BroadcastRegistry.getInstance(this.context).unregisterReceiver(this.orgChangeReceiver);
            }
            if (this.configurationReceiver != null) {
                BroadcastRegistry.getInstance(this.context).unregisterReceiver(this.configurationReceiver);
            }
            DingtalkBaseTraceUtils.traceWithTag(TAG, "unregisterReceiver");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[unregisterReceiver] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Uses the same skin rule as applyHeaderBackground but with the oval drawables.
     */
    public void applyOvalBackground(View layout) {
        SkinItem changeSkinItem = MainModuleInterface.getInterfaceImpl().getCurrentSkinItem();
        if (changeSkinItem == null || "default".equals(changeSkinItem.id)) {
            layout.setBackgroundResource(R.drawable.bg_x_home_header_oval);
        } else {
            layout.setBackgroundResource(R.drawable.bg_x_home_header_oval_theme);
        }
    }

    public void setTextColorValue(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * Final so every animation path ends the same way: the given visibility, full opacity and no
     * horizontal offset.
     */
    public final void setVisibilityAndReset(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            view.setAlpha(1);
            view.setTranslationX(0);
        }
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    public int getFillColorRes() {
        return R.color.dt_efficiency_surface_fill_color;
    }
}
