/*
 * Drives a header island view through two animated transitions and keeps its FrameLayout placement
 * within margins. fetchRatio runs the split sequence: it switches the GL metaball container to
 * continuous rendering in the header fill color. It then slides the island left from a reference X
 * while fading its content in, and from 80% of the slide a width animator grows the island and
 * restores its background, labels and on-demand rendering. fetchCount plays a shrink-then-expand
 * width pulse with matching content alpha, first scrolling to top when the island is collapsed.
 * updateTask, scheduleLayout and reset show or hide the island, re-apply gravity and margins on a
 * later frame, then check its X against the margins; animating2, the inherited animator and the
 * shrinkAnimator/expandAnimator pair hold the running state that cancelAnimators and cleanup tear
 * down.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.DtMarqueeTextView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.EfficiencyIslandUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.animate.MetaBallsGLContainerView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.animate.MetaBallsGLSurfaceView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandForegroundTask;
import com.alibaba.android.dingtalkbase.widgets.header.item.BaseHeaderItemView;
import com.alibaba.android.dingtalkbase.widgets.header.item.strategy.BaseEfficiencyIslandStrategy;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.wukong.openav.internal.channel.RequestCallback;

/**
 * 撕裂动画效率岛策略
 */
public class SplitAnimationIslandStrategy extends BaseEfficiencyIslandStrategy {
    /**
     * Tag passed to the trace log calls in this class.
     */
    public static final String LOG_TAG = "SplitAnimationEfficiencyIslandStrategy";

    // 常量定义
    public final long slideDuration = 1500L;
    /**
     * Sets the duration in ms of the width animator built by createLayoutWidthAnimator, which
     * grows the island from collapsedWidth to its target.
     */
    public final long collapseDuration = 300L;
    /**
     * Distance in dp subtracted from referenceX in fetchRatio to get the island's starting X after
     * the split.
     */
    public static final float SPLIT_INSET_DP = 32F;
    /**
     * Extra leftward distance in dp that the slide animator moves the island past its split
     * starting X.
     */
    public static final float SLIDE_OFFSET_DP = 24F;
    public static final float WIDTH_SHRINK_RATIO = 0.6F;
    /**
     * Factor for the DecelerateInterpolator on the width animator; values above 1 make the
     * slowdown stronger than the default factor of 1.
     */
    public static final float DECELERATE_FACTOR = 1.5F;

    // 内容渐变动画参数
    public static final float SPLIT_START_RATIO = 0.4F;
    /**
     * Together with SPLIT_START_RATIO, sets the fraction window over which contentView fades in
     * during the slide.
     */
    public static final float FADE_IN_SPAN = 0.7F;

    /**
     * Label views that releaseResources hides and onStateReset shows again; contentView's alpha is
     * driven by the slide and by setContentAlpha.
     */
    public IconFontTextView iconView;
    public TextView subtitleView;
    public DtMarqueeTextView titleView;
    public View contentView;
    /**
     * Left inset of 16 dp in pixels, computed once in the constructor and reused as the left
     * margin and as the X set when the toggle is enabled.
     */
    public int leftMarginPx;
    /**
     * GL surface made visible for the split animation and hidden and cleared by hideGlView.
     */
    public MetaBallsGLSurfaceView glSurface;
    /**
     * Re-entry guard for fetchRatio: set before the split starts and cleared on early exits, on
     * exceptions and when the slide or width animator ends or is cancelled. It is separate from
     * the inherited animating flag.
     */
    public boolean animating2 = false;

    /**
     * Delayed position check posted by updateTask; kept in a field so cancelPendingCallback can
     * remove it before a new one is posted or when the task is cleared.
     */
    public Runnable pendingRunnable;
    /**
     * Supplies the fill color resource for the GL shapes and applies the header background when no
     * footer is visible.
     */
    public BaseHeaderItemView headerItem;

    // 用于收缩和展开动画的引用
    public ValueAnimator shrinkAnimator;
    /**
     * Both switch-pulse animators live in fields so that cancelAnimators can stop them from a
     * later runSwitchAnimation call or from cleanup.
     */
    public ValueAnimator expandAnimator;

    /**
     * Keeps the view references; leftMarginPx is derived from the inherited context at this point,
     * so the margin reflects the context available at construction.
     */
    public SplitAnimationIslandStrategy(BaseHeaderItemView headerItem,
                                        MetaBallsGLSurfaceView glSurface,
                                        View contentView,
                                        DtMarqueeTextView titleView,
                                        TextView subtitleView,
                                        IconFontTextView iconView) {
        this.headerItem = headerItem;
        this.glSurface = glSurface;
        this.contentView = contentView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.leftMarginPx = AndTools.dp2px(context, 16);
    }

