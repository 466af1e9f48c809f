/*
 * Drives a bottom sheet hosted in a BaseUIActivity, wrapping the sheet's BottomSheetBehavior and
 * tracking its own State alongside the behavior's integer states. It finds the sheet, dimmed
 * outside area, content frame and status-bar placeholder views. Construction starts the sheet
 * hidden, sizes it to heightPercent of the window and expands it 200 ms later. normalize and
 * expand animate between partial and full window height, switching corners, outside visibility,
 * hideability and status-bar colour at the animation's start and end. Once the behavior reports
 * STATE_HIDDEN, the inner callback finishes the still-attached activity, and every state change is
 * also forwarded to an optional user callback.
 */
package unnamed;

import static com.alibaba.android.dingtalkui.bottomsheet.State.CLOSE;
import static com.alibaba.android.dingtalkui.bottomsheet.State.MAX;
import static com.alibaba.android.dingtalkui.bottomsheet.State.NORMAL;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetInitParam;
import com.alibaba.android.dingtalkui.bottomsheet.State;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.corner.RoundedFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;

public class BottomSheetController2 implements BottomSheetController {
    /**
     * Starts UNKNOWN and becomes NORMAL at the end of the constructor; normalize and expand change
     * it only when their animation ends, while dismiss and the outside tap set CLOSE at once.
     */
    public State state = State.UNKNOWN;
    public final LinearLayout sheetView;
    public final View touchOutside, statusBarPlaceholder;
    public final RoundedFrameLayout content;
    public final BottomSheetInitParam initParam;
    @Nullable
    public BaseUIActivity activity;
    public final BottomSheetBehavior<LinearLayout> behavior;
    public boolean immersive;
    /**
     * Set by a one-shot layout listener on sheetView; until it is true, setSheetState posts its
     * work instead of applying it directly.
     */
    public boolean laidOut = false;
    public final boolean enabled = true;
    /**
     * Top-corner radius of the content frame in NORMAL; raised to 34 on large screens and dropped
     * to 0 on reaching MAX.
     */
    public float cornerRadius = 12;

