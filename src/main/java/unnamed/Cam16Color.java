/*
 * Converts colors between packed ARGB ints and CAM16 appearance attributes, and searches for
 * displayable colors near a requested hue, chroma and lightness. fillCam16 is the forward model:
 * ARGB to XYZ, then adapted channel responses, then hue, chroma and the other attributes. fromJch
 * builds the same attribute set straight from J, C and h without touching a color, and toArgb
 * inverts the model. solveArgb binary-searches chroma below the request by calling solveForJch,
 * which binary-searches J until the rendered lightness matches and the round trip stays within
 * MAX_DIFFERENCE.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.RestrictTo;

/**
 * CAM16 color model.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Cam16Color {

    /**
     * Upper bound on distanceTo for a solveForJch candidate. Since distanceTo is 1.41·dE^0.63,
     * this admits a raw Euclidean dE up to about 0.58.
     */
    public static final float MAX_DIFFERENCE = 1.0f;
    /**
     * Largest gap between a candidate's measured lightness and the requested lightness for which
     * solveForJch runs the round-trip check.
     */
    public static final float MATCH_TOLERANCE = .2f;
    /**
     * solveArgb stops narrowing its chroma interval once high and low are closer than this.
     */
    public static final float SEARCH_TOLERANCE = .4f;
    /**
     * solveForJch stops narrowing its J interval once high and low are within this.
     */
    public static final float SEARCH_PRECISION = .01f;

    public final float hue;
    public final float chroma;
    public final float lightness;
    public final float brightness;
    public final float colorfulness;
    public final float saturation;
    /**
     * Both factories fill this with 1.7·J/(1+0.007·J), which distanceTo uses as its lightness
     * axis; aStar and bStar are a log-compressed M times the cosine and sine of the hue.
     */
    public final float lightnessStar;
    public final float aStar;
    public final float bStar;

    public Cam16Color(float hue, float chroma, float lightness, float brightness, float colorfulness,
            float saturation, float lightnessStar,
            float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.lightnessStar = lightnessStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Binary-searches J over 0..100 with chroma and hue fixed, always in the default viewing
     * conditions. It looks for a color whose measured lightness is within MATCH_TOLERANCE of the
     * request. Each such candidate is read back with fromColor and compared with a color of the
     * same J and C at the requested hue. It is kept only if that distance is at most
     * MAX_DIFFERENCE, and a later accepted candidate replaces an earlier one. Returns the kept
     * color, or null if no step passes both checks.
     */
    @Nullable
    public static Cam16Color solveForJch(@FloatRange(from = 0.0, to = 360.0) float hue,
            @FloatRange(from = 0.0, to = Float.POSITIVE_INFINITY, toInclusive = false) float chroma,
            @FloatRange(from = 0.0, to = 100.0) float lightness) {
        float high = 100.0f;
        float mid;
        float low = 0.0f;
        float bestDifference = 1000.0f;
        float bestDelta = 1000.0f;
        Cam16Color bestColor = null;
        while (Math.abs(low - high) > SEARCH_PRECISION) {
            // Search assumes color's lightness increases with requested lightness.
            mid = FloatOps.midpoint(high, low, 2.0f, low);
            // Render the trial J with the requested chroma and hue, then measure the lightness
            // that ARGB value actually has.
            int color = Cam16Color.fromJchDefault(mid, chroma, hue).toArgbDefault();
            float currentLightness = ColorAppearanceUtilsKt.lightnessOf(color);
            float currentDifference = Math.abs(currentLightness - lightness);
            if (currentDifference < MATCH_TOLERANCE) {
                // Compare the color to what that JH/JCH color would encode down to.
                Cam16Color cam = Cam16Color.fromColor(color);
                Cam16Color jch = Cam16Color.fromJchDefault(cam.getLightness(), cam.getChroma(), hue);
                // This distance shows how far the read-back color sits from one with its own J and
                // C but the requested hue.
                float currentDelta = cam.distanceTo(jch);
                if (currentDelta <= MAX_DIFFERENCE) {
                    bestDifference = currentDifference;
                    bestDelta = currentDelta;
                    bestColor = cam;
                }
            }
            // Both values start at 1000, so this fires only after an accepted candidate with zero
            // lightness gap and zero round-trip distance; otherwise the loop runs until the bounds
            // meet within SEARCH_PRECISION.
            if (bestDifference == 0 && bestDelta == 0) {
                break;
            }

            /**
             * Arrange high/low so solution is tending towards higher lightness colors.
             */
            if (currentLightness < lightness) {
                low = mid;
            } else {
                high = mid;
            }
        }

        // Stays null when no tried J passed both the lightness check and the round-trip check.
        return bestColor;
    }


    /**
     * Runs fillCam16 with the default viewing conditions and maps its outputs into the
     * constructor. Hue and chroma come from jch; J, Q, M, s, the 1.7J/(1+0.007J) term, a* and b*
     * come from cam in that slot order. jch[2] is neither written nor read here.
     */
    @NonNull
    public static Cam16Color fromColor(@ColorInt int color) {
        // cam will be updated by this function.
        float[] cam = new float[7];
        float[] jch = new float[3];

        fillCam16(color, CamAppearance.DEFAULT_VIEWING, cam, jch);

        return new Cam16Color(jch[0],
                jch[1],
                cam[0],
                cam[1],
                cam[2],
                cam[3],
                cam[4],
                cam[5],
                cam[6]
        );
    }

    /**
     * Writes hue and chroma into outJch and, when cam is non-null, the other CAM16 attributes into cam.
     */
    public static void fillCam16(@ColorInt int color, @NonNull CamAppearance viewingConditions,
            @Nullable @FixedSize(7) float[] cam,
            @NonNull @FixedSize(3) float[] outJch) {
        // argbToXyz fills xyz from the packed color; each row of xyzToCamMatrix then combines x, y
        // and z into one channel response (rT, gT, bT).
        final float[] xyz = new float[3];
        ColorAppearanceUtilsKt.argbToXyz(color, xyz);
        float x = xyz[0];
        float y = xyz[1];
        float z = xyz[2];

        final float[][] xyzToCamAppearanceTransform = ColorAppearanceUtilsKt.xyzToCamMatrix;
        float rT = x * xyzToCamAppearanceTransform[0][0]
                + y * xyzToCamAppearanceTransform[0][1]
                + z * xyzToCamAppearanceTransform[0][2];
        float gT = x * xyzToCamAppearanceTransform[1][0]
                + y * xyzToCamAppearanceTransform[1][1]
                + z * xyzToCamAppearanceTransform[1][2];
        float bT = x * xyzToCamAppearanceTransform[2][0]
                + y * xyzToCamAppearanceTransform[2][1]
                + z * xyzToCamAppearanceTransform[2][2];

        // Scale each channel by the viewing conditions' rgbFactors before the nonlinear
        // compression.
        float rD = viewingConditions.rgbFactors[0] * rT;
        float gD = viewingConditions.rgbFactors[1] * gT;
        float bD = viewingConditions.rgbFactors[2] * bT;

        // Each channel is compressed as 400·F/(F+27.13), with F =
        // (flareLuminance·|channel|/100)^0.42 and the channel's sign restored. Taking abs first
        // avoids the NaN that Math.pow gives for a negative base with a fractional exponent; for
        // example, F = 27.13 yields 200.
        float rAF = (float) Math.pow(viewingConditions.flareLuminance * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(viewingConditions.flareLuminance * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(viewingConditions.flareLuminance * Math.abs(bD) / 100.0, 0.42);
        float rA = (Math.signum(rD) * 400.0f * rAF) / (rAF + 27.13f);
        float gA = (Math.signum(gD) * 400.0f * gAF) / (gAF + 27.13f);
        float bA = (Math.signum(bD) * 400.0f * bAF) / (bAF + 27.13f);

        // a and b are the two opponent axes whose angle becomes the hue; u feeds the denominator
        // of t, and p2 is the weighted sum behind the achromatic signal.
        float a = (11.0f * rA + -12.0f * gA + bA) / 11.0f;
        float b = (rA + gA - 2.0f * bA) / 9.0f;
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

        // Convert radians to degrees
        float atan2 = (float) Math.atan2(b, a);
        // atan2 returns -180..180 degrees, so negative values wrap by +360 (for example, -90
        // becomes 270); atan2 alone never reaches the >= 360 branch.
        float atanDegrees = atan2 * 180.0f / (float) Math.PI;
        float hue;
        if (atanDegrees < 0.0) {
            hue = atanDegrees + 360.0f;
        } else if (atanDegrees >= 360) {
            hue = atanDegrees - 360.0f;
        } else {
            hue = atanDegrees;
        }
        float hueRadians = hue * (float) Math.PI / 180.0f;

        // J is 100·(ac/achromaticResponse)^(surroundFactor·zFactor), so J = 100 when ac equals
        // achromaticResponse; Q then scales sqrt(J/100).
        float ac = p2 * viewingConditions.backgroundInduction;

        float j = 100.0f * (float) Math.pow((ac / viewingConditions.achromaticResponse),
                viewingConditions.surroundFactor * viewingConditions.zFactor);
        float q = (4.0f / viewingConditions.surroundFactor) * (float) Math.sqrt(j / 100.0f)
                * (viewingConditions.achromaticResponse + 4.0f) * viewingConditions.fourthRootFlare;
        // Hues below 20.14 degrees get a full turn added before the eccentricity cosine, so eHue
        // differs only by float rounding.
        float huePrime = (hue < 20.14) ? hue + 360 : hue;
        float eHue = 0.25f * ((float) Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8f);
        float p1 = 50000.0f / 13.0f * eHue * viewingConditions.surround * viewingConditions.chromaticInduction;
        // t grows with the opponent magnitude sqrt(a²+b²); C is alpha·sqrt(J/100), M is
        // C·fourthRootFlare, and s depends on alpha.
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.luminance), 0.73) * (float) Math.pow(t, 0.9);
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = c * viewingConditions.fourthRootFlare;
        float s = 50.0f * (float) Math.sqrt((alpha * viewingConditions.surroundFactor) / (viewingConditions.achromaticResponse + 4.0f));
        // fromColor stores this local in the lightnessStar slot, not in the colorfulness field,
        // which receives M.
        float colorfulness = 1.7f * j / (1.0f + (0.007f * j));

        // a* and b* are 43.859649·ln(1+0.0228·M) rotated by the hue, so M = 0 gives 0 for both.
        float lStar = (43.859649f) * (float) Math.log(1.0 + 0.0228 * m);
        float aStar = lStar * (float) Math.cos(hueRadians);
        float bStar = lStar * (float) Math.sin(hueRadians);

        // Only the first two slots of outJch are written; fillJch fills the third and fromColor
        // ignores it.
        outJch[0] = hue;
        outJch[1] = c;

        // cam may be null, as fillJch passes it, and then only hue and chroma are produced.
        if (cam != null) {
            cam[0] = j;
            cam[1] = q;
            cam[2] = m;
            cam[3] = s;
            cam[4] = colorfulness;
            cam[5] = aStar;
            cam[6] = bStar;
        }
    }


    @NonNull
    public static Cam16Color fromJchDefault(@FloatRange(from = 0.0, to = 100.0) float lightness,
                                            @FloatRange(from = 0.0, to = Float.POSITIVE_INFINITY, toInclusive = false) float chroma,
                                            @FloatRange(from = 0.0, to = 360.0) float hue) {
        return fromJch(lightness, chroma, hue, CamAppearance.DEFAULT_VIEWING);
    }

    /**
     * Derives Q, M, s, the 1.7J/(1+0.007J) term, a* and b* directly from J, C and h under the
     * given viewing conditions, with no ARGB round trip. The constructor slot order matches
     * fromColor, so distanceTo compares the same quantities.
     */
    @NonNull
    public static Cam16Color fromJch(@FloatRange(from = 0.0, to = 100.0) float lightness,
            @FloatRange(from = 0.0, to = Float.POSITIVE_INFINITY, toInclusive = false) float chroma,
            @FloatRange(from = 0.0, to = 360.0) float hue,
            CamAppearance viewingConditions) {
        // At J = 0 this divides by zero, giving infinity for C > 0 and NaN for C = 0; the result
        // flows into s.
        final float alpha = chroma / (float) Math.sqrt(lightness / 100.0);

        final float q = (4.0f / viewingConditions.surroundFactor)
                * (float) Math.sqrt(lightness / 100.0)
                * (viewingConditions.achromaticResponse + 4.0f)
                * viewingConditions.fourthRootFlare;

        final float m = chroma * viewingConditions.fourthRootFlare;

        final float s = 50.0f * (float) Math.sqrt(
                (alpha * viewingConditions.surroundFactor) / (viewingConditions.achromaticResponse + 4.0f));
        final float colorfulness = 1.7f * lightness / (1.0f + (0.007f * lightness));

        final float lStar = (43.859649f) * (float) Math.log(1.0 + 0.0228 * m);
        final float aStar = lStar * (float) Math.cos(hue * (float) Math.PI / 180.0f);
        final float bStar = lStar * (float) Math.sin(hue * (float) Math.PI / 180.0f);

        return new Cam16Color(
                hue, chroma, lightness, q, m, s, colorfulness, aStar, bStar);
    }

    /**
     * Fills jch with CAM16 hue, CAM16 chroma and, in slot 2, lightnessOf(argb) rather than CAM16
     * J; passing null for cam skips the other attributes.
     */
    public static void fillJch(@ColorInt int argb, @NonNull @FixedSize(3) float[] jch) {
        fillCam16(argb, CamAppearance.DEFAULT_VIEWING, null, jch);
        jch[2] = ColorAppearanceUtilsKt.lightnessOf(argb);
    }


    public static int solveArgbDefault(float hue, float chroma, float lightness) {
        return solveArgb(hue, chroma, lightness, CamAppearance.DEFAULT_VIEWING);
    }

    /**
     * Looks for the highest chroma, up to the request, at which solveForJch can reach the
     * requested hue and lightness. The search always runs in the default viewing conditions inside
     * solveForJch; viewingConditions affects only the final toArgb.
     */
    @ColorInt
    public static int solveArgb(float hue, float chroma, float lightness, @NonNull CamAppearance viewingConditions) {
        // Chroma below 1, or a lightness that rounds to 0 or 100 (99.6 rounds to 100), skips the
        // search and goes straight to argbFromLstar.
        if (chroma < 1.0 || Math.round(lightness) <= 0.0 || Math.round(lightness) >= 100.0) {
            return ColorAppearanceUtilsKt.argbFromLstar(lightness);
        }
        hue = (hue < 0.0f ? 0.0f : Math.min(360.0f, hue));
        float high = chroma;
        float mid = chroma;
        float low = 0.0f;
        boolean isFirstLoop = true;
        Cam16Color answer = null;
        // Chroma is at least 1 here, so the interval 0..chroma starts at least 1 wide and the loop
        // always runs once.
        while (Math.abs(low - high) >= SEARCH_TOLERANCE) {
            Cam16Color possibleAnswer = solveForJch(hue, mid, lightness);
            // The first pass tries the full requested chroma and returns at once if it works. If
            // it fails, high stays at chroma and bisection starts from the midpoint.
            if (isFirstLoop) {
                if (possibleAnswer != null) {
                    return possibleAnswer.toArgb(viewingConditions);
                } else {
                    isFirstLoop = false;
                    mid = FloatOps.midpoint(high, low, 2.0f, low);
                    continue;
                }
            }

            if (possibleAnswer == null) {
                // There isn't a CAM16 point with this hue and chroma. See if we can find a
                // point with a lower chroma
                high = mid;
            } else {
                answer = possibleAnswer;
                // Try a higher chroma
                low = mid;
            }
            mid = FloatOps.midpoint(high, low, 2.0f, low);
        }

        if (answer == null) {
            // No chroma was found for this lightness and hue; fall back to the color for
            // the requested L*.
            return ColorAppearanceUtilsKt.argbFromLstar(lightness);
        }

        return answer.toArgb(viewingConditions);
    }

    /**
     * Euclidean distance over (lightnessStar, aStar, bStar), compressed as 1.41·dE^0.63. For
     * example, dE = 1 gives 1.41 and dE = 0 gives 0. Both factories fill these three slots the
     * same way.
     */
    public float distanceTo(@NonNull Cam16Color other) {
        final float dL = this.getLightnessStar() - other.getLightnessStar();
        final float dA = this.getAStar() - other.getAStar();
        final float dB = this.getBStar() - other.getBStar();
        double dE = Math.sqrt(dL * dL + dA * dA + dB * dB);
        final double dEPrime = 1.41 * Math.pow(dE, 0.63);
        return (float) dEPrime;
    }


    @FloatRange(from = Float.NEGATIVE_INFINITY, fromInclusive = false, to = Float.POSITIVE_INFINITY, toInclusive = false)
    public float getAStar() {
        return aStar;
    }

    @FloatRange(from = Float.NEGATIVE_INFINITY, fromInclusive = false, to = Float.POSITIVE_INFINITY, toInclusive = false)
    public float getBStar() {
        return bStar;
    }


    @FloatRange(from = 0.0, to = Float.POSITIVE_INFINITY, toInclusive = false)
    public float getChroma() {
        return chroma; // 度量
    }


    @FloatRange(from = 0.0, to = 360.0, toInclusive = false)
    public float getHue() {
        return hue; // 度量
    }


    @FloatRange(from = 0.0, to = 100.0)
    public float getLightness() {
        return lightness; // 度量
    }


    @FloatRange(from = 0.0, to = 100.0)
    public float getLightnessStar() {
        return lightnessStar;
    }

    @FloatRange(from = 0.0, to = Float.POSITIVE_INFINITY, toInclusive = false)
    public float getColorfulness() {
        return colorfulness; // 度量
    }


    @FloatRange(from = 0.0, to = Float.POSITIVE_INFINITY, toInclusive = false)
    public float getBrightness() {
        return brightness; // 度量
    }


    @FloatRange(from = 0.0, to = Float.POSITIVE_INFINITY, toInclusive = false)
    public float getSaturation() {
        return saturation; // 比率
    }


    /**
     * Inverts fillCam16 step by step. From J, C and h it rebuilds the achromatic signal and the
     * opponent pair, then undoes the 400·F/(F+27.13) compression and the rgbFactors scaling.
     * Finally it maps through camToXyzMatrix to XYZ and hands the result to ColorUtils2.xyzToArgb.
     */
    @ColorInt
    public int toArgb(@NonNull CamAppearance viewingConditions) {

        // alpha is 0 when chroma or J is 0, which avoids the 0/0 of C/sqrt(J/100). That makes t =
        // 0 and a = b = 0, which is a gray.
        final float alpha =
                (getChroma() == 0.0 || getLightness() == 0.0) ? 0.0f : getChroma() / (float) Math.sqrt(getLightness() / 100.0);

        // t undoes alpha = (1.64 − 0.29^luminance)^0.73 · t^0.9 from the forward model.
        final float t =
                (float)
                        Math.pow(
                                alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.luminance), 0.73),
                                1.0 / 0.9);
        final float hRad = getHue() * (float) Math.PI / 180.0f;

        final float eHue = 0.25f * ((float) Math.cos(2.0 + hRad) + 3.8f);
        // ac inverts J = 100·(ac/achromaticResponse)^(surroundFactor·zFactor), and p2 then divides
        // out backgroundInduction.
        final float ac = viewingConditions.achromaticResponse
                * (float) Math.pow(getLightness() / 100.0, 1.0 / viewingConditions.surroundFactor / viewingConditions.zFactor);
        final float p1 = eHue * (50000.0f / 13.0f) * viewingConditions.surround * viewingConditions.chromaticInduction;
        final float p2 = ac / viewingConditions.backgroundInduction;
        final float hSin = (float) Math.sin(hRad);
        final float hCos = (float) Math.cos(hRad);

        // gamma is the opponent magnitude chosen so that a = gamma·cos h and b = gamma·sin h
        // reproduce t.
        final float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        final float a = gamma * hCos;
        final float b = gamma * hSin;
        // These combinations turn p2, a and b back into the three compressed channel responses.
        final float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        final float gA = ChannelMath.combine(b, 261.0f, 460.0f * p2 - 891.0f * a, 1403.0f);
        final float bA = ChannelMath.combine(b, 6300.0f, 460.0f * p2 - 220.0f * a, 1403.0f);

        // Inverse of 400·F/(F+27.13): F = 27.13·|x|/(400−|x|). A magnitude above 400 makes this
        // negative, and max clamps it to 0 before pow; signum restores the sign.
        final float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        final float rC =
                Math.signum(rA) * (100.0f / viewingConditions.flareLuminance) * (float) Math.pow(rCBase, 1.0 / 0.42);
        final float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        final float gC =
                Math.signum(gA) * (100.0f / viewingConditions.flareLuminance) * (float) Math.pow(gCBase, 1.0 / 0.42);
        final float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        final float bC =
                Math.signum(bA) * (100.0f / viewingConditions.flareLuminance) * (float) Math.pow(bCBase, 1.0 / 0.42);
        // Undo the rgbFactors scaling, then apply camToXyzMatrix as a matrix-vector product with
        // each column weighted by one channel.
        final float rF = rC / viewingConditions.rgbFactors[0];
        final float gF = gC / viewingConditions.rgbFactors[1];
        final float bF = bC / viewingConditions.rgbFactors[2];

        float x = 0.0f;
        float y = 0.0f;
        float z = 0.0f;
        final float[][] camAppearanceToXyzTransform = ColorAppearanceUtilsKt.camToXyzMatrix;
        x += rF * camAppearanceToXyzTransform[0][0];
        y += rF * camAppearanceToXyzTransform[1][0];
        z += rF * camAppearanceToXyzTransform[2][0];
        x += gF * camAppearanceToXyzTransform[0][1];
        y += gF * camAppearanceToXyzTransform[1][1];
        z += gF * camAppearanceToXyzTransform[2][1];
        x += bF * camAppearanceToXyzTransform[0][2];
        y += bF * camAppearanceToXyzTransform[1][2];
        z += bF * camAppearanceToXyzTransform[2][2];

        return ColorUtils2.xyzToArgb(x, y, z);
    }


    @ColorInt
    public int toArgbDefault() {
        return toArgb(CamAppearance.DEFAULT_VIEWING);
    }

}
