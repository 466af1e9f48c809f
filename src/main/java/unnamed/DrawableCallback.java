package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Redraws a text view for the animated drawables of its text. Over the threshold (too many bound
 * drawables), a drawable's new frame only asks for one redraw on the next animation frame, so
 * many drawables give one redraw instead of one each.
 */
public class DrawableCallback implements Drawable.Callback {
    public final TextView textView;
    public boolean overThreshold;

    public DrawableCallback(TextView textView) {
        this.textView = textView;
    }

    public void setOverThreshold(boolean overThreshold) {
        this.overThreshold = overThreshold;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (this.overThreshold) {
            this.textView.postInvalidateOnAnimation();
        } else {
            this.textView.invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.textView.postDelayed(what, Math.max(0L, when - android.os.SystemClock.uptimeMillis()));
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        this.textView.removeCallbacks(what);
    }
}
