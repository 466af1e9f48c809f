/*
 * Detaches drawables from their callback when an image span is removed from a Spannable; span
 * additions and changes are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.style.ImageSpan;

public class DrawableCallbackSpanWatcher implements SpanWatcher {
    public static final String TAG = "DrawableSpanWatcher";
    public Drawable.Callback callback;

    public DrawableCallbackSpanWatcher(Drawable.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int oldStart, int oldEnd, int newStart, int newEnd) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (what instanceof ImageSpan) {
            Drawable drawable = ((ImageSpan) what).getDrawable();
            // A CallbackHolder drawable drops only this watcher's callback; any other drawable has
            // its single callback cleared, so it stops calling back into the host.
            if (drawable instanceof CallbackHolder) {
                ((CallbackHolder) drawable).removeCallback(this.callback);
            } else if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }
}