    /**
     * Shows the island when a task exists and the view model does not report expanded (a null
     * model or null expanded value counts as not expanded), and hides it and clears collapsed when
     * the task is null. A non-null task while expanded is true matches neither branch and changes
     * nothing.
     */
    @Override
    public void updateTask(boolean visible, EfficiencyIslandForegroundTask task) {
        if (islandView == null || parentView == null) {
            return;
        }

        if (task != null && (viewModel == null || viewModel.getExpanded() == null || !viewModel.getExpanded())) {
            DingtalkBaseTraceUtils.logInfoWithArgs(LOG_TAG, "Split animation changeUIState:", task);
            // 任务存在且不处于父容器展开控制状态，显示效率岛
            collapsed = task.isCollapsed();

            // Resizing is only possible when the parent is a MetaBallsGLContainerView; otherwise
            // glView is null and that step is skipped.
            MetaBallsGLContainerView glView = parentView instanceof MetaBallsGLContainerView ? (MetaBallsGLContainerView) parentView : null;
            if (glView != null && viewModel != null && viewModel.isToggleEnabled()) {
                glView.resizeIslandView();
            }

            DtUIUtils.setVisibility(islandView, View.VISIBLE);

            // 取消之前的回调并设置新的回调，确保在布局更新后进行位置校正
            cancelPendingCallback();
            // Cancelling first means repeated updates within 100 ms leave a single pending
            // correction, which runs after the new layout has settled.
            pendingRunnable = this::correctCurrentPosition;
            islandView.postDelayed(pendingRunnable, 100);
        } else if (task == null) {
            // 没有任务，隐藏效率岛
            DingtalkBaseTraceUtils.logInfo(LOG_TAG, "Split animation clear task and changeUIState");
            // Clearing collapsed means a later task starts uncollapsed and fetchCount does not
            // wait on a stale collapse; the pending correction is dropped along with the hidden
            // island.
            DtUIUtils.setVisibility(islandView, View.GONE);
            collapsed = false;
            cancelPendingCallback();
        }
    }

