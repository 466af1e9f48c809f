/*
 * Derives a set of viewing-condition constants from a white point, adapting luminance, background
 * L*, surround level and a discounting flag. create does all the arithmetic in one pass, with each
 * step feeding the next, and the constructor only stores the results. DEFAULT is built once at
 * class initialisation through fromLuminance(50.0). The fields are final, but rgbD is an array
 * that callers can reach.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ColorAppearanceModel {
    public static final ColorAppearanceModel DEFAULT = fromLuminance(50.0d);
    public final double achromaticResponse;
    public final double backgroundRatio;
    public final double chromaticInduction;
    public final double exponentialZ;
    public final double fourthRootAdaptation;
    public final double luminanceAdaptation;
    public final double nonlinearBrightness;
    public final double nonlinearColor;
    public final double[] rgbD;
    public final double surround;

    public ColorAppearanceModel(double backgroundRatio, double achromaticResponse, double nonlinearBrightness, double nonlinearColor, double chromaticInduction, double surround, double[] rgbD, double luminanceAdaptation, double fourthRootAdaptation, double exponentialZ) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.nonlinearBrightness = nonlinearBrightness;
        this.nonlinearColor = nonlinearColor;
        this.chromaticInduction = chromaticInduction;
        this.surround = surround;
        this.rgbD = rgbD;
        this.luminanceAdaptation = luminanceAdaptation;
        this.fourthRootAdaptation = fourthRootAdaptation;
        this.exponentialZ = exponentialZ;
    }

    public static ColorAppearanceModel create(double[] whitePoint, double adaptingLuminance, double backgroundLstar, double surroundLevel, boolean discounting) {
        // Floors background L* at 0.1, so inputs of 0 or below are treated as 0.1 before they
        // become backgroundRatio.
        double max = Math.max(0.1d, backgroundLstar);
        double[][] matrix = ConstantMatrices.MATRIX;
        // Multiplies the white point by the 3x3 ConstantMatrices.MATRIX, one row per channel,
        // giving rW, gW and bW. whitePoint needs at least three entries.
        double rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        double gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        double bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        // Maps surroundLevel linearly: 0 gives 0.8, 1 gives 0.9, and 2 (the value fromLuminance
        // passes) gives 1.0.
        double surround = surroundLevel / 10.0d + 0.8d;
        // At surround 0.9 or above, lerp uses the pair 0.59 and 0.69 with fraction (surround -
        // 0.9) * 10, so surround 1.0 gives fraction 1.0. Below 0.9 it uses the pair 0.525 and 0.59
        // with fraction (surround - 0.8) * 10.
        double chromaticInduction = surround >= 0.9d
                ? MathUtils2.lerp(0.59d, 0.69d, (surround - 0.9d) * 10.0d)
                : MathUtils2.lerp(0.525d, 0.59d, (surround - 0.8d) * 10.0d);
        // With discounting, degree is exactly 1.0. Otherwise the exponential term scaled by
        // surround goes through clampDouble with bounds 0.0 and 1.0.
        double degree = MathUtils2.clampDouble(0.0d, 1.0d, discounting ? 1.0d
                : (1.0d - Math.exp((-adaptingLuminance - 42.0d) / 92.0d) * 0.2777777777777778d) * surround);
        // Each channel is 100 / white * degree + 1 - degree. Degree 1 gives exactly 100 / rW (and
        // so on), and degree 0 gives 1.0 for every channel.
        double[] rgbD = {100.0d / rW * degree + 1.0d - degree, 100.0d / gW * degree + 1.0d - degree,
                100.0d / bW * degree + 1.0d - degree};
        double scaledLuminance = 5.0d * adaptingLuminance;
        double factor = 1.0d / (scaledLuminance + 1.0d);
        // factor is 1 / (5L + 1). At adaptingLuminance 0, factor and factor4 are 1, the complement
        // is 0, and luminanceAdaptation comes out as 0.
        double factor4 = factor * factor * factor * factor;
        double factor4Complement = 1.0d - factor4;
        double luminanceAdaptation = Math.cbrt(scaledLuminance) * (0.1d * factor4Complement * factor4Complement)
                + factor4 * adaptingLuminance;
        // The Y of the floored background L* divided by the white point's Y.
        double backgroundRatio = ColorSpaceUtils.lstarToY(max) / whitePoint[1];
        double exponentialZ = Math.sqrt(backgroundRatio) + 1.48d;
        double nonlinearBrightness = 0.725d / Math.pow(backgroundRatio, 0.2d);
        // Each channel is scaled by its rgbD and by luminanceAdaptation, then raised to 0.42. A
        // negative base would make Math.pow return NaN.
        double[] rgbAFactors = {Math.pow(rgbD[0] * luminanceAdaptation * rW / 100.0d, 0.42d),
                Math.pow(rgbD[1] * luminanceAdaptation * gW / 100.0d, 0.42d),
                Math.pow(rgbD[2] * luminanceAdaptation * bW / 100.0d, 0.42d)};
        // Applies f * 400 / (f + 27.13) to each channel. The third term is written in a different
        // order but computes the same value.
        double[] rgbA = {rgbAFactors[0] * 400.0d / (rgbAFactors[0] + 27.13d),
                rgbAFactors[1] * 400.0d / (rgbAFactors[1] + 27.13d),
                400.0d * rgbAFactors[2] / (rgbAFactors[2] + 27.13d)};
        // Weighted sum 2R + G + 0.05B, scaled by nonlinearBrightness.
        double achromaticResponse = (rgbA[0] * 2.0d + rgbA[1] + rgbA[2] * 0.05d) * nonlinearBrightness;
        // nonlinearBrightness fills both the brightness slot and the color slot, so models built
        // here always hold equal values in those two fields. fourthRootAdaptation is
        // luminanceAdaptation to the power 0.25.
        return new ColorAppearanceModel(backgroundRatio, achromaticResponse, nonlinearBrightness, nonlinearBrightness,
                chromaticInduction, surround, rgbD, luminanceAdaptation, Math.pow(luminanceAdaptation, 0.25d), exponentialZ);
    }

    // Fixes the white point to D65_WHITE, the adapting luminance to a value derived from
    // lstarToY(50.0), the surround level to 2.0, and discounting to off. Only background L*
    // varies.
    public static ColorAppearanceModel fromLuminance(double backgroundLstar) {
        return create(ColorSpaceUtils.D65_WHITE, (ColorSpaceUtils.lstarToY(50.0d) * 63.66197723675813d) / 100.0d, backgroundLstar, 2.0d, false);
    }

    public double getAchromaticResponse() {
        return this.achromaticResponse;
    }

    public double getChromaticInduction() {
        return this.chromaticInduction;
    }

    public double getLuminanceAdaptation() {
        return this.luminanceAdaptation;
    }

    public double getFourthRootAdaptation() {
        return this.fourthRootAdaptation;
    }

    public double getBackgroundRatio() {
        return this.backgroundRatio;
    }

    public double getNonlinearBrightness() {
        return this.nonlinearBrightness;
    }

    public double getSurround() {
        return this.surround;
    }

    public double getNonlinearColor() {
        return this.nonlinearColor;
    }

    // Returns the stored array itself, so a caller's writes change this model's values, including
    // those of DEFAULT.
    public double[] getRgbD() {
        return this.rgbD;
    }

    public double getExponentialZ() {
        return this.exponentialZ;
    }
}
