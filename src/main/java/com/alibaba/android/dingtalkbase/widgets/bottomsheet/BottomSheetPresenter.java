/*
 * Shows a BottomSheetLayout inside an activity, configured from Builder Params. The constructor,
 * on the main thread, resolves the activity and the optional BottomSheetHost owner, adds the sheet
 * to a frame anchored to the bottom, and binds callbacks. show expands the sheet and overrides the
 * soft input mode. cancel and dismiss hide the sheet and restore that mode, removing the view at
 * once if it is already hidden, or else when the behavior reports STATE_HIDDEN. Heights are
 * derived from screen, navigation-bar and status-bar sizes and can be animated around hiding and
 * reshowing the keyboard, which a global layout listener detects.
 */
package com.alibaba.android.dingtalkbase.widgets.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.bizframework.Preconditions;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import unnamed.AppSessionManager;
import unnamed.BottomSheetHost;
import unnamed.DebugAssert;
import androidx.annotation.LayoutRes;
import unnamed.MainHandler;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class BottomSheetPresenter implements BottomSheet {

    /**
     * Shared with the Builder that created it; removeSheet clears its activity reference.
     */
    @NonNull private final Params params;
    private ViewGroup container;
    /**
     * Stays null if setupSheet returned early because no container was found.
     */
    private BottomSheetLayout sheet;
    /**
     * Non-null only when the activity implements BottomSheetHost; many height and color steps are
     * skipped without it.
     */
    private BottomSheetHost owner;
    private Activity activity;

    private float offset;// 请求的高度比例
    /**
     * Example: a 1100 px sheet on 2200 px of non-full height gives 0.5; the layout listener feeds
     * this back into setSlideOffset when the frame resizes.
     */
    private float heightRatio;// 当前高度占可用高度的比值
    private int lastVisibleHeight;// 键盘升起前的高度
    /**
     * Set only by setSlideOffset; it decides whether computeHeight keeps the status-bar area and
     * whether the container height follows the sheet.
     */
    private boolean fullScreen;

    private boolean animating = false; // 是否正在做高度动画

    private boolean keyboardShown = false; // 键盘是否正在显示
    private int savedSoftInputMode; // 保存键盘显示模式，在隐藏的时候恢复使用
    private int orientation;  // 记录屏幕方向，用于配置拦截

    /**
     * The owner's getLayoutRes value captured at construction and handed back through setTitleRes
     * when the sheet is removed.
     */
    @Nullable private Integer statusColor;
    private boolean shown = false;

    /**
     * When true, height animations run without hiding the keyboard first and reshowing it
     * afterwards.
     */
    private final boolean grayEnabled = BaseGrayUtil.isAndroidTenOrLower();
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
        new ViewTreeObserver.OnGlobalLayoutListener() {

            // Last measured keyboard-area height. onDismissed(true, height) fires only when this
            // value rises from zero or below, and onDismissed(false, 0) only when it falls back to
            // zero or below.
            int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                Rect visibleDisplayFrame = new Rect();
                sheet.getWindowVisibleDisplayFrame(visibleDisplayFrame);
                View rootView = sheet.getRootView();
                int decorViewHeight = rootView.getHeight();
                int bottomInset = AndTools.getBottomInset(rootView);
                int visibleFrameHeight = visibleDisplayFrame.bottom - visibleDisplayFrame.top;
                // Example: decor 2400, visible bottom 1500 and bottom inset 100 give 800, which is
                // above 300, so keyboardShown becomes true.
                int visibleDecorViewHeight = decorViewHeight - visibleDisplayFrame.bottom - bottomInset;
                keyboardShown = visibleDecorViewHeight > 300;

                // 键盘发生变动的时候处理高度
                boolean keyboardVisibleNow = isKeyboardVisibleNow(visibleDisplayFrame);
                // isKeyboardVisibleNow is false whenever keyboardShown is true, so this block only
                // runs with no keyboard detected. It records the frame height and, if that height
                // changed, reapplies the current ratio without animation.
                if (!keyboardShown || keyboardVisibleNow) {
                    lastVisibleHeight = visibleFrameHeight;
                    if (keyboardVisibleNow) {
                        setSlideOffset(heightRatio, false, fullScreen);
                        if (!fullScreen) {
                            updateLayoutHeight();
                        }
                    }
                }

                if (keyboardShown) {
                    if (lastVisibleDecorViewHeight <= 0 && params.slideListener != null) {
                        params.slideListener.onDismissed(true, visibleDecorViewHeight);
                    }
                    lastVisibleDecorViewHeight = visibleDecorViewHeight;
                }
                if (visibleDecorViewHeight <= 0) {
                    if (lastVisibleDecorViewHeight > 0 && params.slideListener != null) {
                        params.slideListener.onDismissed(false, 0);
                    }
                    lastVisibleDecorViewHeight = visibleDecorViewHeight;
                }
            }
        };

    /**
     * Order matters: setupSheet needs the activity and owner that resolveOwner sets.
     */
    public BottomSheetPresenter(Builder builder) {
        Preconditions.assertMainThread();
        this.params = builder.params;
        resolveOwner();
        setupSheet();
    }

    /**
     * Any exception while reading the configuration is reported as not landscape.
     */
    private boolean isLandscape() {
        try {
            return activity != null &&
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when no keyboard is flagged, an earlier height was recorded, and the height
     * changed by an amount other than exactly owner.getMinHeight(). Example: last 2200 and min
     * height 100, so a current 2100 gives false and a current 2000 gives true.
     */
    private boolean isKeyboardVisibleNow(Rect visibleDisplayFrame) {
        // 键盘已经显示了，不用再判断了
        if (keyboardShown) {
            return false;
        }

        int visibleFrameHeight = visibleDisplayFrame.bottom - visibleDisplayFrame.top;
        int lastHeight = lastVisibleHeight;

        if (owner != null && Math.abs(visibleFrameHeight - lastHeight) == owner.getMinHeight()) {
            return false;
        }

        return lastHeight > 0 && lastHeight != visibleFrameHeight;
    }

    /**
     * Float.compare treats 1.0 and anything above it as a full offset.
     */
    private boolean isFullOffset(float offset) {
        return Float.compare(offset, 1.0f) >= 0;
    }

    /**
     * Detaches the sheet, returns the saved statusColor to the owner, and clears the activity here
     * and in params, so the keyboard helpers return early afterwards.
     */
    private void removeSheet() {
        container.removeView(sheet);
        if (owner != null && statusColor != null) {
            restoreStatusColor(statusColor);
        }
        activity = null;
        params.activity = null;
    }

    /**
     * 动画变换到
     * @param height 目标高度
     */
    private void animateTo(int height, final boolean afterKeyboard) {
        // Animates from the current peek height to the target over 200 ms, setting the sheet
        // height each frame. shrink records the direction: the slide listener gets state 2 for
        // shrinking or 1 for growing at the start, and 0 at the end.
        int sourceHeight = sheet.getViewHeight();
        final boolean shrink = sourceHeight > height;
        ValueAnimator va = ValueAnimator.ofInt(sourceHeight, height);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setSheetHeight(value);
                if (params.slideListener != null) {
                    params.slideListener.onSlide(BottomSheetPresenter.this, value, animation.getAnimatedFraction());
                }
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // afterKeyboard tells whether the keyboard was hidden before the animation
                // started.
                if (afterKeyboard && !grayEnabled) {
                    // 由于上文手动隐藏了键盘，动画结束后恢复为显示状态
                    showKeyboard();
                }
                if (params.slideListener != null) {
                    params.slideListener.onStateChanged(BottomSheetPresenter.this, 0);
                }

                // Only a growing animation switches the outside to the full-screen color at its
                // end; a shrinking one already switched to the normal color at its start.
                if (!shrink) {
                    sheet.setOutsideColor(true);
                }
                // 更新坐标容器高度
                if (fullScreen) {
                    updateLayoutHeight();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (params.slideListener != null) {
                    params.slideListener.onStateChanged(BottomSheetPresenter.this, shrink ? 2 : 1);
                }
                if (shrink) {
                    // 开始bottomSheet动画，背景透明度发生变化
                    sheet.setOutsideColor(false);
                }
            }
        });
        va.setDuration(200);
        va.start();
    }

    /**
     * Saves the current mode for cancel to restore. When adjustSoftInput is false, both this and
     * the restore in cancel are skipped.
     */
    private void saveSoftInputMode() {
        if (!params.adjustSoftInput) {
            return;
        }
        savedSoftInputMode = activity.getWindow().getAttributes().softInputMode;
        // 改变明显键盘模式
        activity.getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Targets the currently focused view and does nothing when there is no focus or the activity
     * reference has been cleared.
     */
    private void showKeyboard() {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
    }

    // 键盘是否显示，需要在调用之前判断
    private void animateHeightAfterKeyboard(final int height) {
        // keyboardShown is captured before hideKeyboard runs. If the keyboard was up, the
        // animation starts 100 ms later with afterKeyboard true, so the keyboard is shown again at
        // the end. animating stays true until onAnimationEnd.
        Preconditions.assertMainThread();
        final boolean shown = keyboardShown;
        animating = true;
        if (grayEnabled) {
            animateTo(height, false);
        } else {
            hideKeyboard();
            if (shown) {
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateTo(height, true);
                    }
                }, 100);
            } else {
                animateTo(height, false);
            }
        }
    }

    /**
     * Hands the value to owner.setTitleRes; without an owner it does nothing.
     */
    private void restoreStatusColor(int color) {
        if (owner != null) {
            owner.setTitleRes(color);
        }
    }

    /**
     * Height supplied by owner.setFullscreen(fullScreen), or 0 without an owner; setupSheet uses
     * it for the container frame.
     */
    private int getExtraHeight() {
        return owner == null ? 0 : owner.setFullscreen(fullScreen);
    }

    private int getCollapsedHeight() {
        return computeHeight(0);
    }

    private int computeHeight(float offset) {
        // Only full screen with offset 1.0 or more keeps the status bar area. Example: screen 2400
        // and nav bar 120 give 2280 there, and 2280 - 80 = 2200 otherwise.
        //减去navigationBar的高度
        int availableHeight = AndTools.getScreenHeight(activity) - AndTools.getNavigationBarHeight(activity);

        int windowFullScreenHeight;
        if (fullScreen && isFullOffset(offset)) { // 满屏高度
            windowFullScreenHeight = availableHeight;
        } else { // 非满屏高度
            // 减去statusBar的高度
            windowFullScreenHeight = availableHeight - AndTools.getStatusBarHeight(activity);
        }

        return windowFullScreenHeight;
    }

    /**
     * Example: an offset of 0.5 with 2280 px available gives 1140; the status bar is never
     * subtracted here.
     */
    private int getOffsetHeight() {
        int availableHeight = AndTools.getScreenHeight(activity) - AndTools.getNavigationBarHeight(activity);
        return (int)(offset * availableHeight);
    }

    /**
     * Caps the height at the non-full value from computeHeight(0).
     */
    private int clampHeight(int height) {
        int maxHeight = computeHeight(0);
        return Math.min(height, maxHeight);
    }

    /**
     * Falls back to ContextUtils once removeSheet has cleared the activity.
     */
    public int getOutsideColor() {
        if (activity == null) {
            return ContextUtils.getColorLegacy(R.color.bottom_sheet_floating_window_bg_dark);
        }
        return activity.getColor(R.color.bottom_sheet_floating_window_bg_dark);
    }

    /**
     * Acts only while keyboardShown is set and a focused view exists.
     */
    private void hideKeyboard() {
        if (!keyboardShown) {
            return;
        }
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * When no activity is given it reports through DebugAssert and returns, leaving activity and
     * owner null.
     */
    private void resolveOwner() {
        if (params.activity == null) {
            DebugAssert.fail("owner activity is null.");
            return;
        }

        activity = params.activity;
        if (activity instanceof BottomSheetHost) {
            owner = (BottomSheetHost)activity;
            statusColor = owner.getLayoutRes();
        }

        // Baseline that onConfigurationChanged compares against to detect rotation.
        orientation = activity.getResources().getConfiguration().orientation;
    }

    /**
     * The owner supplies the container when present; otherwise the activity's fixed content id is
     * used. With neither, a DebugAssert is raised and the sheet is not created.
     */
    private void setupSheet() {
        ViewGroup container = null;
        if (owner != null) {
            container = owner.getContainer();
        } else {
            container = activity.findViewById(R.id.ui_common_base_ui_activity_content); // 嵌入到content view里
        }

        if (container == null) {
            DebugAssert.fail("not found activity content layout id -> R.id.ui_common_base_ui_activity_content");
            return;
        }
        // create sheet view
        sheet = new BottomSheetLayout(activity);
        // create container
        FrameLayout fl = (FrameLayout) container.findViewById(R.id.immerse_frame_layout_container_id);
        // Reuses a frame with the fixed id when one exists, only resizing it to getExtraHeight;
        // otherwise it creates one at full width, anchored to the bottom.
        if (fl == null) {
            fl = new FrameLayout(activity);
            fl.setId(R.id.immerse_frame_layout_container_id);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getExtraHeight()
            );
            fp.gravity = Gravity.BOTTOM; // 固定到底部
            container.addView(fl, fp);
        } else {
            ViewGroup.LayoutParams lp = fl.getLayoutParams();
            int chatRootViewHeight = getExtraHeight();
            if (lp != null && lp.height != chatRootViewHeight) {
                lp.height = chatRootViewHeight;
                fl.setLayoutParams(lp);
            }
        }
        this.container = fl;
        // add view
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The sheet is inserted at index 0 of the frame, before any views already in it.
        fl.addView(sheet, 0, lp);
        // Runs after the sheet exists; if neither a layout id nor a view was given, the sheet's
        // behavior is never created.
        applyContent();
        // listener
        if (owner != null) {
            owner.isShowing();
            // The Z value comes from owner.getMaxHeight() and sets the sheet's drawing order among
            // its siblings.
            androidx.core.view.ViewCompat.setZ(sheet, owner.getMaxHeight());
            owner.addCallback(this);
        }

        sheet.setId(this.hashCode());

        // An outside tap goes through dismiss, so the owner is told through setCallback before
        // cancel runs.
        sheet.setCancelable(params.cancelable, new BottomSheetLayout.CancelListener() {
            @Override
            public void cancel() {
                dismiss();
            }
        });
        //关键listener
        bindListeners();
    }

    /**
     * A nonzero layout id wins. Otherwise a view is added with its layout params when they are
     * given, or with the default params when they are not.
     */
    private void applyContent() {
        if (params.layoutRes != 0) {
            sheet.setContentView(params.layoutRes);
            return;
        }

        if (params.contentView != null) {
            if (params.contentLayoutParams != null) {
                sheet.addContentView(params.contentView, params.contentLayoutParams);
                return;
            }
            sheet.setContentView(params.contentView);
        }
    }

    /**
     * Example: viewHeight 1100 with fullHeight 2200 gives a ratio of 0.5, and 0.83 is used if
     * fullHeight is 0. When AppSessionManager's useOffsetHeight is on and the ratio is below 1,
     * the height applied comes from getOffsetHeight instead of viewHeight.
     */
    private void setSheetHeight(int viewHeight) {
        //每次设置height的时候都要更新heightRatio
        int fullHeight = computeHeight(0);
        if (fullHeight > 0) {
            heightRatio = viewHeight * 1.0f / fullHeight;
        } else {
            heightRatio = 0.83f;
        }

        if (AppSessionManager.getInstance().useOffsetHeight() &&
            Float.compare(heightRatio, 1.0f) < 0) {
            sheet.setViewHeight(getOffsetHeight());
        } else {
            sheet.setViewHeight(viewHeight);
        }
    }

    /**
     * Expands the sheet, posting the change if it has not been laid out yet, passes the outside
     * color to the owner, and then saves and overrides the soft input mode.
     */
    @Override
    public void show() {
        Preconditions.assertMainThread();
        shown = true;
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        restoreStatusColor(getOutsideColor());
        saveSoftInputMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (params.activityResultListener != null) {
            params.activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isShowing() {
        // Returns false whenever backPressEnabled is off, whatever the sheet's state.
        return params.backPressEnabled && sheet != null && !sheet.isHidden();
    }

    /**
     * The layout listener is removed first so keyboard changes during teardown are ignored. An
     * already hidden sheet will get no new STATE_HIDDEN callback, so it is removed here; otherwise
     * removal happens in the callback from bindListeners.
     */
    @Override
    public void cancel() {
        Preconditions.assertMainThread();
        shown = false;
        if (isHidden() && owner != null && owner.getLayoutRes() != getOutsideColor()) {
            restoreStatusColor(getOutsideColor());
        }
        sheet.setOutsideColor(false);
        sheet.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);

        sheet.setHideable(true);
        if (sheet.isHidden()) {
            hideKeyboard();
            if (activity != null && params.adjustSoftInput) {
                activity.getWindow().setSoftInputMode(savedSoftInputMode);
            }
            removeSheet();
            return;
        }
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        hideKeyboard();
        if (activity != null && params.adjustSoftInput) {
            activity.getWindow().setSoftInputMode(savedSoftInputMode);
        }
    }

    @Override
    public boolean isDraggable() {
        return shown;
    }

    @Override
    public void dismiss() {
        // Lets the owner know through setCallback before cancel starts hiding the sheet.
        Preconditions.assertMainThread();
        if (owner != null) {
            owner.setCallback(this);
        }
        cancel();
    }

    @Override
    public boolean isExpanded() {
        return fullScreen;
    }

    @Override
    public boolean isFullscreen() {
        return animating;
    }

    @Override
    public void setHeightAnimated(int height, boolean animated) {
        if (animated) {
            animateHeightAfterKeyboard(height);
        } else {
            setSheetHeight(height);
            if (fullScreen) { // 满屏的时候需要更新容器的本身的height
                updateLayoutHeight();
            }
        }
    }

    @Override
    public int getHeight() {
        return sheet.getViewHeight();
    }

    /**
     * Forwards the value as the outside alpha percentage, so values outside 0 to 100 are ignored.
     */
    @Override
    public void setHeight(int alpha) {
        sheet.setOutsideAlpha(alpha);
    }

    /**
     * Example: an offset of 0.5 that is not full screen, with 2200 px non-full height, gives 1100.
     * Only an offset of 1 or more together with fullScreen uses the height that includes the
     * status bar.
     */
    @Override
    public void setSlideOffset(float slideOffset, boolean animate, boolean fullScreen) {
        offset = slideOffset;
        this.fullScreen = fullScreen;
        setHeightAnimated((int) (slideOffset * computeHeight(slideOffset)), animate);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancelable) {
        // true gives a transparent outside and false gives the normal color; the isHidden() result
        // decides whether the full-screen color wins.
        sheet.setOutsideState(cancelable ? View.GONE : View.VISIBLE, isHidden());
    }

    @Override
    public void setState(int color) {
        // 全屏时的背景色调
        sheet.setFullScreenColor(color);
    }

    @Override
    public void setDraggable(boolean draggable) {
        Preconditions.assertMainThread();
        sheet.setHideable(draggable);
    }

    @Override
    public boolean isHidden() {
        return getHeight() == computeHeight(heightRatio);
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return params.dragListener != null && false;
    }

    /**
     * Resizes the container only when an owner exists and the target height differs, which avoids
     * redundant layout requests.
     */
    private void updateLayoutHeight() {
        if (container != null && owner != null) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            int targetHeight = computeHeight(heightRatio);
            if (targetHeight != lp.height) {
                lp.height = targetHeight;
                container.setLayoutParams(lp);
            }
        }
    }

    /**
     * While dragListener.shouldInterceptBackPress() is true, any drag snaps the sheet back to
     * expanded. Reaching STATE_HIDDEN notifies hiddenListener, removes the layout listener and
     * detaches the sheet.
     */
    private void bindListeners() {
        sheet.setOutBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (params.dragListener != null && params.dragListener.shouldInterceptBackPress() && newState == BottomSheetBehavior.STATE_DRAGGING) {
                    sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (params.hiddenListener != null) {
                        params.hiddenListener.onHidden(BottomSheetPresenter.this);
                    }
                    sheet.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                    removeSheet();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        sheet.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On rotation with the keyboard up, the keyboard is hidden and shown again 200 ms later.
        if (keyboardShown && orientation != newConfig.orientation) {
            hideKeyboard();
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 200);
        }
        orientation = newConfig.orientation;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (params.hiddenListener != null) {
        }
    }

    /**
     * Collects settings into a fresh Params; build constructs the presenter at once, and that adds
     * the sheet to the activity.
     */
    public static final class Builder {
        @NonNull private final Params params = new Params();

        public Builder(Activity owner) {
            params.activity = owner;
        }

        public BottomSheetPresenter build() {
            return new BottomSheetPresenter(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.params.layoutRes = layoutRes;
            return this;
        }

        public Builder setContent(View view, ViewGroup.LayoutParams layoutParams) {
            this.params.contentView = view;
            this.params.contentLayoutParams = layoutParams;
            return this;
        }

        public Builder setBackPressEnabled(boolean enabled) {
            this.params.backPressEnabled = enabled;
            return this;
        }

        public Builder setAdjustSoftInput(boolean enabled) {
            this.params.adjustSoftInput = enabled;
            return this;
        }

        public Builder setActivityResultListener(ActivityResultListener listener) {
            this.params.activityResultListener = listener;
            return this;
        }

        public Builder setHiddenListener(LifecycleListener listener) {
            this.params.hiddenListener = listener;
            return this;
        }

        public Builder setSlideListener(StateListener listener) {
            this.params.slideListener = listener;
            return this;
        }

        public Builder setDragListener(BackPressHandler listener) {
            this.params.dragListener = listener;
            return this;
        }

        public Builder setCancelListener(ShowListener listener) {
            params.cancelListener = listener;
            return this;
        }
    }
}
