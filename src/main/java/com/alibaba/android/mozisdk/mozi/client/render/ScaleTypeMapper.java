/*
 * Converts the SDK's render scale type into the engine's RendererCommon.ScalingType, mapping each
 * mode to the one with the same name.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import org.webrtc.mozi.RendererCommon;

/**
 * The SDK's render scale type as the engine's scaling type (the same three modes).
 */
public final class ScaleTypeMapper {
    private ScaleTypeMapper() {
    }

    public static RendererCommon.ScalingType toScaling(RtcRender.ScaleType scaleType) {
        // A null input gives null rather than a default mode.
        if (scaleType == null) {
            return null;
        }
        switch (scaleType) {
            case SCALE_ASPECT_FILL:
                return RendererCommon.ScalingType.SCALE_ASPECT_FILL;
            case SCALE_ASPECT_BALANCED:
                return RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
            // SCALE_ASPECT_FIT, and any constant not listed above, falls through to the engine's
            // FIT mode.
            case SCALE_ASPECT_FIT:
            default:
                return RendererCommon.ScalingType.SCALE_ASPECT_FIT;
        }
    }
}
