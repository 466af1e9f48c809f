package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.TonePolarity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

/**
 * A color whose tone adjusts itself to a {@link ThemeScheme}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AdaptiveColor {

    /**
     * Tones resolved per scheme. The map is cleared once it exceeds 4 entries, so it never holds
     * more than 5.
     */
    public final HashMap<ThemeScheme, HctColor> cache = new HashMap<>();

    /** The name of the color. */
    public final String name;

    /** A function that provides the palette given a scheme. */
    public final Function<ThemeScheme, GeoPoint> tone;

    /** A function that provides the starting tone given a scheme. */
    public final Function<ThemeScheme, Double> fallbackTone;

    /** A function that provides the background of this color, if any. */
    public final Function<ThemeScheme, AdaptiveColor> background;

    /** A function that provides a second background of this color, if any. */
    public final Function<ThemeScheme, AdaptiveColor> secondBackground;

    /** The contrast curve to use against the background. */
    public final ContrastRange contrastCurve;

    /** Contrast constraints shared with a paired color, if any. */
    public final Function<ThemeScheme, ContrastSpec> toneDeltaPair;

    /** A function that provides opacity, from 0 to 1. */
    public final Function<ThemeScheme, Double> opacity;

    /**
     * If true, tones between 50 and 60 are moved to 49 or 60.
     */
    public final boolean extendSpectrum;

    /** Returns an identity color given a color. */
    @NonNull
    public static AdaptiveColor fromArgb(@NonNull String name, int argb) {
        // The tone is fixed to the color's own tone. With no background, getTone returns it
        // unchanged.
        HctColor hct = new HctColor(argb);
        GeoPoint palette = GeoPoint.fromCode(argb);
        return AdaptiveColor.create(name, new MappingFunction(palette), new ContentExtractor(hct));
    }

    /**
     * Creates an {@link AdaptiveColor}.
     *
     * @param name The name of the color.
     * @param tone Function that provides the palette given a scheme.
     * @param fallbackTone Function that provides the starting tone.
     */
    @NonNull
    public static AdaptiveColor create(
            @NonNull String name,
            @NonNull Function<ThemeScheme, GeoPoint> tone,
            @NonNull Function<ThemeScheme, Double> fallbackTone
    ) {
        return createWithExtension(name, tone, fallbackTone, false);
    }

    /**
     * Creates an {@link AdaptiveColor}.
     *
     * @param name The name of the color.
     * @param tone Function that provides the palette given a scheme.
     * @param fallbackTone Function that provides the starting tone.
     * @param extendSpectrum Whether to move tones between 50 and 60 to 49 or 60.
     */
    @NonNull
    public static AdaptiveColor createWithExtension(
            @NonNull String name,
            @NonNull Function<ThemeScheme, GeoPoint> tone,
            @NonNull Function<ThemeScheme, Double> fallbackTone,
            boolean extendSpectrum
    ) {
        return new AdaptiveColor(name, tone, fallbackTone, extendSpectrum, null, null, null, null);
    }

    public AdaptiveColor(
            @NonNull String name,
            @NonNull Function<ThemeScheme, GeoPoint> tone,
            @NonNull Function<ThemeScheme, Double> fallbackTone,
            boolean extendSpectrum,
            @Nullable Function<ThemeScheme, AdaptiveColor> background,
            @Nullable Function<ThemeScheme, AdaptiveColor> secondBackground,
            @Nullable ContrastRange contrastCurve,
            @Nullable Function<ThemeScheme, ContrastSpec> toneDeltaPair
    ) {
        this(
                name,
                tone,
                fallbackTone,
                extendSpectrum,
                background,
                secondBackground,
                contrastCurve,
                toneDeltaPair,
                null);
    }

    public AdaptiveColor(
            @NonNull String name,
            @NonNull Function<ThemeScheme, GeoPoint> tone,
            @NonNull Function<ThemeScheme, Double> fallbackTone,
            boolean extendSpectrum,
            @Nullable Function<ThemeScheme, AdaptiveColor> background,
            @Nullable Function<ThemeScheme, AdaptiveColor> secondBackground,
            @Nullable ContrastRange contrastCurve,
            @Nullable Function<ThemeScheme, ContrastSpec> toneDeltaPair,
            @Nullable Function<ThemeScheme, Double> opacity
    ) {
        this.name = name;
        this.tone = tone;
        this.fallbackTone = fallbackTone;
        this.extendSpectrum = extendSpectrum;
        this.background = background;
        this.secondBackground = secondBackground;
        this.contrastCurve = contrastCurve;
        this.toneDeltaPair = toneDeltaPair;
        this.opacity = opacity;
    }

    /**
     * Helpers shaped as functions of a scheme, for use as method references.
     */
    public static Double hctTone(HctColor hct, ThemeScheme scheme) {
        return hct.tone;
    }

    public static GeoPoint samePalette(GeoPoint palette, ThemeScheme scheme) {
        return palette;
    }

    /** Returns the tone of this color in the given scheme. */
    public double getTone(@NonNull ThemeScheme scheme) {
        // A negative contrast level means reduced contrast; tones are then always re-solved to the
        // minimum ratio.
        boolean decreasingContrast = scheme.contrastLevel < 0.0;

        // This path assumes this color has a background and both pair members have a contrast
        // curve.
        if (toneDeltaPair != null) {
            ContrastSpec pair = toneDeltaPair.apply(scheme);
            AdaptiveColor roleA = pair.lowerTone;
            AdaptiveColor roleB = pair.higherTone;
            double delta = pair.contrast;
            TonePolarity polarity = pair.polarity;
            boolean stayTogether = pair.background;
            double bgTone = background.apply(scheme).getTone(scheme);
            boolean aIsNearer =
                    polarity == TonePolarity.NEARER
                            || (polarity == TonePolarity.LIGHTER && !scheme.isDark)
                            || (polarity == TonePolarity.DARKER && scheme.isDark);
            AdaptiveColor nearer = aIsNearer ? roleA : roleB;
            AdaptiveColor farther = aIsNearer ? roleB : roleA;
            // Pair members are matched by name, so they need distinct names.
            boolean amNearer = name.equals(nearer.name);
            // In dark schemes the farther tone lies above the nearer one (+1); in light schemes it
            // lies below (-1).
            double expansionDir = scheme.isDark ? 1.0 : -1.0;

            // 1st round: solve to min, each
            double nContrast = nearer.contrastCurve.getLow(scheme.contrastLevel);
            double fContrast = farther.contrastCurve.getLow(scheme.contrastLevel);

            double n = nearer.fallbackTone.apply(scheme);
            // The fallback is kept only if it already meets the minimum ratio. The negated form
            // also replaces NaN.
            if (!(ThermalIndex.contrastOfLuminances(bgTone, n) >= nContrast)) {
                n = searchTone(bgTone, nContrast);
            }

            double f = farther.fallbackTone.apply(scheme);
            if (!(ThermalIndex.contrastOfLuminances(bgTone, f) >= fContrast)) {
                f = searchTone(bgTone, fContrast);
            }

            if (decreasingContrast) {
                n = searchTone(bgTone, nContrast);
                f = searchTone(bgTone, fContrast);
            }

            // 2nd round: expand farther to keep the required distance, then contract nearer if still needed.
            if ((f - n) * expansionDir < delta) {
                double step = delta * expansionDir;
                f = MathUtils2.clampDouble(0.0, 100.0, n + step);
                if ((f - n) * expansionDir < delta) {
                    n = MathUtils2.clampDouble(0.0, 100.0, f - step);
                }
            }

            // Avoids the 50-59 zone.
            if (50.0 <= n && n < 60.0) {
                if (!(expansionDir > 0.0)) {
                    f = Math.min(f, delta * expansionDir + 49.0);
                    n = 49.0;
                } else {
                    f = Math.max(f, delta * expansionDir + 60.0);
                    n = 60.0;
                }
            } else if (50.0 <= f && f < 60.0) {
                // When stayTogether is false, only the farther tone moves, to 60 or 49.
                if (!stayTogether) {
                    f = expansionDir > 0.0 ? 60.0 : 49.0;
                } else if (!(expansionDir > 0.0)) {
                    f = Math.min(f, delta * expansionDir + 49.0);
                    n = 49.0;
                } else {
                    f = Math.max(f, delta * expansionDir + 60.0);
                    n = 60.0;
                }
            }

            if (amNearer) {
                return n;
            } else {
                return f;
            }
        } else {
            double answer = fallbackTone.apply(scheme);

            // With no background, the fallback tone is used unchanged.
            if (background == null) {
                // No adjustment for colors with no background.
                return answer;
            }

            double bgTone = background.apply(scheme).getTone(scheme);

            double desiredRatio = contrastCurve.getLow(scheme.contrastLevel);

            if (!(ThermalIndex.contrastOfLuminances(bgTone, answer) >= desiredRatio)) {
                answer = searchTone(bgTone, desiredRatio);
            }

            if (decreasingContrast) {
                answer = searchTone(bgTone, desiredRatio);
            }

            // 49 is preferred; 60 is used only when 49 misses the ratio against the background.
            if (extendSpectrum && 50 <= answer && answer < 60) {
                answer = 49.0;
                if (!(ThermalIndex.contrastOfLuminances(49.0, bgTone) >= desiredRatio)) {
                    answer = 60.0;
                }
            }

            if (secondBackground == null) {
                return answer;
            }

            // Case for colors with two backgrounds and one foreground.
            double bgTone1 = background.apply(scheme).getTone(scheme);
            double bgTone2 = secondBackground.apply(scheme).getTone(scheme);

            double upper = Math.max(bgTone1, bgTone2);
            double lower = Math.min(bgTone1, bgTone2);

            // If the tone already meets the ratio against both backgrounds, it is kept.
            if (ThermalIndex.contrastOfLuminances(upper, answer) >= desiredRatio
                    && ThermalIndex.contrastOfLuminances(lower, answer) >= desiredRatio) {
                return answer;
            }

            // -1 means no tone reaches the ratio on that side.
            double lightOption = ThermalIndex.solveUpperBound(upper, desiredRatio);
            double darkOption = ThermalIndex.solveLowerBound(lower, desiredRatio);

            List<Double> availables = new ArrayList<>();
            if (lightOption != -1) {
                availables.add(lightOption);
            }
            if (darkOption != -1) {
                availables.add(darkOption);
            }

            // Preferring light applies when either background rounds below 60. A missing light
            // option then gives 100. Otherwise a single available option wins, or the dark option
            // is used, with 0 when it is missing.
            boolean prefersLight = isLight(bgTone1) || isLight(bgTone2);
            if (prefersLight) {
                return lightOption == -1 ? 100.0 : lightOption;
            }
            if (availables.size() == 1) {
                return availables.get(0);
            }
            return darkOption == -1 ? 0.0 : darkOption;
        }

    }

    /** Picks the tone against {@code bgTone} that best reaches {@code ratio}. */
    public static double searchTone(double bgTone, double ratio) {
        double lighter = ThermalIndex.lighterTone(bgTone, ratio);
        double darker = ThermalIndex.darkerTone(bgTone, ratio);
        double lighterRatio = ThermalIndex.contrastOfLuminances(lighter, bgTone);
        double darkerRatio = ThermalIndex.contrastOfLuminances(darker, bgTone);
        if (isLight(bgTone)) {
            boolean negligibleDifference =
                    Math.abs(lighterRatio - darkerRatio) < 0.1 && lighterRatio < ratio && darkerRatio < ratio;
            if (!(lighterRatio >= ratio) && !(lighterRatio >= darkerRatio) && !negligibleDifference) {
                return darker;
            }
        } else if (darkerRatio >= ratio || darkerRatio >= lighterRatio) {
            return darker;
        }
        return lighter;
    }

    /**
     * Uses the rounded tone: 49.4 counts as dark and 49.5 does not.
     */
    public static boolean isDark(double tone) {
        return Math.round(tone) <= 49;
    }

    /**
     * Uses the rounded tone: 59.4 counts, but 59.6 rounds to 60 and does not.
     */
    public static boolean isLight(double tone) {
        return Math.round(tone) < 60;
    }

    /** Moves tones that round to 50-59 down to 49. */
    public static double clampTone(double t) {
        if (isLight(t) && !isDark(t)) {
            return 49;
        } else {
            return t;
        }
    }

    public int getArgb(@NonNull ThemeScheme scheme) {
        int argb = getHct(scheme).argb;
        if (opacity == null) {
            return argb;
        }
        // Opacity from 0 to 1 replaces the alpha byte. For example, 0.5 gives round(127.5) = 128,
        // which is 0x80. Values out of range are clamped to 0-255.
        double percentage = opacity.apply(scheme);
        int alpha = (MathUtils2.clampInt(0, 255, (int) Math.round(percentage * 255)) << 24);
        return (argb & 0x00ffffff) | alpha;
    }

    @NonNull
    public HctColor getHct(@NonNull ThemeScheme scheme) {
        HctColor cachedAnswer = cache.get(scheme);
        if (cachedAnswer != null) {
            return cachedAnswer;
        }
        double tone = getTone(scheme);
        HctColor answer = this.tone.apply(scheme).getPointAt(tone);
        // The map is cleared before the new entry is added, so it drops to one entry.
        if (cache.size() > 4) {
            cache.clear();
        }
        cache.put(scheme, answer);
        return answer;
    }

}
