package unnamed;

/**
 * Marks a range of a RoundedBgTextView's text for a custom underline: CustomUnderlineRenderHelper
 * draws it in this span's color, baselineOffset pixels below the baseline.
 */
public class UnderlineSpan2 {
    public final int color;
    public final float baselineOffset;

    public UnderlineSpan2(int color, float baselineOffset) {
        this.color = color;
        this.baselineOffset = baselineOffset;
    }

    public int getColor() {
        return color;
    }

    public float getBaselineOffset() {
        return baselineOffset;
    }
}