    /**
     * touchOutside is assigned after the callback object is built, which works because the
     * callback reads the field only when it fires, and the first state request to the behavior
     * comes after the assignment.
     */
    @SuppressLint("ClickableViewAccessibility")
    public BottomSheetController2(@NonNull BaseUIActivity activity, @NonNull final BottomSheetInitParam initParam) {
        this.immersive = AppSessionManager.getInstance().isImmersive();
        this.initParam = initParam;
        this.activity = activity;

        this.statusBarPlaceholder = activity.findViewById(activity.getImmersiveStatusBarPlaceholderId());

        content = activity.findViewById(activity.getContentId());
        sheetView = activity.findViewById(R.id.design_bottom_sheet);
        if (AppSessionManager.getInstance().isLargeScreen()) {
            cornerRadius = 34;
        }
        content.setRadii(cornerRadius, cornerRadius, 0, 0);

        behavior = BottomSheetBehavior.from(sheetView);
        final BottomSheetCallback innerCallback = new BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Hidden is terminal: the dimmed outside area is removed and the state recorded as
                // CLOSE.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    DtUIUtils.setVisibility(touchOutside, View.GONE);
                    state = CLOSE;
                }
                // While the sheet cannot be hidden, a drag start snaps it back to expanded, so a
                // MAX sheet with forbiddenDragInMaxStatus set cannot be dragged down.
                if (!behavior.isHideable() && BottomSheetBehavior.STATE_DRAGGING == newState) {
                    setSheetState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // The same snap-back applies whenever the scroll listener in initParam reports
                // checked, whatever the hideability.
                if (initParam.onScrollListener.isChecked() && BottomSheetBehavior.STATE_DRAGGING == newState) {
                    setSheetState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // Hiding finishes the host activity, but only while it is attached and AndUtils
                // reports it alive.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && null != BottomSheetController2.this.activity) {
                    if (AndUtils.isActivityAlive(BottomSheetController2.this.activity)) {
                        BottomSheetController2.this.activity.finish();
                    }
                }
                // Copying the field into a local makes the null check and the call see the same
                // callback even if setUserCallback runs in between.
                BottomSheetCallback callback = userCallback;
                if (callback != null) {
                    callback.onStateChanged(bottomSheet, newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                BottomSheetCallback callback = userCallback;
                if (callback != null) {
                    callback.onSlide(bottomSheet, slideOffset);
                }
            }
        };
        // Hideable from the start so the initial STATE_HIDDEN request below is accepted.
        behavior.setHideable(true);
        sheetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                laidOut = true;
                sheetView.removeOnLayoutChangeListener(this);
            }
        });
        behavior.addBottomSheetCallback(innerCallback);
        touchOutside = activity.findViewById(R.id.touch_outside);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // outsideAlpha is an opacity percentage for black; for example, 40 gives (int) (255 * 40 /
        // 100f) = 102 as the alpha.
        if (null != initParam.outsideAlpha) {
            touchOutside.setBackgroundColor(ColorUtils.withAlpha(Color.BLACK, (int) (255 * initParam.outsideAlpha.intValue() / 100f)));
        }
        // Tapping the dim area closes the sheet: hideability is forced on so a MAX sheet that
        // forbade dragging can still hide, the keyboard is dismissed, and state becomes CLOSE
        // without waiting for the behavior.
        touchOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!behavior.isHideable()) {
                    setHideable(true);
                }
                hideKeyboard();
                setSheetState(BottomSheetBehavior.STATE_HIDDEN);
                state = CLOSE;
            }
        });
        // Returning true consumes every touch delivered to the sheet itself, so those events go no
        // further.
        sheetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        state = NORMAL;
        // Initial NORMAL height is the window height times heightPercent, e.g. 2000 px × 0.6 =
        // 1200 px.
        setSheetHeight((int) (computeMaxHeight(state) * initParam.heightPercent));
        applyStatusBarColor(activity.getColor(R.color.bottom_sheet_bg_dark), true);
        // The sheet moves from the hidden state set above to expanded only after a 200 ms delay on
        // the main handler.
        MainHandler2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSheetState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }, 200);
    }

    /**
     * NORMAL uses the heightPercent share and every other state the full window height; both the
     * sheet and the content view receive the value.
     */
    public void refreshHeight() {
        int height = state == NORMAL ? (int) (computeMaxHeight(state) * initParam.heightPercent) : computeMaxHeight(state);
        setSheetHeight(height);
        setContentHeight(height);
    }

    /**
     * Acts only for NORMAL, where the content view's height is set to 0; increasedHeight is not
     * read.
     */
    public final void applyNormalHeight(State state, int increasedHeight) {
        if (state == NORMAL) {
            setContentHeight(0);
        }
    }

    /**
     * Acts only for MAX, giving the content view the target height newValue; increasedHeight is
     * not read.
     */
    public final void applyMaxHeight(State state, int newValue, int increasedHeight) {
        if (state == MAX) {
            setContentHeight(newValue);
        }
    }

    public void setHideable(boolean hideable) {
        behavior.setHideable(hideable);
    }

    public BottomSheetBehavior.BottomSheetCallback userCallback = null;

    public void setUserCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        this.userCallback = callback;
    }

    /**
     * Before the first layout the request is posted to the main handler and applied on a later
     * turn of the main loop; afterwards it is applied synchronously.
     */
    public void setSheetState(final int sheetState) {
        if (laidOut) {
            applySheetState(sheetState);
        } else {
            MainHandler2.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    applySheetState(sheetState);
                }
            });
        }
    }

    public final void applySheetState(int sheetState) {
        // In immersive mode, hiding first forces hideable on so the behavior accepts STATE_HIDDEN.
        if (immersive && sheetState == BottomSheetBehavior.STATE_HIDDEN) {
            setHideable(true);
        }
        behavior.setState(sheetState);
    }

    /**
     * With isAnimating the placeholder turns transparent and is shown for translucent sheets, but
     * immersive mode hides it because that check runs last. Without isAnimating it is hidden when
     * translucent, shown when only immersive, and painted with color. Nothing happens after
     * detachActivity.
     */
    public final void applyStatusBarColor(@ColorInt int color, boolean isAnimating) {
        if (null != activity) {
            activity.setImmersiveStatusBarBackgroundColor(color);
            if (null != statusBarPlaceholder) {
                if (isAnimating) {
                    statusBarPlaceholder.setBackgroundColor(activity.getColor(android.R.color.transparent));
                    if (initParam.translucent) {
                        statusBarPlaceholder.setVisibility(View.VISIBLE);
                    }
                    if (immersive) {
                        statusBarPlaceholder.setVisibility(View.GONE);
                    }
                } else {
                    if (initParam.translucent) {
                        statusBarPlaceholder.setVisibility(View.GONE);
                    } else if (immersive) {
                        statusBarPlaceholder.setVisibility(View.VISIBLE);
                    }
                    statusBarPlaceholder.setBackgroundColor(color);
                }
            }
        }
    }

    /**
     * A height equal to the full window height is written as MATCH_PARENT for both the layout
     * height and the peek height; any other value is used as pixels for both.
     */
    public void setSheetHeight(int height) {
        final ViewGroup.LayoutParams params = sheetView.getLayoutParams();
        boolean isMax = height == computeMaxHeight(MAX);
        params.height = isMax ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        sheetView.setLayoutParams(params);
        behavior.setPeekHeight(isMax ? ViewGroup.LayoutParams.MATCH_PARENT : height);
    }

    /**
     * Only LinearLayout.LayoutParams are changed; other parameter types, a missing content view or
     * a detached activity leave the height untouched.
     */
    public final void setContentHeight(int height) {
        if (null != activity) {
            final View viewById = activity.getContent();
            if (null != viewById) {
                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).height = height;
                    viewById.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * The value goes to DtUIUtils.setVisibility for touchOutside; the calls here pass View.GONE on
     * reaching MAX and View.VISIBLE when returning to NORMAL.
     */
    @Override
    public void setPeekHeight(int height) {
        DtUIUtils.setVisibility(touchOutside, height);
    }

    /**
     * Forces hideable on so a sheet that forbade dragging can still hide; state reads CLOSE right
     * away, while the activity is finished later by the callback once the behavior reports hidden.
     */
    @Override
    public void dismiss() {
        setHideable(true);
        setSheetState(BottomSheetBehavior.STATE_HIDDEN);
        state = CLOSE;
    }

    @Override
    public void normalize() {
        // Already NORMAL means nothing to animate; otherwise the behavior is expanded and the
        // height animated down to heightPercent of the window.
        if (getState() == NORMAL) {
            return;
        }
        setSheetState(BottomSheetBehavior.STATE_EXPANDED);
        animateHeight((int) (computeMaxHeight(NORMAL) * initParam.heightPercent), NORMAL);
    }

    @Override
    public void expand() {
        // Already MAX is a no-op; otherwise the height animates to the full window height, which
        // setSheetHeight turns into MATCH_PARENT on the final frame.
        if (getState() == MAX) {
            return;
        }
        setSheetState(BottomSheetBehavior.STATE_EXPANDED);
        animateHeight(computeMaxHeight(MAX), MAX);
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public boolean isDraggable() {
        // UNKNOWN and CLOSE report not draggable.
        return state == MAX || state == NORMAL;
    }

    /**
     * Animates from the current measured height to desHeight over 200 ms; e.g. from 1200 to 2000
     * each frame sets an in-between height and the last sets 2000. state changes only in
     * onAnimationEnd, so getState reports the old state during the animation.
     */
    public final void animateHeight(int desHeight, final State desState) {
        final int formHeight = getSheetHeight();
        ValueAnimator anim = ValueAnimator.ofInt(formHeight, desHeight);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int targetHeight = (int) animation.getAnimatedValue();
                // Frames that arrive after the activity is gone do not resize the sheet.
                if (AndUtils.isActivityAlive(activity)) {
                    setSheetHeight(targetHeight);
                }
                if (null != initParam.onHeightChangeListener && null != activity) {
                    animation.getAnimatedFraction();
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reaching MAX applies the listener's status-bar colour, squares the corners,
                // hides the dimmed area and allows drag-to-hide unless forbiddenDragInMaxStatus is
                // set.
                if (desState == MAX) {
                    if (null != initParam.onHeightChangeListener && null != activity) {
                        applyStatusBarColor(initParam.onHeightChangeListener.getStatusBarColor(activity), false);
                    }
                    content.setRadii(0, 0, 0, 0);
                    setPeekHeight(View.GONE);
                    behavior.setHideable(!initParam.forbiddenDragInMaxStatus);
                } else {
                    behavior.setHideable(true);
                }
                applyNormalHeight(desState, desHeight - formHeight);
                state = desState;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Going to NORMAL restores the dim status bar, the outside area and the rounded
                // top corners at the start, so they show while the sheet shrinks.
                if (desState == State.NORMAL) {
                    applyStatusBarColor(ContextUtils.getColor5(activity, R.color.bottom_sheet_bg_dark), true);
                    setPeekHeight(View.VISIBLE);
                    content.setRadii(cornerRadius, cornerRadius, 0, 0);
                }
                // For MAX the content view takes the full target height before the sheet grows.
                applyMaxHeight(desState, desHeight, desHeight - formHeight);
            }
        });
        anim.setDuration(200);
        anim.start();
    }

    public void detachActivity() {
        activity = null;
    }

    /**
     * Returns the window height whatever the state argument, so NORMAL and MAX share one base and
     * differ only by heightPercent.
     */
    public int computeMaxHeight(State sheetState) {
        return AndUtils.getWindowHeight(activity);
    }

    @Nullable
    public View getHeaderView() {
        // Null unless initParam, its height-change listener and an attached activity are all
        // present; otherwise the listener's createHeaderView supplies the view.
        if (null != initParam && null != initParam.onHeightChangeListener && null != activity) {
            return initParam.onHeightChangeListener.createHeaderView(activity);
        }
        return null;
    }

    public int getSheetHeight() {
        // Measured height, which is 0 before the sheet's first layout, making animateHeight start
        // from 0 in that case.
        return sheetView.getHeight();
    }

    public final void hideKeyboard() {
        // A focused view is needed for its window token; without one the keyboard is left as it
        // is.
        if (null != activity && null != activity.getCurrentFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * False when the activity is detached or reading the configuration throws.
     */
    public final boolean isLandscape() {
        try {
            return null != activity && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isScrollBlocked() {
        return false;
    }
}
