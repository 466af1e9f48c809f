/*
 * Immutable value holder that pairs a lower and a higher DynamicColor with a required contrast
 * value, a TonePolarity and a background flag, exposed both as public final fields and through
 * getters.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.TonePolarity;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ContrastSpec {
    public final double contrast;
    public final TonePolarity polarity;

    public final DynamicColor lowerTone;

    public final DynamicColor higherTone;

    public final boolean background;

    /**
     * Stores the arguments exactly as given with no range or null checks, so any contrast value,
     * including zero or negative, is kept unchanged.
     */
    public ContrastSpec(
            @NonNull DynamicColor lowerTone,
            @NonNull DynamicColor higherTone,
            double contrast,
            @NonNull TonePolarity polarity,
            boolean background) {
        this.lowerTone = lowerTone;
        this.higherTone = higherTone;
        this.contrast = contrast;
        this.polarity = polarity;
        this.background = background;
    }

    public double getContrast() {
        return contrast;
    }

    @NonNull
    public TonePolarity getPolarity() {
        return polarity;
    }

    @NonNull
    public DynamicColor getLowerTone() {
        return lowerTone;
    }

    @NonNull
    public DynamicColor getHigherTone() {
        return higherTone;
    }

    public boolean isBackground() {
        return background;
    }
}
