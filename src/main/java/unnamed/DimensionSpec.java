package unnamed;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;

/**
 * A tag view's theme (TagTheme and its colour themes): the corner size and the colours of the
 * pressed background, the text and the normal background. A pure accessor contract with no
 * defaults, so every implementation supplies all its values.
 */
public interface DimensionSpec {
    @Dimension
    int getShape();

    @ColorInt
    int getPressedColor();

    @ColorInt
    int getTextColor();

    @ColorInt
    int getBackgroundColor();
}
