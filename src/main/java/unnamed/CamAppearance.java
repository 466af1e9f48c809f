/*
 * Computes and holds the parameters of a colour-appearance viewing condition from a white point,
 * an adapting luminance, a background luminance, a surround value and a discounting flag. fromXyz
 * does all the work and passes the results to the constructor, and the getters only return stored
 * fields. DEFAULT_VIEWING is built once in the static block from fixed inputs. All fields are
 * final, but getRgbFactors returns the stored array itself, so writes through it change the
 * instance.
 */
package unnamed;

import android.annotation.NonNull;

public final class CamAppearance {
    public static final CamAppearance DEFAULT_VIEWING;
    public final float achromaticResponse;
    public final float backgroundInduction;
    public final float chromaticInduction;
    public final float flareLuminance;
    public final float fourthRootFlare;
    public final float luminance;
    public final float[] rgbFactors;
    public final float surround;
    public final float surroundFactor;
    public final float zFactor;

    static {
        // Default conditions: standard white point, mid-grey (L* 50) background, surround 2.
        float[] whiteXyz = dp0.c;
        float adaptingLuminance = (float)(dp0.h(50.0f) * 63.66197723675813 / 100.0);
        float backgroundLuminance = 50.0f;
        float surrondDegree = 2.0f;
        boolean discounting = false;
        DEFAULT_VIEWING = CamAppearance.fromXyz(whiteXyz, adaptingLuminance, backgroundLuminance, surrondDegree, discounting);
    }

    public CamAppearance(float luminance, float achromaticResponse, float backgroundInduction, float chromaticInduction, float surroundFactor, float surround, float[] rgbFactors, float flareLuminance, float fourthRootFlare, float zFactor) {
        super();
        this.luminance = luminance;
        this.achromaticResponse = achromaticResponse;
        this.backgroundInduction = backgroundInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.surround = surround;
        this.rgbFactors = rgbFactors;
        this.flareLuminance = flareLuminance;
        this.fourthRootFlare = fourthRootFlare;
        this.zFactor = zFactor;
    }

    public float getAchromaticResponse() {
        return this.achromaticResponse;
    }

    public float getSurroundFactor() {
        return this.surroundFactor;
    }

    public float getFlareLuminance() {
        return this.flareLuminance;
    }

    public float getFourthRootFlare() {
        return this.fourthRootFlare;
    }

    public float getLuminance() {
        return this.luminance;
    }

    public float getBackgroundInduction() {
        return this.backgroundInduction;
    }

    public float getSurround() {
        return this.surround;
    }

    public float getChromaticInduction() {
        return this.chromaticInduction;
    }

    @NonNull
    public float[] getRgbFactors() {
        return this.rgbFactors;
    }

    public float getZFactor() {
        return this.zFactor;
    }

    // Derives the viewing-condition parameters from a white point and the adaptation settings.
    @NonNull
    public static CamAppearance fromXyz(@NonNull float[] xyz, float adaptingLuminance, float backgroundLuminance, float surround, boolean discounting) {
        float[][] matrix = dp0.a;
        float x = xyz[0];
        float y = xyz[1];
        float z = xyz[2];
        float[] rRow = matrix[0];
        // Each of rW, gW and bW is one row of dp0.a multiplied by the white point's X, Y and Z.
        float rW = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = matrix[1];
        float gW = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = matrix[2];
        float bW = bRow[0] * x + bRow[1] * y + bRow[2] * z;
        // Example: surround 2 gives surroundLevel 2 / 10 + 0.8 = 1.0, which takes the upper branch
        // below with t = (1.0 - 0.9) * 10 = 1.0; surround 1 gives 0.9, also the upper branch, with
        // t = 0.
        float surroundLevel = surround / 10.0f + 0.8f;
        float surroundFactor = surroundLevel >= 0.9 ? dp0.d(0.59f, 0.69f, (surroundLevel - 0.9f) * 10.0f) : dp0.d(0.525f, 0.59f, (surroundLevel - 0.8f) * 10.0f);
        float degree;
        if(discounting) {
            degree = 1.0f;
        }
        else {
            // Example: adaptingLuminance 50 with surroundLevel 1.0 gives (1 - e^-1 * 0.2777778) *
            // 1.0 ≈ 1 - 0.102 ≈ 0.898; discounting skips this and forces degree 1.
            degree = (1.0f - (float)Math.exp((-adaptingLuminance - 42.0f) / 92.0f) * 0.2777778f) * surroundLevel;
        }
        double v = (double)degree;
        // Clamps degree to [0, 1], because a surroundLevel above 1 can push the product past 1.
        if(v > 1.0) {
            degree = 1.0f;
        }
        else if(v < 0.0) {
            degree = 0.0f;
        }
        // Each factor blends full adaptation (100 divided by that white channel) with none (1) by
        // degree: degree 0 gives 1 for all three, and degree 1 gives 100 / rW and so on.
        float rD = 100.0f / rW * degree + 1.0f - degree;
        float gD = 100.0f / gW * degree + 1.0f - degree;
        float bD = 100.0f / bW * degree + 1.0f - degree;
        float[] rgbFactors = new float[]{rD, gD, bD};
        // k falls toward 0 as adaptingLuminance grows, so k4 weights the linear term at low
        // luminance and the cube-root term takes over at high luminance; adaptingLuminance 0 gives
        // k = 1, k4F = 0 and flareLuminance 0.
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float flareLuminance = 0.1f * k4F * k4F * (float)Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        // n is dp0.h of the background luminance relative to the white point's Y. It is stored in
        // the luminance field and drives zFactor and induction, and a white Y of 0 makes it
        // infinite or NaN.
        float n = dp0.h(backgroundLuminance) / xyz[1];
        double v4 = (double)n;
        float zFactor = (float)Math.sqrt(v4) + 1.48f;
        // The same induction value is stored as both backgroundInduction and chromaticInduction.
        float induction = 0.725f / (float)Math.pow(v4, 0.2);
        // Each adapted white channel is factor × flare × channel / 100 raised to 0.42, then
        // compressed as 400p / (p + 27.13), which stays below 400 for positive p.
        float[] rgbPrimes = new float[]{((float)Math.pow(rgbFactors[0] * flareLuminance * rW / 100.0, 0.42)), ((float)Math.pow(rgbFactors[1] * flareLuminance * gW / 100.0, 0.42)), ((float)Math.pow(rgbFactors[2] * flareLuminance * bW / 100.0, 0.42))};
        float[] rgbA = new float[]{rgbPrimes[0] * 400.0f / (rgbPrimes[0] + 27.13f), rgbPrimes[1] * 400.0f / (rgbPrimes[1] + 27.13f), 400.0f * rgbPrimes[2] / (rgbPrimes[2] + 27.13f)};
        // Weights the compressed channels 2 : 1 : 0.05, then scales the sum by induction.
        float achromaticResponse = (rgbA[2] * 0.05f + (rgbA[0] * 2.0f + rgbA[1])) * induction;
        // The argument order differs from the field order: n goes to luminance, surroundLevel to
        // surround, and flareLuminance to the power 0.25 to fourthRootFlare.
        return new CamAppearance(n, achromaticResponse, induction, induction, surroundFactor, surroundLevel, rgbFactors, flareLuminance, ((float)Math.pow(flareLuminance, 0.25)), zFactor);
    }
}
