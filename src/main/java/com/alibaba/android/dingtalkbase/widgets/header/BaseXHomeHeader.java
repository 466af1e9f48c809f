/*
 * Builds the home header by inflating one of two layouts picked by the efficiency island
 * split-animation switch, then creating item objects (avatar, org switch, biz title, search,
 * actions and one of two island variants), each initialised against this view. A view model given
 * to setViewModel is bound to every created item and observed with the kept context as lifecycle
 * owner. While attached, a task listener pushes the task manager's foreground task into that
 * model. Attach and detach flip the attached flag, add or remove the skin observer and the task
 * listener, and pass a flag to each item's setCollapsed. The switch is read again in several
 * methods to pick which island item gets a call, and the field for the variant not created stays
 * null and is skipped.
 */
package com.alibaba.android.dingtalkbase.widgets.header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.animate.MetaBallsGLContainerView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandForegroundTask;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandTask;
import com.alibaba.android.dingtalkbase.widgets.header.item.ActionHeaderItemView;
import com.alibaba.android.dingtalkbase.widgets.header.item.AvatarHeaderItemView;
import com.alibaba.android.dingtalkbase.widgets.header.item.BizTitleHeaderItemView;
import com.alibaba.android.dingtalkbase.widgets.header.item.EfficiencyIslandItemView;
import com.alibaba.android.dingtalkbase.widgets.header.item.EfficiencyIslandItemViewV2;
import com.alibaba.android.dingtalkbase.widgets.header.item.SearchHeaderItemView;
import com.alibaba.android.dingtalkbase.widgets.header.item.SwitchOrgHeaderItemView;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;
import com.alibaba.wukong.openav.internal.channel.RequestCallback;

import java.util.List;

import unnamed.EfficiencyIslandListener;
import unnamed.EfficiencyIslandTaskManager;
import unnamed.SkinManager;
import unnamed.SkinSupport;
import androidx.lifecycle.LifecycleOwner;
import android.annotation.Nullable;

public class BaseXHomeHeader extends AbsXBaseHomeHeader implements SkinSupport{

    /**
     * Null until setViewModel or bindViewModel succeeds. Most methods check it for null, but the
     * search transition listener reads it directly when enlarge is true.
     */
    public HomeHeaderViewModel viewModel;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; the search transition
     * listener needs it true to take the enlarge path.
     */
    public boolean attached = false;
    /**
     * Also read by the island block check, which tests activity validity only when this is an
     * Activity.
     */
    public Context context;

    public AvatarHeaderItemView avatarItem;
    public SwitchOrgHeaderItemView switchOrgItem;
    public BizTitleHeaderItemView bizTitleItem;
    public SearchHeaderItemView searchItem;
    public SearchHeaderItemView.SearchTransitionListener searchListener;
    public ActionHeaderItemView actionItem;
    public EfficiencyIslandItemView efficiencyIslandItem;
    public EfficiencyIslandItemViewV2 efficiencyIslandItemV2;
    /**
     * Looked up by id after all items are created; findViewById gives null if the inflated layout
     * lacks that id, which the block check guards against.
     */
    public MetaBallsGLContainerView metaBallsContainer;
    /**
     * Created once and kept so the same instance can be unregistered in onShown and on detach.
     */
    public EfficiencyIslandListener taskListener;

    public BaseXHomeHeader(Context context) {
        this(context, null);
    }

