/*
 * Window embedding rule holding size thresholds, a split ratio and a layout direction.
 * matchesWindow gets a window's bounds through BoundsHelper and passes them to matchesBounds,
 * which checks both thresholds. The ratio and the direction are only stored, compared and returned
 * by getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowMetrics;

import androidx.window.embedding.EmbeddingRule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Embedding rule that applies only when the window bounds reach the minimum width and the
 * minimum smallest width; a minimum of 0 means no minimum.
 */
@EmbeddingRuleMarker
public class SplitSizeRule extends EmbeddingRule {
    @NonNull
    public static final Companion Companion = new Companion();

    /**
     * Source-retention annotations are dropped at compilation and leave nothing in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface SplitRuleSourceAnnotation {
    }

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface SplitRuleQualifierAnnotation {
    }

    public static final int DIRECTION_FIRST = 0;
    public static final int DIRECTION_SECOND = 1;
    public static final int DIRECTION_THIRD = 2;

    public final int minWidth;

    public final int minSmallestWidth;

    public final float splitRatio;

    public final int layoutDirection;

    // Default-arguments constructor: mask bit 4 uses a split ratio of 0.5, bit 8 a layout direction of 3.
    public SplitSizeRule(int minWidth, int minSmallestWidth, float splitRatio, int layoutDirection, int mask,
            DefaultConstructorMarker marker) {
        // With mask 12 both defaults apply, so new SplitSizeRule(600, 0, 0f, 0, 12, null) gets
        // ratio 0.5 and direction 3.
        this(minWidth, minSmallestWidth, (mask & 4) != 0 ? 0.5F : splitRatio, (mask & 8) != 0 ? 3 : layoutDirection);
    }

    public SplitSizeRule(
            @androidx.annotation.IntRange(from = 0L) int minWidth,
            @androidx.annotation.IntRange(from = 0L) int minSmallestWidth,
            @FloatRange(from = 0.0, to = 1.0) float splitRatio,
            int layoutDirection
    ) {
        this.minWidth = minWidth;
        this.minSmallestWidth = minSmallestWidth;
        this.splitRatio = splitRatio;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof SplitSizeRule)) return false;

        SplitSizeRule rule = (SplitSizeRule) other;
        // All four fields must match for equality; these are the same four that feed hashCode.
        return this.minWidth == rule.minWidth
                && this.minSmallestWidth == rule.minSmallestWidth
                && this.splitRatio == rule.splitRatio
                && this.layoutDirection == rule.layoutDirection;
    }

    @Override
    public int hashCode() {
        // With minWidth 1 and minSmallestWidth 2 this gives (31 + 2) * 31 = 1023. The ratio is
        // then mixed in by HashCombiner and the layout direction is added.
        int result = (minWidth * 31 + minSmallestWidth) * 31;

        return HashCombiner.combine(splitRatio, result, 31) + layoutDirection;
    }

    public final boolean matchesWindow(@NonNull WindowMetrics windowMetrics) {
        // SDK_INT must be above R (API 30), so on API 30 and older this returns false without
        // computing bounds. The short-circuit also leaves BoundsHelper unused on those versions.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                && matchesBounds(BoundsHelper.INSTANCE.computeBounds(windowMetrics))
                ;
    }

    public final boolean matchesBounds(@NonNull Rect bounds) {

        // Bounds of 800 by 400 pass this check against a minWidth of 600. With a minSmallestWidth
        // of 600, the second check compares min(800, 400) = 400 and fails, so the rule does not
        // match.
        boolean minWidth
                = this.minWidth == 0 || bounds.width() >= this.minWidth;

        boolean minSmallestWidth
                = this.minSmallestWidth == 0
                || Math.min(bounds.width(), bounds.height()) >= this.minSmallestWidth
                ;

        return minWidth && minSmallestWidth;
    }
    
    public final int getMinSmallestWidth() {
        return this.minSmallestWidth;
    }
    
    public final int getMinWidth() {
        return this.minWidth;
    }
    
    public final int getLayoutDirection() {
        return this.layoutDirection;
    }
    
    public final float getSplitRatio() {
        return this.splitRatio;
    }

    public static final class Companion {
    }

    /**
     * Keeps the API 30 WindowMetrics call in its own class, reached only through INSTANCE.
     */
    @RequiresApi(30)
    public static final class BoundsHelper {

        @NonNull
        @NotInlined
        public final Rect computeBounds(@NonNull WindowMetrics metrics) {
            return metrics.getBounds();
        }

        @NonNull
        public static final SplitSizeRule.BoundsHelper INSTANCE = new SplitSizeRule.BoundsHelper();
    }

}
