package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable snapshot of one animation frame: focus, blink and scale as doubles, an optional
 * elapsed value, two food tint ints, and a needsFrame flag. It offers data-class style copy,
 * equals, hashCode and toString, plus *Value getters that return the same fields as the plain
 * getters. The constructor's parameters come in exactly the order just listed, which positional
 * callers must follow.
 */
public final class OctopusFrame {
    public final double blink;

    /**
     * May be null. equals treats two null values as equal, and hashCode counts null as 0.
     */
    @Nullable
    public final Double elapsed;
    public final int firstFoodTint;
    public final double focus;
    public final boolean needsFrame;
    public final int secondFoodTint;
    public final double scale;

    public OctopusFrame(double d, double d2, double d3, @Nullable Double d4, int i, int i2, boolean z) {
        this.focus = d;
        this.blink = d2;
        this.scale = d3;
        this.elapsed = d4;
        this.firstFoodTint = i;
        this.secondFoodTint = i2;
        this.needsFrame = z;
    }

    /**
     * Each bit of i3 keeps one current field instead of the argument: 1 focus, 2 blink, 4 scale, 8
     * elapsed, 16 firstFoodTint, 32 secondFoodTint, 64 needsFrame. For example, a mask of 65 keeps
     * focus and needsFrame and takes the other five fields from the arguments.
     */
    public static OctopusFrame copy$default(OctopusFrame octopusFrame, double d, double d2, double d3, Double d4, int i, int i2, boolean z, int i3, Object obj) {
        double d5;
        boolean z2;
        double d6 = (i3 & 1) != 0 ? octopusFrame.focus : d;
        double blink = (i3 & 2) != 0 ? octopusFrame.blink : d2;
        double scale = (i3 & 4) != 0 ? octopusFrame.getScale() : d3;
        Double elapsed = (i3 & 8) != 0 ? octopusFrame.getElapsed() : d4;
        int firstFoodTint = (i3 & 16) != 0 ? octopusFrame.getFirstFoodTint() : i;
        int secondFoodTint = (i3 & 32) != 0 ? octopusFrame.getSecondFoodTint() : i2;
        if ((i3 & 64) != 0) {
            d5 = d6;
            z2 = octopusFrame.needsFrame;
        } else {
            d5 = d6;
            z2 = z;
        }
        return octopusFrame.copy(d5, blink, scale, elapsed, firstFoodTint, secondFoodTint, z2);
    }

    public final double getFocus() {
        return this.focus;
    }

    public final double getBlink() {
        return this.blink;
    }

    public final double getScale() {
        return this.scale;
    }

    @Nullable
    public final Double getElapsed() {
        return this.elapsed;
    }

    public final int getFirstFoodTint() {
        return this.firstFoodTint;
    }

    public final int getSecondFoodTint() {
        return this.secondFoodTint;
    }

    public final boolean getNeedsFrame() {
        return this.needsFrame;
    }

    @NonNull
    public final OctopusFrame copy(double d, double d2, double d3, @Nullable Double d4, int i, int i2, boolean z) {
        return new OctopusFrame(d, d2, d3, d4, i, i2, z);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OctopusFrame)) {
            return false;
        }
        OctopusFrame octopusFrame = (OctopusFrame) other;
        // The doubles are compared with Double.compare, so a NaN field equals another NaN, while
        // 0.0 and -0.0 are treated as different values. This matches the Double.hashCode values
        // used in hashCode.
        return Double.compare(this.focus, octopusFrame.focus) == 0 && Double.compare(this.blink, octopusFrame.blink) == 0 && Double.compare(getScale(), octopusFrame.getScale()) == 0 && Intrinsics.areEqual(getElapsed(), octopusFrame.getElapsed()) && getFirstFoodTint() == octopusFrame.getFirstFoodTint() && getSecondFoodTint() == octopusFrame.getSecondFoodTint() && this.needsFrame == octopusFrame.needsFrame;
    }

    @Override
    public int hashCode() {
        return (((((((((((Double.hashCode(this.focus) * 31) + Double.hashCode(this.blink)) * 31) + Double.hashCode(getScale())) * 31) + (getElapsed() == null ? 0 : getElapsed().hashCode())) * 31) + Integer.hashCode(getFirstFoodTint())) * 31) + Integer.hashCode(getSecondFoodTint())) * 31) + Boolean.hashCode(this.needsFrame);
    }

    public final double getBlinkValue() {
        return this.blink;
    }

    @Nullable
    public final Double getElapsedValue() {
        return getElapsed();
    }

    public final int getFirstFoodTintValue() {
        return getFirstFoodTint();
    }

    public final double getFocusValue() {
        return this.focus;
    }

    public final boolean getNeedsFrameValue() {
        return this.needsFrame;
    }

    public final double getScaleValue() {
        return getScale();
    }

    public final int getSecondFoodTintValue() {
        return getSecondFoodTint();
    }

    @Override
    @NonNull
    public String toString() {
        // The text is printed under the label "QWOctopusFrame", not under the class name.
        return "QWOctopusFrame(focus=" + this.focus + ", blink=" + this.blink + ", scale=" + getScale() + ", elapsed=" + getElapsed() + ", firstFoodTint=" + getFirstFoodTint() + ", secondFoodTint=" + getSecondFoodTint() + ", needsFrame=" + this.needsFrame + ")";
    }
}
