/*
 * Holds the subscription settings for one video view: display name, layout mode, resolution level,
 * scale mode and role. All of them are mutable; resolution starts at High and the others start
 * null. A Helper companion, reached through static forwarders, compares instances by identity and
 * builds per-index active-stream keys. The class also declares six public string constants.
 */
package com.alibaba.android.mozisdk.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;
import unnamed.StringConcat;

public final class VideoQuality {
    @NonNull
    public static final String FLUID_MODE = "fluid";
    @NonNull
    public static final String LECTURE_MODE = "lecture";
    @NonNull
    public static final String MAIN_WINDOW_MODE = "mainWindow";
    @NonNull
    public static final String NINE_GRID_MODE = "nineGrid";
    @NonNull
    public static final String SLIDE_WINDOW_MODE = "slideWindow";
    @NonNull
    public static final String UNIQUE_GRID_MODE = "uniqueGrid";
    @Nullable
    public String displayName;
    @Nullable
    public String layoutMode;
    /**
     * This is the only field marked non-null, and a fresh instance asks for High until
     * setResolution changes it.
     */
    @NonNull
    public ResolutionLevel resolution = ResolutionLevel.High;
    /** The subscribed view's scale mode and the member's role (SmartConfRender copies them from a VideoSubscribeOption; GUESS: strings). */
    @Nullable
    public String scaleMode;
    /**
     * scaleMode and role have no accessors, so callers read and write these fields directly.
     */
    @Nullable
    public String role;

    @NonNull
    public static final Helper Companion = new Helper(0);

    /**
     * Delegates to Helper.isSame, so two distinct instances with equal fields do not count as the
     * same.
     */
    @JvmStatic
    public static final boolean isSame(@Nullable VideoQuality quality, @Nullable VideoQuality other) {
        return Companion.isSame(quality, other);
    }

    @JvmStatic
    @NonNull
    public static final String activeStreamsKey(int index) {
        return Companion.activeStreamsKey(index);
    }

    public static final class Helper {
        public Helper() {
        }

        // True only when the first quality is non-null and the very same instance as the second.
        @JvmStatic
        public final boolean isSame(@Nullable VideoQuality quality, @Nullable VideoQuality other) {
            if (quality == null) {
                return false;
            }
            return quality == other;
        }

        @JvmStatic
        @NonNull
        public final String activeStreamsKey(int index) {
            return StringConcat.concatWithInt("activeStreams_", index);
        }

        public Helper(DefaultConstructorMarker marker) {
        }

        /**
         * Companion is built with this constructor, and the int is ignored.
         */
        public Helper(int i) {
        }
    }

    @Nullable
    public final String getLayoutMode() {
        return this.layoutMode;
    }

    public final void setLayoutMode(@Nullable String str) {
        this.layoutMode = str;
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(@Nullable String str) {
        this.displayName = str;
    }

    @NonNull
    public final ResolutionLevel getResolution() {
        return this.resolution;
    }

    public final void setResolution(@NonNull ResolutionLevel v) {
        this.resolution = v;
    }
}