    /**
     * Forces the island opaque and visible when a foreground task exists, then on a later pass of
     * the parent's message queue applies width, margins and layout params in that order, because
     * applyLayoutParams commits the params the other two have just edited.
     */
    public final void scheduleLayout() {
        if (islandView == null || parentView == null) {
            return;
        }

        // 有前台任务时确保岛屿可见
        if ((viewModel != null) && (viewModel.getForegroundTask() != null)) {
            // 岛屿UI准备就绪，防止因为alpha=0导致不可见。
            islandView.setAlpha(1F);
            DtUIUtils.setVisibility(islandView, View.VISIBLE);
        }

        // 获取流体视图以便后续使用
        MetaBallsGLContainerView glView = parentView instanceof MetaBallsGLContainerView ? (MetaBallsGLContainerView) parentView : null;

        // 延迟到下一帧设置布局
        parentView.post(() -> {
            // 获取当前布局参数
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) islandView.getLayoutParams();

            // 应用各种变更
            applyWidthConstraint(layoutParams, glView);
            applyMargins(layoutParams);
            applyLayoutParams(layoutParams, glView);
        });
    }

    /**
     * 应用宽度约束
     */
    public final void applyWidthConstraint(FrameLayout.LayoutParams layoutParams, MetaBallsGLContainerView glView) {
        // Without a toggle the island spans the whole parent; with a toggle the width is left
        // unchanged and X is pinned to the left inset instead.
        if (viewModel == null || islandView == null || parentView == null) {
            return;
        }

        // 如果没有切换按钮，则不设置最大宽度
        if (!viewModel.isToggleEnabled()) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // 设置效率岛的位置
            islandView.setX(leftMarginPx);
        }
    }

    /**
     * 应用边缘
     */
    public final void applyMargins(FrameLayout.LayoutParams layoutParams) {
        // Right gravity plus a 48 dp right margin leaves room for the toggle, with 0 when there is
        // no toggle; vertical margins are zeroed so CENTER_VERTICAL centres on the full parent
        // height.
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // 预留Toggle的位置
        layoutParams.rightMargin = AndTools.dp2px(context, (viewModel != null && viewModel.isToggleEnabled()) ? 48 : 0);
        layoutParams.leftMargin = leftMarginPx;
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
    }

    /**
     * 应用布局参数并处理额外的视图属性
     */
    public final void applyLayoutParams(FrameLayout.LayoutParams layoutParams,
                                        MetaBallsGLContainerView glView) {
        if (islandView == null) {
            return;
        }

        // 应用布局参数
        islandView.setLayoutParams(layoutParams);

        // 切换按钮可用时调整岛视图尺寸
        if (glView != null && viewModel != null && viewModel.isToggleEnabled()) {
            // Resizing through the GL container happens after setLayoutParams so it sees the new
            // params; the position check is then posted so it measures after the layout pass.
            glView.resizeIslandView();
        }

        // 延迟执行位置校正，确保布局已经生效
        islandView.post(() -> correctPosition(layoutParams));
    }

    /**
     * 校正当前岛屿位置
     */
    public final void correctPosition(FrameLayout.LayoutParams layoutParams) {
        // Compares the island's window X with bounds taken from the parent's width: past the right
        // limit, or left of the 16 dp inset while getX is negative, X is snapped to the left
        // inset. Example with 16 dp = 48 px and 48 dp = 144 px: parentWidth 1080 and viewWidth 600
        // give a right limit of 1080 - 600 - 144 = 336, so a window X of 400 sets X to 48.
        if (islandView == null || parentView == null || islandView.getVisibility() == View.GONE) {
            return;
        }

        try {
            // 获取当前位置信息
            int[] location = new int[2];
            islandView.getLocationInWindow(location);
            int currentX = location[0];

            // 获取视图尺寸
            int viewWidth = islandView.getWidth();
            int parentWidth = parentView.getWidth();

            // 计算预期位置
            int expectedLeftMargin = AndTools.dp2px(context, 16);
            int expectedRightMargin = AndTools.dp2px(context,
                    (viewModel != null && viewModel.isToggleEnabled()) ? 48 : 16);

            boolean needCorrection = false;
            float correctedX = islandView.getX();

            // 检查是否超出右边界
            if (currentX > parentWidth - viewWidth - expectedRightMargin) {
                // 超出右边界，需要校正
                correctedX = expectedLeftMargin;
                needCorrection = true;
            }

            // 检查是否小于左边界
            if (currentX < expectedLeftMargin && islandView.getX() < 0) {
                // 小于左边界，需要校正
                correctedX = expectedLeftMargin;
                needCorrection = true;
            }

            // 执行位置修正
            if (needCorrection) {
                if (correctedX <= 0) correctedX = expectedLeftMargin;
                islandView.setX(correctedX);

                // 强制视图刷新，确保位置更改立即生效
                islandView.invalidate();
                islandView.requestLayout();

                DingtalkBaseTraceUtils.logInfo(LOG_TAG, StringUtils.concat("Position corrected - X: ", correctedX,
                        ", viewWidth: ", viewWidth,
                        ", parentWidth: ", parentWidth,
                        ", expectedLeftMargin: ", expectedLeftMargin,
                        ", expectedRightMargin: ", expectedRightMargin));
            } else {
                DingtalkBaseTraceUtils.logInfo(LOG_TAG, "Position check passed - no correction needed");
            }

        } catch (Exception e) {
            // An exception while measuring is logged and swallowed, leaving the island where it
            // was.
            DingtalkBaseTraceUtils.logError(LOG_TAG, "Position correction error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * 手动触发当前位置校正。
     */
    public void correctCurrentPosition() {
        // Run by the delayed runnable from updateTask; it reads the layout params when it runs, so
        // it checks the layout current at that moment.
        if (islandView == null) {
            return;
        }

        // 获取当前的布局参数并执行位置校正
        correctPosition((FrameLayout.LayoutParams) islandView.getLayoutParams());
    }

    /**
     * Makes the island visible and delegates to reset(), which rebuilds the collapsed layout only
     * when the width does not match; exceptions from that rebuild are logged rather than thrown.
     */
    @Override
    public void hide() {
        if (islandView == null || parentView == null) {
            return;
        }
        try {
            DtUIUtils.setVisibility(islandView, View.VISIBLE);
            reset();
        } catch (Exception e) {
            DingtalkBaseTraceUtils.logError(LOG_TAG, "[restoreConstraintsForExpanded] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Re-applies the same right gravity and margins as applyMargins, but only when the params are
     * FrameLayout params; other param types are left untouched.
     */
    @Override
    public void expand() {
        if (islandView == null || parentView == null) {
            return;
        }
        try {
            // 直接修改布局参数
            ViewGroup.LayoutParams params = islandView.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                DtUIUtils.setVisibility(islandView, View.VISIBLE);
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                frameParams.rightMargin = AndTools.dp2px(context, viewModel.isToggleEnabled() ? 48 : 0);
                frameParams.leftMargin = leftMarginPx;
                islandView.setLayoutParams(frameParams);
                DingtalkBaseTraceUtils.logInfo(LOG_TAG, "Updated FrameLayout constraints for collapsed state");
            }
        } catch (Exception e) {
            DingtalkBaseTraceUtils.logError(LOG_TAG, "[updateConstraintsForCollapsed] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * Counterpart of applyIslandColor: hides and clears the GL surface, then calls startTracking
     * once more before switching the container to on-demand rendering.
     */
    public final void hideGlView(MetaBallsGLContainerView glView) {
        DtUIUtils.setVisibility(glSurface, View.GONE);
        if (glSurface != null) {
            glSurface.clearColors();
        }
        // 切换为按需渲染
        if (glView != null) {
            glView.startTracking();
            glView.setWhenDirtyRendering();
        }
    }

    /**
     * Runs the split animation from referenceX. Each early exit (no island view, split already
     * running, no OpenGL ES 2.0, parent not a GL container) and the exception path report 1 to the
     * callback, clearing animating2 where it was set, so the caller gets an answer.
     */
    @Override
    public void fetchRatio(float referenceX, RequestCallback<Integer> callback) {
        // 确保所有流程都有回调通知
        if (islandView == null) {
            if (callback != null) {
                callback.onSuccess(1);
            }
            return;
        }

        DtUIUtils.setVisibility(islandView, View.VISIBLE);

        if (animating2) {
            DingtalkBaseTraceUtils.logInfo(LOG_TAG, "[showSplitViewAnimator]: Animation is already running, skip");
            if (callback != null) {
                callback.onSuccess(1);
            }
            return;
        }

        try {
            // Set before any work so a second call during setup or animation is rejected by the
            // check above.
            animating2 = true;
            // 取消任何正在进行的动画
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            // 不支持GL时直接回调结束
            boolean supportGL = EfficiencyIslandUtils.isOpenGlEs20Enabled(context);
            DingtalkBaseTraceUtils.logInfo(LOG_TAG, "[showSplitViewAnimator]: supportGL=" + supportGL);
            if (!supportGL) {
                animating2 = false;
                if (callback != null) {
                    callback.onSuccess(1);
                }
                StatisticUtil.reportCtrlClickByKey("efficiency_island_split_animation_not_support");
                return;
            }
            MetaBallsGLContainerView glView = parentView instanceof MetaBallsGLContainerView ? (MetaBallsGLContainerView) parentView : null;
            if (glView == null) {
                animating2 = false;
                if (callback != null) {
                    callback.onSuccess(1);
                }
                return;
            }
            DtUIUtils.setVisibility(glSurface, View.VISIBLE);

            // 重置撕裂所需的布局参数
            resetLayoutForSplit();

            // 应用颜色设置
            applyIslandColor(glView);

            // 记录撕裂后的X坐标，作为平移动画的起点
            float splitIslandX = referenceX - AndTools.dp2px(context, SPLIT_INSET_DP);
            // Example: with referenceX 500 and 32 dp = 96 px, the island starts at X 404, and the
            // slide then moves it a further SLIDE_OFFSET_DP to the left.
            islandView.setX(splitIslandX);
            islandView.setAlpha(1F);

            // 创建布局动画
            int targetWidth = expandedWidth == -2 ? glView.getMaxIslandWidth() : expandedWidth;
            // An expandedWidth of -2 is the platform WRAP_CONTENT value, which ofInt cannot treat
            // as a pixel width, so the container's max island width is the target instead. The
            // width animator is only built here; the slide starts it.
            ValueAnimator layoutAnimator = createLayoutWidthAnimator(glView, callback, targetWidth);

            // 执行撕裂后的平移动画
            animateIslandSlide(splitIslandX, callback, glView, layoutAnimator);

        } catch (Exception e) {
            animating2 = false;
            if (callback != null) {
                callback.onSuccess(1);
            }
            DingtalkBaseTraceUtils.logError(LOG_TAG, "[showSplitViewAnimator] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    /**
     * 重置需要撕裂所需要的布局参数
     */
    public final void resetLayoutForSplit() {
        // With the background removed the GL shapes form the visible island body during the split;
        // the width goes back to collapsedWidth, the same value the width animator starts from.
        if (islandView == null) {
            return;
        }
        // 移除背景
        islandView.setBackground(null);

        // 设置初始布局参数
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) islandView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        layoutParams.width = collapsedWidth;
        islandView.setLayoutParams(layoutParams);
    }

    /**
     * 应用填充色到岛区域上
     */
    public final void applyIslandColor(MetaBallsGLContainerView glView) {
        // Fill and border share the header's fill color; continuous rendering stays on until
        // hideGlView switches to on-demand rendering. Without a headerItem nothing is changed,
        // including the render mode.
        if (headerItem == null) {
            return;
        }

        int fillColorResId = headerItem.getFillColorRes();
        int fillColor = ContextUtils.getColor(context, fillColorResId);

        glView.setFillColor(fillColor);
        glView.setBorderColor(fillColor);
        glView.setContinuousRendering();
        glView.startTracking();
    }

    /**
     * 创建岛区域宽度展开动画
     */
    public final ValueAnimator createLayoutWidthAnimator(MetaBallsGLContainerView glView,
                                                         RequestCallback<Integer> callback,
                                                         int targetWidth) {
        // Grows params.width from collapsedWidth to targetWidth over collapseDuration ms and is
        // stored in the inherited animator so a later fetchRatio or cleanup can cancel it.
        ValueAnimator layoutAnimator = ValueAnimator.ofInt(collapsedWidth, targetWidth);
        layoutAnimator.setDuration(collapseDuration);
        layoutAnimator.setInterpolator(new DecelerateInterpolator(DECELERATE_FACTOR));

        layoutAnimator.addUpdateListener(animation -> {
            int currentWidth = (int) animation.getAnimatedValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) islandView.getLayoutParams();
            params.width = currentWidth;
            islandView.setLayoutParams(params);

            float fraction = animation.getAnimatedFraction();
            // Past an animated fraction of 0.3, every following update frame reports 0 again and
            // repeats the GL hide, the background restore and the label reset.
            if (fraction > 0.3f) {
                if (callback != null) {
                    callback.onSuccess(0);
                }
                // 隐藏GL视图
                hideGlView(glView);
                // 恢复背景色
                updateBackground();
                // 重置标签文本和图标等等。
                onStateReset();
            }
        });
        layoutAnimator.addListener(new AnimatorListenerAdapter() {
            // Separates a cancel from a normal end, since a cancelled animator also receives
            // onAnimationEnd; without it the callback would get 1 twice.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
                // Shows the title as width growth starts, after the slide's start hid it together
                // with the other labels.
                DtUIUtils.setVisibility(titleView, View.VISIBLE);
                DingtalkBaseTraceUtils.logInfo(LOG_TAG, "start Layout width");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating2 = false;
                if (!cancelled && callback != null) {
                    callback.onSuccess(1);
                }
                DingtalkBaseTraceUtils.logInfo(LOG_TAG, "end Layout width");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                animating2 = false;
                if (callback != null) {
                    callback.onSuccess(1);
                }
                DingtalkBaseTraceUtils.logInfo(LOG_TAG, "cancel Layout width");
            }
        });
        animator = layoutAnimator;
        return layoutAnimator;
    }

    /**
     * 中间撕裂两块的动画
     */
    public final void animateIslandSlide(
            float splitIslandX,
            RequestCallback<Integer> callback,
            MetaBallsGLContainerView glView,
            ValueAnimator followWidthAnimation) {

        // Moves the island's x from splitIslandX to SLIDE_OFFSET_DP further left over
        // slideDuration; the overshoot tension of 0.6 lets it pass the target slightly before
        // settling.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(islandView, "x", splitIslandX, splitIslandX - AndTools.dp2px(context, SLIDE_OFFSET_DP));
        slideAnimator.setInterpolator(new OvershootInterpolator(0.6F));
        slideAnimator.setDuration(slideDuration);
        // A one-element array lets the update lambda change a flag, since captured locals must be
        // effectively final; it keeps the width animator from being started on more than one
        // update frame.
        final boolean[] widthStarted = new boolean[1];
        slideAnimator.addUpdateListener(animation -> {
            // 根据动画进度实时绘制同时合并的圆形
            glView.startTracking();
            // 基于动画的进度来实现alpha变化
            float fraction = animation.getAnimatedFraction();
            // Maps the slide fraction to content alpha as (fraction - 0.4) / 0.7: content stays
            // transparent up to 0.4, 0.75 gives 0.5, and from 0.8 the branch below forces 1.0
            // where the formula would give only about 0.57.
            float alpha = Math.min(1.0F, (fraction - SPLIT_START_RATIO) / FADE_IN_SPAN);
            View content = contentView;
            // From 0.80 on, content is opaque and the width animator starts, so width growth
            // overlaps the last part of the slide.
            if (fraction >= 0.80f) {
                content.setAlpha(1.0f);
                // 图标提前开始展开，重叠效果
                if (!widthStarted[0]) {
                    widthStarted[0] = true;
                    followWidthAnimation.start();
                }
            } else if (fraction <= SPLIT_START_RATIO) {
                content.setAlpha(0F);
            } else {
                content.setAlpha(alpha);
            }

        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 移动和撕裂同时进行
                glView.startTracking();
                // 透明化颜色内容展示
                contentView.setAlpha(0f);
                // Hides title, subtitle and icon at slide start; they come back through the width
                // animator's start listener and onStateReset.
                releaseResources();
                DingtalkBaseTraceUtils.logInfo(LOG_TAG, "start Layout split");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // animating2 is cleared at slide end even if the width animator is still running.
                animating2 = false;
                DingtalkBaseTraceUtils.logInfo(LOG_TAG, "end Layout split");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating2 = false;
                // 取消时仍执行宽度动画
                followWidthAnimation.start();
                DingtalkBaseTraceUtils.logInfo(LOG_TAG, "cancel Layout split");
            }
        });
        if (!slideAnimator.isStarted()) {
            slideAnimator.start();
        }
    }

    /**
     * Runs the inherited startAnimation, restores labels, calls hide() and broadcasts false;
     * resume performs the reverse steps with expand, stopAnimation and true.
     */
    @Override
    public void pause() {
        startAnimation();
        onStateReset();
        hide();
        sendCollapseStateChangedBroadcast(false);
    }

    /**
     * 更新背景
     */
    public final void updateBackground() {
        // Background priority: a NETWORK-category foreground task gets its own drawable, then a
        // visible footer gets the dark one, otherwise headerItem applies its own. With no
        // headerItem and no footer the background stays as it was, for example null after
        // resetLayoutForSplit.
        if (islandView == null || viewModel == null) {
            return;
        }

        if (viewModel.getForegroundTask() != null &&
                EfficiencyIslandCategory.NETWORK == viewModel.getForegroundTask().getCategory()) {
            islandView.setBackgroundResource(R.drawable.bg_x_network_home_header_round_20);
            return;
        }

        // 恢复应用原始的背景
        if (viewModel.isFooterVisible()) {
            islandView.setBackgroundResource(R.drawable.bg_x_home_header_dark_round_16);
        } else if (headerItem != null) {
            headerItem.applyHeaderBackground(islandView);
        }
    }

    /**
     * 恢复标签和图标的可见性
     */
    @Override
    public void onStateReset() {
        // The subtitle shows only when a foreground task with a non-empty action exists; title and
        // icon are made visible in every case.
        DtUIUtils.setVisibility(titleView, View.VISIBLE);
        DtUIUtils.setVisibility(subtitleView,
                (viewModel == null || viewModel.getForegroundTask() == null || StringUtils.isEmpty(viewModel.getForegroundTask().getAction()))
                        ? View.GONE : View.VISIBLE);
        DtUIUtils.setVisibility(iconView, View.VISIBLE);
    }

    /**
     * Only hides the title, subtitle and icon; the slide's start and onCollapseStarted call it to
     * clear the labels before animating.
     */
    @Override
    public void releaseResources() {
        // 隐藏标题、副标题和图标
        DtUIUtils.setVisibility(titleView, View.GONE);
        DtUIUtils.setVisibility(subtitleView, View.GONE);
        DtUIUtils.setVisibility(iconView, View.GONE);
    }

    /**
     * 设置内容Alpha值
     */
    public final void setContentAlpha(float alpha) {
        // Applies one alpha to content, title and subtitle, skipping null views; the icon keeps
        // its own alpha.
        if (contentView != null) {
            contentView.setAlpha(alpha);
        }
        if (titleView != null) {
            titleView.setAlpha(alpha);
        }
        if (subtitleView != null) {
            subtitleView.setAlpha(alpha);
        }
    }

    /**
     * Plays the switch pulse for a new task. If collapsed, it waits 500 ms, and if still collapsed
     * scrolls to top and waits 400 ms more, so the pulse starts about 900 ms later; otherwise it
     * starts at once. A missing island view or task reports 1 immediately.
     */
    @Override
    public void fetchCount(EfficiencyIslandForegroundTask task, RequestCallback<Integer> callback) {
        if (islandView == null || task == null) {
            if (callback != null) callback.onSuccess(1);
            return;
        }

        try {
            DingtalkBaseTraceUtils.logInfo(LOG_TAG, "Starting switch animation for task: " + task.getBizId());

            // 检查是否处于折叠状态，如果是则先展开
            if (collapsed) {
                DingtalkBaseTraceUtils.logInfo(LOG_TAG, "Efficiency island is collapsed, delaying switch animation");
                // 延迟执行动画
                islandView.postDelayed(() -> {
                    // 再次检查是否仍然折叠
                    if (collapsed) {
                        // 通过滚动到顶部来恢复岛屿
                        scrollToTop();
                        // 恢复后执行切换动画
                        islandView.postDelayed(() -> {
                            runSwitchAnimation(task, callback);
                        }, 400); // 延迟400ms
                    } else {
                        runSwitchAnimation(task, callback);
                    }
                }, 500); // 延迟500ms
            } else {
                runSwitchAnimation(task, callback);
            }
        } catch (Exception e) {
            DingtalkBaseTraceUtils.logError(LOG_TAG, "[showSwitchAnimation] error:", BaseCoreStringUtils.getStackTraceString(e));
            if (callback != null) callback.onSuccess(1);
        }
    }

    /**
     * 执行实际的切换动画
     */
    public final void runSwitchAnimation(EfficiencyIslandForegroundTask task, RequestCallback<Integer> callback) {
        if (islandView == null || task == null) {
            if (callback != null) callback.onSuccess(1);
            return;
        }

        // cancelAnimators runs first, so an earlier pulse's cancel listeners reset alpha and
        // report 1 to its callback before those listeners are removed.
        try {
            DingtalkBaseTraceUtils.logInfo(LOG_TAG, "Executing actual switch animation for task: " + task.getBizId());

            // 取消之前的动画
            cancelAnimators();

            // 获取当前宽度
            int currentWidth = islandView.getWidth();
            // A width of 0 or less, as before layout or while GONE, leaves nothing to shrink, so 1
            // is reported at once.
            if (currentWidth <= 0) {
                if (callback != null) callback.onSuccess(1);
                return;
            }

            // 计算收缩后的宽度
            int shrinkWidth = (int) (currentWidth * 0.4F);

            // 创建收缩动画
            shrinkAnimator = ValueAnimator.ofInt(currentWidth, shrinkWidth);
            // Shrinks to 40% of the current width over 500 ms, for example 300 px to 120 px, while
            // content alpha drops from 1.0 to 0.4 as 1 - fraction * 0.6.
            shrinkAnimator.setDuration(500L);
            shrinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            shrinkAnimator.addUpdateListener(animation -> {
                if (islandView != null) {
                    int width = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = islandView.getLayoutParams();
                    if (params != null) {
                        params.width = width;
                        islandView.setLayoutParams(params);

                        // 同步收缩文字
                        float fraction = animation.getAnimatedFraction();
                        float alpha = 1.0f - fraction * 0.6f; // 逐渐淡出
                        setContentAlpha(alpha);
                    }
                }
            });

            // 创建恢复动画
            expandAnimator = ValueAnimator.ofInt(shrinkWidth, currentWidth);
            // Restores the original width over 200 ms and raises alpha from 0.4 back to 1.0, so it
            // begins at the alpha where the shrink stopped.
            expandAnimator.setDuration(200L);
            expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            expandAnimator.addUpdateListener(animation -> {
                if (islandView != null) {
                    int width = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = islandView.getLayoutParams();
                    if (params != null) {
                        params.width = width;
                        islandView.setLayoutParams(params);

                        // 同步恢复文字
                        float fraction = animation.getAnimatedFraction();
                        float alpha = 0.4f + fraction * 0.6f; // 逐渐显示
                        setContentAlpha(alpha);
                    }
                }
            });

            // 动画编排：收缩完成后自动恢复
            shrinkAnimator.addListener(new AnimatorListenerAdapter() {
                // Guards onAnimationEnd, which also runs after a cancel, so a cancelled shrink
                // does not go on to start the expand.
                private boolean cancelled;

                @Override
                public void onAnimationEnd(Animator animation) {
                    // 收缩完成后立即开始恢复动画
                    if (!cancelled && expandAnimator != null && !expandAnimator.isRunning()) {
                        expandAnimator.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                    // 动画被取消时，重置透明度
                    setContentAlpha(1f);
                    if (callback != null) callback.onSuccess(1);
                }
            });

            // 恢复动画完成回调
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 恢复完成后重置透明度
                    setContentAlpha(1f);
                    DingtalkBaseTraceUtils.logInfo(LOG_TAG, "Switch animation completed for task: " + task.getBizId());
                    // The callback receives 1 when the expand ends, or when either animator is
                    // cancelled.
                    if (callback != null) callback.onSuccess(1);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // 动画被取消时，重置透明度
                    setContentAlpha(1f);
                    if (callback != null) callback.onSuccess(1);
                }
            });

            // 开始收缩动画
            shrinkAnimator.start();

        } catch (Exception e) {
            animating = false;
            // 确保异常情况下也能重置透明度
            cancelAnimators();
            setContentAlpha(1f);
            if (callback != null) callback.onSuccess(1);
            DingtalkBaseTraceUtils.logError(LOG_TAG, "[showSwitchAnimation] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    @Override
    public boolean supportsCollapse() {
        return false;
    }

    @Override
    public void onExpandStarted() {
        notifyCollapseStartChange(false);
    }

    @Override
    public void onExpandCancelled() {
        // Returns to the default state: hide (which may rebuild the layout), startAnimation,
        // cancel the auto-expand, restore labels, then broadcast false.
        hide();
        startAnimation();
        cancelAutoExpand();
        onStateReset();
        sendCollapseStateChangedBroadcast(false);
    }

    @Override
    public void onCollapseStarted() {
        releaseResources();
        notifyCollapseStartChange(true);
    }

    @Override
    public void onCollapseCancelled() {
        //取消收起需要恢复
        startAnimation();
        hide();
        cancelAutoExpand();
        sendCollapseStateChangedBroadcast(false);
    }

    /**
     * 恢复默认合并后的布局
     */
    public final void restoreCollapsedLayout() {
        // Undoes the split state: hides the GL surface, makes content opaque and visible, and
        // restores labels, island alpha and background. It returns early unless islandView,
        // parentView and contentView are all set.
        if (islandView == null || parentView == null || contentView == null) {
            return;
        }
        MetaBallsGLContainerView glView = parentView instanceof MetaBallsGLContainerView ? (MetaBallsGLContainerView) parentView : null;
        hideGlView(glView);
        contentView.setAlpha(1F);
        DtUIUtils.setVisibility(contentView, View.VISIBLE);

        // 恢复UI状态
        onStateReset();

        islandView.setAlpha(1F);
        updateBackground();
    }

    /**
     * Clears collapsed and animating2 so the relayout in reset starts fresh and a new fetchRatio
     * is not rejected; the inherited animating flag is left alone.
     */
    public final void resetFlags() {
        collapsed = false;
        animating2 = false;
    }

    /**
     * Removes the delayed correction from islandView, the view it was posted to, and nulls the
     * field so a second call does nothing.
     */
    public final void cancelPendingCallback() {
        if (islandView != null && pendingRunnable != null) {
            islandView.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * 取消所有动画
     */
    public final void cancelAnimators() {
        // Each animator is cancelled before its listeners are removed, so its cancel listeners
        // still reset alpha and report 1; the fields are then nulled so a later shrink end finds
        // expandAnimator null.
        if (shrinkAnimator != null) {
            if (shrinkAnimator.isRunning()) {
                shrinkAnimator.cancel();
            }
            shrinkAnimator.removeAllListeners();
            shrinkAnimator.removeAllUpdateListeners();
            shrinkAnimator = null;
        }

        if (expandAnimator != null) {
            if (expandAnimator.isRunning()) {
                expandAnimator.cancel();
            }
            expandAnimator.removeAllListeners();
            expandAnimator.removeAllUpdateListeners();
            expandAnimator = null;
        }
    }

    @Override
    public void cleanup() {
        try {
            // 取消所有动画
            cancelAnimators();

            // The inherited animator is cancelled and nulled only while it is running; a finished
            // one stays referenced.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
                animator = null;
            }

            // 取消待处理的回调
            cancelPendingCallback();

            // 清理其他状态
            cancelAutoExpand();

            // 恢复到默认状态
            startAnimation();

            // Teardown order is switch animators, split width animator, pending correction,
            // auto-expand, then startAnimation; any exception along the way is logged rather than
            // thrown.
            DingtalkBaseTraceUtils.logInfo(LOG_TAG, "Resources cleaned up successfully");
        } catch (Exception e) {
            DingtalkBaseTraceUtils.logError(LOG_TAG, "[cleanup] error:", BaseCoreStringUtils.getStackTraceString(e));
        }
    }

    @Override
    public void resume() {
        // Re-applies the right gravity and margins through expand() before stopAnimation and the
        // true broadcast.
        expand();
        stopAnimation();
        sendCollapseStateChangedBroadcast(true);
    }

    @Override
    public void reset() {
        if (islandView == null) {
            return;
        }

        MetaBallsGLContainerView glView = parentView instanceof MetaBallsGLContainerView ? (MetaBallsGLContainerView) parentView : null;
        int maxWidth = glView == null ? -1 : glView.getMaxIslandWidth();

        // Without a GL container it always rebuilds; with one, it skips the rebuild when the
        // island width already equals the container's max island width, for example 900 px against
        // 900 px.
        if (glView == null || maxWidth != islandView.getWidth()) {
            // 重置标记，以便重新计算布局
            resetFlags();
            // 恢复默认状态
            restoreCollapsedLayout();
            scheduleLayout();
        }
    }
}
