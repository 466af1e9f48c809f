/*
 * Maps each time point to a pair of colour resource ids for the default weather background, plus a
 * separate dark-theme pair. Callers go through Companion.getColorsForTime. It returns the dark
 * pair whenever the dark theme is on, and otherwise the pair of the first constant whose time
 * matches.
 */
package com.alibaba.android.dingtalkbase.weather;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import kotlin.Pair;

import androidx.annotation.DrawableRes;
import android.annotation.NonNull;

public enum DefaultBgResource {
    DAWN(TimePoint.DAWN, new Pair<>(R.color.personal_weather_sunny_dawn_start, R.color.personal_weather_sunny_dawn_end)),
    MORNING(TimePoint.MORNING, new Pair<>(R.color.personal_weather_sunny_morning_start, R.color.personal_weather_sunny_morning_end)),
    AFTERNOON(TimePoint.AFTERNOON, new Pair<>(R.color.personal_weather_sunny_afternoon_start, R.color.personal_weather_sunny_afternoon_end)),
    EVENING(TimePoint.EVENING, new Pair<>(R.color.personal_weather_sunny_evening_start, R.color.personal_weather_sunny_evening_end)),
    NIGHT(TimePoint.NIGHT, new Pair<>(R.color.personal_weather_sunny_night_start, R.color.personal_weather_sunny_night_end)),
    MIDNIGHT(TimePoint.MIDNIGHT, new Pair<>(R.color.personal_weather_sunny_midnight_start, R.color.personal_weather_sunny_midnight_end)),
    /**
     * DARK reuses TimePoint.DAWN, but values() walks constants in declaration order, so a DAWN
     * lookup always hits DAWN first; DARK is reached only through the dark-theme branch.
     */
    DARK(TimePoint.DAWN, new Pair<>(R.color.personal_weather_dark, R.color.personal_weather_dark));

    @NonNull
    private final TimePoint time;
    @NonNull
    private final Pair<Integer, Integer> colors;

    DefaultBgResource(@NonNull TimePoint time, @NonNull Pair<Integer, Integer> colors) {
        this.time = time;
        this.colors = colors;
    }

    @NonNull
    public final TimePoint getTime() {
        return this.time;
    }

    @NonNull
    public final Pair<Integer, Integer> getColors() {
        return this.colors;
    }

    public static final class Companion {
        @NonNull
        @DrawableRes
        public final Pair<Integer, Integer> getColorsForTime(@NonNull TimePoint timePoint) {
            if (ThemeHelper.isDarkTheme()) {
                return DefaultBgResource.DARK.getColors();
            }
            DefaultBgResource res = null;
            for (DefaultBgResource resource : DefaultBgResource.values()) {
                if (resource.getTime() == timePoint) {
                    res = resource;
                    break;
                }
            }
            // When no constant carries the requested time point, the MORNING pair is returned
            // instead of null.
            return res != null ? res.getColors() : DefaultBgResource.MORNING.getColors();
        }

        public Companion() {
        }

        public Companion(int i) {
        }

    }

    /**
     * Shared stateless instance, used as DefaultBgResource.Companion.getColorsForTime(...).
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
}
