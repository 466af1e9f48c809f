/*
 * Easing curve defined by two parameters read from a text config: a two-piece rational curve split
 * at mPeriod and shaped by sharpness. The override a returns easeOut, and b returns easeIn.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.Easing;

public class ParsedEasing extends Easing {
    public static final boolean DEBUG = false;
    public double sharpness;
    public double mPeriod;
    public double mOffset;

    /**
     * Needs at least two commas after '(': the value before the first comma becomes sharpness, the
     * next one becomes mPeriod, and later values are ignored. For example, "x(2, 0.5, 0)" gives 2
     * and 0.5. Fewer commas make substring throw, and non-numeric text makes parseDouble throw
     * NumberFormatException.
     */
    public ParsedEasing(String config) {
        a = config;
        int start = config.indexOf('(');
        int off1 = config.indexOf(',', start);
        sharpness = Double.parseDouble(config.substring(start + 1, off1).trim());
        int off2 = config.indexOf(',', off1 + 1);
        mPeriod = Double.parseDouble(config.substring(off1 + 1, off2).trim());
    }

    @Override
    public double a(double x) {
        return easeOut(x);
    }

    @Override
    public double b(double x) {
        return easeIn(x);
    }

    // Derivative of the curve computed by easeOut.
    public final double easeIn(double x) {
        double ans, sharp, offset;
        sharp = sharpness;
        offset = mPeriod;
        if (x < offset) {
            ans = sharp * offset * offset / (((offset - x) * sharp + x) * EasingMath.weightedOffset(offset, x, sharp, x));
        } else {
            ans = (offset - 1.0) * ((offset - 1.0) * sharp) / (((offset - x) * -sharp - x + 1.0) * ((offset - x) * -sharp - x + 1.0));

        }
        return ans;
    }


    public final double easeOut(double x) {
        double sharp, offset;
        sharp = sharpness;
        offset = mPeriod;
        // Example with sharpness 2 and mPeriod 0.5: x 0.25 gives 0.125 / 0.75, about 0.167, and x
        // 0 gives 0.
        if (x < offset) {
            return offset * x / ((offset - x) * sharp + x);
        }
        return (x - 1.0) * (1.0 - offset) / (1.0 - x - (offset - x) * sharp);
    }
}
