/*
 * Hosts one content view in a bottom sheet driven by BottomSheetBehavior, with an outside view
 * behind it that takes taps and carries the dim, transparent or full-screen background color.
 * Construction inflates the fixed layout. setContentView or addContentView must be called next,
 * because only that step looks up the sheet container, creates the behavior, registers the
 * internal callback and wires the outside view, and most other methods use those fields. The
 * internal callback hides the outside view once the sheet is hidden and passes every event on to
 * an optional external callback. State changes requested before the first layout pass are posted
 * to run later.
 */
package com.alibaba.android.dingtalkbase.widgets.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.annotation.LayoutRes;
import android.annotation.Nullable;
import android.annotation.NonNull;

public class BottomSheetLayout extends FrameLayout {

    /**
     * Percentage from 0 to 100 stored by setOutsideAlpha; null means no custom alpha, and
     * getArgbBgColor then returns -1.
     */
    private Integer outsideAlpha;

    private FrameLayout content;
    private BottomSheetBehavior<FrameLayout> behavior;

    /**
     * 阴影区域
     */
    private View outsideView;

    /**
     * Read by the outside view's click listener; when false, taps outside the sheet do nothing.
     */
    private boolean canceledOnTouchOutside = true;
    @Nullable
    private CancelListener cancelListener;

    /**
     * Becomes true after the first onLayout; setState uses it to choose between applying a state
     * now and posting it.
     */
    private boolean contentLaidOut = false;
    /**
     * Outside background for the full-screen state. It stays null until set, or until
     * setOutsideColor(true) fills in the white default; once it is non-null, setOutsideAlpha no
     * longer touches the background.
     */
    private Integer fullScreenColor;

