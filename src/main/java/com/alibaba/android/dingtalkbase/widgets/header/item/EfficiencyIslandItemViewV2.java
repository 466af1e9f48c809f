/*
 * Shows the current foreground task as an island in a home header: an icon with an optional
 * progress bar, a title that may scroll once as a marquee, an optional action label and a right
 * button. initView binds the views, builds the split-animation controller and installs gesture
 * handling; bindViewModel and observeViewModel then attach the view model, and each foreground
 * task it emits is copied, has its LiveData fields observed, and is either switched in with an
 * animation or refreshed in place. Collapse and expand requests come from swipes, taps, a
 * collapse-state broadcast or the task's collapsed LiveData, and all of them go to the shared
 * HomeHeaderController. unbindViewModel and unregisterReceivers detach the observers, the
 * receiver, the controller and the extensions again.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.DtMarqueeTextView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandContentExtension;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandProgressExtension;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.animate.MetaBallsGLContainerView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.animate.MetaBallsGLSurfaceView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandForegroundTask;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandRecord;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandTask;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.popup.EfficiencyIslandPopupHelper;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.popup.EfficiencyIslandRecordAdapter;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.openav.internal.channel.RequestCallback;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.BroadcastRegistry;
import unnamed.EfficiencyIslandTaskManager;
import unnamed.HomeHeaderController;
import unnamed.IslandHideRunnable;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MainHandler;
import unnamed.MediaIdInfo;
import unnamed.SplitAnimationIslandStrategy;

public class EfficiencyIslandItemViewV2 extends BaseHeaderItemView {
    public static final String TAG = "EfficiencyIslandItemViewV2";
    /**
     * Two seconds. This is the same delay that setContent and setContentWithEffect wait after new
     * text is set before they decide whether the title needs a marquee.
     */
    public static final long MARQUEE_DELAY_MS = 2000L;

    /**
     * Copy of the current foreground task, or null when no island should show. applyTaskUpdate
     * replaces it with a new object built from each emitted task, while bindViewModel stores the
     * manager's instance directly. Every refresh method reads it and returns early when it is
     * null.
     */
    public EfficiencyIslandForegroundTask task;

    /**
     * bizId of the task last shown. applyTaskUpdate compares it with the incoming task's bizId to
     * decide whether to play the switch animation. It is cleared for a null task and in
     * unbindViewModel, so the first task after either of those never animates.
     */
    public String lastTaskBizId;

    /**
     * Created in setupGestureDetector and fed every touch event that reaches the island layout.
     */
    public GestureDetector gestureDetector;

    /**
     * Parent of the island layout, captured in bindViews. It is handed to the controller,
     * stretched by handleEfficiencyIslandVisibility, and gets the surface view attached when it is
     * a MetaBallsGLContainerView.
     */
    public ViewGroup parentContainer;

    /**
     * Created lazily in registerCollapseStateReceiver and set back to null after a successful
     * unregister, so the next registration builds a new instance.
     */
    public BroadcastReceiver collapseStateReceiver;

    public View.OnTouchListener parentTouchListener;

    /**
     * Built once in bindSplitAnimationController as a SplitAnimationIslandStrategy. Collapse,
     * expand, pause, resume and switch requests all go through it, and callers null-check it
     * because some paths can run before initView.
     */
    public HomeHeaderController splitAnimationController;

    /**
     * Created only when the extension gray flag is on. Bound to the task's parent task in
     * bindTaskLiveData, then cleaned up and nulled in unregisterReceivers.
     */
    public EfficiencyIslandContentExtension contentExtension;

    public EfficiencyIslandProgressExtension progressExtension;

    /**
     * The view fields below are filled by bindViews from the root layout; findViewById returns
     * null for a missing id, which is why most methods null-check them.
     */
    public View viewHeaderIslandLayout;

    public AvatarImageView ivIcon;

    public ProgressBar progressBar;

    public View ll_biz_icon;

    public DtMarqueeTextView tvContent;

    /**
     * A single reused instance, so setContentWithEffect can remove a pending run before posting
     * again. Only the last title change within the delay then triggers a marquee check.
     */
    public Runnable adjustMarqueePositionRunnable;

    public TextView tvBizAction;

    public IconFontTextView tvRightBtn;

    public MetaBallsGLSurfaceView viewHeaderSurfaceView;

    /**
     * bizIds whose title has already been given a marquee. determineIfMarqueeNeeded adds entries
     * and only clearMarqueeShownBizIds removes them. For example, once task "a" has scrolled, a
     * later title change for "a" stays ellipsized.
     */
    public final Set<String> marqueeShownBizIds = new HashSet<>();

    /**
     * Builds the runnable only once. At run time it re-reads task and its aggregation title, so it
     * checks the title that is current when it fires, not the one that was current when it was
     * posted.
     */
    private void setAdjustMarqueePositionRunnable() {
        if (this.adjustMarqueePositionRunnable == null) {
            this.adjustMarqueePositionRunnable = new Runnable() {
                @Override
                public void run() {
                    EfficiencyIslandItemViewV2 itemView = EfficiencyIslandItemViewV2.this;
                    if (itemView.tvContent != null) {
                        EfficiencyIslandForegroundTask foregroundTask = itemView.task;
                        if (foregroundTask != null) {
                            itemView.applyMarqueeIfNeeded(foregroundTask.getAggregationTitle());
                        }
                    }
                }
            };
        }
    }

    /**
     * Observes every LiveData field of the current task so that the icon, title, action and right
     * button update without a full refresh. It does nothing when task or the owner is null.
     * Callers replacing task must run cleanupEfficiencyIslandListeners on the old task first;
     * otherwise the old observers keep writing into the shared views.
     */
    private void bindTaskLiveData(LifecycleOwner lifecycleOwner) {
        if (this.task == null || lifecycleOwner == null) {
            return;
        }
        this.task.bizMediaIdLiveData().observe(lifecycleOwner, mediaId -> {
            AvatarImageView imageView = this.ivIcon;
            if (imageView != null) {
                loadBizIcon(imageView, mediaId);
            }
        });
        this.task.bizDrawableLiveData().observe(lifecycleOwner, drawable -> {
            AvatarImageView imageView = this.ivIcon;
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        });
        this.task.bizIconResIdLiveData().observe(lifecycleOwner, resId -> {
            // A zero resource id carries no icon and is ignored, so the previous image stays.
            if (this.ivIcon != null && resId != null && resId.intValue() != 0) {
                this.ivIcon.setImageResource(resId);
            }
        });
        // The title is applied from the content view's message queue rather than directly inside
        // the observer callback.
        this.task.getAggregationTitleLiveData().observe(lifecycleOwner,
                title -> this.tvContent.post(() -> setContent(title)));
        this.task.actionLiveData().observe(lifecycleOwner, action -> {
            TextView textView = this.tvBizAction;
            if (textView != null) {
                textView.setText(action);
            }
        });
        // The emitted value is not used; refreshRightBtn re-reads hasMore from the task itself.
        this.task.getHasMoreLiveData().observe(lifecycleOwner, hasMore -> refreshRightBtn());
        // With broadcast collapse enabled, only the receiver drives collapse. Otherwise the task's
        // LiveData does, with the same mapping: collapsed calls show() and expanded calls
        // scrollToTop().
        if (!BaseGrayUtil.isCollapseByBroadcastEnabled()) {
            this.task.getIsCollapsedLiveData().observe(lifecycleOwner, isCollapsed -> {
                if (this.splitAnimationController != null) {
                    boolean collapsed = isCollapsed;
                    HomeHeaderController homeHeaderController = this.splitAnimationController;
                    if (collapsed) {
                        homeHeaderController.show();
                        return;
                    }
                    homeHeaderController.scrollToTop();
                }
            });
        }
        EfficiencyIslandContentExtension efficiencyIslandContentExtension = this.contentExtension;
        if (efficiencyIslandContentExtension != null) {
            EfficiencyIslandForegroundTask foregroundTask = this.task;
            // The extensions are bound to the parent task, not to the foreground copy held in
            // task.
            efficiencyIslandContentExtension.bind(lifecycleOwner, foregroundTask != null ? foregroundTask.getParentTask() : null);
        }
        EfficiencyIslandProgressExtension efficiencyIslandProgressExtension = this.progressExtension;
        if (efficiencyIslandProgressExtension != null) {
            EfficiencyIslandForegroundTask foregroundTask = this.task;
            efficiencyIslandProgressExtension.bind(lifecycleOwner, foregroundTask != null ? foregroundTask.getParentTask() : null);
        }
    }

    /**
     * Installs the handler on the island layout itself. Because the detector's onDown returns
     * true, ACTION_DOWN is reported as consumed, and so the rest of the gesture keeps arriving
     * here for fling and tap detection.
     */
    private void setupParentTouchListener() {
        View view = this.viewHeaderIslandLayout;
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the gesture detector first, and its result is returned.
                // The pressed
                // state is set on down and cleared on up or cancel, so a cancelled gesture never
                // leaves the island highlighted.
                boolean consumed = EfficiencyIslandItemViewV2.this.gestureDetector.onTouchEvent(event);
                // getAction is compared directly, so multi-touch pointer actions match none of the
                // three cases and only return the detector's result.
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                        return consumed;
                    }
                    v.setPressed(false);
                    return consumed;
                }
                v.setPressed(true);
                return consumed;
            }
        });
    }

    /**
     * Chooses one of two button styles from hasMore. With more records the button is an arrow that
     * opens the records popup; otherwise it is a close icon that removes the task. The enlarged
     * touch area is reapplied after each restyle.
     */
    private void refreshRightBtn() {
        if (this.task == null || this.tvRightBtn == null) {
            return;
        }
        if (getShowMore()) {
            setRightButtonForExpanded();
        } else {
            setRightButtonForCollapsed();
        }
        showRightBtnExtendableTouchArea();
    }

    private boolean getShowMore() {
        EfficiencyIslandForegroundTask efficiencyIslandForegroundTask = this.task;
        return efficiencyIslandForegroundTask != null && efficiencyIslandForegroundTask.isHasMore();
    }

    /**
     * Compares the measured single-line width of the text with the view's width minus its
     * horizontal padding. For example, a width of 300 px with 12 px padding on each side leaves
     * 276 px: text measuring 290 px overflows, while 270 px does not. It returns false for empty
     * text, before layout and on any exception.
     */
    private boolean isTextOverflowing() {
        if (this.tvContent == null) {
            return false;
        }
        int availableWidth;
        float textWidth;
        try {
            CharSequence text = this.tvContent.getText();
            if (TextUtils.isEmpty(text)) {
                return false;
            }
            availableWidth = this.tvContent.getWidth() - this.tvContent.getPaddingLeft() - this.tvContent.getPaddingRight();
            // The width is still 0 before the first layout pass, so nothing can overflow yet.
            if (availableWidth <= 0) {
                return false;
            }
            textWidth = this.tvContent.getPaint().measureText(text.toString());
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceStrings(TAG, "[isTextOverflowing] error:", BaseCoreStringUtils.getStackTraceString(e));
            return false;
        }
        return textWidth > availableWidth;
    }

    /**
     * A null task hides the island (GONE). If the controller is collapsed, it is expanded
     * first, and then the island is narrowed and its text views hidden by
     * setEfficiencyIslandLayout.
     */
    private void refresh() {
        if (this.task == null) {
            DingtalkBaseTraceUtils.trace(TAG, "[refresh]: mTask is null");
            DtUIUtils.setVisibility(this.viewHeaderIslandLayout, View.GONE);
            return;
        }
        // Each step reads task on its own and skips any view that is missing. The background is
        // set last so it reflects the current task category and footer state.
        refreshBizIcon();
        refreshContent();
        refreshBizAction();
        refreshBtn();
        setBackground();
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null && homeHeaderController.isCollapsed()) {
            this.splitAnimationController.expand();
            setEfficiencyIslandLayout();
        }
    }

    /**
     * Unregisters any earlier instance first, so repeated bindViewModel calls do not stack
     * registrations. A successful unregister nulls the field, so a fresh receiver is built below;
     * if the unregister throws, the old instance is kept and registered again.
     */
    private void registerCollapseStateReceiver() {
        if (this.context == null) {
            return;
        }
        unregisterCollapseStateReceiver();
        if (this.collapseStateReceiver == null) {
            this.collapseStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    // The receiver only acts on the collapse-state action and returns for any
                    // other intent.
                    if (!"dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_STATE_CHANGED".equals(intent.getAction())) {
                        return;
                    }
                    // A missing extra reads as false and is handled as an expand request.
                    boolean isCollapsed = intent.getBooleanExtra("extra_is_collapsed", false);
                    DingtalkBaseTraceUtils.traceObjects(TAG, "Received collapse state changed broadcast: ", isCollapsed);
                    HomeHeaderController homeHeaderController = EfficiencyIslandItemViewV2.this.splitAnimationController;
                    if (homeHeaderController == null) {
                        return;
                    }
                    // With broadcast collapse enabled, a broadcast that arrives while the
                    // controller is showing is dropped, not queued.
                    if (BaseGrayUtil.isCollapseByBroadcastEnabled() && homeHeaderController.isShowing()) {
                        DingtalkBaseTraceUtils.trace(TAG, "Skip broadcast handling due to animation in progress");
                        return;
                    }
                    // Only real transitions act: a collapse request while already collapsed, or an
                    // expand request while already expanded, does nothing.
                    if (isCollapsed && !homeHeaderController.isCollapsed()) {
                        homeHeaderController.show();
                        return;
                    }
                    if (!isCollapsed && homeHeaderController.isCollapsed()) {
                        HomeHeaderViewModel homeHeaderViewModel = EfficiencyIslandItemViewV2.this.viewModel;
                        // When the view model's expanded flag is true, the expand is not carried
                        // out; the controller's animation is stopped instead and the island stays
                        // collapsed.
                        if (homeHeaderViewModel != null && homeHeaderViewModel.getExpanded() != null
                                && EfficiencyIslandItemViewV2.this.viewModel.getExpanded()) {
                            DingtalkBaseTraceUtils.trace(TAG, "Auto expand delayed due to switch arrow status is true, rescheduling after 5 seconds");
                            homeHeaderController.stopAnimation();
                            return;
                        }
                        homeHeaderController.scrollToTop();
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter("dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_STATE_CHANGED");
        BroadcastRegistry.forContext(this.context).register(this.collapseStateReceiver, filter);
        DingtalkBaseTraceUtils.trace(TAG, "Registered collapse state receiver");
    }

    /**
     * Clears whatever touch listener the parent container holds, logging instead of throwing on
     * failure.
     */
    private void unregisterParentTouchListener() {
        ViewGroup viewGroup = this.parentContainer;
        if (viewGroup == null) {
            return;
        }
        try {
            viewGroup.setOnTouchListener(null);
            DingtalkBaseTraceUtils.trace(TAG, "Removed parent touch listener for expanded state");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceStrings(TAG, "[removeParentTouchListener] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Static accessors like this one let code outside the instance reach private members and
     * fields. Each forwards with no checks of its own, so itemView must not be null.
     */
    public static void callChangeUiState(EfficiencyIslandItemViewV2 itemView) {
        itemView.changeUiState(false);
    }

    /**
     * The progress bar follows the task's showProgress flag. The icon comes from the first source
     * present: media id, then drawable, then resource id, then the category default. For example,
     * a task that has both a media id and a drawable loads the media id and ignores the drawable.
     * A category icon of -1 leaves the current image unchanged.
     */
    private void refreshBizIcon() {
        if (this.ivIcon == null || this.task == null) {
            return;
        }
        boolean showProgress = this.task.getShowProgress();
        if (!showProgress) {
            DtUIUtils.setVisibility(this.progressBar, View.GONE);
        } else {
            DtUIUtils.setVisibility(this.progressBar, View.VISIBLE);
        }
        if (!StringUtils.isNullOrEmpty(this.task.getBizMediaId())) {
            loadBizIcon(this.ivIcon, this.task.getBizMediaId());
            return;
        }
        if (this.task.getBizDrawable() != null) {
            this.ivIcon.setImageDrawable(this.task.getBizDrawable());
            return;
        }
        if (this.task.getBizIconResId() != null && this.task.getBizIconResId().intValue() != 0) {
            this.ivIcon.setImageResource(this.task.getBizIconResId());
            return;
        }
        int resId = EfficiencyIslandUtils.getCategoryIcon(this.task.getCategory());
        if (resId != -1) {
            this.ivIcon.setImageResource(resId);
        }
    }

    /**
     * Runs for each foreground-task emission. For a non-null task, the old task's observers are
     * removed while task still points at it, then a copy is built through the Builder, its
     * observers are bound and an exposure is reported. For a null task, both task and
     * lastTaskBizId are cleared, so no switch animation is possible and showIsland runs with a
     * null task.
     */
    public static void applyTaskUpdate(EfficiencyIslandItemViewV2 itemView, HomeHeaderViewModel viewModel,
            LifecycleOwner lifecycleOwner, EfficiencyIslandForegroundTask foregroundTask) {
        if (foregroundTask != null) {
            itemView.cleanupEfficiencyIslandListeners(viewModel);
            itemView.task = new EfficiencyIslandForegroundTask(new EfficiencyIslandForegroundTask.Builder(foregroundTask));
            itemView.bindTaskLiveData(lifecycleOwner);
            StatisticUtil.reportCtrlClick("Efficient_Isle_expose");
        } else {
            itemView.task = null;
            itemView.lastTaskBizId = null;
        }
        // Play the switch animation only when a different task replaces the one shown
        boolean needSwitchAnimation = BaseGrayUtil.isSwitchAnimationEnabled() && Boolean.TRUE.equals(viewModel.getHintVisible())
                && itemView.task != null && itemView.splitAnimationController != null
                && itemView.lastTaskBizId != null && !itemView.lastTaskBizId.equals(itemView.task.getBizId());
        // The switch animation is skipped while the records popup is showing. For example, with
        // the flag on, the hint visible and "a" shown, a new task "b" goes to fetchCount with the
        // switch callback, while a new copy of "a" goes straight to showIsland.
        if (!EfficiencyIslandPopupHelper.isPopupShowing() && needSwitchAnimation) {
            itemView.lastTaskBizId = itemView.task.getBizId();
            DingtalkBaseTraceUtils.trace(TAG, "Switch animation start");
            itemView.splitAnimationController.fetchCount(itemView.task, new EfficiencyIslandSwitchCallback(itemView, viewModel));
            return;
        }
        DingtalkBaseTraceUtils.trace(TAG, "Switch animation not needed, changeState");
        EfficiencyIslandForegroundTask currentTask = itemView.task;
        // Records the shown bizId so that the next emission can be compared against it.
        itemView.lastTaskBizId = currentTask != null ? currentTask.getBizId() : null;
        itemView.showIsland(viewModel);
    }

    public static void callResetUiState(EfficiencyIslandItemViewV2 itemView) {
        itemView.resetUiState();
    }

    public static void callApplyMarqueeIfNeeded(EfficiencyIslandItemViewV2 itemView, SpannableString spannedText) {
        itemView.applyMarqueeIfNeeded(spannedText);
    }

    /**
     * Needs a live activity, taken from the context or from the lifecycle monitor. The popup is
     * anchored to the island layout. Action and item clicks both invoke the record's own listener
     * with the right button as the view, while icon clicks are only logged. Any exception is
     * logged and the popup is simply not shown.
     */
    private void showMoreRecordsPopup() {
        try {
            Activity activity = getCurrentActivity();
            if (activity == null || !AndTools.isActivityAlive(activity)) {
                DingtalkBaseTraceUtils.trace(TAG, "showMoreRecordsPopup: activity is null or inactive");
                return;
            }
            StatisticUtil.reportCtrlClick("Efficient_Isle_submenu");
            DingtalkBaseTraceUtils.trace(TAG, "showMoreRecordsPopup");
            EfficiencyIslandPopupHelper.showPopup(activity, this.viewHeaderIslandLayout,
                    new EfficiencyIslandRecordAdapter.RecordActionListener() {
                @Override
                public void onAction(EfficiencyIslandRecord record, int position) {
                    DingtalkBaseTraceUtils.trace(TAG, StringUtils.concat("onActionClick: position=", position, ", bizId=",
                            record != null ? record.getBizId() : "null"));
                    if (record != null && record.getActionListener() != null) {
                        record.getActionListener().onClick(EfficiencyIslandItemViewV2.this.tvRightBtn);
                    }
                }

                @Override
                public void onIconClick(EfficiencyIslandRecord record, int position) {
                    DingtalkBaseTraceUtils.traceObjects(TAG, "onCloseClick: position=", position, ", bizId=",
                            record != null ? record.getBizId() : "null");
                }

                @Override
                public void onItemClick(EfficiencyIslandRecord record, int position) {
                    DingtalkBaseTraceUtils.trace(TAG, StringUtils.concat("onItemClick: position=", position, ", bizId=",
                            record != null ? record.getBizId() : "null"));
                    if (record != null && record.getActionListener() != null) {
                        record.getActionListener().onClick(EfficiencyIslandItemViewV2.this.tvRightBtn);
                    }
                }
            });
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceStrings(TAG, "showMoreRecordsPopup error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    public static void callSetContent(EfficiencyIslandItemViewV2 itemView, SpannableString spannedText) {
        itemView.setContent(spannedText);
    }

    public static DtMarqueeTextView getTvContent(EfficiencyIslandItemViewV2 itemView) {
        return itemView.tvContent;
    }

    public static EfficiencyIslandForegroundTask getTask(EfficiencyIslandItemViewV2 itemView) {
        return itemView.task;
    }

    /**
     * The field is nulled only when the unregister succeeds; on failure the instance is kept and
     * the error is logged.
     */
    private void unregisterCollapseStateReceiver() {
        Context context = this.context;
        if (context == null || this.collapseStateReceiver == null) {
            return;
        }
        try {
            BroadcastRegistry.forContext(context).unregister(this.collapseStateReceiver);
            this.collapseStateReceiver = null;
            DingtalkBaseTraceUtils.trace(TAG, "Unregistered collapse state receiver");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceStrings(TAG, "[unregisterCollapseStateReceiver] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    public static void callRefresh(EfficiencyIslandItemViewV2 itemView) {
        itemView.refresh();
    }

    public static void callShowIsland(EfficiencyIslandItemViewV2 itemView, HomeHeaderViewModel viewModel) {
        itemView.showIsland(viewModel);
    }

    public static void runApplyMarqueeIfNeeded(EfficiencyIslandItemViewV2 itemView, SpannableString spannedText) {
        itemView.applyMarqueeIfNeeded(spannedText);
    }

    public static HomeHeaderController getSplitAnimationController(EfficiencyIslandItemViewV2 itemView) {
        return itemView.splitAnimationController;
    }

    public static boolean callGetShowMore(EfficiencyIslandItemViewV2 itemView) {
        return itemView.getShowMore();
    }

    public static void callShowMoreRecordsPopup(EfficiencyIslandItemViewV2 itemView) {
        itemView.showMoreRecordsPopup();
    }

    public static View getViewHeaderIslandLayout(EfficiencyIslandItemViewV2 itemView) {
        return itemView.viewHeaderIslandLayout;
    }

    /**
     * The gesture listener uses this to reach the private onFling.
     */
    public static boolean callOnFling(EfficiencyIslandItemViewV2 itemView, MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        return itemView.onFling(e1, e2, velocityX, velocityY);
    }

    public static GestureDetector getGestureDetector(EfficiencyIslandItemViewV2 itemView) {
        return itemView.gestureDetector;
    }

    public static IconFontTextView getTvRightBtn(EfficiencyIslandItemViewV2 itemView) {
        return itemView.tvRightBtn;
    }

    /**
     * Removes the observers of all seven task LiveData fields for the stored owner. It returns
     * without doing anything if the view model, the owner or task is null. The extensions keep
     * their bindings here.
     */
    private void cleanupEfficiencyIslandListeners(HomeHeaderViewModel viewModel) {
        if (viewModel == null || this.lifecycleOwner == null || this.task == null) {
            return;
        }
        this.task.bizMediaIdLiveData().removeObservers(this.lifecycleOwner);
        this.task.bizDrawableLiveData().removeObservers(this.lifecycleOwner);
        this.task.bizIconResIdLiveData().removeObservers(this.lifecycleOwner);
        this.task.getAggregationTitleLiveData().removeObservers(this.lifecycleOwner);
        this.task.actionLiveData().removeObservers(this.lifecycleOwner);
        this.task.getHasMoreLiveData().removeObservers(this.lifecycleOwner);
        this.task.getIsCollapsedLiveData().removeObservers(this.lifecycleOwner);
    }

    /**
     * Checks, in order: the marquee flag, the view and the task; a non-empty bizId; that the bizId
     * is not yet in the shown set; and that the text overflows. A true result also adds the bizId
     * to the shown set, so the call consumes that task's one marquee. For example, an overflowing
     * title for "x" returns true once and false afterwards.
     */
    private boolean determineIfMarqueeNeeded() {
        if (!BaseGrayUtil.isMarqueeEnabled() || this.tvContent == null || this.task == null) {
            return false;
        }
        String bizId = this.task.getBizId();
        if (StringUtils.isNullOrEmpty(bizId)) {
            return false;
        }
        // The marquee scrolls only once per task
        if (this.marqueeShownBizIds.contains(bizId)) {
            return false;
        }
        if (!isTextOverflowing()) {
            return false;
        }
        this.marqueeShownBizIds.add(bizId);
        DingtalkBaseTraceUtils.traceStrings(TAG, "[enableMarqueeIfNeeded]: marquee enabled for bizId: ", bizId);
        return true;
    }

    /**
     * The work is posted so the hit rect is read after layout. The rect is grown by 12 dp on every
     * side, so a 24 dp button gets a 48 dp square touch area. A ViewGroup holds one TouchDelegate,
     * so this replaces any earlier delegate on the same parent.
     */
    private void showRightBtnExtendableTouchArea() {
        View view = this.tvRightBtn;
        if (view == null || view.getParent() == null) {
            return;
        }
        this.tvRightBtn.post(() -> {
            try {
                ViewGroup parent = (ViewGroup) this.tvRightBtn.getParent();
                if (parent == null) {
                    return;
                }
                int dpValue = AndTools.dp2px(this.context, 12.0F);
                Rect rect = new Rect();
                this.tvRightBtn.getHitRect(rect);
                rect.left -= dpValue;
                rect.top -= dpValue;
                rect.right += dpValue;
                rect.bottom += dpValue;
                parent.setTouchDelegate(new TouchDelegate(rect, this.tvRightBtn));
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceStrings(TAG, "[expandTouchArea] error:", BaseCoreStringUtils.getStackTraceString(e));
            }
        });
    }

    /**
     * Horizontal swipe: to the right collapses the island, to the left expands it again.
     */
    private boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe counts only when its horizontal distance exceeds both its vertical distance and
        // 50 px; velocity is ignored. For example, dx=80 and dy=20 is a right swipe, dx=40 is
        // ignored, and dx=-60 with dy=70 is treated as vertical. The method returns false when the
        // state already matches the direction, so the gesture is not consumed.
        if (e1 == null || e2 == null || this.splitAnimationController == null) {
            return false;
        }
        float swipeX = e2.getX() - e1.getX();
        float swipeY = e2.getY() - e1.getY();
        // The 50 threshold is in raw pixels, not dp.
        if (Math.abs(swipeX) > Math.abs(swipeY) && Math.abs(swipeX) > 50.0F) {
            HomeHeaderController homeHeaderController = this.splitAnimationController;
            if (swipeX > 0.0F) {
                if (!homeHeaderController.isCollapsed()) {
                    StatisticUtil.reportCtrlClick("Efficient_Isle_swipe_close");
                    this.splitAnimationController.show();
                    return true;
                }
            } else if (homeHeaderController.isCollapsed()) {
                StatisticUtil.reportCtrlClick("Efficient_Isle_swipe_open");
                this.splitAnimationController.scrollToTop();
                return true;
            }
        }
        return false;
    }

    /**
     * onDown returns true so the detector keeps receiving the gesture. A single tap is handled in
     * priority order: while collapsed it expands; with no task it is not consumed; with more
     * records it opens the popup; otherwise it calls the task's listener and reports a main click.
     */
    private void setupGestureDetector() {
        this.gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return EfficiencyIslandItemViewV2.callOnFling(EfficiencyIslandItemViewV2.this, e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                HomeHeaderController homeHeaderController = EfficiencyIslandItemViewV2.this.splitAnimationController;
                if (homeHeaderController != null && homeHeaderController.isCollapsed()) {
                    EfficiencyIslandItemViewV2.this.splitAnimationController.scrollToTop();
                    return true;
                }
                EfficiencyIslandItemViewV2 itemView = EfficiencyIslandItemViewV2.this;
                if (itemView.task == null) {
                    return false;
                }
                if (EfficiencyIslandItemViewV2.callGetShowMore(itemView)) {
                    EfficiencyIslandItemViewV2.callShowMoreRecordsPopup(itemView);
                    return true;
                }
                if (itemView.task.getActionListener() != null) {
                    itemView.task.getActionListener().onClick(itemView.viewHeaderIslandLayout);
                }
                StatisticUtil.reportCtrlClick("Efficient_Isle_click_main");
                return true;
            }
        });
    }

    /**
     * When a marquee scroll stops, the end ellipsis is restored so the title is truncated again.
     */
    private void setupTextViewEllipsisListener() {
        DtMarqueeTextView dtMarqueeTextView = this.tvContent;
        if (dtMarqueeTextView == null) {
            return;
        }
        dtMarqueeTextView.setOnScrollStopListener(() -> this.tvContent.setEllipsize(TextUtils.TruncateAt.END));
    }

    /**
     * Must run after bindViews because it passes the found views to the strategy. At initView time
     * viewModel may still be unset; bindViewModel binds the header again with the real model.
     */
    public final void bindSplitAnimationController() {
        SplitAnimationIslandStrategy strategy = new SplitAnimationIslandStrategy(this, this.viewHeaderSurfaceView,
                this.ll_biz_icon, this.tvContent, this.tvBizAction, this.tvRightBtn);
        this.splitAnimationController = strategy;
        strategy.bindHeader(this.context, this.viewHeaderIslandLayout, this.parentContainer, this.viewModel);
    }

    /**
     * parentContainer is read from the island layout's parent, so it stays null when that view is
     * missing.
     */
    public final void bindViews(View root) {
        this.viewHeaderIslandLayout = root.findViewById(R.id.view_header_island_layout);
        this.ivIcon = (AvatarImageView) root.findViewById(R.id.ic_biz);
        this.progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        this.ll_biz_icon = root.findViewById(R.id.biz_icon_container);
        this.tvContent = (DtMarqueeTextView) root.findViewById(R.id.tv_content);
        this.tvBizAction = (TextView) root.findViewById(R.id.tv_biz_action);
        this.tvRightBtn = (IconFontTextView) root.findViewById(R.id.tv_right_btn);
        this.viewHeaderSurfaceView = (MetaBallsGLSurfaceView) root.findViewById(R.id.view_header_surface_view);
        View view = this.viewHeaderIslandLayout;
        if (view != null) {
            this.parentContainer = (ViewGroup) view.getParent();
        }
    }

    /**
     * An encoded media id is parsed first; GIF media is loaded with image type 2, and the id is
     * then resolved into a loadable form. Any other id is loaded as-is with type 0. A successful
     * load is applied on the main handler, while a failure is only logged and the previous image
     * stays.
     */
    public void loadBizIcon(ImageView imageView, String mediaId) {
        if (imageView == null || TextUtils.isEmpty(mediaId)) {
            return;
        }
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (imageMagician == null) {
            DingtalkBaseTraceUtils.trace(TAG, "[loaBizIcon]: imageMagician is null");
            return;
        }
        int imageType = 0;
        if (MediaIdManager.isEncodedId(mediaId)) {
            MediaIdInfo mediaIdInfo = MediaIdUtils.parseMediaId(mediaId);
            if (mediaIdInfo != null && mediaIdInfo.getMediaType() == MediaType.IMAGE_GIF) {
                imageType = 2;
            }
            mediaId = MediaIdUtils.resolveMediaId(mediaId);
        }
        imageMagician.loadImageDrawable(mediaId, imageType, false, new HashMap<>(), new HashMap<>(),
                new ImageMagician.DrawableLoadCallback() {
            @Override
            public void onException(String code, String message) {
                DingtalkBaseTraceUtils.traceStrings(TAG, "loaBizIcon onException:", code, message);
            }

            @Override
            public void onSuccess(Drawable drawable) {
                MainHandler.getHandler().post(() -> {
                    if (drawable != null && imageView != null && imageView.getContext() != null) {
                        imageView.setImageDrawable(drawable);
                    }
                });
            }
        });
    }

    /**
     * The action label is shown only when the task has an action listener; otherwise it is hidden.
     */
    public final void refreshBizAction() {
        if (this.task == null || this.tvBizAction == null) {
            return;
        }
        if (this.task.getActionListener() != null) {
            this.tvBizAction.setVisibility(View.VISIBLE);
            this.tvBizAction.setText(this.task.getAction());
            return;
        }
        this.tvBizAction.setVisibility(View.GONE);
    }

    /**
     * Wraps the current aggregation title in a new SpannableString; setContent ignores it when the
     * text is unchanged.
     */
    public final void refreshContent() {
        if (this.task == null) {
            DingtalkBaseTraceUtils.trace(TAG, "[refreshContent]: mTask is null");
            return;
        }
        setContent(new SpannableString(this.task.getAggregationTitle()));
    }

    public final void refreshBtn() {
        if (this.task == null || this.tvRightBtn == null) {
            return;
        }
        refreshRightBtn();
    }

    /**
     * Plays the island's split animation (the header's search transition asks for it).
     */
    public void playAnimation() {
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null) {
            homeHeaderController.startAnimation();
        }
    }

    /**
     * Pausing the controller is the whole reset; it is called after showing, on init and on
     * configuration change.
     */
    public void resetUiState() {
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null) {
            homeHeaderController.pause();
        }
    }

    /**
     * Picks the effect path when the content-effect flag is on. Otherwise it colors the text by
     * footer visibility and sets it only when the string differs, so re-emitting the same title
     * does not restart the ellipsis or the marquee check. Each change posts a new lambda that
     * holds its own text, so earlier pending checks are not cancelled.
     */
    public final void setContent(SpannableString spannedText) {
        if (BaseGrayUtil.isContentEffectEnabled()) {
            setContentWithEffect(spannedText);
            return;
        }
        if (this.tvContent == null || spannedText == null) {
            return;
        }
        HomeHeaderViewModel homeHeaderViewModel = this.viewModel;
        this.tvContent.setTextColor(homeHeaderViewModel != null && homeHeaderViewModel.isFooterVisible()
                ? ContextUtils.getColor(R.color.dt_efficiency_title_color)
                : ContextUtils.getColor(R.color.ui_common_level1_base_color));
        if (this.tvContent.getText() == null || !this.tvContent.getText().toString().equals(spannedText.toString())) {
            this.tvContent.setText(spannedText);
            this.tvContent.setEllipsize(TextUtils.TruncateAt.END);
            this.tvContent.postDelayed(() -> applyMarqueeIfNeeded(spannedText), 2000L);
        }
    }

    /**
     * Stops any running scroll before swapping the text. The shared runnable is then removed and
     * posted again, so rapid title changes produce a single marquee check two seconds after the
     * last one.
     */
    public final void setContentWithEffect(SpannableString spannedText) {
        if (this.tvContent == null || spannedText == null) {
            return;
        }
        HomeHeaderViewModel homeHeaderViewModel = this.viewModel;
        this.tvContent.setTextColor(homeHeaderViewModel != null && homeHeaderViewModel.isFooterVisible()
                ? ContextUtils.getColor(R.color.dt_efficiency_title_color)
                : ContextUtils.getColor(R.color.ui_common_level1_base_color));
        if (this.tvContent.getText() == null || !this.tvContent.getText().toString().equals(spannedText.toString())) {
            this.tvContent.stopScroll();
            this.tvContent.setText(spannedText);
            this.tvContent.setEllipsize(TextUtils.TruncateAt.END);
            this.tvContent.removeCallbacks(this.adjustMarqueePositionRunnable);
            this.tvContent.postDelayed(this.adjustMarqueePositionRunnable, 2000L);
        }
    }

    /**
     * Runs only when the hint is not visible. It stretches the parent across the ConstraintLayout
     * by giving it zero width with both sides constrained to the parent, then shows the island.
     * viewModel must already be set, which bindViewModel does before calling this.
     */
    public final void handleEfficiencyIslandVisibility() {
        if (Boolean.TRUE.equals(this.viewModel.getHintVisible()) || this.parentContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.parentContainer.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
            constraintParams.width = 0;
            // 0 is ConstraintLayout.LayoutParams.PARENT_ID
            constraintParams.leftToLeft = 0;
            constraintParams.rightToRight = 0;
            this.parentContainer.setLayoutParams(constraintParams);
            DingtalkBaseTraceUtils.trace(TAG, "Set parent container ConstraintLayout params: left_toLeftOf=PARENT, right_toRightOf=PARENT when search is not visible");
        }
        DtUIUtils.setVisibility(this.viewHeaderIslandLayout, View.VISIBLE);
    }

    /**
     * Used when the task has more records: a drop-down arrow on an oval background whose click
     * opens the records popup. The text color depends on footer visibility.
     */
    public final void setRightButtonForExpanded() {
        this.tvRightBtn.setText(ContextUtils.getString(R.string.ding_icons_DropDownArrowDown_outlined));
        this.tvRightBtn.setBackground(ContextUtils.getDrawable(R.drawable.bg_x_home_header_oval));
        HomeHeaderViewModel homeHeaderViewModel = this.viewModel;
        this.tvRightBtn.setTextColor(homeHeaderViewModel != null && homeHeaderViewModel.isFooterVisible()
                ? ContextUtils.getColor(R.color.dt_efficiency_option_btn_level1_color)
                : ContextUtils.getColor(R.color.ui_common_level1_base_color));
        this.tvRightBtn.setOnClickListener(view -> showMoreRecordsPopup());
    }

    /**
     * Used when there are no more records: a close icon with no background. A click removes the
     * task from the manager by its bizId, and the close report is sent even when there is no
     * bizId.
     */
    public final void setRightButtonForCollapsed() {
        this.tvRightBtn.setText(ContextUtils.getString(R.string.ding_icons_CloseCircled_filled));
        this.tvRightBtn.setBackground(null);
        HomeHeaderViewModel homeHeaderViewModel = this.viewModel;
        this.tvRightBtn.setTextColor(homeHeaderViewModel != null && homeHeaderViewModel.isFooterVisible()
                ? ContextUtils.getColor(R.color.dt_efficiency_option_btn_level4_color)
                : ContextUtils.getColor(R.color.ui_common_level4_base_color));
        this.tvRightBtn.setOnClickListener(view -> {
            EfficiencyIslandTask efficiencyIslandTask = this.task;
            if (efficiencyIslandTask != null && efficiencyIslandTask.getBizId() != null) {
                EfficiencyIslandTaskManager.getInstance().removeTask(this.task.getBizId());
            }
            StatisticUtil.reportCtrlClick("Efficient_Isle_close");
        });
    }

    /**
     * Without a controller the callback receives 1 at once, so callers always get an answer.
     */
    public void showAnimationInfo(float ratio, RequestCallback<Integer> callback) {
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null) {
            homeHeaderController.fetchRatio(ratio, callback);
            return;
        }
        if (callback != null) {
            callback.onSuccess(1);
        }
    }

    /**
     * Restores the end ellipsis before stopping the scroll.
     */
    public final void stopMarquee() {
        DtMarqueeTextView dtMarqueeTextView = this.tvContent;
        if (dtMarqueeTextView != null) {
            dtMarqueeTextView.setEllipsize(TextUtils.TruncateAt.END);
            this.tvContent.stopScroll();
        }
    }

    /**
     * Stores the owner that cleanupEfficiencyIslandListeners and unbindViewModel need later,
     * before any task emission can reach applyTaskUpdate. A footer visibility change triggers a
     * full refresh because colors and the background depend on it. The final call binds observers
     * for the task that bindViewModel already loaded.
     */
    @Override
    public void observeViewModel(HomeHeaderViewModel viewModel, LifecycleOwner lifecycleOwner) {
        if (viewModel == null || lifecycleOwner == null) {
            DingtalkBaseTraceUtils.trace(TAG, "[observeLiveData]: viewModel or lifecycleOwner is null");
            return;
        }
        this.lifecycleOwner = lifecycleOwner;
        viewModel.getForegroundTaskLiveData().observe(lifecycleOwner,
                foregroundTask -> applyTaskUpdate(this, viewModel, lifecycleOwner, foregroundTask));
        viewModel.getFooterVisibleLiveData().observe(lifecycleOwner, isVisible -> {
            if (isVisible != null) {
                refresh();
            }
        });
        bindTaskLiveData(lifecycleOwner);
    }

    /**
     * viewModel is assigned first because the receiver, handleEfficiencyIslandVisibility and the
     * color logic read it. If the manager already holds a foreground task, it is shown right away
     * and then faded in. With no task, refresh hides the island, and the controller is paused
     * unless it is collapsed.
     */
    @Override
    public void bindViewModel(HomeHeaderViewModel viewModel) {
        if (viewModel == null) {
            DingtalkBaseTraceUtils.trace(TAG, "[bindData]: viewModel is null");
            return;
        }
        this.viewModel = viewModel;
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null) {
            homeHeaderController.bindHeader(this.context, this.viewHeaderIslandLayout, this.parentContainer, viewModel);
        }
        registerCollapseStateReceiver();
        handleEfficiencyIslandVisibility();
        EfficiencyIslandForegroundTask foregroundTask = EfficiencyIslandTaskManager.getInstance().getForegroundTask();
        this.task = foregroundTask;
        if (foregroundTask != null) {
            this.lastTaskBizId = foregroundTask.getBizId();
            // Content is applied while the island is fully transparent, and the fade-in runs later
            // from a posted runnable.
            this.viewHeaderIslandLayout.setAlpha(0.0F);
            changeUiState(false);
            this.viewHeaderIslandLayout.post(new Runnable() {
                @Override
                public void run() {
                    EfficiencyIslandItemViewV2 itemView = EfficiencyIslandItemViewV2.this;
                    itemView.animateVisibilityChange(itemView.viewHeaderIslandLayout, true);
                }
            });
            return;
        }
        refresh();
        HomeHeaderController homeHeaderController2 = this.splitAnimationController;
        if (homeHeaderController2 != null && homeHeaderController2.isCollapsed()) {
            return;
        }
        this.viewHeaderIslandLayout.post(this::resetUiState);
    }

    /**
     * context is set before anything else because the views, the controller, the gesture detector
     * and the dp conversions all use it. Views must be bound before the controller, and the
     * controller must exist before touch handling. The extensions are created only when their flag
     * is on.
     */
    @Override
    public void initView(View parentView) {
        if (parentView == null) {
            DingtalkBaseTraceUtils.trace(TAG, "[initView]: parentView is null");
            return;
        }
        this.context = parentView.getContext();
        bindViews(parentView);
        bindSplitAnimationController();
        setupInteraction();
        ViewGroup viewGroup = this.parentContainer;
        if (viewGroup instanceof MetaBallsGLContainerView) {
            ((MetaBallsGLContainerView) viewGroup).attachSurfaceView(this.viewHeaderSurfaceView);
        }
        registerConfigurationReceiver();
        setAdjustMarqueePositionRunnable();
        if (BaseGrayUtil.isExtensionEnabled()) {
            this.contentExtension = new EfficiencyIslandContentExtension();
            this.contentExtension.init(this.context, this.tvContent);
            this.progressExtension = new EfficiencyIslandProgressExtension();
            this.progressExtension.init(this.progressBar, this.ivIcon);
        }
    }

    @Override
    public void applyTheme(CustomThemeObject customThemeObject) {
        setBackground();
    }

    /**
     * Cleans up the controller first. View-model observers are removed only while an owner is
     * still stored; the owner is nulled at the end, so a second call skips that removal. Any
     * exception is logged and stops the remaining steps.
     */
    @Override
    public void unbindViewModel(HomeHeaderViewModel viewModel) {
        try {
            HomeHeaderController homeHeaderController = this.splitAnimationController;
            if (homeHeaderController != null) {
                homeHeaderController.cleanup();
            }
            if (viewModel != null && this.lifecycleOwner != null) {
                viewModel.getForegroundTaskLiveData().removeObservers(this.lifecycleOwner);
                viewModel.getFooterVisibleLiveData().removeObservers(this.lifecycleOwner);
            }
            cleanupEfficiencyIslandListeners(viewModel);
            unregisterParentTouchListener();
            unregisterCollapseStateReceiver();
            this.lastTaskBizId = null;
            this.lifecycleOwner = null;
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceStrings(TAG, "[clearObservers] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * A GONE island is first shown 200 ms later, unless the hint is visible and there is no org
     * bitmap. While the controller is showing or collapsed, an IslandHideRunnable is posted two
     * seconds later instead. Otherwise the UI state is changed immediately. The first-show path
     * resets alpha to 1 because bindViewModel may have set it to 0.
     */
    public final void showIsland(HomeHeaderViewModel viewModel) {
        if (this.viewHeaderIslandLayout.getVisibility() == View.GONE) {
            this.viewHeaderIslandLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Boolean.TRUE.equals(viewModel.getHintVisible()) && !EfficiencyIslandItemViewV2.this.hasOrgBitmap()) {
                        return;
                    }
                    DingtalkBaseTraceUtils.trace(TAG, "changeState: first show efficiency island");
                    DtUIUtils.setVisibility(EfficiencyIslandItemViewV2.this.viewHeaderIslandLayout, View.VISIBLE);
                    EfficiencyIslandItemViewV2.this.viewHeaderIslandLayout.setAlpha(1.0F);
                    EfficiencyIslandItemViewV2.callRefresh(EfficiencyIslandItemViewV2.this);
                    EfficiencyIslandItemViewV2.this.resetUiState();
                }
            }, 200L);
            return;
        }
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null && (homeHeaderController.isShowing() || this.splitAnimationController.isCollapsed())) {
            DingtalkBaseTraceUtils.trace(TAG, "changeState: waiting for split animation to complete");
            this.viewHeaderIslandLayout.postDelayed(new IslandHideRunnable(this), 2000L);
            return;
        }
        DingtalkBaseTraceUtils.trace(TAG, "changeState: changeUIState immediately");
        changeUiState(false);
    }

    /**
     * Refreshes the views first, then passes the animated flag and the task, which may be null, to
     * the controller.
     */
    public void changeUiState(boolean animated) {
        refresh();
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null) {
            homeHeaderController.updateTask(animated, this.task);
        }
    }

    /**
     * While the controller is showing, the title is forced to an ellipsis and the check is not
     * retried. When a marquee is needed, it is set to scroll once and restarted with reset.
     * Otherwise the marquee is stopped only if it is not already scrolling, so an in-progress
     * scroll finishes. spannedText is only null-checked here.
     */
    public final void applyMarqueeIfNeeded(SpannableString spannedText) {
        if (this.tvContent == null || spannedText == null) {
            return;
        }
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null && homeHeaderController.isShowing()) {
            DingtalkBaseTraceUtils.trace(TAG, "Still animating, skipping marquee effect");
            this.tvContent.setEllipsize(TextUtils.TruncateAt.END);
            return;
        }
        if (determineIfMarqueeNeeded()) {
            this.tvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.tvContent.setScrollCount(1);
            this.tvContent.reset();
            DingtalkBaseTraceUtils.trace(TAG, "Marquee effect applied after animation check");
            return;
        }
        if (!this.tvContent.isScrolling()) {
            stopMarquee();
        }
    }

    /**
     * Lets every task get a marquee again on its next overflowing title.
     */
    public void clearMarqueeShownBizIds() {
        this.marqueeShownBizIds.clear();
        DingtalkBaseTraceUtils.trace(TAG, "Cleared marquee shown bizIds");
    }

    /**
     * With no task the island is hidden. A visible, expanded island has its controller paused.
     */
    @Override
    public void onInit() {
        if (this.task == null) {
            DingtalkBaseTraceUtils.trace(TAG, "[onAttachedToWindow]: mTask is null");
            DtUIUtils.setVisibility(this.viewHeaderIslandLayout, View.GONE);
            return;
        }
        if (this.viewHeaderIslandLayout.getVisibility() == View.VISIBLE) {
            HomeHeaderController homeHeaderController = this.splitAnimationController;
            if (homeHeaderController != null && !homeHeaderController.isCollapsed()) {
                resetUiState();
            }
        }
    }

    /**
     * Returns the context when it is an Activity, otherwise the lifecycle monitor's foreground top
     * activity, or null when neither is available.
     */
    public final Activity getCurrentActivity() {
        Context context = this.context;
        if (context instanceof Activity) {
            return (Activity) context;
        }
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor != null) {
            return lifecycleMonitor.getForegroundTopActivity();
        }
        return null;
    }

    /**
     * Runs the base unregistration first, then the collapse receiver and the controller cleanup.
     * unbindViewModel also cleans up the controller, so it can be cleaned twice. The extensions
     * are nulled so later binds skip them.
     */
    @Override
    public void unregisterReceivers() {
        super.unregisterReceivers();
        unregisterCollapseStateReceiver();
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null) {
            homeHeaderController.cleanup();
        }
        EfficiencyIslandContentExtension efficiencyIslandContentExtension = this.contentExtension;
        if (efficiencyIslandContentExtension != null) {
            efficiencyIslandContentExtension.cleanup();
            this.contentExtension = null;
        }
        EfficiencyIslandProgressExtension efficiencyIslandProgressExtension = this.progressExtension;
        if (efficiencyIslandProgressExtension != null) {
            efficiencyIslandProgressExtension.cleanup();
            this.progressExtension = null;
        }
    }

    public View getItemView() {
        return this.viewHeaderIslandLayout;
    }

    /**
     * Narrows the island to 40 dp, resumes the controller and hides the text, action and button
     * views, leaving only the icon area.
     */
    public final void setEfficiencyIslandLayout() {
        View view = this.viewHeaderIslandLayout;
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = AndTools.dp2px(this.context, 40.0F);
            this.viewHeaderIslandLayout.setLayoutParams(params);
        }
        HomeHeaderController homeHeaderController = this.splitAnimationController;
        if (homeHeaderController != null) {
            homeHeaderController.resume();
        }
        hideOtherViews();
    }

    public void hideOtherViews() {
        DtUIUtils.setVisibility(this.tvContent, View.GONE);
        DtUIUtils.setVisibility(this.tvBizAction, View.GONE);
        DtUIUtils.setVisibility(this.tvRightBtn, View.GONE);
    }

    /**
     * Any configuration change pauses the controller through resetUiState.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        resetUiState();
    }

    /**
     * The background is chosen in priority order: the network category gets its own drawable, a
     * visible footer gets the dark rounded one, and otherwise the header background from the base
     * class applies.
     */
    public final void setBackground() {
        if (this.viewHeaderIslandLayout == null) {
            return;
        }
        EfficiencyIslandForegroundTask efficiencyIslandForegroundTask = this.task;
        if (efficiencyIslandForegroundTask != null && EfficiencyIslandCategory.NETWORK == efficiencyIslandForegroundTask.getCategory()) {
            this.viewHeaderIslandLayout.setBackgroundResource(R.drawable.bg_x_network_home_header_round_20);
            return;
        }
        HomeHeaderViewModel homeHeaderViewModel = this.viewModel;
        if (homeHeaderViewModel != null && homeHeaderViewModel.isFooterVisible()) {
            this.viewHeaderIslandLayout.setBackgroundResource(R.drawable.bg_x_home_header_dark_round_16);
            return;
        }
        applyHeaderBackground(this.viewHeaderIslandLayout);
    }

    /**
     * The gesture detector must exist before the touch listener, which dereferences it on every
     * event.
     */
    public final void setupInteraction() {
        setupGestureDetector();
        setupParentTouchListener();
        setupTextViewEllipsisListener();
    }
}
