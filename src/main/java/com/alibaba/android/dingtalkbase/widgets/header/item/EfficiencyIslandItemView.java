/*
 * Drives a header strip that shows the current foreground task's icon or progress ring, title,
 * action text and a right-hand button, and animates it between a full-width expanded state and a
 * narrow collapsed pill. Task data arrives from HomeHeaderViewModel LiveData; applyTask stores a
 * new task object, re-subscribes to its field LiveData and calls refreshTaskState, which redraws
 * through refreshView. Swipes, taps, a collapse-state broadcast and a delayed auto-expand all end
 * in collapseLayout or expandLayout, which share collapsed2, animating and layoutAnimator.
 * initView must run before binding; unbindViewModel and unregisterReceivers release observers,
 * receivers, callbacks and animators.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.DtMarqueeTextView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandContentExtension;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandProgressExtension;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandForegroundTask;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandRecord;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.popup.EfficiencyIslandPopupHelper;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.popup.EfficiencyIslandRecordAdapter;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.BroadcastRegistry;
import unnamed.EfficiencyIslandTaskManager;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MainHandler;
import unnamed.MediaIdInfo;

/**
 * 效率岛展示区域
 * 显示区域:
 * (1): 效率岛主任务的左侧业务图标或进度
 * (2): 效率岛主任务内容详情
 * (3): 效率岛信息区域以及跳转动作
 * (4): 右侧按钮: 有更多记录时展开记录弹窗，否则点击清除该效率岛
 * 支持左右滑动折叠/展开
 */
public class EfficiencyIslandItemView extends BaseHeaderItemView {
    public static final String TAG = "EfficiencyIslandItemView";

    /**
     * 自动展开延迟时间（毫秒）
     */
    private int autoExpandDelay = 5000; // 默认值为5秒

    /**
     * Optional helpers bound to the parent task in observeTaskData. initView creates them only
     * when the recording-notification gray flag is on, and unregisterReceivers cleans them up and
     * sets them to null, so every use checks for null first.
     */
    private EfficiencyIslandContentExtension contentExtension;
    private EfficiencyIslandProgressExtension progressExtension;

    private View islandLayout;
    private AvatarImageView bizIcon;
    private ProgressBar progressBar;  // 进度圆环
    private View bizIconContainer;       // 图标容器
    private DtMarqueeTextView contentText;
    /**
     * Delayed marquee check posted by setTitleTextPlain; it is built once in initMarqueeRunnable
     * so that removeCallbacks can cancel a pending run before a new one is posted.
     */
    private Runnable marqueeRunnable;
    private TextView actionText;
    private IconFontTextView rightButton;
    /**
     * Task currently shown. applyTask replaces it on every non-null foreground-task emission and
     * sets it to null on a null emission, which leads to the island being hidden; refresh and
     * click paths check it before use.
     */
    private EfficiencyIslandForegroundTask currentTask;

    // 记录已经播放过跑马灯的 bizId 集合，防止重复播放
    private final Set<String> marqueeShownIds = new HashSet<>();

    /**
     * Receiver for the collapse-state broadcast; unregisterCollapseReceiver clears it and
     * registerCollapseReceiver builds a fresh one, so this view keeps at most one registered
     * instance.
     */
    private BroadcastReceiver collapseStateReceiver;

    // 记录上次的 bizId，用于判断是否需要播放动画
    private String lastBizId;

    /**
     * Whether the island is treated as collapsed. With the collapse/expand notify-fix gray flag
     * on, collapseLayout and expandLayout flip it when the animation starts; otherwise it becomes
     * true at the end of a collapse and false in resetLayoutState. refreshTaskState also copies it
     * from the task.
     */
    private boolean collapsed2 = false;

    // 保存展开状态下的实际宽度，避免从match_parent转换时宽度突变
    private int expandedWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Width animator shared by collapseLayout and expandLayout; each cancels a running one before
     * creating its own.
     */
    private ValueAnimator layoutAnimator;

    /**
     * Set when a collapse or expand begins and cleared on its end or cancel path; while it is
     * true, further collapse and expand calls return at once.
     */
    private boolean animating = false;

    /**
     * Collapsed pill width in dp; initView converts it once into collapsedWidth in pixels.
     */
    public static final int COLLAPSED_WIDTH_DP = 40;

    public static final int ANIMATION_DURATION_MS = 300;

    private int collapsedWidth;

    private GestureDetector swipeDetector;

    /**
     * Minimum horizontal travel for a fling to count as a swipe; it is compared directly against
     * MotionEvent coordinate differences, so it is in pixels, not dp.
     */
    public static final int MIN_SWIPE_DISTANCE = 50;

    /**
     * Detector fed by parentTouchListener, which sits on parentView only while the island is
     * collapsed.
     */
    private GestureDetector collapsedGestureDetector;

    /**
     * Direct parent of islandLayout; it carries the collapsed-state touch listener, and while it
     * is null both constraint helpers return without change.
     */
    private ViewGroup parentView;

    private View.OnTouchListener parentTouchListener;

    /**
     * Pending auto-expand Runnable on MainHandler's handler; cancelAutoExpand removes it and sets
     * this to null.
     */
    private Runnable autoExpandTask;

    /**
     * Two-stage switch animation: the outer animator shrinks the island and its end listener
     * starts the inner one, which grows it back.
     */
    private ValueAnimator switchOuterAnimator;
    private ValueAnimator switchInnerAnimator;

    /**
     * Guards executeSwitchAnimation against overlapping runs; cleared when either switch animator
     * ends or is cancelled, or when setup throws.
     */
    private boolean switching = false;

    /**
     * Hides the island while no task has been applied, so an empty strip does not show before the
     * first foreground-task emission.
     */
    @Override
    public void onInit() {
        if (currentTask == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[onAttachedToWindow]: mTask is null");
            DtUIUtils.setVisibility(islandLayout, View.GONE);
        }
    }

    /**
     * Finds the child views, creates the optional extensions, builds the gesture detectors and
     * touch listeners and converts the collapsed width to pixels; all of this must happen before
     * binding. A null parentView returns early and leaves every view field null.
     */
    @Override
    public void initView(View parentView) {
        if (parentView == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[initView]: parentView is null");
            return;
        }
        this.context = parentView.getContext();

        this.islandLayout = parentView.findViewById(R.id.view_header_island_layout);
        this.bizIcon = parentView.findViewById(R.id.ic_biz);
        this.progressBar = parentView.findViewById(R.id.progress_bar);
        this.bizIconContainer = parentView.findViewById(R.id.biz_icon_container);
        this.contentText = parentView.findViewById(R.id.tv_content);
        this.actionText = parentView.findViewById(R.id.tv_biz_action);
        this.rightButton = parentView.findViewById(R.id.tv_right_btn);

        if (BaseGrayUtil.isDinggerRecordingNotificationEnabled()) {
            this.contentExtension = new EfficiencyIslandContentExtension();
            this.contentExtension.init(this.context, this.contentText);

            this.progressExtension = new EfficiencyIslandProgressExtension();
            this.progressExtension.init(this.progressBar, this.bizIcon);
        }

        if (islandLayout != null) {
            // The parent is kept because the collapsed-state swipe listener is attached to it, and
            // both constraint helpers do nothing without it.
            this.parentView = (ViewGroup) islandLayout.getParent();
        }
        // For example, at a density of 3.0, 40dp becomes about 120 pixels; this is the end width
        // of the collapse animation and the width refreshView sets for an already-collapsed task.
        collapsedWidth = AndTools.dpToPx(context, COLLAPSED_WIDTH_DP);

        // 初始化滑动手势检测器（展开状态用）
        initSwipeDetector();

        // 初始化折叠状态手势检测器和父容器触摸监听器
        initCollapsedGesture();

        // 添加岛屿区域的触摸监听器
        initTouchListener();

        // Once a one-time marquee stops scrolling, the title falls back to an end ellipsis.
        initMarqueeScrollStop();

        // 初始化自动展开延迟时间
        autoExpandDelay = ConvertVoUtil.toInt(BaseGrayUtil.getEfficiencyIslandAutoExpandDelay(), 5000);

        // Creates the Runnable that setTitleTextPlain posts two seconds after a title change; its
        // early return keeps one instance across repeated initView calls.
        initMarqueeRunnable();
    }

