/*
 * Supplies the stops for the base class's vertical fade: the resolved color goes from fully
 * transparent at the top to fully opaque at 61% of the height, then stays opaque to the bottom. It
 * also replaces the base class's default color resource with another one.
 */
package com.obtaren.qwnote.saas.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obtaren.qwnote.ui.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class MinutesRealtimeBottomFadeView extends MinutesRealtimeEdgeFadeView {
    @Deprecated
    public static final float OPAQUE_STOP = 0.61F;
    @NonNull
    private static final Companion Companion = new Companion(null);

    @MethodOnlyMarker
    public MinutesRealtimeBottomFadeView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public MinutesRealtimeBottomFadeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public MinutesRealtimeBottomFadeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MinutesRealtimeBottomFadeView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        // Bit 2 of mask drops attrs and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Transparent at the top, fully opaque from OPAQUE_STOP to the bottom.
     */
    @NonNull
    @Override
    public int[] colors(int base) {
        // The three colors pair one-to-one with the three positions; for a 1000 px tall view the
        // fade covers the top 610 px.
        return new int[]{colorWithAlpha(base, 0.0F), colorWithAlpha(base, 1.0F), colorWithAlpha(base, 1.0F)};
    }

    @NonNull
    @Override
    public float[] positions() {
        return new float[]{0.0F, OPAQUE_STOP, 1.0F};
    }

    @Override
    public int gradientColorRes() {
        return R.color.qwennote_common_fg_z1_color;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
