/*
 * Span that measures and draws text in the sans-serif-medium typeface at one fixed size, so layout
 * and drawing agree.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextSizeSpan extends MetricAffectingSpan {
    public final float size;

    public TextSizeSpan(float size) {
        this.size = size;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        // getClass throws NullPointerException right away when paint is null.
        paint.getClass();
        updateMeasureState(paint);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        paint.getClass();
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        paint.setTextSize(this.size);
    }
}
