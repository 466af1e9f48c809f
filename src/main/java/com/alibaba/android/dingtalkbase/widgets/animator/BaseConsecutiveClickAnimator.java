/*
 * Shows a running click count in a popup window that ignores touches and sits next to an anchor
 * view, pairing a Lottie animation with digit images. Subclasses supply the layout, the Lottie
 * assets and the frame segment for each count. The constructor inflates the layout, binds the
 * number and Lottie views, then builds the popup. Callers must call setAnchor or setAnchorInfo
 * before showNum, because showNumWithVisibility does nothing while anchorView is null. fadeOut
 * dims the view and then calls reset, which clears the count, hides the Lottie view and dismisses
 * the popup.
 */
package com.alibaba.android.dingtalkbase.widgets.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;

import unnamed.FrameRange;
import android.annotation.NonNull;

public abstract class BaseConsecutiveClickAnimator extends FrameLayout {
    public NumImageView numImage;
    public LottieAnimationView lottieView;
    /**
     * Largest count the three digit images can show; showNumWithVisibility clamps to the same
     * value, written there as a literal.
     */
    public static final int MAX_NUM = 999;
    /**
     * Created on the first showNumWithVisibility call, then rewritten in place by setFrameRange on
     * every later call.
     */
    public FrameRange frameRange;
    /**
     * Last count shown; reset puts it back to zero, so the next shown count triggers a bounce.
     */
    public int currentNum;
    public DDPopupWindow popupWindow;
    public DecelerateInterpolator interpolator;
    public View anchorView;
    public boolean alignRight;
    public int offsetY;

    public abstract boolean isCountCapped();

    public abstract boolean isTimedReset();

    public abstract void setupLottie(@NonNull LottieAnimationView lottieAnimationView);

    /**
     * Implementations write the min frame, max frame and repeat count for the given count into the
     * passed range; the count arrives already clamped to 1..999.
     */
    public abstract void setFrameRange(@NonNull FrameRange frameRange, int i);

    public abstract int getLayoutId();

    public BaseConsecutiveClickAnimator(@NonNull Context context) {
        this(context, true);
    }

    /**
     * getLayoutId and setupLottie run here, during super construction, so subclass versions must
     * not depend on the subclass's own fields.
     */
    public BaseConsecutiveClickAnimator(@NonNull Context context, boolean clippingEnabled) {
        super(context);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        this.numImage = (NumImageView) findViewById(R.id.img_num);
        this.lottieView = (LottieAnimationView) findViewById(R.id.lottie_view);
        initPopup(clippingEnabled);
    }

