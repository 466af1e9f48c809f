/*
 * Replacement span that draws an emoji sized from the surrounding text. getSize reads the paint's
 * font metrics into a reused buffer, derives a scale from the font height against the metadata
 * height, stores the scaled width and height, and copies the font's vertical metrics to the caller
 * so the line keeps the text's height.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.RestrictTo;

@RequiresApi(19)
public abstract class EmojiSpan extends ReplacementSpan {
    @NonNull
    public final EmojiSpanOptions metadata;
    /**
     * Updated on each getSize call; stays 1.0 until the span is first measured.
     */
    public float scale;
    /**
     * Width and height are -1 until getSize runs, then hold the scaled size truncated to short.
     */
    public short width = -1;
    public short height = -1;
    /**
     * Reused on every measure so getSize allocates no metrics object.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public EmojiSpan(@NonNull EmojiSpanOptions emojiSpanOptions) {
        // The options are required because every size calculation divides by or multiplies with
        // their dimensions.
        NullChecks.checkNotNull(emojiSpanOptions, "metadata cannot be null");
        this.metadata = emojiSpanOptions;
        this.scale = 1.0f;
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    public final int getHeight() {
        return this.height;
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    public final int getMetadataWidth() {
        return this.metadata.getWidth();
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    @NonNull
    public final EmojiSpanOptions getMetadata() {
        return this.metadata;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final float getScale() {
        return this.scale;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final int getWidth() {
        return this.width;
    }

    @Override
    public int getSize(@NonNull Paint paint, @SuppressLint({"UnknownNullness"}) CharSequence charSequence, int i, int i2, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        // Measurement overwrites scale, width and height, so the getters report the last measured
        // paint.
        paint.getFontMetricsInt(this.fontMetrics);
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        // scale the emoji so its height matches the font's ascent-to-descent height
        this.scale = Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent) * 1.0f / this.metadata.getHeight();
        // Example: ascent -30 and descent 8 give 38; with metadata height 76 the scale is 0.5,
        // height 38, and a metadata width of 80 gives width 40.
        this.height = (short) (int) (this.metadata.getHeight() * this.scale);
        // The float product is cut to int then short, dropping fractions, so 40.9 becomes 40.
        short k = this.width = (short) (int) (this.metadata.getWidth() * this.scale);
        // The caller's metrics may be null when only the width is wanted; otherwise ascent,
        // descent, top and bottom mirror the paint's font.
        if (fontMetricsInt != null) {
            int i3 = this.fontMetrics.ascent;
            fontMetricsInt.ascent = i3;
            fontMetricsInt.descent = this.fontMetrics.descent;
            fontMetricsInt.top = this.fontMetrics.top;
            fontMetricsInt.bottom = this.fontMetrics.bottom;
        }
        return k;
    }
}