    public BaseXHomeHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is kept because setViewModel casts it to LifecycleOwner. So any header that gets a view
     * model needs a context of that type, or the cast throws.
     */
    public BaseXHomeHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Inflates the chosen layout with this view as parent so its children exist before the items
     * are created and initialised against this view.
     */
    @Override
    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initViews();
    }

    /**
     * Split layout when the split-animation switch is on, the plain header layout otherwise.
     */
    public final int getLayoutId(){
        if(BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()){
            return R.layout.x_home_header_layout_support_split;
        }
        return R.layout.x_home_header_layout;
    }

    /**
     * Reports whether the model's foreground task is paused, for example true after
     * refreshViewModel and false again after onEventFinished; false when no model is set.
     */
    public boolean isViewModelEnabled(){
        if(viewModel != null){
            return viewModel.isForegroundTaskPaused();
        }else{
            return false;
        }
    }

    /**
     * Null until initViews has created the action item.
     */
    public HomeActionBarButton getActionBtn2(){
        if(actionItem != null) {
            return actionItem.getSecondButton();
        }
        return null;
    }

    public HomeActionBarButton getActionBtn1(){
        if(actionItem != null){
            return actionItem.getFirstButton();
        }
        return null;
    }

    /**
     * The transition listener is installed on the search item before the island item exists, so
     * the listener reads the island fields when it fires, not when it is built. Only one island
     * variant is created, chosen by the switch.
     */
    public void initViews(){
        avatarItem = new AvatarHeaderItemView();
        avatarItem.initView(this);
        switchOrgItem = new SwitchOrgHeaderItemView();
        switchOrgItem.initView(this);
        bizTitleItem = new BizTitleHeaderItemView();
        bizTitleItem.initView(this);
        searchItem = new SearchHeaderItemView();
        searchItem.initView(this);
        // Reused when initViews runs again, so the search item keeps the same listener instance.
        if(searchListener == null){
            searchListener = new SearchHeaderItemView.SearchTransitionListener() {
                @Override
                public void onTransition(boolean enlarge) {
                    boolean isSplitAnimationEnabled = BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled();
                    if (enlarge && viewModel.isToggleEnabled() && attached) {
                        // Blocked or non-split cases do nothing on the enlarge path, so no
                        // rendering or animation starts.
                        if (isSplitAnimationEnabled && viewModel.isToggleEnabled() && !shouldBlockIsland()) {
                            // Rendering and tracking are started before the island is asked for
                            // its animation info.
                            metaBallsContainer.setContinuousRendering();
                            metaBallsContainer.startTracking();
                            if (efficiencyIslandItemV2 != null) {
                                // The island gets the search layout's current x position. On
                                // success a null result does nothing, 0 only resets the search
                                // layout, and any other value resets it and then plays the
                                // animation.
                                efficiencyIslandItemV2.showAnimationInfo(searchItem.getSearchLayoutView().getX(), new RequestCallback<Integer>() {
                                    @Override
                                    public void onSuccess(Integer integer) {
                                        if (integer != null) {
                                            if (searchItem != null) {
                                                searchItem.resetSearchLayout();
                                            }
                                            if (integer != 0) {
                                                efficiencyIslandItemV2.playAnimation();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String code, String message, Throwable throwable) {
                                    }
                                });
                            }
                        }
                    } else if (isSplitAnimationEnabled && efficiencyIslandItemV2 != null) {
                        efficiencyIslandItemV2.playAnimation();
                    }
                }

                // The island animation needs a usable host and all involved views.
                public final boolean shouldBlockIsland(){
                    // A non-Activity context skips the validity test and only the view checks
                    // apply.
                    return (context instanceof Activity && !AndTools.isActivityValid((Activity) context)) || metaBallsContainer == null
                            || efficiencyIslandItemV2 == null || efficiencyIslandItemV2.viewHeaderIslandLayout == null
                            || searchItem == null || searchItem.getSearchLayoutView() == null;
                }
            };
        }
        searchItem.setTransitionListener(searchListener);
        actionItem = new ActionHeaderItemView();
        actionItem.initView(this);
        if(BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()){
            efficiencyIslandItemV2 = new EfficiencyIslandItemViewV2();
            efficiencyIslandItemV2.initView(this);
        }else{
            efficiencyIslandItem = new EfficiencyIslandItemView();
            efficiencyIslandItem.initView(this);
        }
        // Runs after both island branches, so the container lookup happens whichever variant was
        // created.
        metaBallsContainer = findViewById(R.id.view_header_opengl_container_view);
    }

    /**
     * Null if the action item was never created; otherwise the action item resolves the position.
     */
    public HomeActionBarButton getActionBtnAt(int position){
        if(actionItem != null){
            return actionItem.getButtonAt(position);
        }
        return null;
    }

    /**
     * Pauses the model's foreground task; onEventFinished resumes it. Does nothing without a
     * model.
     */
    public void refreshViewModel(){
        if(viewModel != null){
            viewModel.pauseForegroundTask();
        }
    }
    /**
     * Looks the button up by tag through the action item; null if that item does not exist.
     */
    public HomeActionBarButton getActionBtnByName(String name){
        if(actionItem != null){
            return actionItem.findButtonByTag(name);
        }
        return null;
    }

    @Override
    public boolean onThemeChanged(CustomThemeObject themeObject) {
        if(avatarItem != null){
            avatarItem.applyTheme(themeObject);
        }
        if(actionItem != null){
            actionItem.applyTheme(themeObject);
        }
        if(bizTitleItem != null){
            bizTitleItem.applyTheme(themeObject);
        }
        if(searchItem != null){
            searchItem.applyTheme(themeObject);
        }
        if(BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()){
            if(efficiencyIslandItemV2 != null){
                efficiencyIslandItemV2.applyTheme(themeObject);
            }
        }else{
            if(efficiencyIslandItem != null) {
                efficiencyIslandItem.applyTheme(themeObject);
            }
        }

        return false;
    }

    @Override
    public void renderSkin() {
        if(isSupportSkin()) {
            if (searchItem != null) {
                searchItem.onViewReady();
            }
        }
    }

    @Override
    public void setSupportSkin(boolean v) {

    }

    @Override
    public boolean isSupportSkin() {
        return SkinManager.getInstance().isReady();
    }

    @Override
    public void onShown() {
        if(taskListener != null) {
            EfficiencyIslandTaskManager.getInstance().unregisterTaskChangeListener(taskListener);
        }
        bindItems();
        if(avatarItem != null){
            avatarItem.unregisterReceivers();
        }
        if(switchOrgItem != null){
            switchOrgItem.unregisterReceivers();
        }
        if(bizTitleItem != null){
            bizTitleItem.unregisterReceivers();
        }
        if(searchItem != null){
            searchItem.unregisterReceivers();
        }
        if(actionItem != null){
            actionItem.unregisterReceivers();
        }
        if(efficiencyIslandItemV2 != null){
            efficiencyIslandItemV2.unregisterReceivers();
        }
        if(efficiencyIslandItem != null){
            efficiencyIslandItem.unregisterReceivers();
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onScrolled(float transitionValue, int offset, int elevation) {

    }

    public HomeHeaderViewModel getViewModel() {
        return viewModel;
    }

    /**
     * A null model is ignored and the current one kept. The model is seeded with the manager's
     * current foreground task, when there is one, before the items bind and observe it.
     */
    public void setViewModel(HomeHeaderViewModel viewModel) {
        if(viewModel == null){
            return;
        }
        this.viewModel = viewModel;
        if(EfficiencyIslandTaskManager.getInstance().getForegroundTask() != null){
            viewModel.setForegroundTask(EfficiencyIslandTaskManager.getInstance().getForegroundTask());
        }
        bindViewModel(this.viewModel, (LifecycleOwner)context);
    }

    /**
     * Calls unbindViewModel on every created item with the current model, both island fields
     * included; does nothing when no model is set.
     */
    public void bindItems() {
        if (viewModel != null) {
            if (avatarItem != null) {
                avatarItem.unbindViewModel(viewModel);
            }
            if (switchOrgItem != null) {
                switchOrgItem.unbindViewModel(viewModel);
            }
            if (bizTitleItem != null) {
                bizTitleItem.unbindViewModel(viewModel);
            }
            if (searchItem != null) {
                searchItem.unbindViewModel(viewModel);
            }
            if (actionItem != null) {
                actionItem.unbindViewModel(viewModel);
            }
            if (efficiencyIslandItemV2 != null) {
                efficiencyIslandItemV2.unbindViewModel(viewModel);
            }
            if (efficiencyIslandItem != null) {
                efficiencyIslandItem.unbindViewModel(viewModel);
            }
        }
    }

    /**
     * Returns without changing the stored model if either argument is null. Otherwise each item is
     * bound first and then observed with the owner; only the island variant matching the switch is
     * bound.
     */
    public void bindViewModel(HomeHeaderViewModel viewModel, LifecycleOwner owner){
        if (viewModel == null || owner == null) {
            return;
        }
        this.viewModel = viewModel;
        if (avatarItem != null) {
            avatarItem.bindViewModel(this.viewModel);
            avatarItem.observeViewModel(this.viewModel, owner);
        }
        if (switchOrgItem != null) {
            switchOrgItem.bindViewModel(this.viewModel);
            switchOrgItem.observeViewModel(this.viewModel, owner);
        }
        if (bizTitleItem != null) {
            bizTitleItem.bindViewModel(this.viewModel);
            bizTitleItem.observeViewModel(this.viewModel, owner);
        }
        if (searchItem != null) {
            searchItem.bindViewModel(viewModel);
            searchItem.observeViewModel(this.viewModel, owner);
        }
        if (actionItem != null) {
            actionItem.bindViewModel(this.viewModel);
            actionItem.observeViewModel(this.viewModel, owner);
        }
        if(BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()){
            if(efficiencyIslandItemV2 != null){
                efficiencyIslandItemV2.bindViewModel(this.viewModel);
                efficiencyIslandItemV2.observeViewModel(this.viewModel, owner);
            }
        }else{
            if(efficiencyIslandItem != null) {
                efficiencyIslandItem.bindViewModel(this.viewModel);
                efficiencyIslandItem.observeViewModel(this.viewModel, owner);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        SkinManager.getInstance().addObserver(this);
        renderSkin();
        registerTaskListener();
        setItemsVisible(true);
        notifyItemsAttached();
    }

    /**
     * Calls onInit on each created item, with the island variant chosen by the switch.
     */
    public final void notifyItemsAttached() {
        if(avatarItem != null) {
            avatarItem.onInit();
        }
        if(switchOrgItem != null) {
            switchOrgItem.onInit();
        }
        if(bizTitleItem != null) {
            bizTitleItem.onInit();
        }
        if(searchItem != null) {
            searchItem.onInit();
        }
        if(actionItem != null) {
            actionItem.onInit();
        }
        if(BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()){
            if(efficiencyIslandItemV2 != null) {
                efficiencyIslandItemV2.onInit();
            }
        }else{
            if(efficiencyIslandItem != null) {
                efficiencyIslandItem.onInit();
            }
        }
    }

    /**
     * Passes the flag unchanged to each item's setCollapsed: true from attach, false from detach.
     */
    public void setItemsVisible(boolean visible) {
        if(avatarItem != null) {
            avatarItem.setCollapsed(visible);
        }
        if(switchOrgItem != null) {
            switchOrgItem.setCollapsed(visible);
        }
        if(bizTitleItem != null) {
            bizTitleItem.setCollapsed(visible);
        }
        if(searchItem != null) {
            searchItem.setCollapsed(visible);
        }
        if(actionItem != null) {
            actionItem.setCollapsed(visible);
        }
        if(BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()){
            if(efficiencyIslandItemV2 != null) {
                efficiencyIslandItemV2.setCollapsed(visible);
            }
        }else{
            if(efficiencyIslandItem != null) {
                efficiencyIslandItem.setCollapsed(visible);
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        SkinManager.getInstance().removeObserver(this);
        if(taskListener != null) {
            EfficiencyIslandTaskManager.getInstance().unregisterTaskChangeListener(taskListener);
        }
        setItemsVisible(false);
    }

    /**
     * Resumes the foreground task paused by refreshViewModel; does nothing without a model.
     */
    public void onEventFinished() {
        if(viewModel != null) {
            viewModel.resumeForegroundTask();
        }
    }

    /**
     * Calls onDetach on each created item, with the island variant chosen by the switch.
     */
    public void resetItems() {
        if(avatarItem != null) {
            avatarItem.onDetach();
        }
        if(switchOrgItem != null) {
            switchOrgItem.onDetach();
        }
        if(bizTitleItem != null) {
            bizTitleItem.onDetach();
        }
        if(searchItem != null) {
            searchItem.onDetach();
        }
        if(actionItem != null) {
            actionItem.onDetach();
        }
        if(BaseGrayUtil.isEfficiencyIslandSplitAnimationEnabled()){
            if(efficiencyIslandItemV2 != null) {
                efficiencyIslandItemV2.onDetach();
            }
        }else{
            if(efficiencyIslandItem != null) {
                efficiencyIslandItem.onDetach();
            }
        }
    }

    /**
     * The listener is built on the first call only, and that same instance is registered on each
     * call, which happens on every attach.
     */
    public final void registerTaskListener(){
        if(taskListener == null){
            taskListener = new EfficiencyIslandListener() {
                @Override
                public void onTaskAdded(EfficiencyIslandTask task) {
                    // Uses the manager's current foreground task, not the added task, so the model
                    // always holds whatever the manager reports as foreground.
                    if(getViewModel() != null){
                        getViewModel().setForegroundTask(EfficiencyIslandTaskManager.getInstance().getForegroundTask());
                    }
                }

                @Override
                public void onForegroundTaskChanged(EfficiencyIslandForegroundTask foregroundTask) {
                    // Here the task comes from the callback itself; every callback is skipped
                    // while no model is set.
                    if(getViewModel() != null){
                        getViewModel().setForegroundTask(foregroundTask);
                    }
                }

                @Override
                public void onTasksUpdated(List<EfficiencyIslandTask> tasks) {
                    if(getViewModel() != null){
                        getViewModel().setForegroundTask(EfficiencyIslandTaskManager.getInstance().getForegroundTask());
                    }
                }

            };
        }
        EfficiencyIslandTaskManager.getInstance().registerTaskChangeListener(taskListener);
    }

}