    /**
     * setupLottie and the new interpolator run on every call, but the popup is built only once.
     */
    public final void initPopup(boolean clippingEnabled) {
        if (this.lottieView != null) {
            setupLottie(this.lottieView);
        }
        if (this.popupWindow == null) {
            this.popupWindow = new DDPopupWindow();
            this.popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transprent));
            // Not touchable and not focusable, so the popup does not take touches or focus from
            // the window below it.
            this.popupWindow.setTouchable(false);
            this.popupWindow.setFocusable(false);
            this.popupWindow.setClippingEnabled(clippingEnabled);
            this.popupWindow.setContentView(this);
            // The popup takes the measured size of this view.
            this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.interpolator = new DecelerateInterpolator();
    }

    public int getCurrentNum() {
        return this.currentNum;
    }

    /**
     * Runs two 120 ms phases: the view shifts 60 px right and grows to 1.6x, then returns to its
     * start. AnimatorSet.setDuration applies to every child animation, so the whole bounce lasts
     * 240 ms.
     */
    public void bounce(@NonNull final View view) {
        Animator translationXAnim = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0f, 60.0f});
        Animator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 1.6f});
        Animator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 1.6f});
        translationXAnim.setInterpolator(this.interpolator);
        scaleXAnim.setInterpolator(this.interpolator);
        scaleYAnim.setInterpolator(this.interpolator);
        Animator translationXAnim2 = ObjectAnimator.ofFloat(view, "translationX", new float[]{60.0f, 0.0f});
        Animator scaleXAnim2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.6f, 1.0f});
        Animator scaleYAnim2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.6f, 1.0f});
        translationXAnim2.setInterpolator(this.interpolator);
        scaleXAnim2.setInterpolator(this.interpolator);
        scaleYAnim2.setInterpolator(this.interpolator);
        AnimatorSet set = new AnimatorSet();
        set.play(translationXAnim).with(scaleXAnim).with(scaleYAnim).before(translationXAnim2).before(scaleXAnim2).before(scaleYAnim2);
        set.setDuration(120L);
        set.start();
    }

    /**
     * Keeps the default left alignment, with alignRight false.
     */
    public void setAnchor(View anchor, int offsetY) {
        setAnchorInfo(anchor, offsetY, false);
    }

    public void setAnchorInfo(View anchor, int offsetY, boolean alignRight2) {
        this.anchorView = anchor;
        this.offsetY = offsetY;
        this.alignRight = alignRight2;
    }

    public void showNum(int num) {
        showNumWithVisibility(num, false);
    }

    /**
     * The count is clamped to 999, and nothing happens if it is zero or less or if the popup,
     * anchor or Lottie view is missing. Position is computed only when the popup is hidden, so a
     * popup that is already showing stays where it is.
     */
    public void showNumWithVisibility(int num, boolean showLottie) {
        int count = Math.min(num, 999);
        if (count > 0 && this.popupWindow != null && this.anchorView != null && this.lottieView != null) {
            if (!this.popupWindow.isShowing()) {
                int[] location = new int[2];
                this.anchorView.getLocationOnScreen(location);
                int bottom = location[1] + this.anchorView.getHeight();
                int left = this.alignRight ? location[0] + this.anchorView.getWidth() : 0;
                // MeasureSpec 0 is UNSPECIFIED, so the view takes its natural size before it has
                // ever been laid out.
                measure(0, 0);
                // The popup's bottom lines up with the anchor's bottom plus
                // offsetY. With alignRight, its right edge lines up with the anchor's right edge.
                this.popupWindow.showAtLocation(this.anchorView, Gravity.TOP, left - getMeasuredWidth(), (bottom - getMeasuredHeight()) + this.offsetY);
            }
            // Full alpha is restored here because fadeOutFor leaves the view at 0.4. When
            // showLottie is false, visibility is left as it is, and after reset that means GONE.
            if (showLottie) {
                this.lottieView.setVisibility(View.VISIBLE);
                setAlpha(1.0f);
            }
            FrameRange range = this.frameRange;
            if (range == null) {
                range = new FrameRange(0, 0, 0);
                this.frameRange = range;
            }
            setFrameRange(range, count);
            int frame = this.lottieView.getFrame();
            // The frame limits are applied again only when the current frame falls outside the new
            // segment, so playback already inside the segment carries on.
            if (!this.frameRange.containsFrame(frame)) {
                this.lottieView.setMaxFrame(this.frameRange.maxFrame);
                this.lottieView.setMinFrame(this.frameRange.minFrame);
                this.lottieView.setRepeatCount(this.frameRange.repeatCount);
            }
            if (!this.lottieView.isAnimating()) {
                this.lottieView.playAnimation();
            }
            this.numImage.setNum(count);
            // Bounces on the first count after a reset and on every multiple of 20, such as 20, 40
            // and 60.
            if (this.currentNum == 0 || count % 20 == 0) {
                bounce(this.numImage);
            }
            this.currentNum = count;
        }
    }

    public void fadeOut() {
        fadeOutFor(200L);
    }

    /**
     * Fades alpha from 1.0 to 0.4 over the given time, then resets whether the fade ends or is
     * cancelled. Alpha is not restored here.
     */
    public void fadeOutFor(long duration) {
        Animator animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.4f});
        animator.setInterpolator(this.interpolator);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(duration);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                BaseConsecutiveClickAnimator.this.reset();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                BaseConsecutiveClickAnimator.this.reset();
            }
        });
    }

    /**
     * setNum(0) hides the plus sign and every digit.
     */
    public final void reset() {
        this.numImage.setNum(0);
        this.currentNum = 0;
        this.lottieView.cancelAnimation();
        this.lottieView.setVisibility(View.GONE);
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }
}
