/*
 * Drives a 0-to-1 ValueAnimator through a given interpolator and relays its start, per-frame
 * fraction and end to a replaceable callback. play starts it, and seekTo sets the duration and
 * restarts it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class InterpolatedAnimator implements PlaybackControl2, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    public static final int DEFAULT_DURATION = 150;

    public ValueAnimator animator;

    /**
     * A no-op default, so the animator's callbacks never reach a null listener before setListener
     * is called.
     */
    public AnimationCallback listener = new AnimationCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onUpdate(float progress) {
        }

        @Override
        public void onEnd() {
        }

    };

    public InterpolatedAnimator(Interpolator i) {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(i);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        listener.onStart();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.listener.onEnd();
    }

    /**
     * A cancel is reported to the callback as onEnd, the same as a normal finish.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        this.listener.onEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.listener.onUpdate(valueAnimator.getAnimatedFraction());
    }

    @Override
    public void play() {
        this.animator.start();
    }

    @Override
    public void seekTo(long duration) {
        // A negative value falls back to 150 ms; e.g. seekTo(-1) runs 150 ms and seekTo(400) runs
        // 400 ms, both from the start.
        this.animator.setDuration(duration >= 0 ? duration : DEFAULT_DURATION);
        this.animator.start();
    }

    @Override
    public void setListener(AnimationCallback listener) {
        // A null argument is ignored and the previous callback is kept.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public boolean isPlaying() {
        return this.animator.isStarted();
    }
}
