/*
 * Manages a FrameLayout that hosts one content view at a time and keeps its height matched to
 * screen orientation. The constructor converts 305dp and 265dp to pixels and applies the height
 * for the current orientation at once; onConfigurationChanged reapplies it later. setContent swaps
 * the single child. showContainer makes the container and the child visible and slides both up
 * into place when the feature flag read at construction is on.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

/**
 * 一个简单的工具类, 用于处理内容的显示以及页面横竖屏时高度变化
 */
public final class ResponsiveContainer {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Context context;

    /**
     * Read once in the constructor; later flag changes do not affect this instance.
     */
    public final boolean grayEnabled;

    public final int landscapeHeight;
    public final int portraitHeight;

    @Nullable
    public View currentView;

    public static final long ANIMATION_DURATION_MS = 300;

    /**
     * Container高度管理
     *
     * @param container FrameLayout container
     * @param context   页面Context
     */
    public ResponsiveContainer(@NonNull FrameLayout container,
                               @NonNull Context context) {
        this.container = container;
        this.context = context;
        this.grayEnabled = BaseGrayUtil.isVoiceMergeTranscribeEnabled();

        // Computed once here; applyOrientation only chooses between these two stored pixel values.
        portraitHeight = AndTools.dp2px(context, 305F);
        landscapeHeight = AndTools.dp2px(context, 265F);

        int initialOrientation = container.getResources().getConfiguration().orientation;
        // Must run after both heights are assigned, because applyOrientation reads them. If the
        // container has no LayoutParams yet, nothing changes.
        applyOrientation(initialOrientation);
    }

    /**
     * 设置显示内容
     *
     * @param content 要显示的内容View
     */
    public final void setContent(@NonNull View content) {
        container.removeAllViews();
        // Both dimensions are MATCH_PARENT, so the child fills whatever height the container
        // currently has.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        );
        container.addView(content, layoutParams);
        // Kept so showContainer can unhide and animate the child. clearContent removes the views
        // but leaves this reference set.
        currentView = content;
    }

    /**
     * 根据横竖屏方向设置合适的展示高度
     *
     * @param orientation 当前屏幕方向
     */
    public final void applyOrientation(int orientation) {
        // Any value other than landscape, ORIENTATION_UNDEFINED included, falls back to the
        // portrait height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContainerHeight(landscapeHeight);
        } else {
            setContainerHeight(portraitHeight);
        }
    }

    /**
     * 配置改变时调用
     *
     * @param newConfig 新的配置
     */
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        applyOrientation(newConfig.orientation);
    }

    /**
     * 清空内容
     */
    public final void clearContent() {
        container.removeAllViews();
    }

    /**
     * 隐藏容器
     */
    public final void hideContainer() {
        container.setVisibility(View.GONE);
    }

    /**
     * 设置容器高度
     *
     * @param height 目标高度（像素）
     */
    public final void setContainerHeight(int height) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // With no LayoutParams, the height request is dropped and not retried later.
        if (layoutParams == null) {
            return;
        }

        layoutParams.height = height;
        // Reassigning the params makes the view request a new layout with the changed height.
        container.setLayoutParams(layoutParams);
    }

    /**
     * 显示容器
     */
    public final void showContainer() {
        container.setVisibility(View.VISIBLE);
        if (currentView != null) {
            currentView.setVisibility(View.VISIBLE);
        }

        // Without the flag the container simply appears, with no animation.
        if (grayEnabled) {
            slideInView(container);
            // The child animates too; slideInView returns early when no content has been set.
            slideInView(currentView);
        }
    }

    /**
     * 针对View做滑入动画
     *
     * @param view 要做动画的View
     */
    public final void slideInView(View view) {
        if (view == null) {
            return;
        }
        int viewHeight = view.getHeight();
        // Shifts the view down by its own height, then animates translationY back to 0 over 300
        // ms. For example, with top 100, height 400 and translation 0, y becomes 500 and the view
        // slides back to 100. A height of 0 gives no visible movement.
        float startY = view.getY() + viewHeight;
        view.setY(startY);
        view.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION_MS)
                .start();
    }

    public static final class Companion {

    }

    @NonNull
    public static final Companion companion = new Companion();
}
