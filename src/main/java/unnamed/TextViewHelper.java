package unnamed;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Static TextView settings that work on every API level the app runs on; line height and text
 * auto-sizing are handed to androidx TextViewCompat.
 */
public final class TextViewHelper {

    private TextViewHelper() {
    }

    /** Sets the distance between baselines, in pixels. */
    public static void setLineHeight(TextView textView, int lineHeightPx) {
        TextViewCompat.setLineHeight(textView, lineHeightPx);
    }

    /** Adds the given pixels between lines, keeping the current multiplier. */
    public static void setLineSpacingExtra(TextView textView, int extraPx) {
        textView.setLineSpacing(extraPx, textView.getLineSpacingMultiplier());
    }

    /** Makes the view exactly this many pixels tall. */
    public static void setHeightPx(TextView textView, int heightPx) {
        textView.setHeight(heightPx);
    }

    /** Makes the view at least this many pixels tall. */
    public static void setTextMinHeight(TextView textView, int minHeightPx) {
        textView.setMinHeight(minHeightPx);
    }

    /** Auto-size mode: 0 for none, 1 for uniform with the default sizes. */
    public static void applyMode(TextView textView, int autoSizeTextType) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, autoSizeTextType);
    }

    /** Sets the auto-size mode before the text size is set by hand (0 turns auto-sizing off). */
    public static void prepareAutoFit(TextView textView, int autoSizeTextType) {
        applyMode(textView, autoSizeTextType);
    }

    /** Uniform auto-sizing between the two sizes, in steps of granularity, all in the given unit. */
    public static void autoFit(TextView textView, int minSize, int maxSize, int granularity, int unit) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSize, maxSize, granularity, unit);
    }
}
