/*
 * Floating stacked-card widget that shows the most recent tasks above the page content: up to two
 * cards in the classic layout or three in the triple-card layout chosen by a gray switch.
 * initViews inflates the chosen layout, builds add and delete animators over the card containers
 * and creates a DTasksPresenter; refresh asks the presenter to reload, and it calls setTasks back
 * on the main thread, which binds the first task to the front container and later ones to the
 * containers behind it. setExpanded, setDragging and setCollapsed change visibility and toggle
 * rounded clipping of the host content view. Detaching from the window makes the presenter stop
 * delivering to this view.
 */
package com.alibaba.android.dingtalkbase.multitask.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.utils.ViewUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import unnamed.AnimationHost;
import unnamed.GlobalBottomBarManager;
import unnamed.MultiTaskBottomAnimator;
import unnamed.MultiTaskContainerAnimator;
import unnamed.MultiTaskManager;
import android.annotation.NonNull;

public class MultiDTasksEntryWidget extends FrameLayout implements MultitaskWidgetContract.WidgetController {

    public static final String TAG = "MultiDTasksEntryWidget";

    /**
     * Used for resources and, when it is an Activity, for navigation and the bottom-bar check.
     */
    public final Context context;

    public WidgetClickListener widgetClickListener;
    /**
     * First task from the last setTasks call, or null when that list was empty; setRealVisibility
     * does nothing while it is null.
     */
    public DTask currentTask = null;
    /**
     * Size from the last setTasks call; bindTaskView shows the up button only when it is above
     * one, so it must be set before binding.
     */
    public int taskCount = 0;
    public MultitaskWidgetContract.TaskActionListener presenter;
    public final View contentView;
    public View midContainer;
    public View frontContainer;
    public View bottomContainer;
    public AnimationHost addAnimator;
    public AnimationHost deleteAnimator;
    public MultiTaskWidgetVisibilityAnimator visibilityAnimator;
    /**
     * Read once in initViews; it selects the layout, whether bottomContainer exists, the animators
     * and the container heights in show.
     */
    public boolean newStyle = false;
    /**
     * Last navigation-bar state applied by show. It starts false, so a first call with no
     * navigation bar returns early and the layout's own height stays.
     */
    public boolean navigationBarShown = false;
    /**
     * Set only by setExpanded; setDragging is ignored while it is false.
     */
    public boolean visible = false;

    /**
     * Starts hidden, and initViews runs here so containers and presenter exist before any
     * controller call.
     */
    public MultiDTasksEntryWidget(Context context, View contentView, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        this.contentView = contentView;
        setVisibility(GONE);
        initViews(context);
    }

