/*
 * Shows a CalendarDay's formatted title in a TextView and animates changes to it. updateDay
 * decides whether to swap the text at once or play a slide-and-fade, and animateTextChange does
 * the work. The old text slides out and fades over animDuration; the new text is then placed at
 * the opposite offset and slides back to rest. setFormatter must be called before any update,
 * because animateTextChange calls the formatter for every day it is given.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;

public class AnimatedTextSwitcher {
    public CalendarDay currentDay;
    /**
     * Window in ms, starting at 400: an update that comes sooner than this after the previous one
     * skips the animation.
     */
    public int duration;
    /**
     * Length of each half of the animation. It is half the platform short animation time, so the
     * slide-out and slide-in together take about that time.
     */
    public int animDuration;
    public final int defaultDuration;
    public TextView textView;
    /**
     * A value of 1 animates along X and any other value along Y; it starts at 0, which means
     * vertical.
     */
    public int orientation;

    /**
     * Distance in pixels the text travels in each half of the animation.
     */
    public int offsetPx;
    public final int offsetDp;
    /**
     * Time of the last animateTextChange call. It starts at 0, so the first update is never inside
     * the duration window.
     */
    public long lastUpdateTime;

    public TitleFormatter formatter;
    public TimeInterpolator interpolator;

    public AnimatedTextSwitcher(TextView textView) {
        super();
        this.defaultDuration = 400;
        this.offsetDp = 20;
        this.orientation = 0;
        // Both halves use this interpolator; a factor of 2.0 slows down more sharply near the end
        // than the default factor of 1.
        this.interpolator = new DecelerateInterpolator(2.0f);
        this.textView = textView;
        Resources resources = textView.getResources();
        this.duration = this.defaultDuration;
        // config_shortAnimTime is in ms. It is halved because the slide-out and slide-in run one
        // after the other.
        this.animDuration = resources.getInteger(android.R.integer.config_shortAnimTime) / 2;
        // The 20dp offset becomes 60px at density 3.
        this.offsetPx = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, resources.getDisplayMetrics()));
    }

    /**
     * Moves only the axis chosen by orientation. Offset 0 snaps the view back to rest; a nonzero
     * offset places it at the entry point before the slide-in.
     */
    public final void applyTranslation(TextView textView, int offset) {
        if(this.orientation == 1) {
            textView.setTranslationX(((float)offset));
            return;
        }
        textView.setTranslationY(((float)offset));
    }

    public int getOrientation() {
        return this.orientation;
    }

    public void setCurrentDay(CalendarDay calendarDay) {
        this.currentDay = calendarDay;
    }

    public void setFormatter(TitleFormatter formatter) {
        this.formatter = formatter;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Null days are ignored. If the TextView is empty, or the update comes within duration ms of
     * the last one, the text is set with no animation; for example, updates at 1000 and 1300 ms
     * are 300 ms apart, which is under 400. That call already stores the day as currentDay, so the
     * month check below compares the day with itself and does not animate a second time. Otherwise
     * the text slides only when the year or month changes. A new day in the same month leaves both
     * the text and currentDay as they were.
     */
    public void updateDay(CalendarDay calendarDay) {
        if(calendarDay != null) {
            long now = System.currentTimeMillis();
            if(TextUtils.isEmpty(this.textView.getText()) || now - this.lastUpdateTime < ((long)this.duration)) {
                this.animateTextChange(now, calendarDay, false);
            }
            CalendarDay previousDay = this.currentDay;
            if(previousDay == null || previousDay.getYear() != calendarDay.getYear() || this.currentDay.getMonth() != calendarDay.getMonth()) {
                this.animateTextChange(now, calendarDay, true);
            }
        }
    }

    /**
     * Cancels any running animation and resets translation and alpha first, so a new change never
     * starts from a shifted or half-faded view. currentDay is replaced at the end, before the
     * slide-in has run, so the next updateDay compares against the new day even while the old text
     * is still leaving.
     */
    public final void animateTextChange(long timestamp, CalendarDay day, boolean animate) {
        this.textView.animate().cancel();
        this.applyTranslation(this.textView, 0);
        this.textView.setAlpha(1.0f);
        this.lastUpdateTime = timestamp;
        CharSequence text = this.formatter.format(day);
        if(!animate) {
            this.textView.setText(text);
        }
        else {
            // slide direction depends on whether the new day lies after the current one
            int offset = this.offsetPx * (this.currentDay.isBefore(day) ? 1 : -1);
            ViewPropertyAnimator animator = this.textView.animate();
            // Example: with offsetPx 60 and a later day, offset is 60. Vertically, the old text
            // moves to -60 while fading out, then the new text enters from +60 and moves back to
            // 0.
            if(this.orientation == 1) {
                animator.translationX(((float)(offset * -1)));
            }
            else {
                animator.translationY(((float)(offset * -1)));
            }
            animator.alpha(0.0f).setDuration(((long)this.animDuration)).setInterpolator(this.interpolator).setListener(new Animator.AnimatorListener() {
                @Override  // android.animation.Animator$AnimatorListener
                public void onAnimationCancel(Animator animation) {
                    // Restores the resting state, so a cancelled slide-out leaves the text fully
                    // visible in place.
                    AnimatedTextSwitcher.this.applyTranslation(AnimatedTextSwitcher.this.textView, 0);
                    AnimatedTextSwitcher.this.textView.setAlpha(1.0f);
                }

                @Override  // android.animation.Animator$AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    // The text is replaced only after the old text has fully faded. The view then
                    // jumps to the opposite side before the slide-in starts.
                    AnimatedTextSwitcher.this.textView.setText(text);
                    AnimatedTextSwitcher.this.applyTranslation(AnimatedTextSwitcher.this.textView, offset);
                    ViewPropertyAnimator inAnimator = AnimatedTextSwitcher.this.textView.animate();
                    if(AnimatedTextSwitcher.this.orientation == 1) {
                        inAnimator.translationX(0.0f);
                    }
                    else {
                        inAnimator.translationY(0.0f);
                    }
                    // animate() returns the same animator for this view, and that animator keeps
                    // its listener. Without clearing it, this end handler would run again when the
                    // slide-in finishes.
                    inAnimator.alpha(1.0f).setDuration(((long)AnimatedTextSwitcher.this.animDuration)).setInterpolator(AnimatedTextSwitcher.this.interpolator).setListener(null).start();
                }

                @Override  // android.animation.Animator$AnimatorListener
                public void onAnimationRepeat(Animator animation) {
                }

                @Override  // android.animation.Animator$AnimatorListener
                public void onAnimationStart(Animator animation) {
                }
            }).start();
        }
        this.currentDay = day;
    }
}
