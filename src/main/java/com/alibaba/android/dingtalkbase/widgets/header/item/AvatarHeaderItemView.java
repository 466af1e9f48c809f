/*
 * Drives the home header's avatar, nickname, organization-name, organization-logo and
 * network-status views from a bound HomeHeaderViewModel. initView must succeed first: it finds the
 * views and builds the avatar manager that bindViewModel, the observers and the click handler then
 * use without null checks. bindViewModel fills the views once and registers a broadcast receiver
 * for collapse-state and nickname changes, while observeViewModel keeps them current from the
 * model's LiveData streams. The text slot shows one of three things: network status text, the
 * organization logo bitmap, or nickname plus organization name. unbindViewModel and
 * unregisterReceivers undo the observers, receivers and avatar manager that the bind steps set up.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.rimet.realm.RealmInterface;

import java.util.HashMap;

import unnamed.BroadcastRegistry;
import unnamed.HomeHeaderAvatarManager;
import androidx.lifecycle.LifecycleOwner;

public class AvatarHeaderItemView extends BaseHeaderItemView {
    public static final String TAG = "AvatarHeaderItemView";
    /**
     * Logo width cap in dp, converted to pixels in setAndLayoutBitmap and lowered further by any
     * positive custom width passed in.
     */
    public static final int maxLogoWidth = 120;
    /**
     * Target logo height in dp; setAndLayoutBitmap scales most logos to this height.
     */
    public static final int minLogoHeight = 24;
    /**
     * Created in initView over avatarLayout; stays null if initView returned early.
     */
    public HomeHeaderAvatarManager avatarController;
    public View avatarLayout;
    public View nickLayout;
    /**
     * Kept so it can be unregistered; registerCollapseReceiver replaces it and
     * unregisterCollapseReceiver clears it only after a successful unregister.
     */
    public BroadcastReceiver collapseStateReceiver;
    public TextView nickView;
    public ImageView orgLogo;
    public EmojiconTextView orgNameView;
    public TextView netStatusView;
    
    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
        // On detach the avatar manager is switched back to showing work status and refreshed.
        if (avatarController != null) {
            avatarController.setShowWorkStatus(true);
            avatarController.refresh();
        }
    }

    /**
     * Get organization name
     */
    public final String getOrgName() {
        // Looks up the employee extension for the currently selected organization; an empty string
        // is returned when there is no extension or its name is empty, so callers never receive
        // null.
        long selectedOrgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
        OrgEmployeeExtensionObject extension = ContactInterface.getInterfaceImpl().getCurrentOrgEmployeeExtension(selectedOrgId);
        if (extension != null && !TextUtils.isEmpty(extension.orgName)) {
            return extension.orgName;
        }
        return "";
    }


    /**
     * Bind click listeners
     */
    public final void bindClickListeners() {
        // Both layouts route to the same handleClick; each is null-checked because initView may
        // not have found it.
        if (avatarLayout != null) {
            avatarLayout.setOnClickListener(this::handleClick);
        }
        
        if (nickLayout != null) {
            nickLayout.setOnClickListener(this::handleClick);
        }
    }



    /**
     * Set nick layout visibility
     */
    public final void setNickLayoutVisible(boolean visible) {
        // Used as the badge-visibility observer when the AI assistant flag is on; a null
        // nickLayout makes it a no-op.
        if (nickLayout == null) return;
        
        if (visible) {
            // Restore full opacity before showing
            nickLayout.setAlpha(1.0f);
            DtUIUtils.setVisibility(nickLayout, View.VISIBLE);
        } else {
            DtUIUtils.setVisibility(nickLayout, View.GONE);
        }
    }

    public final void setAvatarAndNickVisible(boolean visible) {
        // Unlike setNickLayoutVisible, this dereferences both layouts directly, so initView must
        // have found them before any call.
        if (visible) {
            // Restore full opacity before showing
            avatarLayout.setAlpha(1.0f);
            nickLayout.setAlpha(1.0f);
            DtUIUtils.setVisibility(avatarLayout, View.VISIBLE);
            if (BaseGrayUtil.isImHeaderAiAssistantEnabled()) {
                // With the AI assistant flag on, the nickname layout follows badge visibility, and
                // shows when no view model is bound; the avatar layout shows regardless.
                int visibility = (viewModel == null || viewModel.isBadgeVisible()) ? View.VISIBLE : View.GONE;
                DtUIUtils.setVisibility(nickLayout, visibility);
            } else {
                DtUIUtils.setVisibility(nickLayout, View.VISIBLE);
            }
        } else {
            DtUIUtils.setVisibility(avatarLayout, View.GONE);
            DtUIUtils.setVisibility(nickLayout, View.GONE);
        }
    }

    /**
     * Handle click event
     */
    public final void handleClick(View v) {
        // Reports the click with a fixed hot zone and an org_id of "0", then refreshes the avatar
        // and forwards the click to the model's listener.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("hotzone", "solo");
        RealmInterface.getRealmInterface();
        params.put("org_id", "0");
        DoraemonTools.getTrackService().uploadClickPropsWithSpmD("Me", params);

        // Refresh the header avatar
        if (avatarController != null) {
            avatarController.refresh();
            DingtalkBaseTraceUtils.traceWithTag(TAG, "onClickListener: refreshing header avatar");
        }

        // Clicks are bound only from bindViewModel after viewModel is set, so viewModel is
        // non-null on this path.
        if (viewModel.getRightClickListener() != null) {
            viewModel.getRightClickListener().onClick(v);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "onClickListener: avatar click listener executed");
        }
        StatisticUtil.reportCtrlClick("miniprofile_click_main");
    }







    /**
     * Register collapse state receiver
     */
    public final void registerCollapseReceiver() {
        // Without a context there is nothing to register with.
        if (context == null) return;
        
        // Dropping any previous receiver first keeps repeated bindViewModel calls from leaving two
        // receivers registered.
        unregisterCollapseReceiver();
        
        collapseStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_START_CHANGE".equals(intent.getAction())) {
                    boolean isCollapsed = intent.getBooleanExtra("extra_is_collapsed", false);
                    DingtalkBaseTraceUtils.traceWithTag(TAG, "Received collapse state changed broadcast: " + isCollapsed);

                    // 使用动画处理视图可见性变化
                    if (BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()) {
                        // With split animation on, a null or false expanded flag lets the change
                        // through; an expanded header keeps its current views. Views fade in when
                        // collapsed or when there is no foreground task or model; e.g. not
                        // collapsed with a foreground task present hides both layouts.
                        if (viewModel == null || viewModel.getExpanded() == null || !viewModel.getExpanded()) {
                            if (BaseGrayUtil.isImHeaderAiAssistantEnabled()) {
                                if (viewModel == null || viewModel.isBadgeVisible()) {
                                    // Under the AI assistant flag the nickname layout is animated
                                    // only while the badge is visible or no model is bound.
                                    animateVisibilityChange(nickLayout, isCollapsed || viewModel == null || viewModel.getForegroundTask() == null);
                                }
                            } else {
                                animateVisibilityChange(nickLayout, isCollapsed || viewModel == null || viewModel.getForegroundTask() == null);
                            }
                            animateVisibilityChange(avatarLayout, isCollapsed || viewModel == null || viewModel.getForegroundTask() == null);
                        } else {

                            DingtalkBaseTraceUtils.traceWithTag(TAG,"is showing mini profile, skipping visibility change");
                        }
                    } else {
                        // The slide path passes the exact negation of the fade path's condition,
                        // so it is true only when not collapsed and a foreground task exists.
                        if (BaseGrayUtil.isImHeaderAiAssistantEnabled()) {
                            if (viewModel == null || viewModel.isBadgeVisible()) {
                                animateLayoutWithSlide(nickLayout, !isCollapsed && viewModel != null && viewModel.getForegroundTask() != null);
                            }
                        } else {
                            animateLayoutWithSlide(nickLayout, !isCollapsed && viewModel != null && viewModel.getForegroundTask() != null);
                        }
                        animateLayoutWithSlide(avatarLayout, !isCollapsed && viewModel != null && viewModel.getForegroundTask() != null);
                    }
                } else if ("com.workapp.did.set.dingtalk.id".equals(intent.getAction())) {
                    // The nickname broadcast just re-reads the current nick into nickView.
                    if (nickView != null) {
                        nickView.setText(UserEngineInterface.getInterfaceImpl().getCurrentNick());
                    }
                }
            }
        };
        
        // One filter carries both actions handled by the receiver above.
        IntentFilter filter = new IntentFilter("dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_START_CHANGE");
        filter.addAction("com.workapp.did.set.dingtalk.id");
        BroadcastRegistry.getInstance(context).register(
            collapseStateReceiver, 
            filter
        );
    }

    @Override
    public void observeViewModel(HomeHeaderViewModel vm, LifecycleOwner lifecycleOwner) {
        // Stored so unbindViewModel can remove every observer registered here.
        this.lifecycleOwner = lifecycleOwner;
        vm.getDotVisibleLiveData().observe(lifecycleOwner, this::setAvatarAndNickVisible);
        if(BaseGrayUtil.isImHeaderAiAssistantEnabled()){
            // Registered only under the AI assistant flag; unbindViewModel checks the same flag
            // when removing it.
            vm.getBadgeVisibleLiveData().observe(lifecycleOwner, this::setNickLayoutVisible);
        }
        vm.getForegroundTaskLiveData().observe(lifecycleOwner, task -> {
            // Dot visibility is read from the viewModel field set by bindViewModel, not from vm.
            boolean smartSwitchFunction = BaseGrayUtil.isEfficiencyIslandSmartSwitchEnabled();
            if (smartSwitchFunction) {
                // Shows the avatar and nickname only when the dot is visible and no foreground
                // task is present; a true expanded flag overrides this. E.g. dot visible, task
                // present, expanded true: false || true gives true, so both show.
                boolean hasTask = viewModel.isDotVisible() && task == null;
                if (vm.getExpanded() != null) {
                    hasTask = hasTask || vm.getExpanded();
                }
                setAvatarAndNickVisible(hasTask);
            } else {
                setAvatarAndNickVisible(viewModel.isDotVisible() && task == null);
            }
        });
        vm.getCountLiveData().observe(lifecycleOwner, this::updateNetworkStatus);
        vm.getLoadingLiveData().observe(lifecycleOwner, isLoading -> {
            // Only a change to loading refreshes the logo; a change to not loading does nothing.
            if (!isLoading) return;
            updateOrgLogo();
        });
        vm.getHintVisibleLiveData().observe(lifecycleOwner, isVisible -> {
            // Network status text is pending when the model is interactive and the count maps to a
            // non-empty status string; the logo is refreshed only when loading and no status is
            // due, so the logo does not cover the status text.
            boolean isNetworkAbnormal = vm.isInteractive() &&
                    !TextUtils.isEmpty(BaseHeaderItemView.getStatusText(vm.getCount()));
            if (vm.isLoading() && !isNetworkAbnormal) {
                updateOrgLogo();
            }
        });
        vm.getFooterVisibleLiveData().observe(lifecycleOwner, isFooterVisible -> updateTextColors());
        vm.getActionButtonsLiveData().observe(lifecycleOwner, v->{
            // Width is recomputed only under split animation, matching the check in bindViewModel.
            if (BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()) {
                updateNameMaxWidth();
            }
        });
    }

    @Override
    public void initView(View parentView) {
        // On early return every view field and avatarController stay null, and later binding calls
        // that dereference them would fail.
        if (parentView == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "initView: parentView is null");
            return;
        }
        
        // The context is stored on the shared field that the receivers, bitmap sizing and width
        // calculation all read.
        context = parentView.getContext();
        if (context == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "initView: context is null");
            return;
        }
        
        // Initialize views
        avatarLayout = parentView.findViewById(R.id.view_header_avatar_layout);
        nickLayout = parentView.findViewById(R.id.view_header_nick_layout);
        orgLogo = parentView.findViewById(R.id.view_header_org_logo);
        netStatusView = parentView.findViewById(R.id.header_home_net_status);
        nickView = parentView.findViewById(R.id.header_nick);
        orgNameView = parentView.findViewById(R.id.header_home_org_name);

        // The manager is built over the avatar layout found just above.
        avatarController = new HomeHeaderAvatarManager(context, avatarLayout);
        // Runs after orgNameView is found, since it returns early when that view is null.
        updateEmojiCompat();
    }


    @Override
    public void onEmployeeChanged(long orgId) {
        // Employee and organization changes both only re-run the organization name logic.
        DingtalkBaseTraceUtils.traceWithTag(TAG, "onEmployeeChange: orgId=" + orgId);
        updateOrgName();
    }

    @Override
    public void onOrgChanged(long newOrgId) {
        DingtalkBaseTraceUtils.traceWithTag(TAG, "onOrgChange: orgId=" + newOrgId);
        updateOrgName();
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Content width can change with configuration, so the name width caps are recomputed.
        updateNameMaxWidth();
    }

    public final void setAndLayoutBitmap(Context context, ImageView imageView, Bitmap bitmap, int customMaxWidth) {
        // A recycled or missing bitmap, or a missing view or context, leaves the view unchanged.
        if (bitmap == null || imageView == null || context == null || bitmap.isRecycled()) {
            return;
        }

        try {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();

            int minHeight = AndUtils.dpToPx(context, minLogoHeight);
            int maxWidth = AndUtils.dpToPx(context, maxLogoWidth);

            // A non-positive custom width keeps the default cap; a positive one can only lower it.
            if (customMaxWidth > 0) {
                maxWidth = Math.min(customMaxWidth, maxWidth);
            }

            int newWidth, newHeight;

            // Keeps small logos at their natural size when they are at most the target height and
            // either at least the max width or exactly the target height. Only a wider logo is
            // shrunk to the max width, with its height capped at the target. With density 1, min
            // 24 and max 120, a 200x20 image gives height min(120*20/200, 24) = 12 and width
            // 200*12/20 = 120.
            if (imageHeight <= minHeight && (imageWidth >= maxWidth || imageHeight >= minHeight)) {
                newWidth = imageWidth;
                newHeight = imageHeight;
                if (imageWidth > maxWidth) {
                    newHeight = Math.min((maxWidth * imageHeight) / imageWidth, minHeight);
                    newWidth = (imageWidth * newHeight) / imageHeight;
                }
            } else {
                // Otherwise the logo is scaled to the target height with width capped at max, then
                // height re-derived from width. E.g. 300x60 gives width min(24*300/60, 120) = 120,
                // height 60*120/300 = 24; 50x10 is enlarged to 120x24. All math is integer
                // division.
                newWidth = Math.min((minHeight * imageWidth) / imageHeight, maxWidth);
                newHeight = imageWidth != 0 ? (imageHeight * newWidth) / imageWidth : 0;
            }

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Without layout params the size is not applied, but the bitmap is still set.
            if (layoutParams != null) {
                layoutParams.height = newHeight;
                layoutParams.width = newWidth;
                imageView.setLayoutParams(layoutParams);
            }

            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Any exception is traced and the method returns without setting the bitmap or the
            // size.
            DingtalkBaseTraceUtils.traceDefault(TAG, "setAndLayoutBitmapView error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }





    @Override
    public void unbindViewModel(HomeHeaderViewModel vm) {
        // The collapse receiver is dropped even when vm or the owner is null.
        unregisterCollapseReceiver();
        // Observers can only be removed with the owner stored by observeViewModel; the owner is
        // cleared afterwards either way.
        if (vm != null && this.lifecycleOwner != null) {
            vm.getDotVisibleLiveData().removeObservers(this.lifecycleOwner);
            vm.getForegroundTaskLiveData().removeObservers(this.lifecycleOwner);
            vm.getCountLiveData().removeObservers(this.lifecycleOwner);
            vm.getLoadingLiveData().removeObservers(this.lifecycleOwner);
            vm.getHintVisibleLiveData().removeObservers(this.lifecycleOwner);
            vm.getFooterVisibleLiveData().removeObservers(this.lifecycleOwner);
            vm.getActionButtonsLiveData().removeObservers(lifecycleOwner);
            if(BaseGrayUtil.isImHeaderAiAssistantEnabled()){
                vm.getBadgeVisibleLiveData().removeObservers(this.lifecycleOwner);
            }
        }
        this.lifecycleOwner = null;
    }
    

    @Override
    public void bindViewModel(HomeHeaderViewModel vm) {
        // The model is stored before anything else so that helpers called below, such as
        // updateTextColors, read it.
        viewModel = vm;
        if (viewModel != null) {
            setAvatarAndNickVisible(viewModel.isDotVisible());

            // Receivers, click listeners, nickname, organization name, colors and avatar rounding
            // are set only when the dot is visible; otherwise the layouts were just hidden and
            // stay unwired.
            if(viewModel.isDotVisible()) {
                registerOrgChangeReceiver();
                registerCollapseReceiver();
                
                bindClickListeners();
                
                String nick = UserEngineInterface.getInterfaceImpl().getCurrentNick();
                this.nickView.setText(nick);
                updateOrgName();
                updateTextColors();

                // A pinned header gets a rounded avatar, an unpinned one a non-rounded avatar.
                if (viewModel.isPinned()) {
                    avatarController.setAvatarRounded(true);
                } else {
                    avatarController.setAvatarRounded(false);
                }
            }

            // While loading, an available organization logo replaces the nickname and organization
            // name; without a usable bitmap the views are left as they are.
            if (viewModel.isLoading()) {
                long choiceOrgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
                Bitmap bitmap = getOrgBitmap(context, choiceOrgId);
                if (bitmap != null && !bitmap.isRecycled()) {
                    setAndLayoutBitmap(context, orgLogo, bitmap, 0);
                    DtUIUtils.setVisibility(orgLogo, View.VISIBLE);
                    DtUIUtils.setVisibility(nickView, View.GONE);
                    DtUIUtils.setVisibility(orgNameView, View.GONE);
                }
            }

            // Split animation mode also caps name widths now and registers for configuration
            // changes.
            if (BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()) {
                updateNameMaxWidth();

                registerConfigurationReceiver();
            }
        }
    }
   
    /**
     * Update organization name display
     * If user has no organization, hide the organization name
     */
    public final void updateOrgName() {
        // Check if user has no organization
        if (isNoOrgSelected()) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "setOrgName: no org user, hiding org name");
            setOrgNameVisible(View.GONE);
            return;
        }
        
        // Normal organization name display logic
        setOrgNameVisible(View.VISIBLE);
        // Text is set even if setOrgNameVisible hid the view because a logo exists.
        this.orgNameView.setText(getOrgName());
    }

    public final void setOrgNameVisible(int visible){
        // Any value other than VISIBLE hides the name, and an available organization logo also
        // hides it, so the logo takes precedence over the name.
        if (visible == View.VISIBLE && !hasOrgBitmap()) {
            DtUIUtils.setVisibility(orgNameView, View.VISIBLE);
        } else {
            DtUIUtils.setVisibility(orgNameView, View.GONE);
        }
    }


    public final void updateNameMaxWidth() {
        // One cap, content width less 50dp, is shared by nickname, organization name and status
        // text.
        int maxWidth = calculateContentWidth() - AndTools.dip2px(context, 50f);
        this.nickView.setMaxWidth(maxWidth);
        this.orgNameView.setMaxWidth(maxWidth);
        this.netStatusView.setMaxWidth(maxWidth);
    }
    
    /**
     * Update nick and organization name text colors
     */
    public final void updateTextColors() {
        // Colors change only when the dark-mode text color flag is on; otherwise the existing
        // colors remain.
        if (!BaseGrayUtil.isAvatarDarkModeTextColorEnabled()) {
            return;
        }
        // A visible footer selects the efficiency button palette; otherwise, or with no model, the
        // common base colors apply.
        int nickTextColor = viewModel != null && viewModel.isFooterVisible()
                ? ContextUtils.getColorLegacy(R.color.dt_efficiency_option_btn_level1_color)
                : ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
        this.nickView.setTextColor(nickTextColor);
        int orgFgColor = viewModel != null && viewModel.isFooterVisible()
                ? ContextUtils.getColorLegacy(R.color.dt_efficiency_option_btn_level3_color)
                : ContextUtils.getColorLegacy(R.color.ui_common_level3_base_color);
        this.orgNameView.setTextColor(orgFgColor);
    }
    
    /**
     * Update organization logo
     */
    public final void updateOrgLogo() {
        // Logo and nickname-plus-name are mutually exclusive: a usable bitmap shows only the logo,
        // anything else shows only the text.
        long orgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
        Bitmap orgBitmap = getOrgBitmap(context, orgId);
        if (orgBitmap != null && !orgBitmap.isRecycled()) {
            setAndLayoutBitmap(context, orgLogo, orgBitmap, 0);
            DtUIUtils.setVisibility(orgLogo, View.VISIBLE);
            DtUIUtils.setVisibility(nickView, View.GONE);
            DtUIUtils.setVisibility(orgNameView, View.GONE);
        } else {
            DtUIUtils.setVisibility(orgLogo, View.GONE);
            DtUIUtils.setVisibility(nickView, View.VISIBLE);
            DtUIUtils.setVisibility(orgNameView, View.VISIBLE);
        }
    }


    public final void updateEmojiCompat() {
        if (orgNameView == null) {
            return;
        }

        // 是否显示居中内容
        boolean needCenter = PreferenceUtils.getUserBooleanTrue("pref_key_emoji_compat");
        // Centering is only turned on here, never turned off.
        if (needCenter) {
            orgNameView.setEmojiCenter(true);
        }
    }

    /**
     * Unregister collapse state receiver
     */
    public final void unregisterCollapseReceiver() {
        // Nothing is registered when the field is null, so the call is a no-op.
        if (context == null || collapseStateReceiver == null) return;
        
        try {
            BroadcastRegistry.getInstance(context)
                .unregister(collapseStateReceiver);
            // Cleared only after a successful unregister; on an exception the field still holds
            // the receiver.
            collapseStateReceiver = null;
            DingtalkBaseTraceUtils.traceWithTag(TAG, "Unregistered collapse state receiver");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[unregisterCollapseStateReceiver] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Update network status display
     */
    public final void updateNetworkStatus(int count){
        // Only an interactive model with a visible dot changes anything; otherwise all views keep
        // their state.
        if (viewModel == null || !viewModel.isInteractive() || !viewModel.isDotVisible()) return;
        String statusText = BaseHeaderItemView.getStatusText(count);
        // A non-empty status string takes over the slot and hides logo, nickname and organization
        // name.
        if(!TextUtils.isEmpty(statusText)){
            DingtalkBaseTraceUtils.traceWithTag(TAG, "updateNetworkStatus: showing network status: " + statusText);
            DtUIUtils.setVisibility(netStatusView, View.VISIBLE);
            DtUIUtils.setVisibility(orgLogo, View.GONE);
            DtUIUtils.setVisibility(nickView, View.GONE);
            DtUIUtils.setVisibility(orgNameView, View.GONE);
            if (netStatusView != null) {
                netStatusView.setText(statusText);
            }
        } else {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "updateNetworkStatus: hiding network status");
            DtUIUtils.setVisibility(netStatusView, View.GONE);
            // With no status, the slot falls back to the logo when the organization has a bitmap,
            // else to nickname plus organization name.
            if(hasOrgBitmap()){
                long orgId = ContactInterface.getInterfaceImpl().getSelectedOrgId();
                Bitmap orgBitmap = getOrgBitmap(context, orgId);
                // setAndLayoutBitmap returns without change if this bitmap is null or recycled,
                // but the logo view is still made visible.
                setAndLayoutBitmap(context, orgLogo, orgBitmap, 0);
                DtUIUtils.setVisibility(orgLogo, View.VISIBLE);
                DtUIUtils.setVisibility(nickView, View.GONE);
                DtUIUtils.setVisibility(orgNameView, View.GONE);
            } else {
                DtUIUtils.setVisibility(orgLogo, View.GONE);
                DtUIUtils.setVisibility(nickView, View.VISIBLE);
                DtUIUtils.setVisibility(orgNameView, View.VISIBLE);
            }
        }
    }

    @Override
    public void unregisterReceivers() {
        // Base receivers are released first, then the avatar manager and the collapse receiver.
        super.unregisterReceivers();
        if (avatarController != null) {
            avatarController.release();
        }
        unregisterCollapseReceiver();
    }
}