    private BottomSheetBehavior.BottomSheetCallback outBottomSheetCallback = null;
    private final BottomSheetBehavior.BottomSheetCallback sheetCallback =
        new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (outBottomSheetCallback != null) {
                    outBottomSheetCallback.onSlide(bottomSheet, slideOffset);
                }
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A GONE outside view stops drawing and stops receiving taps once the sheet has
                // been hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    outsideView.setVisibility(View.GONE);
                }
                if (outBottomSheetCallback != null) {
                    outBottomSheetCallback.onStateChanged(bottomSheet, newState);
                }
            }
        };

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.layout_bottom_sheet, this);
    }

    /**
     * Needs behavior, so it only works after content has been set.
     */
    boolean isHidden() {
        return BottomSheetBehavior.STATE_HIDDEN == behavior.getState();
    }

    /**
     * setViewHeight keeps the peek height equal to the content height, so this reads back the last
     * height that was set.
     */
    public int getViewHeight() {
        return behavior.getPeekHeight();
    }

    /**
     * A non-null listener replaces the default outside-tap action, which is hiding the sheet.
     */
    public void setCancelable(boolean cancelable, CancelListener cancelListener) {
        this.canceledOnTouchOutside = cancelable;
        this.cancelListener = cancelListener;
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        setContentInternal(0, view, params);
    }

    /**
     * View.GONE selects the transparent outside and any other value selects the normal color;
     * isHidden is passed through to setOutsideColor, where true takes precedence over
     * transparency.
     */
    public void setOutsideState(int state, boolean isHidden) {
        boolean transparent = state == View.GONE;
        if (transparent) {
            //透明
            outsideTransparent = true;
            setOutsideColor(isHidden);
        } else {
            outsideTransparent = false;
            setOutsideColor(isHidden);
        }
    }

    public void setOutBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback outBottomSheetCallback) {
        this.outBottomSheetCallback = outBottomSheetCallback;
    }

    /**
     * Inflates layoutResId only when it is nonzero and no view is given, replaces whatever the
     * sheet container held, and binds the behavior and the outside-view listeners. The sheet
     * starts in STATE_HIDDEN with the outside view visible, so a later setState(STATE_EXPANDED)
     * slides it in.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setContentInternal(int layoutResId, View view, ViewGroup.LayoutParams params) {
        final CoordinatorLayout coordinator = (CoordinatorLayout)findViewById(R.id.coordinator);
        //查看是否需要inflate出view
        if (layoutResId != 0 && view == null) {
            // Passing the coordinator as parent with attachToRoot false gives the view suitable
            // layout params without adding it yet.
            view = LayoutInflater.from(getContext()).inflate(layoutResId, coordinator, false);
        }
        coordinator.setFitsSystemWindows(false);
        //移除所有的view，把content重新加上
        content = (FrameLayout)coordinator.findViewById(R.id.design_bottom_sheet);
        // BottomSheetBehavior.from throws if the view's layout params do not carry a
        // BottomSheetBehavior, so the inflated layout must declare one on this id.
        behavior = BottomSheetBehavior.from(content);
        behavior.addBottomSheetCallback(sheetCallback);
        behavior.setHideable(true);
        content.removeAllViews();
        if (params == null) {
            content.addView(view);
        } else {
            content.addView(view, params);
        }
        outsideView = coordinator.findViewById(R.id.touch_outside);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        outsideView.setVisibility(VISIBLE);
        outsideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canceledOnTouchOutside) {
                    // The behavior only accepts STATE_HIDDEN while it is hideable, so hideable is
                    // turned on before either cancel path runs.
                    if (!behavior.isHideable()) {
                        setHideable(true);
                    }
                    if (cancelListener != null) {
                        cancelListener.cancel();
                    } else {
                        setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
            }
        });
        // Consuming every touch on the content keeps taps on the sheet from falling through to the
        // outside view's click listener.
        content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //对view 进行拦截
                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 完成布局后才能直接设置 behavior 的状态
        contentLaidOut = true;
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        setCancelable(cancelable, null);
    }

    public void setContentView(View contentView) {
        setContentInternal(0, contentView, null);
    }

    public void setFullScreenColor(int fullScreenColor) {
        this.fullScreenColor = fullScreenColor;
    }

    public void setHideable(boolean cancelable) {
        behavior.setHideable(cancelable);
    }

    /**
     * Values below 0 or above 100 are ignored and leave the previous alpha in place.
     */
    public void setOutsideAlpha(int alpha) {
        if (alpha < 0 || alpha > 100) {
            return;
        }
        outsideAlpha = alpha;
        // 全屏 或 透明 态，不单独处理 alpha
        if (fullScreenColor == null && !outsideTransparent && this.outsideView != null) {
            int argb = getArgbBgColor();
            if (argb != -1) {
                this.outsideView.setBackgroundColor(argb);
            }
        }
    }

    private int getArgbBgColor() {
        if (outsideAlpha == null) {
            return -1;
        }
        // Example: 40 gives (int)(40 * 255 / 100.0f) = 102, and 100 gives 255.
        int alpha = (int)(outsideAlpha * 255 / 100.0f);
        return ColorUtils.withAlpha(Color.BLACK, alpha);
    }

    /**
     * Precedence: it starts from the dark resource color, which a custom alpha color overrides.
     * Then isHidden true picks fullScreenColor or white, or else a transparent outside picks the
     * transparent color. The result is applied only if the outside view exists.
     */
    public void setOutsideColor(boolean isHidden) {
        int color = getContext().getColor(R.color.bottom_sheet_floating_window_bg_dark);
        int bgColor = getArgbBgColor();

        if(bgColor != -1) {
            color = bgColor;
        }

        if (isHidden) {
            color = fullScreenColor == null ? getContext().getColor(R.color.pure_white) : fullScreenColor;
            // Storing the resolved color keeps the full-screen color stable across calls and
            // blocks later setOutsideAlpha background changes.
            fullScreenColor = color;
        } else if (outsideTransparent) {
            color = getContext().getColor(R.color.ui_common_transparent_cell_bg_color);
        }
        if (outsideView != null) {
            outsideView.setBackgroundColor(color);
        }
    }

    /**
     * Set only by setOutsideState; when true, it makes setOutsideColor(false) choose the
     * transparent color and makes setOutsideAlpha skip background changes.
     */
    private boolean outsideTransparent = false;

    public void setOutsideVisibility(int visibility) {
        outsideView.setVisibility(visibility);
    }

    public void setState(final int state) {
        if (contentLaidOut) {
            behavior.setState(state);
        } else {
            // Posting to the view's queue delays the change instead of applying it before the
            // sheet has been laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    behavior.setState(state);
                }
            });
        }
    }

    /**
     * The content height and the peek height are changed together, so getViewHeight and the sheet
     * size stay in step.
     */
    public void setViewHeight(int height) {
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = height;
        content.setLayoutParams(params);

        behavior.setPeekHeight(height);
    }

    public void setContentView(@LayoutRes int contentRes) {
        setContentInternal(contentRes, null, null);
    }

    /**
     * Called on an outside tap when canceling on outside touch is enabled, in place of hiding the
     * sheet directly.
     */
    public interface CancelListener {
        void cancel();
    }
}
