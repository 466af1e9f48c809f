/*
 * Immutable value holding a dialog shadow's horizontal, top and bottom insets as ints and a blur
 * radius and vertical offset as floats. Equality and hashing cover all five fields. The copy
 * methods build new instances instead of changing this one. Several getters return the same field
 * under two names.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DialogShadowInsets {
    public final float blur;
    public final int bottom;
    public final float offsetY;
    public final int top;
    public final int horizontal;

    public DialogShadowInsets(int horizontal, int top, int bottom, float blur, float offset) {
        this.horizontal = horizontal;
        this.top = top;
        this.bottom = bottom;
        this.blur = blur;
        this.offsetY = offset;
    }

    /**
     * Builds a new instance in which each set mask bit keeps this instance's field and each clear
     * bit takes the argument: 1 is horizontal, 2 top, 4 bottom, 8 blur and 16 offsetY. For
     * example, mask 6 keeps top and bottom and takes inset1, blur and b1 from the arguments. The
     * trailing obj is not read.
     */
    public static DialogShadowInsets copyWith(DialogShadowInsets instance, int inset1, int inset2, int inset3,
            float blur, float b1, int mask, Object obj) {
        int i = (mask & 1) != 0 ? instance.horizontal : inset1;
        int i2 = (mask & 2) != 0 ? instance.top : inset2;
        int i3 = (mask & 4) != 0 ? instance.bottom : inset3;
        float f = (mask & 8) != 0 ? instance.blur : blur;
        float f2 = (mask & 16) != 0 ? instance.offsetY : b1;
        return new DialogShadowInsets(i, i2, i3, f, f2);
    }

    public final int getHorizontalInset() {
        return horizontal;
    }

    public final int getTopInset() {
        return top;
    }

    public final int getBottomInset() {
        return bottom;
    }

    public final float getBlurRadius() {
        return blur;
    }

    public final float getOffsetYValue() {
        return offsetY;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Null and objects of any other type become null here, so they compare unequal.
        var that = (DialogShadowInsets) (other instanceof DialogShadowInsets ? other : null);
        if (that == null) {
            return false;
        }
        if (horizontal != that.horizontal) {
            return false;
        }
        if (top != that.top) {
            return false;
        }
        if (bottom != that.bottom) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode.
        if (Float.compare(blur, that.blur) != 0) {
            return false;
        }
        return Float.compare(offsetY, that.offsetY) == 0;
    }

    @NonNull
    public final DialogShadowInsets copy(int inset1, int inset2, int inset3, float blur, float b) {
        return new DialogShadowInsets(inset1, inset2, inset3, blur, b);
    }

    public final float getBlur() {
        return blur;
    }

    @Override
    public int hashCode() {
        // Starts from horizontal times 31. Each HashCombiner.combine step then receives the next
        // field, the running result and 31, and offsetY's hash is added last without a multiplier.
        int result = Integer.hashCode(horizontal) * 31;
        int topHash = HashCombiner.combine(top, result, 31);
        int bottomHash = HashCombiner.combine(bottom, topHash, 31);
        int blurHash = HashCombiner.combine(blur, bottomHash, 31);
        return Float.hashCode(offsetY) + blurHash;
    }

    public final int getBottom() {
        return bottom;
    }

    public final int getHorizontal() {
        return horizontal;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final int getTop() {
        return top;
    }

    @Override
    public @NonNull String toString() {
        return new StringBuilder("DialogShadowInsets(horizontal=").append(horizontal)
                .append(", top=").append(top)
                .append(", bottom=").append(bottom)
                .append(", blur=").append(blur)
                .append(", offsetY=").append(offsetY).append(')').toString();
    }
}
