/*
 * Lottie animation view whose render() tints every layer with one color and either plays or pauses
 * the animation. The last color applied is cached in renderedColor, so repeated calls with the
 * same color add no new value callback.
 */
package com.obtaren.qwnote.saas.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.value.LottieValueCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.LottieProperty;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class MinutesRealtimeWaveformView extends LottieAnimationView {
    @Nullable
    private Integer renderedColor;

    @MethodOnlyMarker
    public MinutesRealtimeWaveformView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public MinutesRealtimeWaveformView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public MinutesRealtimeWaveformView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MinutesRealtimeWaveformView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        // Bit 2 of mask drops attrs and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void render(int waveColor, boolean shouldAnimate) {
        Integer current = this.renderedColor;
        // Only re-apply the color callback when the color actually changes
        if (current == null || current.intValue() != waveColor) {
            // KeyPath "**" matches all content in the composition, so the COLOR property of every
            // layer gets this one static value.
            addValueCallback(new KeyPath("**"), LottieProperty.COLOR, new LottieValueCallback(Integer.valueOf(waveColor)));
            this.renderedColor = waveColor;
        }
        if (shouldAnimate) {
            if (!isAnimating()) {
                // resumeAnimation continues from the current frame instead of restarting, and the
                // isAnimating check skips it while the animation is already playing.
                resumeAnimation();
            }
            return;
        }
        pauseAnimation();
    }
}