    /**
     * Loads an icon from a URL or an encoded media id through the IMAGE artifact. An encoded id is
     * parsed first, and GIF media switches imageType from 0 to 2, then the id is resolved to a
     * loadable address. Empty input or a missing loader returns without touching the view, and a
     * load failure is only traced.
     */
    public void loadBizIcon(ImageView imageView, String iconUrl) {
        if (imageView == null || TextUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (imageMagician == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[loaBizIcon]: imageMagician is null");
            return;
        }
        int imageType = 0;
        if (MediaIdManager.isEncodedId(iconUrl)) {
            MediaIdInfo mediaIdInfo = MediaIdUtils.parseMediaId(iconUrl);
            if (mediaIdInfo != null && mediaIdInfo.getMediaType() == MediaType.IMAGE_GIF) {
                imageType = 2;
            }
            iconUrl = MediaIdUtils.resolveMediaId(iconUrl);
        }
        imageMagician.loadImageDrawable(iconUrl,
                imageType,
                false,
                new HashMap<>(),
                new HashMap<>(),
                new ImageMagician.DrawableLoadCallback() {
                    @Override
                    public void onException(String errorCode, String localizedMsg) {
                        DingtalkBaseTraceUtils.traceLines(TAG, "loaBizIcon onException:", errorCode, localizedMsg);
                    }

                    @Override
                    public void onSuccess(Drawable drawable) {
                        // 切回主线程设置图片
                        MainHandler.getHandler().post(() -> {
                            // The drawable is applied from a Runnable posted to MainHandler's
                            // handler, and only if it is non-null and the view still has a context
                            // when that Runnable runs.
                            if (drawable != null && imageView != null && imageView.getContext() != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        });
                    }
                });
    }

    /**
     * Subscribes to the foreground-task and footer-visibility LiveData for the given owner and
     * keeps the owner for later observer removal. Each task emission goes through applyTask;
     * footer changes only call refreshView, which recolours the background, title, action and
     * button. The trailing observeTaskData call does something only if a task was already set
     * before this call.
     */
    @Override
    public void observeViewModel(HomeHeaderViewModel viewModel, LifecycleOwner lifecycleOwner) {
        if (viewModel == null || lifecycleOwner == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[observeLiveData]: viewModel or lifecycleOwner is null");
            return;
        }
        this.lifecycleOwner = lifecycleOwner;
        // 观察前台任务变化
        viewModel.getForegroundTaskLiveData().observe(lifecycleOwner, task -> {
            applyTask(this, viewModel, lifecycleOwner, task);
        });

        // 观察视图展示状态变化
        viewModel.getFooterVisibleLiveData().observe(lifecycleOwner, isVisible -> {
            // A non-null value is only the trigger; refreshView reads footer visibility from the
            // view model, not from this value.
            if (isVisible != null) {
                refreshView();
            }
        });

        // 观察任务LiveData变化
        observeTaskData(lifecycleOwner);
    }

    /**
     * Subscribes the views to the field LiveData of currentTask so later icon, title, action,
     * hasMore or collapsed changes update the island without a full refresh. The matching removal
     * is observeTaskLiveData, which applyTask calls on the old task before replacing it. Returns
     * without subscribing when there is no task or owner.
     */
    private void observeTaskData(LifecycleOwner lifecycleOwner) {
        if (currentTask == null || lifecycleOwner == null) {
            return;
        }
        currentTask.bizMediaIdLiveData().observe(lifecycleOwner, iconStr -> {
            if (bizIcon != null) {
                loadBizIcon(bizIcon, iconStr);
            }
        });
        currentTask.bizDrawableLiveData().observe(lifecycleOwner, icon2 -> {
            if (bizIcon != null) {
                bizIcon.setImageDrawable(icon2);
            }
        });
        currentTask.bizIconResIdLiveData().observe(lifecycleOwner, iconResId -> {
            if (bizIcon != null && iconResId != null && iconResId != 0) {
                bizIcon.setImageResource(iconResId);
            }
        });
        currentTask.getAggregationTitleLiveData().observe(lifecycleOwner, title -> {
            // The title is applied through contentText.post; with the old switch-animation gray
            // flag off the delayed marquee check is requested, and with it on it is not.
            contentText.post(() -> {
                setTitleText(title, !BaseGrayUtil.isEfficiencyIslandSwitchAnimationOldEnabled());
            });
        });
        currentTask.actionLiveData().observe(lifecycleOwner, action -> {
            if (actionText != null) {
                actionText.setText(action);
            }
        });
        // A hasMore change only swaps the right button between the dropdown and close roles.
        currentTask.getHasMoreLiveData().observe(lifecycleOwner, hasMore -> refreshActionButton());
        // With the notify-fix gray flag on, the task's collapsed LiveData is not observed here, so
        // collapse changes reach this view through the broadcast receiver or through
        // refreshTaskState instead.
        if (!BaseGrayUtil.isEfficiencyIslandCollapseExpandNotifyFixEnabled()) {
            currentTask.getIsCollapsedLiveData().observe(lifecycleOwner, collapsed -> {
                if (collapsed) {
                    collapseLayout();
                } else {
                    expandLayout();
                }
            });
        }

        // currentTask is non-null at this point because of the early return above, so both
        // extensions receive its parent task.
        if (contentExtension != null) {
            contentExtension.bind(lifecycleOwner, currentTask != null ? currentTask.getParentTask() : null);
        }

        if (progressExtension != null) {
            progressExtension.bind(lifecycleOwner, currentTask != null ? currentTask.getParentTask() : null);
        }
    }

    /**
     * Stores the view model, re-registers the collapse receiver and redraws. With a task already
     * present, lastBizId is synced to it first so applyTask does not treat the next emission of
     * the same task as a switch; without a task, refreshView hides the island.
     */
    @Override
    public void bindViewModel(HomeHeaderViewModel viewModel) {
        if (viewModel == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[bindData]: viewModel is null");
            return;
        }
        this.viewModel = viewModel;
        registerCollapseReceiver();
        // 如果已有任务，更新 lastBizId
        if (currentTask != null) {
            lastBizId = currentTask.getBizId();
            refreshTaskState();
        } else {
            refreshView();
        }
    }

    /**
     * Network-category tasks keep their fixed rounded background; every other case goes through
     * applyHeaderBackground.
     */
    @Override
    public void applyTheme(CustomThemeObject customThemeObject) {
        if (currentTask != null && EfficiencyIslandCategory.NETWORK == currentTask.getCategory()) {
            islandLayout.setBackgroundResource(R.drawable.bg_x_network_home_header_round_20);
        } else {
            applyHeaderBackground(islandLayout);
        }
    }

    /**
     * Teardown order matters: the width animation and auto-expand callback go first, then the
     * view-model observers, then the task observers through observeTaskLiveData, which returns
     * early when lifecycleOwner is null, so lifecycleOwner is cleared last. An exception is traced
     * and the remaining steps are skipped.
     */
    @Override
    public void unbindViewModel(HomeHeaderViewModel viewModel) {
        try {
            // 清空 lastBizId
            lastBizId = null;

            if (layoutAnimator != null && layoutAnimator.isRunning()) {
                layoutAnimator.cancel();
            }
            // 清理延时执行的任务
            cancelAutoExpand();
            removeParentTouchListener();
            // 清理 LiveData 观察者
            if (viewModel != null && lifecycleOwner != null) {
                viewModel.getForegroundTaskLiveData().removeObservers(lifecycleOwner);
                viewModel.getFooterVisibleLiveData().removeObservers(lifecycleOwner);
            }
            // Removes the current task's field observers that observeTaskData registered.
            observeTaskLiveData(viewModel);
            unregisterCollapseReceiver();
            lifecycleOwner = null;
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[clearObservers] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * After the base call, drops the collapse receiver, stops any switch animation and releases
     * both extensions; they stay null afterwards, so observeTaskData no longer binds them.
     */
    @Override
    public void unregisterReceivers() {
        super.unregisterReceivers();
        unregisterCollapseReceiver();

        cancelSwitchAnimators();

        if (contentExtension != null) {
            contentExtension.cleanup();
            contentExtension = null;
        }

        if (progressExtension != null) {
            progressExtension.cleanup();
            progressExtension = null;
        }
    }

    public void onCollapseStateChanged(boolean collapsed) {

    }

    /**
     * 应用折叠状态到当前任务并发送广播
     *
     * @param collapsed true表示折叠，false表示展开
     */
    private void applyCollapsedState(boolean collapsed) {
        // The flag is written both to currentTask and to the view model's foreground task, because
        // applyTask stores a separately constructed task object; nothing happens without a current
        // task.
        if (currentTask != null) {
            currentTask.setCollapsed(collapsed);
            // 修改 ViewModel 中的效率岛状态
            if (viewModel != null && viewModel.getForegroundTask() != null) {
                viewModel.getForegroundTask().setCollapsed(collapsed);
            }
            // 发送折叠状态变化广播
            sendCollapseStateChangedBroadcast(collapsed);
        }
    }

    /**
     * Broadcasts the new collapsed flag through BroadcastRegistry so other receivers of this
     * action can follow. If this view's own receiver gets it, collapsed2 already matches the flag,
     * so that receiver neither collapses nor expands again.
     */
    private void sendCollapseStateChangedBroadcast(boolean collapsed) {
        if (context == null || currentTask == null) {
            return;
        }
        try {
            Intent intent = new Intent(ACTION_EFFICIENCY_ISLAND_COLLAPSE_STATE_CHANGED);
            intent.putExtra(EXTRA_IS_COLLAPSED, collapsed);

            BroadcastRegistry.get(context).send(intent);
            currentTask.setCollapsed(collapsed);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "sendCollapseStateChangedBroadcast: " + collapsed + ", bizId: " + currentTask.getBizId());
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[sendCollapseStateChangedBroadcast] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Unregistering first also sets the field to null, so each call builds a fresh receiver and
     * registers it once.
     */
    private void registerCollapseReceiver() {
        if (context == null) {
            return;
        }
        unregisterCollapseReceiver();
        if (collapseStateReceiver == null) {
            collapseStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ACTION_EFFICIENCY_ISLAND_COLLAPSE_STATE_CHANGED.equals(intent.getAction())) {
                        boolean collapsed = intent.getBooleanExtra(EXTRA_IS_COLLAPSED, false);
                        DingtalkBaseTraceUtils.traceWithTag(TAG, "Received collapse state changed broadcast: " + collapsed);
                        // 灰度开启时，动画进行中或状态相同则不处理
                        if (BaseGrayUtil.isEfficiencyIslandCollapseExpandNotifyFixEnabled()) {
                            if (animating) {
                                DingtalkBaseTraceUtils.traceWithTag(TAG, "Skip broadcast handling due to animation in progress");
                                return;
                            }
                            if (collapsed2 == collapsed) {
                                DingtalkBaseTraceUtils.traceWithTag(TAG, "Skip broadcast handling due to same state");
                                return;
                            }
                        }
                        // Without the flag, the nested checks still act only on a real state
                        // change, and collapseLayout and expandLayout apply their own guards as
                        // well.
                        if (collapsed) {
                            if (!collapsed2) {
                                EfficiencyIslandItemView.this.collapseLayout();
                            }
                        } else {
                            if (collapsed2) {
                                EfficiencyIslandItemView.this.expandLayout();
                            }
                        }
                    }
                }
            };
        }

        IntentFilter filter = new IntentFilter(ACTION_EFFICIENCY_ISLAND_COLLAPSE_STATE_CHANGED);

        BroadcastRegistry.get(context).register(collapseStateReceiver, filter);
        DingtalkBaseTraceUtils.traceWithTag(TAG, "Registered collapse state receiver");
    }

    /**
     * If unregister throws, the error is only traced and the field keeps its receiver, so a later
     * call retries with the same instance.
     */
    private void unregisterCollapseReceiver() {
        if (context != null && collapseStateReceiver != null) {
            try {
                BroadcastRegistry.get(context).unregister(collapseStateReceiver);
                collapseStateReceiver = null;
                DingtalkBaseTraceUtils.traceWithTag(TAG, "Unregistered collapse state receiver");
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceLines(TAG, "[unregisterCollapseStateReceiver] error:", BaseCoreStringUtils.getStackTraceString(e));
            }
        }
    }

    /**
     * 折叠收起挂件
     */
    private void collapseLayout() {
        // Shrinks the island to collapsedWidth over ANIMATION_DURATION_MS with a decelerating
        // curve. Returns at once if already collapsed, missing, hidden or mid-animation.
        try {
            if (collapsed2 || islandLayout == null || islandLayout.getVisibility() == View.GONE) {
                return;
            }

            if (animating) {
                DingtalkBaseTraceUtils.traceWithTag(TAG, "[collapseLayout]: Animation is already running, skip");
                return;
            }
            animating = true;

            // In gray mode the flag flips before the animation, so broadcasts and taps during the
            // shrink already see the collapsed target.
            if (BaseGrayUtil.isEfficiencyIslandCollapseExpandNotifyFixEnabled()) {
                collapsed2 = true;
            }
            if (layoutAnimator != null && layoutAnimator.isRunning()) {
                layoutAnimator.cancel();
            }

            // Clearing the left anchor leaves the island pinned only to the search layout on its
            // right, so the shrinking width pulls the left edge in toward it.
            updateConstraintsForCollapsed();

            // 保存展开状态下的实际宽度（使用当前实际宽度，避免match_parent导致的突变）
            expandedWidth = islandLayout.getWidth();

            final ViewGroup.LayoutParams layoutParams = islandLayout.getLayoutParams();

            // For example, from 900 px down to 120 px; the update listener writes each value into
            // the same LayoutParams instance and reapplies it.
            layoutAnimator = ValueAnimator.ofInt(islandLayout.getWidth(), collapsedWidth);
            layoutAnimator.setDuration(ANIMATION_DURATION_MS);
            layoutAnimator.setInterpolator(new DecelerateInterpolator(1.5f));

            layoutAnimator.addUpdateListener(animation -> {
                int width = (int) animation.getAnimatedValue();
                layoutParams.width = width;
                islandLayout.setLayoutParams(layoutParams);
            });

            layoutAnimator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled = false;

                // Hides the title, action and button as the shrink begins and sends the
                // start-change broadcast with true.
                @Override
                public void onAnimationStart(Animator animation) {
                    EfficiencyIslandItemView.this.hideContentViews();

                    notifyCollapseStartChange(true);
                }

                // ValueAnimator calls onAnimationEnd after cancel as well, so the cancelled flag
                // keeps a cancelled collapse from committing. A completed collapse sets the flags,
                // attaches the parent swipe listener, persists and broadcasts the state, and
                // starts or cancels the auto-expand countdown depending on collapsed.
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cancelled) {
                        return;
                    }
                    EfficiencyIslandItemView.this.collapsed2 = true;
                    EfficiencyIslandItemView.this.animating = false;
                    addParentTouchListener();
                    applyCollapsedState(true);
                    if (collapsed) {
                        scheduleAutoExpand();
                    } else {
                        cancelAutoExpand();
                    }
                    DingtalkBaseTraceUtils.traceWithTag(TAG, "Layout collapsed");
                }

                // A cancelled collapse puts the expanded constraints and 0dp width back and
                // removes the parent listener and any pending auto-expand.
                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                    EfficiencyIslandItemView.this.animating = false;
                    restoreConstraintsForExpanded();
                    removeParentTouchListener();// 清除可能已部分应用的监听器
                    cancelAutoExpand();
                }
            });
            layoutAnimator.start();
        } catch (Exception e) {
            animating = false;
            DingtalkBaseTraceUtils.traceLines(TAG, "[collapseLayout] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Only the text and the button are hidden; the icon or progress ring stays visible inside the
     * collapsed pill.
     */
    private void hideContentViews() {
        DtUIUtils.setVisibility(contentText, View.GONE);
        DtUIUtils.setVisibility(actionText, View.GONE);
        DtUIUtils.setVisibility(rightButton, View.GONE);
    }

    /**
     * 展开挂件
     */
    private void expandLayout() {
        // Grows the island from its current width back to expandedWidth over ANIMATION_DURATION_MS
        // with a slight overshoot. Returns at once if not collapsed, missing, hidden or
        // mid-animation, and drops any pending auto-expand before starting.
        try {
            if (!collapsed2 || islandLayout == null || islandLayout.getVisibility() == View.GONE) {
                return;
            }

            if (animating) {
                DingtalkBaseTraceUtils.traceWithTag(TAG, "[expandLayout]: Animation is already running, skip");
                return;
            }
            animating = true;
            if (BaseGrayUtil.isEfficiencyIslandCollapseExpandNotifyFixEnabled()) {
                collapsed2 = false;
            }
            cancelAutoExpand();

            if (layoutAnimator != null && layoutAnimator.isRunning()) {
                layoutAnimator.cancel();
            }

            final ViewGroup.LayoutParams layoutParams = islandLayout.getLayoutParams();
            int currentWidth = islandLayout.getWidth();
            int targetWidth = expandedWidth;
            // expandedWidth is still WRAP_CONTENT when collapseLayout never ran in this view, for
            // example when a task arrived already collapsed and refreshView set the width
            // directly; with no width to animate to, the expanded state is restored at once.
            if (targetWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                resetLayoutState();
                return;
            }

            layoutAnimator = ValueAnimator.ofInt(currentWidth, targetWidth);
            layoutAnimator.setDuration(ANIMATION_DURATION_MS);
            layoutAnimator.setInterpolator(new OvershootInterpolator(0.8f));

            layoutAnimator.addUpdateListener(animation -> {
                int width = (int) animation.getAnimatedValue();
                layoutParams.width = width;
                islandLayout.setLayoutParams(layoutParams);
            });

            layoutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    notifyCollapseStartChange(false);
                }

                // On completion resetLayoutState replaces the fixed pixel width with the 0dp
                // match-constraint width and commits the expanded state.
                @Override
                public void onAnimationEnd(Animator animation) {
                    resetLayoutState();
                    DingtalkBaseTraceUtils.traceWithTag(TAG, "Layout expanded");
                }

                // A cancelled expand restores the expanded constraints and shows the content
                // again, but leaves collapsed2 as it is.
                @Override
                public void onAnimationCancel(Animator animation) {
                    EfficiencyIslandItemView.this.animating = false;
                    restoreConstraintsForExpanded();
                    removeParentTouchListener();// 清除可能已部分应用的监听器
                    cancelAutoExpand();
                    showContentViews();
                }
            });

            layoutAnimator.start();
        } catch (Exception e) {
            animating = false;
            DingtalkBaseTraceUtils.traceLines(TAG, "[expandLayout] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Commits the expanded state in this order: clears both flags, detaches the parent swipe
     * listener, restores the left anchor and 0dp width, shows the content, and finally persists
     * and broadcasts collapsed=false through applyCollapsedState.
     */
    private void resetLayoutState() {
        collapsed2 = false;
        animating = false;
        removeParentTouchListener();
        restoreConstraintsForExpanded();
        showContentViews();
        applyCollapsedState(false);
    }

    /**
     * Sends the start-change action with the target collapsed flag when a width animation begins;
     * this view registers no receiver for that action.
     */
    private void notifyCollapseStartChange(boolean cas) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(ACTION_EFFICIENCY_ISLAND_COLLAPSE_START_CHANGE);
            intent.putExtra(EXTRA_IS_COLLAPSED, cas);
            BroadcastRegistry.get(context).send(intent);
            DingtalkBaseTraceUtils.traceWithTag(TAG, "notifyCollapseStartChange: " + cas);
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[notifyCollapseStartChange] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Removes every field observer that observeTaskData added on currentTask for lifecycleOwner;
     * applyTask calls it before replacing the task, and unbindViewModel calls it during teardown.
     */
    private void observeTaskLiveData(HomeHeaderViewModel viewModel) {
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        if (currentTask != null) {
            // 移除之前的 LiveData 观察
            currentTask.bizMediaIdLiveData().removeObservers(lifecycleOwner);
            currentTask.bizDrawableLiveData().removeObservers(lifecycleOwner);
            currentTask.bizIconResIdLiveData().removeObservers(lifecycleOwner);
            currentTask.getAggregationTitleLiveData().removeObservers(lifecycleOwner);

            currentTask.actionLiveData().removeObservers(lifecycleOwner);
            currentTask.getHasMoreLiveData().removeObservers(lifecycleOwner);
            currentTask.getIsCollapsedLiveData().removeObservers(lifecycleOwner);
        }
    }

    /**
     * Routes every touch on the island to swipeDetector and returns its result. Because that
     * detector's onDown returns true, the island keeps the whole gesture; the pressed state is set
     * on down and cleared on up or cancel.
     */
    private void initTouchListener() {
        if (islandLayout != null) {
            islandLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean handled = swipeDetector.onTouchEvent(event);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setPressed(true);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.setPressed(false);
                            break;
                    }
                    return handled;
                }
            });
        }
    }

    /**
     * Handles gestures on the island itself. Flings go to onSwipeFling; a single tap expands a
     * collapsed island, opens the record popup when the task has more records, or otherwise runs
     * the task's action listener and reports the click.
     */
    private void initSwipeDetector() {
        swipeDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // 必须返回true，否则后续手势事件不会被处理
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return onSwipeFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (collapsed2) {
                    expandLayout();
                    return true;
                }
                //只判断任务是否为null
                if (currentTask == null) {
                    return false;
                }

                boolean hasMore = checkTaskFlag();

                if (hasMore) {
                    showMoreRecordsPopup();
                } else {
                    if (currentTask.getActionListener() != null) {
                        currentTask.getActionListener().onClick(islandLayout);
                    }
                    StatisticUtil.reportCtrlClick("Efficient_Isle_click_main");
                }
                return true;
            }
        });
    }

    /**
     * Builds the detector and listener used on parentView while collapsed. onDown returns
     * collapsed2, so the parent claims only gestures that start while collapsed, which lets a left
     * swipe on the parent reopen the pill.
     */
    private void initCollapsedGesture() {
        collapsedGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return collapsed2;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (collapsed2) {
                    return onSwipeFling(e1, e2, velocityX, velocityY);
                }
                return false;
            }
        });

        // 创建父容器触摸监听器
        parentTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (collapsed2) {
                    return collapsedGestureDetector.onTouchEvent(event);
                }
                return false;
            }
        };
    }

    /**
     * A fling counts only when horizontal travel exceeds vertical travel and MIN_SWIPE_DISTANCE.
     * For example, x from 100 to 180 with dy 20 gives diffX 80 > 50, a right swipe that collapses
     * an expanded island; a left swipe acts only when collapsed. Every other case, including a
     * null event, returns false and leaves the gesture unconsumed.
     */
    private boolean onSwipeFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();

        if (Math.abs(diffX) > Math.abs(diffY)) {
            if (Math.abs(diffX) > MIN_SWIPE_DISTANCE) {
                if (diffX > 0) {
                    // 向右滑动
                    if (!collapsed2) {
                        StatisticUtil.reportCtrlClick("Efficient_Isle_swipe_close");
                        collapseLayout();
                        return true;
                    }
                } else {
                    // 向左滑动
                    if (collapsed2) {
                        StatisticUtil.reportCtrlClick("Efficient_Isle_swipe_open");
                        expandLayout();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces any touch listener parentView already had; removeParentTouchListener later sets it
     * to null, not back to an earlier listener.
     */
    private void addParentTouchListener() {
        if (parentView != null && parentTouchListener != null) {
            try {
                parentView.setOnTouchListener(parentTouchListener);
                DingtalkBaseTraceUtils.traceWithTag(TAG, "Added parent touch listener for collapsed state");
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceLines(TAG, "[addParentTouchListener] error:", BaseCoreStringUtils.getStackTraceString(e));
            }
        }
    }

    private void removeParentTouchListener() {
        if (parentView != null) {
            try {
                parentView.setOnTouchListener(null);
                DingtalkBaseTraceUtils.traceWithTag(TAG, "Removed parent touch listener for expanded state");
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceLines(TAG, "[removeParentTouchListener] error:", BaseCoreStringUtils.getStackTraceString(e));
            }
        }
    }

    /**
     * Acts only on ConstraintLayout params and leaves other params unchanged. The width is not
     * touched here; the collapse animator or refreshView sets it.
     */
    private void updateConstraintsForCollapsed() {
        if (islandLayout == null || parentView == null) {
            return;
        }
        try {
            ViewGroup.LayoutParams params = islandLayout.getLayoutParams();
            if (params instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
                // 调整约束以适应折叠后的宽度
                constraintParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                // leftToLeft is cleared while the island is collapsed and set back to PARENT_ID on restore.
                // i, l and g hold the same values in both states.
                constraintParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                constraintParams.rightToLeft = R.id.view_header_search_layout;
                islandLayout.setLayoutParams(constraintParams);
                DingtalkBaseTraceUtils.traceWithTag(TAG, "Updated constraints for collapsed state");
            }
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[updateConstraintsForCollapsed] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Re-anchors the island to the parent's left edge and sets the width to 0 so ConstraintLayout
     * stretches it between that edge and the search layout; the expand and cancel paths call this
     * to undo fixed pixel widths.
     */
    private void restoreConstraintsForExpanded() {
        if (islandLayout == null || parentView == null) {
            return;
        }
        try {
            ViewGroup.LayoutParams params = islandLayout.getLayoutParams();
            if (params instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
                constraintParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                constraintParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                constraintParams.rightToLeft = R.id.view_header_search_layout;
                // 恢复宽度为0dp（match_constraint）
                constraintParams.width = 0;
                islandLayout.setLayoutParams(constraintParams);
                DingtalkBaseTraceUtils.traceWithTag(TAG, "Restored constraints for expanded state");
            }
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[restoreConstraintsForExpanded] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Widens the right button's tap area by 8dp on every side through a TouchDelegate on its
     * parent; for example, a 24dp button gets a 40dp square target. The work is posted to the
     * button, so the hit rectangle is read after the current call returns, and a parent holds one
     * delegate, so this replaces any earlier one.
     */
    private void expandTouchArea() {
        if (rightButton == null || rightButton.getParent() == null) {
            return;
        }

        rightButton.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup parent = (ViewGroup) rightButton.getParent();
                    if (parent == null) {
                        return;
                    }

                    int expandSize = AndTools.dpToPx(context, 8.0f);

                    Rect touchRect = new Rect();
                    rightButton.getHitRect(touchRect);
                    touchRect.left -= expandSize;
                    touchRect.top -= expandSize;
                    touchRect.right += expandSize;
                    touchRect.bottom += expandSize;

                    parent.setTouchDelegate(new TouchDelegate(touchRect, rightButton));

                } catch (Exception e) {
                    DingtalkBaseTraceUtils.traceLines(TAG, "[expandTouchArea] error:", BaseCoreStringUtils.getStackTraceString(e));
                }
            }
        });
    }

    private void initMarqueeScrollStop() {
        if (contentText == null) {
            return;
        }
        contentText.setOnScrollStopListener(() -> {
            contentText.setEllipsize(TextUtils.TruncateAt.END);
        });
    }

    /**
     * Redraws the island from currentTask: background, icon, collapsed layout, title, action text
     * and right button. A null task hides the island. Footer visibility selects the darker
     * background and the matching text colours.
     */
    private void refreshView() {
        if (currentTask == null) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[refresh]: mTask is null");
            DtUIUtils.setVisibility(islandLayout, View.GONE);
            return;
        }

        if (EfficiencyIslandCategory.NETWORK == currentTask.getCategory()) {
            islandLayout.setBackgroundResource(R.drawable.bg_x_network_home_header_round_20);
        } else {
            if (viewModel != null && viewModel.isFooterVisible()) {
                islandLayout.setBackgroundResource(R.drawable.bg_x_home_header_dark_round_16);
            } else {
                applyHeaderBackground(islandLayout);
            }
        }
        updateBizIcon();

        //设置视图为折叠状态
        if (collapsed2) {
            // 设置布局宽度为折叠宽度
            if (islandLayout != null) {
                // Applies the collapsed state without animation, for a task that refreshTaskState
                // found already collapsed; expandedWidth is not updated here.
                ViewGroup.LayoutParams params = islandLayout.getLayoutParams();
                params.width = collapsedWidth;
                islandLayout.setLayoutParams(params);
            }
            // 更新约束条件
            updateConstraintsForCollapsed();
            // 隐藏内容区域视图
            hideContentViews();
            // 添加父容器触摸监听器
            addParentTouchListener();
            // 启动自动展开倒计时
            if (collapsed) {
                scheduleAutoExpand();
            }
        }

        if (contentText != null && currentTask.getAggregationTitle() != null) {
            // The title is rewritten only when its text differs, so an identical refresh leaves
            // the current text and its marquee state alone. The old switch-animation flag sends it
            // through setTitleText with the marquee check; otherwise it is set plainly with an end
            // ellipsis.
            if (contentText.getText() != null && !TextUtils.equals(contentText.getText().toString(), currentTask.getAggregationTitle())) {
                if (BaseGrayUtil.isEfficiencyIslandSwitchAnimationOldEnabled()) {
                    setTitleText(currentTask.getAggregationTitle(), true);
                } else {
                    contentText.setText(currentTask.getAggregationTitle());
                    contentText.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
            // 设置内容文案颜色
            if (viewModel != null && viewModel.isFooterVisible()) {
                contentText.setTextColor(ContextUtils.getColorLegacy(R.color.dt_efficiency_title_color));
            } else {
                contentText.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
            }
        }

        if (actionText != null) {
            // A non-empty action shows the action text and wires it to the task's listener; an
            // empty action hides it.
            if (!StringUtils.isNullOrEmpty(currentTask.getAction())) {
                DtUIUtils.setVisibility(actionText, View.VISIBLE);
                actionText.setText(currentTask.getAction());
                // When the action has no listener the method returns here, so the action colour
                // and the right button are not refreshed in this pass.
                if (currentTask.getActionListener() == null) {
                    DingtalkBaseTraceUtils.traceWithTag(TAG, "[refresh]: efficiency island actionListener is null!");
                    return;
                }
                actionText.setOnClickListener(v -> {
                    if (currentTask != null && currentTask.getActionListener() != null) {
                        currentTask.getActionListener().onClick(v);
                        DingtalkBaseTraceUtils.traceWithTag(TAG, "[refresh]: efficiency island actionListener onClick");
                    }
                });
                if (viewModel != null && viewModel.isFooterVisible()) {
                    actionText.setTextColor(ContextUtils.getColorLegacy(R.color.dt_efficiency_action_color));
                } else {
                    actionText.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color));
                }
            } else {
                DtUIUtils.setVisibility(actionText, View.GONE);
            }
        }

        if (rightButton != null) {
            refreshActionButton();
        }
    }

    /**
     * Shows either the progress ring or the icon based on the task's progress flag, then picks the
     * icon source in priority order: media id, drawable, non-zero resource id, then the category
     * default. A category lookup of -1 leaves the current image unchanged. The icon is still
     * loaded when the ring hides it.
     */
    private void updateBizIcon() {
        boolean hasProgress = currentTask.getShowProgress();
        if (!hasProgress) {
            DtUIUtils.setVisibility(progressBar, View.GONE);
            DtUIUtils.setVisibility(bizIcon, View.VISIBLE);
        } else {
            DtUIUtils.setVisibility(progressBar, View.VISIBLE);
            DtUIUtils.setVisibility(bizIcon, View.GONE);
        }
        if (bizIcon != null) {
            if (!StringUtils.isNullOrEmpty(currentTask.getBizMediaId())) {
                loadBizIcon(bizIcon, currentTask.getBizMediaId());
            } else {
                if (currentTask.getBizDrawable() != null) {
                    bizIcon.setImageDrawable(currentTask.getBizDrawable());
                } else if (currentTask.getBizIconResId() != null && currentTask.getBizIconResId() != 0) {
                    bizIcon.setImageResource(currentTask.getBizIconResId());
                } else {
                    // 根据类别设置图标
                    int iconResId = EfficiencyIslandUtils.getCategoryIcon(currentTask.getCategory());
                    if (iconResId != -1) {
                        bizIcon.setImageResource(iconResId);
                    }
                }
            }
        }
    }

    /**
     * True only with a current task that reports more records; it decides between the dropdown
     * popup and the close action.
     */
    private boolean checkTaskFlag() {
        return currentTask != null && currentTask.isHasMore();
    }

    /**
     * 设置内容视图的透明度
     */
    private void setContentAlpha(float alpha) {
        // The right button is not included, so it keeps full opacity during the switch animation.
        if (bizIcon != null) {
            bizIcon.setAlpha(alpha);
        }
        if (progressBar != null) {
            progressBar.setAlpha(alpha);
        }
        if (contentText != null) {
            contentText.setAlpha(alpha);
        }
        if (actionText != null) {
            actionText.setAlpha(alpha);
        }
    }

    /**
     * Title path used unless the marquee-effect-fix gray flag hands the call to setTitleTextPlain.
     * TextUtils.equals compares characters, so a SpannableString with the same characters counts
     * as unchanged even if its spans differ. On a change it sets the text, optionally schedules a
     * marquee check, and recolours the title by footer visibility.
     */
    private void setTitleText(SpannableString spannableString, boolean isScrollerRunning) {
        // 如果灰度开关开启，使用 setTitleTextPlain
        if (BaseGrayUtil.isEfficiencyIslandMarqueeEffectFixEnabled()) {
            setTitleTextPlain(spannableString, isScrollerRunning);
            return;
        }

        AppCompatTextView tex = this.contentText;
        if (tex == null) {
            return;
        }
        if (tex.getText() == null || !TextUtils.equals(tex.getText().toString(), spannableString)) {
            tex.setText(spannableString);
            if (isScrollerRunning) {
                // The check runs two seconds after the change, and enableMarqueeIfNeeded measures
                // the text against the view's width at that moment.
                this.contentText.postDelayed(() -> {
                    if (enableMarqueeIfNeeded()) {
                        this.contentText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        // A single scroll pass; when it stops, the scroll-stop listener restores
                        // the end ellipsis.
                        this.contentText.setScrollCount(1);
                        this.contentText.setScrollSpeed(200);
                        this.contentText.reset();
                    } else {
                        this.contentText.stopScroll();
                    }
                }, 2000);
            }

            if (viewModel != null && viewModel.isFooterVisible()) {
                contentText.setTextColor(ContextUtils.getColorLegacy(R.color.dt_efficiency_title_color));
            } else {
                contentText.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
            }
        }
    }

    /**
     * 先停止滚动并更新文本，再通过 marqueeRunnable 延迟判断是否启动跑马灯
     */
    private void setTitleTextPlain(SpannableString spannableString, boolean isScrollerRunning) {
        AppCompatTextView tex = this.contentText;
        if (tex == null) {
            return;
        }
        if (tex.getText() == null || !TextUtils.equals(tex.getText().toString(), spannableString)) {
            this.contentText.stopScroll();

            // 第一步：立即更新文本内容
            tex.setText(spannableString);

            // 第二步：启动跑马灯（根据 isScrollerRunning 决定）
            if (isScrollerRunning) {
                // Removing the pending Runnable first means rapid title changes leave one check,
                // two seconds after the last change.
                tex.removeCallbacks(marqueeRunnable);
                tex.postDelayed(marqueeRunnable, 2000);
            }

            // 第三步：更新文本颜色
            if (viewModel != null && viewModel.isFooterVisible()) {
                contentText.setTextColor(ContextUtils.getColorLegacy(R.color.dt_efficiency_title_color));
            } else {
                contentText.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
            }
        }
    }

    /**
     * STATE_CHANGED is sent once a collapse or expand is committed and is received by
     * registerCollapseReceiver; START_CHANGE is only sent, when a width animation begins. Both
     * carry EXTRA_IS_COLLAPSED.
     */
    private static final String ACTION_EFFICIENCY_ISLAND_COLLAPSE_STATE_CHANGED = "dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_STATE_CHANGED";
    private static final String ACTION_EFFICIENCY_ISLAND_COLLAPSE_START_CHANGE = "dingtalkbase.action.EFFICIENCY_ISLAND_COLLAPSE_START_CHANGE";
    private static final String EXTRA_IS_COLLAPSED = "extra_is_collapsed";

    /**
     * Plays the one-time marquee only when the gray flag is on, a task exists, its bizId is
     * non-empty and not yet recorded, and the title is wider than the view. The bizId is recorded
     * only when every check passes, so a task whose first title fits can still scroll after a
     * later longer one. Entries stay until clearMarqueeShown.
     */
    private boolean enableMarqueeIfNeeded() {
        if (!BaseGrayUtil.isEfficiencyIslandMarqueeEnabled()) {
            return false;
        }
        if (contentText == null || currentTask == null) {
            return false;
        }

        // 获取当前效率岛的 bizId
        String bizId = currentTask.getBizId();
        if (StringUtils.isNullOrEmpty(bizId)) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[enableMarqueeIfNeeded]: bizId is null or empty");
            return false;
        }

        // 防重复：同一 bizId 只播放一次跑马灯
        if (marqueeShownIds.contains(bizId)) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[enableMarqueeIfNeeded]: marquee already shown for bizId: " + bizId);
            return false;
        }

        // 判断文本是否超出一行
        if (!isTextOverflowing()) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[enableMarqueeIfNeeded]: text does not overflow, no marquee needed for bizId: " + bizId);
            return false;
        }

        marqueeShownIds.add(bizId);
        DingtalkBaseTraceUtils.traceWithTag(TAG, "[enableMarqueeIfNeeded]: marquee enabled for bizId: " + bizId);
        return true;
    }


    /**
     * 显示动态岛切换动画
     * 先展开再执行切换动画
     */
    public boolean showSwitchAnimation(EfficiencyIslandForegroundTask efficiencyIslandForegroundTask) {
        // Returns true once an animation is started or scheduled. When collapsed, it waits 500 ms,
        // expands if still collapsed, and runs the switch ANIMATION_DURATION_MS + 100 = 400 ms
        // later so the expand has finished; the later result is not reported back, so applyTask's
        // fallback refresh does not run in that case.
        if (islandLayout == null || efficiencyIslandForegroundTask == null) {
            return false;
        }

        try {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "Starting switch animation for task: " + efficiencyIslandForegroundTask.getBizId());

            if (collapsed2) {
                DingtalkBaseTraceUtils.traceWithTag(TAG, "Efficiency island is collapsed, delaying switch animation");

                // 延迟执行切换动画
                MainHandler.getHandler().postDelayed(() -> {
                    if (collapsed2) {
                        expandLayout();
                        MainHandler.getHandler().postDelayed(() -> {
                            executeSwitchAnimation(efficiencyIslandForegroundTask);
                        }, ANIMATION_DURATION_MS + 100);
                    } else {
                        executeSwitchAnimation(efficiencyIslandForegroundTask);
                    }
                }, 500);
                return true;
            } else {
                return executeSwitchAnimation(efficiencyIslandForegroundTask);
            }
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[showSwitchAnimation] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
        return false;
    }

    /**
     * 执行切换动画
     */
    private boolean executeSwitchAnimation(EfficiencyIslandForegroundTask efficiencyIslandForegroundTask) {
        // Plays a squeeze-and-restore: 500 ms shrinking to 40% of the width while sliding right
        // and fading the content, then 200 ms growing back. An unmeasured island (width 0) or a
        // switch already in progress returns false, which makes applyTask refresh directly
        // instead.
        if (islandLayout == null || efficiencyIslandForegroundTask == null) {
            return false;
        }

        try {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "Executing actual switch animation for task: " + efficiencyIslandForegroundTask.getBizId());
            // 开始新的切换动画
            int originalWidth = islandLayout.getWidth();
            if (originalWidth <= 0) {
                return false;
            }

            // 检查是否正在切换
            if (switching) {
                return false;
            }
            switching = true;

            // For example, originalWidth 500 gives shrunkWidth 200; the cast truncates any
            // fraction.
            final int shrunkWidth = (int)(originalWidth * 0.4f); // 缩小到40%

            // 1. 外层动画器：从原始宽度缩小到shrunkWidth（高速）
            int[] shrinkRange = new int[2];
            shrinkRange[0] = originalWidth; shrinkRange[1] = shrunkWidth;
            switchOuterAnimator = ValueAnimator.ofInt(shrinkRange);
            switchOuterAnimator.setDuration(500); // 500ms缩小
            switchOuterAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            switchOuterAnimator.addUpdateListener(animation -> {
                if (islandLayout != null) {
                    int currentWidth = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = islandLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = currentWidth;
                        islandLayout.setLayoutParams(layoutParams);
                        // Translation follows the lost width: going from 500 to 200, the island
                        // ends 120 px to the right ((500 - 200) * 0.4), while content alpha falls
                        // linearly with the animated fraction from 1.0 to 0.4.
                        float offsetX = (originalWidth - currentWidth) * 0.4f;
                        islandLayout.setTranslationX(offsetX);
                        // 渐进式透明度变化：从100%到40%
                        float progress = animation.getAnimatedFraction();
                        float alpha = 1.0f - (progress * 0.6f); // 1.0 -> 0.4
                        setContentAlpha(alpha);
                    }
                }
            });

            // 2. 内层动画器：从shrunkWidth展开到原始宽度（舒缓）
            int[] expandRange = new int[2];
            expandRange[0] = shrunkWidth; expandRange[1] = originalWidth;
            switchInnerAnimator = ValueAnimator.ofInt(expandRange);
            switchInnerAnimator.setDuration(200); // 200ms展开
            switchInnerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            switchInnerAnimator.addUpdateListener(animation -> {
                if (islandLayout != null) {
                    int currentWidth = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = islandLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = currentWidth;
                        islandLayout.setLayoutParams(layoutParams);
                        float progress = animation.getAnimatedFraction();
                        // 调整位移效果，让它更靠近中间
                        float offsetX = (originalWidth - currentWidth) * 0.4f * (1.0f - progress);
                        islandLayout.setTranslationX(offsetX);
                        // 渐进式透明度变化：从40%回到100%
                        float alpha = 0.4f + (progress * 0.6f); // 0.4 -> 1.0
                        setContentAlpha(alpha);
                    }
                }
            });

            // 设置监听器
            switchOuterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 外层动画完成后，立即开始内层动画
                    if (switchInnerAnimator != null && !switchInnerAnimator.isRunning()) {
                        switchInnerAnimator.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    EfficiencyIslandItemView.this.setContentAlpha(1.0f);
                    restoreConstraintsForExpanded();
                    EfficiencyIslandItemView.this.switching = false;
                }
            });

            switchInnerAnimator.addListener(new AnimatorListenerAdapter() {
                // Completion resets alpha and translation, shows the content views and releases
                // the switching guard.
                @Override
                public void onAnimationEnd(Animator animation) {
                    EfficiencyIslandItemView.this.setContentAlpha(1.0f);
                    if (islandLayout != null) {
                        islandLayout.setTranslationX(0f);
                    }
                    EfficiencyIslandItemView.this.showContentViews();
                    DingtalkBaseTraceUtils.traceWithTag(TAG, "Switch animation completed for task: " + efficiencyIslandForegroundTask.getBizId());
                    EfficiencyIslandItemView.this.switching = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    EfficiencyIslandItemView.this.setContentAlpha(1.0f);
                    if (islandLayout != null) {
                        islandLayout.setTranslationX(0f);
                    }
                    restoreConstraintsForExpanded();
                    EfficiencyIslandItemView.this.switching = false;
                }
            });

            // 启动外层动画
            if (!switchOuterAnimator.isStarted()) {
                switchOuterAnimator.start();
            }
            return true;
        } catch (Exception e) {
            // A setup failure unwinds everything: stops both animators, resets alpha and
            // translation, and commits the expanded layout through resetLayoutState, which also
            // broadcasts collapsed=false.
            switching = false;
            cancelSwitchAnimators();
            setContentAlpha(1.0f);
            if (islandLayout != null) {
                islandLayout.setTranslationX(0f);
            }
            resetLayoutState();
            DingtalkBaseTraceUtils.traceLines(TAG, "[executeActualSwitchAnimation] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
        return false;
    }

    /**
     * 清空已显示的 bizId 缓存
     */
    public void clearMarqueeShown() {
        // Lets every bizId play its one-time marquee again; this is the only place the set
        // shrinks.
        marqueeShownIds.clear();
        DingtalkBaseTraceUtils.traceWithTag(TAG, "Cleared marquee shown bizIds");
    }

    /**
     * 刷新最新一条任务
     *
     * @param viewModel     效率岛ViewModel
     * @param lifecycleOwner 效率岛生命周期管理
     * @param task          效率岛任务数据
     */
    private static void applyTask(EfficiencyIslandItemView islandItemView, HomeHeaderViewModel viewModel, LifecycleOwner lifecycleOwner, EfficiencyIslandForegroundTask task) {
        // Handles each foreground-task emission for the given view. A non-null task first removes
        // the old task's field observers, then stores a new task built from the emission and
        // subscribes to it; a null task clears currentTask and lastBizId.
        if (task != null) {
            islandItemView.observeTaskLiveData(viewModel);
            islandItemView.currentTask = new EfficiencyIslandForegroundTask(new EfficiencyIslandForegroundTask.Builder(task));
            islandItemView.observeTaskData(lifecycleOwner);
            StatisticUtil.reportCtrlClick("Efficient_Isle_expose");
        } else {
            islandItemView.currentTask = null;
            islandItemView.lastBizId = null;
        }
        if (BaseGrayUtil.isEfficiencyIslandSwitchAnimationOldEnabled()) {
            // A switch counts as new only when toggling is enabled and lastBizId, which still
            // holds the previous task's id here, is non-null and differs. For example, last "a"
            // and current "b" animates, while the first task after a null emission does not.
            boolean isNewTask = (viewModel.isToggleEnabled() && islandItemView.currentTask != null
                    && islandItemView.lastBizId != null && !islandItemView.lastBizId.equals(islandItemView.currentTask.getBizId()));

            // An open record popup suppresses the animation; a false result from
            // showSwitchAnimation, such as for an unmeasured island, falls back to a direct
            // refresh.
            if (!EfficiencyIslandPopupHelper.isPopupShowing() && Boolean.TRUE.equals(isNewTask)) {
                islandItemView.lastBizId = islandItemView.currentTask.getBizId();
                if (!islandItemView.showSwitchAnimation(islandItemView.currentTask)) {
                    islandItemView.refreshTaskState();
                }
            } else {
                islandItemView.lastBizId = islandItemView.currentTask != null ? islandItemView.currentTask.getBizId() : null;
                islandItemView.refreshTaskState();
            }
        } else {
            // With the old flag off, a hidden island waits ANIMATION_DURATION_MS before refreshing
            // and a visible one refreshes at once.
            if (islandItemView.islandLayout.getVisibility() == View.GONE) {
                islandItemView.islandLayout.postDelayed(() -> {
                    islandItemView.refreshTaskState();
                }, ANIMATION_DURATION_MS);
            } else {
                islandItemView.refreshTaskState();
            }
        }
    }

    /**
     * Copies the task's collapsed flag into collapsed2 before refreshView, so refreshView lays out
     * the collapsed pill without animating, then passes islandLayout to animateVisibilityChange
     * with true. With the collapse-compat gray flag on, an expanded task also runs
     * resetLayoutState, which clears any fixed width and parent listener and broadcasts
     * collapsed=false. A null task hides the island and resets collapsed2.
     */
    private void refreshTaskState() {
        if (currentTask != null) {
            DingtalkBaseTraceUtils.traceAppend(TAG, "observeLiveData:", currentTask);
            collapsed2 = currentTask.isCollapsed();
            refreshView();
            animateVisibilityChange(islandLayout, true);
            if (BaseGrayUtil.isEfficiencyIslandCollapseCompatEnabled() && !collapsed2) {
                resetLayoutState();
            }
        } else {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "clear task and observeLiveData");
            animateVisibilityChange(islandLayout, false);
            collapsed2 = false;
        }
    }

    /**
     * Inverse of hideContentViews; the action text returns only when the task has a non-empty
     * action, and nothing is shown without a task.
     */
    private void showContentViews() {
        if (currentTask == null) {
            return;
        }

        DtUIUtils.setVisibility(contentText, View.VISIBLE);
        if (!StringUtils.isNullOrEmpty(currentTask.getAction())) {
            DtUIUtils.setVisibility(actionText, View.VISIBLE);
        } else {
            DtUIUtils.setVisibility(actionText, View.GONE);
        }

        DtUIUtils.setVisibility(rightButton, View.VISIBLE);

    }


    /**
     * 初始化跑马灯启动任务
     */
    private void initMarqueeRunnable() {
        if (marqueeRunnable != null) return;

        marqueeRunnable = new Runnable() {
            @Override
            public void run() {
                if (contentText == null) return;

                if (EfficiencyIslandItemView.this.enableMarqueeIfNeeded()) {
                    contentText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    contentText.setScrollCount(1);
                    contentText.setScrollSpeed(200);
                    contentText.reset();
                } else {
                    contentText.stopScroll();
                }
            }
        };
    }

    /**
     * 检查文本是否超出一行
     */
    private boolean isTextOverflowing() {
        // Measures the title on one line with the view's paint and compares it with the width
        // inside the padding. For example, a 300 px view with 10 px padding on each side leaves
        // 280 px, so a 320 px title overflows. An unmeasured view or empty text returns false, and
        // toString drops spans, so span styling is not measured.
        AppCompatTextView textView = this.contentText;
        if (textView == null) {
            return false;
        }

        try {
            CharSequence text = textView.getText();

            if (TextUtils.isEmpty(text)) {
                return false;
            }
            // 获取TextView的可用宽度（需要减去内边距）
            int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

            // 如果TextView可能未测量，返回false（不滚动）
            if (availableWidth <= 0) {
                return false;
            }

            // 使用Paint计算实际文本宽度
            float textWidth = textView.getPaint().measureText(text.toString());

            boolean isOverflowing = textWidth > availableWidth;
            DingtalkBaseTraceUtils.traceWithTag(TAG, "[isTextOverflowing]: textWidth=" + textWidth
                    + ", availableWidth=" + availableWidth + ", isOverflowing=" + isOverflowing);
            return isOverflowing;

        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "[isTextOverflowing] error:", BaseCoreStringUtils.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Switches the right button between two roles. With more records it shows a dropdown icon on
     * an oval that opens the record popup; otherwise a close icon without background removes the
     * current task from EfficiencyIslandTaskManager by bizId. Colours follow footer visibility,
     * and the tap area is widened afterwards.
     */
    private void refreshActionButton() {
        if (currentTask == null || rightButton == null) {
            return;
        }
        boolean hasMore = checkTaskFlag();
        if (hasMore) {
            rightButton.setText(ContextUtils.getStringLegacy(R.string.ding_icons_DropDownArrowDown_outlined));
            rightButton.setBackground(ContextUtils.getDrawableLegacy(R.drawable.bg_x_home_header_oval));
            if (viewModel != null && viewModel.isFooterVisible()) {
                rightButton.setTextColor(ContextUtils.getColorLegacy(R.color.dt_efficiency_option_btn_level1_color));
            } else {
                rightButton.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
            }
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreRecordsPopup();
                }
            });
        } else {
            rightButton.setText(ContextUtils.getStringLegacy(R.string.ding_icons_CloseCircled_filled));
            rightButton.setBackground(null);
            if (viewModel != null && viewModel.isFooterVisible()) {
                rightButton.setTextColor(ContextUtils.getColorLegacy(R.color.dt_efficiency_option_btn_level4_color));
            } else {
                rightButton.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color));
            }
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTask != null && currentTask.getBizId() != null) {
                        EfficiencyIslandTaskManager.getInstance().removeTask(currentTask.getBizId());
                    }
                    StatisticUtil.reportCtrlClick("Efficient_Isle_close");
                }
            });
        }
        expandTouchArea();
    }

    /**
     * Posts a Runnable that expands a collapsed island after autoExpandDelay ms. When the view
     * model reports getExpanded() true, it reposts itself for another delay; since it is the same
     * instance as autoExpandTask, cancelAutoExpand still removes the reposted run. With the
     * auto-expand gray flag off, nothing stays pending.
     */
    private void scheduleAutoExpand() {
        // 先取消之前的延迟任务
        cancelAutoExpand();
        if (!BaseGrayUtil.isEfficiencyIslandAutoExpandEnabled()) {
            return;
        }
        // 创建自动展开任务（默认5秒）
        autoExpandTask = new Runnable() {
            @Override
            public void run() {
                if (!collapsed2) {
                    return; // 如果已经展开了,不执行
                }

                // 检查切换箭头状态
                if (viewModel != null && viewModel.getExpanded() != null && viewModel.getExpanded()) {
                    // 切换箭头是展开状态，延迟后再次检查
                    DingtalkBaseTraceUtils.traceWithTag(TAG, "Auto expand delayed due to switch arrow status is true, rescheduling after 5 seconds");
                    MainHandler.getHandler().postDelayed(this, autoExpandDelay);
                    return;
                }

                DingtalkBaseTraceUtils.traceWithTag(TAG, "Auto expanding layout after 5 seconds");
                expandLayout();
            }
        };

        MainHandler.getHandler().postDelayed(autoExpandTask, autoExpandDelay);
        DingtalkBaseTraceUtils.traceWithTag(TAG, "Scheduled auto expand task");
    }

    /**
     * 取消自动展开任务
     */
    private void cancelAutoExpand() {
        if (autoExpandTask != null) {
            MainHandler.getHandler().removeCallbacks(autoExpandTask);
            autoExpandTask = null;
            DingtalkBaseTraceUtils.traceWithTag(TAG, "Cancelled auto expand task");
        }
    }

    /**
     * 显示更多记录操作弹窗
     */
    private void showMoreRecordsPopup() {
        // Anchors the record popup on islandLayout inside an Activity: the view's context when it
        // is one, otherwise the foreground top Activity from the LIFECYCLE artifact. Nothing is
        // shown unless that Activity is alive. Action and item taps run the record's own listener
        // with rightButton as the clicked view; icon taps are only traced.
        try {
            Activity activeActivity = null;
            if (context instanceof Activity) {
                activeActivity = (Activity) context;
            } else {
                LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                if (lifecycleMonitor != null) {
                    activeActivity = lifecycleMonitor.getForegroundTopActivity();
                }
            }
            if (activeActivity != null && AndTools.isActivityAlive(activeActivity)) {
                StatisticUtil.reportCtrlClick("Efficient_Isle_submenu");
                DingtalkBaseTraceUtils.traceWithTag(TAG, "showMoreRecordsPopup");
                EfficiencyIslandPopupHelper.showPopup(activeActivity, islandLayout,
                        new EfficiencyIslandRecordAdapter.RecordActionListener() {
                            @Override
                            public void onAction(EfficiencyIslandRecord record, int position) {
                                DingtalkBaseTraceUtils.traceWithTag(TAG, "onActionClick: position=" + position + ", bizId=" + (record != null ? record.getBizId() : "null"));
                                if (record != null && record.getActionListener() != null) {
                                    record.getActionListener().onClick(rightButton);
                                }
                            }

                            @Override
                            public void onIconClick(EfficiencyIslandRecord record, int position) {
                                DingtalkBaseTraceUtils.traceWithTag(TAG, "onCloseClick: position=" + position + ", bizId=" + (record != null ? record.getBizId() : "null"));
                            }

                            @Override
                            public void onItemClick(EfficiencyIslandRecord record, int position) {
                                DingtalkBaseTraceUtils.traceWithTag(TAG, "onItemClick: position=" + position + ", bizId=" + (record != null ? record.getBizId() : "null"));
                                if (record != null && record.getActionListener() != null) {
                                    record.getActionListener().onClick(rightButton);
                                }
                            }
                        });
                return;
            }
            DingtalkBaseTraceUtils.traceWithTag(TAG, "showMoreRecordsPopup: activity is null or inactive");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceWithTag("showMoreRecordsPopup error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * cancel() runs before the listeners are removed, so the cancel callbacks still reset alpha,
     * translation and the switching guard; both animators are then dropped, and
     * executeSwitchAnimation builds new ones next time.
     */
    private void cancelSwitchAnimators() {
        if (switchOuterAnimator != null) {
            if (switchOuterAnimator.isRunning()) {
                switchOuterAnimator.cancel();
            }
            switchOuterAnimator.removeAllListeners();
            switchOuterAnimator.removeAllUpdateListeners();
            switchOuterAnimator = null;
        }
        if (switchInnerAnimator != null) {
            if (switchInnerAnimator.isRunning()) {
                switchInnerAnimator.cancel();
            }
            switchInnerAnimator.removeAllListeners();
            switchInnerAnimator.removeAllUpdateListeners();
            switchInnerAnimator = null;
        }
    }

}
