/*
 * Provides a fluent base for anchored popups built on PopupWindow: setters store settings and
 * return the subclass through self(), and the show methods place the window relative to an anchor
 * view. initPopupWindow, run directly or lazily through ensurePopupWindow, creates the window
 * (through PopupWindowBuilder's factory when one is set), installs and measures the content view
 * and calls the subclass's bindView. Each show stores the anchor, gravity codes and offsets, turns
 * them into x/y offsets with calculateX and calculateY, and shows only when canShow passes. A
 * one-shot global-layout listener records the content's laid-out size, reports it to the
 * LayoutListener and repositions a showing window through applyLocation.
 */
package com.alibaba.android.dingtalkui.tooltip;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkui.utils.AndUtils;

import unnamed.AppSessionManager;
import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {
    public Context context;
    public View contentView; // The content view
    public View anchorView;
    /**
     * Vertical gravity code read by calculateY; 2 matches none of its cases, so by default the y
     * offset is used unchanged.
     */
    public int verticalGravity = 2;
    /**
     * Horizontal gravity code read by calculateX; 1 shifts the popup left by its own width.
     */
    public int horizontalGravity = 1;
    /**
     * May be a pixel size, WRAP_CONTENT or MATCH_PARENT; measureContent and the layout listener
     * overwrite non-positive values with the measured or laid-out size, which the position
     * calculations then use.
     */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT; // The width of the content view
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT; // The height of the content view
    public PopupWindow popupWindow; // The popup window
    /**
     * Applied to the window only in setupContentView, so a change after initPopupWindow takes
     * effect only if it runs again.
     */
    public int inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;
    public int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
    public PopupWindow.OnDismissListener dismissListener; // The dismiss listener
    public int animationStyle; // The animation style
    public int offsetX;
    public int offsetY;
    public boolean listenLayout = false;
    public LayoutListener layoutListener;
    public Transition enterTransition;
    public Transition exitTransition;

    /**
     * Subclass hook called from initPopupWindow once the content view is installed, with this
     * popup passed as the typed second argument.
     */
    public abstract void bindView(View view, T popup);

    public T anchorView(View anchorView) {
        this.anchorView = anchorView;
        return self();
    }

    public T initPopupWindow() {
        // The window is created once and reused; calling initPopupWindow again re-applies the
        // content view, size and listeners to it.
        if (popupWindow == null) {
            if (PopupWindowBuilder.factory != null) {
                popupWindow = PopupWindowBuilder.factory.build();
            } else {
                popupWindow = new PopupWindow();
            }
        }

        setupContentView();
        bindContentView(this.contentView);

        // Zero leaves the window's own animation in place.
        if(animationStyle != 0){
            popupWindow.setAnimationStyle(animationStyle);
        }
        // Routes the window's dismissal to onDismiss, which informs dismissListener.
        popupWindow.setOnDismissListener(this);

        if (enterTransition != null) {
            popupWindow.setEnterTransition(enterTransition);
        }
        if (exitTransition != null) {
            popupWindow.setExitTransition(exitTransition);
        }
        return self();
    }

    public T animationStyle(@StyleRes int animationStyle) {
        this.animationStyle = animationStyle;
        return self();
    }

    /**
     * Hook for subclasses; empty by default.
     */
    public void onInit() {
    }

    public void bindContentView(final View contentView) {
        bindView(contentView, self());
    }

    public T contentView(View view) {
        contentView = view;
        return self();
    }

    public T contentViewSize(View view, int width, int height) {
        this.contentView = view;
        this.width = width;
        this.height = height;
        return self();
    }

    public T context(Context context) {
        this.context = context;
        return self();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public T enterTransition(Transition enterTransition) {
        this.enterTransition = enterTransition;
        return self();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public T exitTransition(Transition exitTransition) {
        this.exitTransition = exitTransition;
        return self();
    }

    public T height(int height) {
        this.height = height;
        return self();
    }

    public T listenLayout(boolean listenLayout) {
        this.listenLayout = listenLayout;
        return self();
    }

    public T offsetX(int offsetX) {
        this.offsetX = offsetX;
        return self();
    }

    public T offsetY(int offsetY) {
        this.offsetY = offsetY;
        return self();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        // When PopupWindow calls this after closing, isShowing() is already false and dismiss()
        // does nothing; a direct call also closes a still-open window.
        dismiss();
    }

    public T dismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        return self();
    }

    public T layoutListener(LayoutListener listener) {
        this.layoutListener = listener;
        return self();
    }

    public T width(int width) {
        this.width = width;
        return self();
    }

    public T horizontalGravity(int horizontalGravity) {
        this.horizontalGravity = horizontalGravity;
        return self();
    }

    public T verticalGravity(int verticalGravity) {
        this.verticalGravity = verticalGravity;
        return self();
    }

    /**
     * Does nothing until an anchor has been set.
     */
    public void showAsDropDown() {
        if (anchorView == null) {
            return;
        }
        showAsDropDownAt(anchorView, verticalGravity, horizontalGravity);
    }

    public void showAsDropDownAt(@NonNull View anchor, int verticalGravity, int horizontalGravity) {
        showAsDropDownWithOffset(anchor, verticalGravity, horizontalGravity, offsetX, offsetY);
    }

    public void showAsDropDownWithOffset(@NonNull View anchor, int verticalGravity,
            int horizontalGravity, int offsetX, int offsetY) {
        // Creating the window here also measures the content, so width and height hold pixel sizes
        // before the position is computed.
        ensurePopupWindow();
        this.anchorView = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.verticalGravity = verticalGravity;
        this.horizontalGravity = horizontalGravity;

        int x = calculateX(anchor, horizontalGravity, width, offsetX);
        int y = calculateY(anchor, verticalGravity, height, this.offsetY);

        // This adds another one-shot listener beside the one setupContentView registered; each
        // removes itself after its first layout pass.
        if (listenLayout) {
            observeLayout();
        }

        // Failures are caught and dropped, and nothing is shown when canShow is false, so callers
        // get no signal either way; isShowing reports the outcome.
        try {
            if (canShow()) {
                popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
            }
        } catch (Exception e) {
        }
    }

    public void showAtLocation() {
        if (anchorView == null) {
            return;
        }
        showAtLocationAt(anchorView, verticalGravity, horizontalGravity);
    }

    public void showAtLocationAt(@NonNull View anchor, int verticalGravity, int horizontalGravity) {
        showAtLocationWithOffset(anchor, verticalGravity, horizontalGravity, offsetX, offsetY);
    }

    public void showAtLocationWithOffset(@NonNull View anchor, int verticalGravity,
            int horizontalGravity, int offsetX, int offsetY) {
        ensurePopupWindow();
        this.anchorView = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.verticalGravity = verticalGravity;
        this.horizontalGravity = horizontalGravity;

        int x = calculateX(anchor, horizontalGravity, width, offsetX);
        int y = calculateY(anchor, verticalGravity, height, this.offsetY);

        if (listenLayout) {
            observeLayout();
        }

        try {
            if (canShow()) {
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recomputes the offsets for the given size, then moves and resizes an existing window; before
     * initPopupWindow it does nothing.
     */
    public final void applyLocation(int width, int height, @NonNull View anchorView,
            int verticalGravity, int horizontalGravity, int offsetX, int offsetY) {

        if (popupWindow == null) {
            return;
        }

        int x = calculateX(anchorView, horizontalGravity, width, offsetX);
        int y = calculateY(anchorView, verticalGravity, height, offsetY);
        popupWindow.update(anchorView, x, y, width, height);
    }

    /**
     * Turns a vertical gravity code into a y offset from the anchor's bottom edge, as
     * showAsDropDown measures it. Example with anchor height 40 and popup height 100: code 1
     * subtracts 140, putting the popup's bottom at the anchor's top; code 0 subtracts 20 + 50 =
     * 70; code 4 subtracts 100.
     */
    public final int calculateY(View anchorView, int verticalGravity, int height, int offsetY) {
        switch (verticalGravity) {
            case 3: // aligned with the anchor's top
                // With the session flag on, getViewHeight falls back to the measured height for an
                // anchor not yet laid out, whose getHeight is 0.
                if (AppSessionManager.getInstance().isMeasuredSizeEnabled()) {
                    offsetY -= getViewHeight(anchorView);
                } else {
                    offsetY -= anchorView.getHeight();
                }
                break;
            case 0: // centered on the anchor
                if (AppSessionManager.getInstance().isMeasuredSizeEnabled()) {
                    offsetY -= getViewHeight(anchorView) / 2 + height / 2;
                } else {
                    offsetY -= anchorView.getHeight() / 2 + height / 2;
                }
                break;
            case 1: // above the anchor
                if (AppSessionManager.getInstance().isMeasuredSizeEnabled()) {
                    offsetY -= getViewHeight(anchorView) + height;
                } else {
                    offsetY -= anchorView.getHeight() + height;
                }
                break;
            case 4: // shifted up by the popup's own height
                offsetY -= height;
                break;
            default:
                // Do nothing
        }
        return offsetY;
    }

    /**
     * Turns a horizontal gravity code into an x offset from the anchor's left edge. Example with
     * anchor width 80 and popup width 200: code 0 adds 40 - 100 = -60, code 1 subtracts 200, code
     * 2 adds 80, code 4 subtracts 120 so both right edges meet; other codes leave offsetX
     * unchanged.
     */
    public final int calculateX(View anchorView, int horizontalGravity, int width, int offsetX) {
        switch (horizontalGravity) {
            case 0: // centered on the anchor
                if (AppSessionManager.getInstance().isMeasuredSizeEnabled()) {
                    offsetX += (getViewWidth(anchorView) / 2 - width / 2);
                } else {
                    offsetX += (anchorView.getWidth() / 2 - width / 2);
                }
                break;
            case 1: // to the left of the anchor
                offsetX -= width;
                break;
            case 2: // to the right of the anchor
                if (AppSessionManager.getInstance().isMeasuredSizeEnabled()) {
                    offsetX += getViewWidth(anchorView);
                } else {
                    offsetX += anchorView.getWidth();
                }
                break;
            case 4: // aligned with the anchor's right edge
                if (AppSessionManager.getInstance().isMeasuredSizeEnabled()) {
                    offsetX -= (width - getViewWidth(anchorView));
                } else {
                    offsetX -= (width - anchorView.getWidth());
                }
                break;
            default:
                // Do nothing
        }
        return offsetX;
    }

    public final void ensurePopupWindow() {
        if (popupWindow == null) {
            initPopupWindow();
        }
    }

    /**
     * False whenever getActivity returns null, which happens before the window exists or when the
     * content view's context is not itself an Activity.
     */
    public final boolean canShow() {
        return AndUtils.isActivityAlive(getActivity());
    }

    /**
     * Prefers the laid-out height and uses the measured one only while the view has no positive
     * height.
     */
    public final int getViewHeight(@NonNull View anchorView) {
        int height = anchorView.getHeight();
        int measuredHeight = anchorView.getMeasuredHeight();
        return height > 0 ? height : measuredHeight;
    }

    public final int getViewWidth(@NonNull View anchorView) {
        int width = anchorView.getWidth();
        int measuredWidth = anchorView.getMeasuredWidth();
        return width > 0 ? width : measuredWidth;
    }

    public void dismiss() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the context from the window's content view, not from the context field, so it depends
     * on that view having been inflated with an Activity.
     */
    public final Activity getActivity() {
        View view = getContentView();
        if (view != null) {
            Context context = view.getContext();
            if (context != null && context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public View getContentView() {
        return popupWindow != null ? popupWindow.getContentView() : null;
    }

    public boolean isShowing() {
        return (popupWindow != null && popupWindow.isShowing());
    }

    /**
     * Needs popupWindow to exist, so it runs only from initPopupWindow after creation.
     */
    public final void setupContentView() {
        if (contentView != null) {
            popupWindow.setContentView(contentView);
            // Other values, such as 0 or negatives besides these two constants, give the window
            // WRAP_CONTENT. Example: width -2 sets the window to WRAP_CONTENT, and measureContent
            // then turns the field into the measured width, say 240.
            if (width > 0 || width == ViewGroup.LayoutParams.WRAP_CONTENT
                    || width == ViewGroup.LayoutParams.MATCH_PARENT) {
                popupWindow.setWidth(width);
            } else {
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (height > 0 || height == ViewGroup.LayoutParams.WRAP_CONTENT
                    || height == ViewGroup.LayoutParams.MATCH_PARENT) {
                popupWindow.setHeight(height);
            } else {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            measureContent();
            observeLayout();

            popupWindow.setInputMethodMode(inputMethodMode);
            popupWindow.setSoftInputMode(softInputMode);
        } else {
            // Without a content view nothing else is configured and the case is passed to
            // ExceptionHelper with the context attached.
            ExceptionHelper.throwWithMessage("The content view is null,context=", context);
        }
    }

    /**
     * Measures without constraints, so the result is the content's natural size; only non-positive
     * fields are replaced, so WRAP_CONTENT and MATCH_PARENT become pixel sizes while explicit
     * sizes stay.
     */
    public final void measureContent() {
        final View contentView = getContentView();
        if (contentView != null && (width <= 0 || height <= 0)) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            if (width <= 0) {
                width = contentView.getMeasuredWidth();
            }

            if (height <= 0) {
                height = contentView.getMeasuredHeight();
            }
        }
    }

    /**
     * Does nothing when the window or its content view is missing.
     */
    public final void observeLayout() {
        final View contentView = getContentView();
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing itself first makes each registration fire once, so later
                            // layouts do not resize or move the popup again.
                            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            width = contentView.getWidth();
                            height = contentView.getHeight();
                            // Clearing the flag keeps later show calls from registering yet
                            // another listener.
                            listenLayout = false;

                            if (layoutListener != null) {
                                // Anchor size is reported as 0 when no anchor has been set.
                                layoutListener
                                        .onLayout(BasePopup.this, width, height,
                                                anchorView == null ? 0 : anchorView.getWidth(),
                                                anchorView == null ? 0 : anchorView.getHeight());
                            }

                            // A popup not yet showing keeps the new size for its next show call
                            // instead.
                            if (BasePopup.this.isShowing()) {
                                BasePopup.this.applyLocation(width, height, BasePopup.this.anchorView, verticalGravity, horizontalGravity, offsetX, offsetY);
                            }
                        }
                    });
        }
    }

    /**
     * Unchecked cast; each subclass must pass itself as T so the fluent setters return the right
     * type.
     */
    public T self() {
        return (T) this;
    }

    public interface LayoutListener {
        void onLayout(BasePopup popup, int width, int height, int anchorWidth, int anchorHeight);
    }
}