    @Override
    public void show() {
        // Example: the navigation bar appears, so the height becomes the navigation dimension (its
        // triple variant when newStyle); repeated calls with an unchanged state return without
        // touching the layout params.
        boolean isNavi = AndTools.isNavigationBarShow(context);
        if (isNavi == navigationBarShown) {
            return;
        }
        TraceUtils.trace("MultiTask", TAG, "resetWidgetHeight isNavigationBarShow=" + isNavi);
        final View inflate = findViewById(R.id.multi_task_widget_container);
        if (isNavi) {
            inflate.getLayoutParams().height = newStyle ? context.getResources().getDimensionPixelOffset(
                R.dimen.multitask_bottom_layout_height_navigation_triple)
                : context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_height_navigation);
        } else {
            inflate.getLayoutParams().height = newStyle ? context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_height_triple)
                : context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_height);
        }
        navigationBarShown = isNavi;
    }

    @Override
    public void setDragging(boolean shouldDisable) {
        // Unlike setExpanded it leaves visible unchanged, so a hide while dragging can be undone
        // by a later setDragging(true).
        if (!this.visible) {return;}
        TraceUtils.trace("MultiTask", TAG,
            "resetVisibility: " + (shouldDisable ? "show ->  " : "hide -> ") + context.getClass().getSimpleName());
        setVisibility(shouldDisable ? View.VISIBLE : View.GONE);
        refreshClipOutline(shouldDisable);
    }

    @Override
    public void setExpanded(boolean show) {
        TraceUtils.trace("MultiTask", TAG,
            "showWidget: " + (show ? "show ->  " : "hide -> ") + context.getClass().getSimpleName());
        setVisibility(show ? View.VISIBLE : View.GONE);
        refreshClipOutline(show);
        this.visible = show;
    }

    @Override
    public void setRealVisibility(boolean visibility) {
        TraceUtils.trace("MultiTask", TAG,
            "setRealVisibility: " + (visibility ? "show ->  " : "hide -> ") + context.getClass().getSimpleName());
        // Uses alpha rather than visibility so the widget keeps its layout space; does nothing
        // without a current task or while not VISIBLE.
        if (currentTask == null || getVisibility() != View.VISIBLE) return;
        if (visibility) {
            setAlpha(1f);
        } else {
            setAlpha(0f);
        }
    }

    @Override
    public void setCollapsed(boolean shouldShow) {
        TraceUtils.trace("MultiTask", TAG,
            "animateShow:  " + (shouldShow ? "show" : "hide") + " " + context.getClass().getSimpleName());
        // Showing turns clipping on as the in animation starts; hiding sets GONE and turns
        // clipping off only when the out animation ends, so the content stays clipped while it
        // runs.
        if (shouldShow) {
            if (visibilityAnimator != null) {
                visibilityAnimator.animateIn(100, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {
                        refreshClipOutline(shouldShow);
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {}

                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {}

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {}
                });
            }
        } else {
            if (visibilityAnimator != null) {
                visibilityAnimator.animateOut(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {}

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                        setVisibility(GONE);
                        refreshClipOutline(shouldShow);
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {}

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {}
                });
            }
        }
    }

    @Override
    public void setMinimized(boolean shouldShow) {
        TraceUtils.trace("MultiTask", TAG,
            "animateUpdate:  " + (shouldShow ? "add" : "delete") + " " + context.getClass().getSimpleName());
        // True starts the add animator and false the delete animator; either is skipped if
        // missing.
        if (shouldShow) {
            if (addAnimator != null) {
                addAnimator.start();
            }
        } else {
            if (deleteAnimator != null) {
                deleteAnimator.start();
            }
        }
    }

    public final void initViews(Context context) {
        // The triple layout has bottom, mid and front containers; the classic layout has only back
        // (held in midContainer) and front, so bottomContainer stays null there.
        newStyle = BaseGrayUtil.isMultiTaskTripleCardsEnabled();
        visibilityAnimator = new MultiTaskWidgetVisibilityAnimator(this);
        if (newStyle) {
            View.inflate(context, R.layout.layout_multi_tasks_widget_container_v1, this);
            bottomContainer = findViewById(R.id.bottom_task_widget_container);
            bottomContainer.setBackground(this.context.getDrawable(R.drawable.bg_multi_tasks_widget_container_bottom));
            midContainer = findViewById(R.id.mid_task_widget_container);
            midContainer.setBackground(this.context.getDrawable(R.drawable.bg_multi_tasks_widget_container_mid));
        } else {
            View.inflate(context, R.layout.layout_multi_tasks_widget_container, this);
            midContainer = findViewById(R.id.back_task_widget_container);
            midContainer.setBackground(this.context.getDrawable(R.drawable.bg_multi_tasks_widget_container_back));
        }
        frontContainer = findViewById(R.id.front_task_widget_container);

        // The animators receive the containers back to front, so they must be built after every
        // findViewById above.
        if (newStyle) {
            addAnimator = new MultiTaskBottomAnimator(
                this.context, bottomContainer, midContainer, frontContainer);
            deleteAnimator = new MultiTaskDeleteAnimator(
                this.context, bottomContainer, midContainer, frontContainer);
        } else {
            addAnimator = new MultiTaskContainerAnimator(
                this.context, midContainer, frontContainer);
            deleteAnimator = new MultiTaskDeleteAnimator(
                this.context, midContainer, frontContainer);
        }
        // Created last because its constructor stores this view for later setTasks callbacks.
        this.presenter = new DTasksPresenter(this);
    }

    @Override
    public void setTasks(@Nullable List<DTask> tasks) {
        // A null list counts as empty; currentTask and taskCount are updated before anything is
        // bound.
        int size = tasks == null ? 0 : tasks.size();
        TraceUtils.trace("MultiTask", TAG,
            "showTasks: taskSize=" + size + " mTaskSize=" + this.taskCount);
        this.currentTask = size > 0 ? tasks.get(0) : null;
        this.taskCount = size;
        // With no tasks the widget is hidden and its clipping removed, and no container is
        // rebound.
        if (size == 0) {
            setExpanded(false);
            return;
        }
        // The context is cast to Activity here; the widget is shown only if the bottom bar
        // supports this Activity, but cards are still bound either way.
        boolean shouldShow = GlobalBottomBarManager.SingletonHolder.INSTANCE.isBottomBarSupported((Activity)context);
        TraceUtils.trace("MultiTask", TAG, "shouldInStackList: " + shouldShow + " " + this.context.getClass().getSimpleName());
        setExpanded(shouldShow);
        bindTaskView(frontContainer, currentTask);
        // Back containers are first reset to GONE so cards left from a longer earlier list
        // disappear.
        DtUIUtils.setVisibility(midContainer, View.GONE);
        if (newStyle) {
            DtUIUtils.setVisibility(bottomContainer, View.GONE);
        }
        // A single card sits flush: all front margins are set to zero.
        if (size == 1) {
            DtUIUtils.setVisibility(midContainer, View.GONE);
            if (newStyle) {
                DtUIUtils.setVisibility(bottomContainer, View.GONE);
            }
            ViewGroup.LayoutParams layoutParams = frontContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(0, 0, 0, 0);
            }
            frontContainer.setLayoutParams(layoutParams);
        } else {
            // Classic layout with two or more tasks: the second task fills the back container and
            // the front gets a top margin of one spacing so the back card shows above it; tasks
            // after the second are not drawn.
            if (!newStyle) {
                DTask task = size > 1 ? tasks.get(1) : null;
                if (task != null) {
                    bindTaskView(midContainer, task);
                    DtUIUtils.setVisibility(midContainer, View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = frontContainer.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(
                            0, context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_spacing), 0, 0);
                    }
                    frontContainer.setLayoutParams(layoutParams);
                }

            } else {
                // Triple layout, traced for three tasks: this block gives mid top margin 0 and
                // front one spacing, then the bottom block binds the third task and raises mid to
                // one spacing and front to two, so each card peeks one spacing above the next.
                // With two tasks the first block's margins stay.
                DTask midtask = size > 1 ? tasks.get(1) : null;
                if (midtask != null) {
                    bindTaskView(midContainer, midtask);
                    DtUIUtils.setVisibility(midContainer, View.VISIBLE);
                    DtUIUtils.setVisibility(bottomContainer, View.GONE);
                    ViewGroup.LayoutParams layoutParams = midContainer.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = 0;
                    }
                    midContainer.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams lp1 = frontContainer.getLayoutParams();
                    if (lp1 instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams)lp1).topMargin = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_spacing);
                    }
                    frontContainer.setLayoutParams(lp1);
                }
                DTask bottomTask = size > 2 ? tasks.get(2) : null;
                if (bottomTask != null) {
                    bindTaskView(bottomContainer, bottomTask);
                    DtUIUtils.setVisibility(bottomContainer, View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = midContainer.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_spacing);
                    }
                    midContainer.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams lp2 = frontContainer.getLayoutParams();
                    if (lp2 instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams)lp2).topMargin = context.getResources().getDimensionPixelOffset(R.dimen.multitask_bottom_layout_spacing) * 2;
                    }
                    frontContainer.setLayoutParams(lp2);
                }
            }
        }
    }

    /**
     * Whichever card's title was clicked, this asks the manager to open its first task; the
     * clicked task only reaches the listener.
     */
    public final void navigateToTask() {
        TraceUtils.trace("MultiTask", TAG, "onClick: navigatorToATask");
        if (context instanceof Activity
            && AndTools.isActivityValid((Activity)context)) {
            MultiTaskManager.getInstance().openFirstTask((Activity)context);
        }
    }

    /**
     * Opens the manager's recent-tasks page; skipped when the context is not a valid Activity.
     */
    public final void navigateToTaskList() {
        TraceUtils.trace("MultiTask", TAG, "onClick: navigatorToTaskListPage");
        if (context instanceof Activity
            && AndTools.isActivityValid((Activity)context)) {
            MultiTaskManager.getInstance().showRecentTasks((Activity)context);
        }
    }

    /**
     * A new outline provider is set on each call, and the radius is read when the outline is
     * computed.
     */
    public final void refreshClipOutline(boolean shouldClip) {
        if (contentView != null) {
            contentView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle starts one radius above the view, so only the bottom corners
                    // fall inside the view and appear rounded; with radius r it spans (0, -r) to
                    // (width, height).
                    int radius = context.getResources().getDimensionPixelSize(R.dimen.multitask_bottom_layout_corner);
                    outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
                }
            });
            contentView.setClipToOutline(shouldClip);
            TraceUtils.trace("MultiTask", TAG,
                "setClipToOutline: " + shouldClip + " " + context.getClass().getSimpleName());
        } else {
            TraceUtils.trace("MultiTask", TAG,
                "setClipToOutline: content=null " + context.getClass().getSimpleName());
        }
    }

    /**
     * Clears the presenter's view so a load still in flight is not pushed into this detached
     * widget.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.onHide();
        }
    }

    /**
     * Looks up the card's child views inside the given container and replaces their click
     * listeners; each listener keeps the task bound in this call.
     */
    public final void bindTaskView(final View itemView, final DTask task) {
        View ivMultitaskContainerClose = itemView.findViewById(R.id.btn_multi_tasks_container_close);
        AvatarImageView ivMultitaskContainerLogo = itemView.findViewById(R.id.iv_multi_tasks_container_logo);
        IconFontTextView itfMultitaskContainerLogo = itemView.findViewById(R.id.ift_multi_tasks_container_logo);
        TextView tvMultitaskContainerTitle = itemView.findViewById(R.id.tv_multi_tasks_container_title);
        View llMultitaskContainerTitle = itemView.findViewById(R.id.ll_multi_tasks_container_title);
        DtRedView ivMultitaskRedView = itemView.findViewById(R.id.multi_tasks_container_red_view);
        if (ivMultitaskRedView != null) {
            ivMultitaskRedView.setBubbleColor(getResources().getColor(R.color.ui_common_line_light_color));
            // Example: an unread count of 3 shows the badge with "3"; zero or less hides it.
            if (task.getUnreadMessageCount() > 0) {
                ivMultitaskRedView.setVisibility(VISIBLE);
                ivMultitaskRedView.setText(String.valueOf(task.getUnreadMessageCount()));
            } else {
                ivMultitaskRedView.setVisibility(GONE);
            }
        }
        View btnMultitaskContainerUp = itemView.findViewById(R.id.btn_multi_tasks_container_up);
        // Uses the taskCount already updated by setTasks, so the list button appears on every card
        // once two or more tasks exist.
        if (taskCount > 1) {
            btnMultitaskContainerUp.setVisibility(View.VISIBLE);
        } else {
            btnMultitaskContainerUp.setVisibility(View.GONE);
        }
        if (ivMultitaskContainerClose != null) {
            // The removal runs only with a presenter and a valid Activity; the listener's
            // onCloseClicked fires either way.
            ivMultitaskContainerClose.setOnClickListener(view -> {
                if (presenter != null) {
                    if (context instanceof Activity
                        && AndTools.isActivityValid((Activity)context)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("page", this.context.getClass().getSimpleName());
                        DoraemonTools.getInstance().ctrlClicked("Page_DTMultiTask", "closeTask", map);
                        TraceUtils.trace("MultiTask", TAG, "onClick delete task : " + (task != null ? task.getTitle() : "null"));
                        if (task != null) DoraemonTools.getInstance().customEvent("Phone_MultiTask_Widget_CloseTask", MultiTaskUtils.buildTaskParams(task.getProtocol()));
                        // canShow removes the task through the data source; its result picks
                        // confirm or reject haptics, which are used only on API 30 and above.
                        boolean success = presenter.canShow((Activity)context, task);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (success) {
                                this.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
                            } else {
                                this.performHapticFeedback(HapticFeedbackConstants.REJECT);
                            }
                        }
                    }
                }
                if (this.widgetClickListener != null) {
                    widgetClickListener.onCloseClicked();
                }
            });
        }
        if (btnMultitaskContainerUp != null) {
            // Tracks the click, opens the recent-tasks page, then notifies the listener.
            btnMultitaskContainerUp.setOnClickListener(view -> {
                HashMap<String, String> map = new HashMap<>();
                map.put("page", this.context.getClass().getSimpleName());
                DoraemonTools.getInstance().ctrlClicked("Page_DTMultiTask", "navToTaskList", map);
                DoraemonTools.getInstance().customEvent("Phone_MultiTask_Widget_OpenRecent", MultiTaskUtils.buildTaskParams(null));
                navigateToTaskList();
                if (this.widgetClickListener != null) {
                    widgetClickListener.onListClicked();
                }
            });
        }

        if (llMultitaskContainerTitle != null) {
            llMultitaskContainerTitle.setOnClickListener(view -> {
                // A click detected as a double click returns before tracking, navigation and the
                // listener.
                if (ViewUtils.isDoubleClick()) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("page", this.context.getClass().getSimpleName());
                DoraemonTools.getInstance().ctrlClicked("Page_DTMultiTask", "navToATask", map);
                navigateToTask();
                if (this.widgetClickListener != null) {
                    widgetClickListener.onTaskClicked(task);
                }
            });
        }

        // With a null task the click listeners are still set but title and icon keep whatever the
        // container showed before.
        if (task != null) {
            DtUIUtils.setStringOrHide(tvMultitaskContainerTitle, task.getTitle());
            if (itfMultitaskContainerLogo != null) {
                itfMultitaskContainerLogo.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
            }
            // When the protocol's icon cannot be bound, the image is hidden and a default
            // icon-font glyph is shown in the primary theme color.
            if (!MultiTaskUtils.bindTaskIcon(ivMultitaskContainerLogo, itfMultitaskContainerLogo, task.getProtocol())) {
                DtUIUtils.setVisibility(ivMultitaskContainerLogo, View.GONE);
                if (itfMultitaskContainerLogo != null) {
                    itfMultitaskContainerLogo.setVisibility(View.VISIBLE);
                    itfMultitaskContainerLogo.setText(R.string.ding_icons_DingTalk_filled);
                    itfMultitaskContainerLogo.setTextColor(getResources().getColor(R.color.ui_theme_primary1_color));
                }
            }
        }


    }

    @Override
    public void refresh() {
        // Reload goes through the presenter's onRemove, which calls setTasks back on this view.
        if (this.presenter != null) {
            presenter.onRemove();
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Holds one listener; a new call replaces the previous one.
     */
    public void setOnWidgetClickListener(WidgetClickListener l) {
        this.widgetClickListener = l;
    }

    /**
     * Each callback fires after the widget's own tracking and navigation for that click.
     */
    public interface WidgetClickListener {

        void onCloseClicked();

        void onListClicked();

        void onTaskClicked(DTask task);

    }
}
