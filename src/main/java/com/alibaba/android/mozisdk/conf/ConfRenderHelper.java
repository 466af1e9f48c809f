/*
 * Helpers that turn the conference-level scale settings from IConfRender into the
 * RtcRender.ScaleTypeResolver that the renderer asks, either by wrapping a caller's provider or by
 * fixing four scale types.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

public class ConfRenderHelper {
    public static RtcRender.ScaleTypeResolver fromScaleProvider(final IConfRender.ScaleTypeProvider scaleTypeProvider) {
        return new ScaleProviderAdapter(scaleTypeProvider);
    }

    public static RtcRender.ScaleType toRtcScaleType(IConfRender.ScaleType confRenderScaleType) {
        if (confRenderScaleType == null) {
            return null;
        }
        // Converts by constant name, so every IConfRender.ScaleType needs a same-named
        // RtcRender.ScaleType, otherwise valueOf throws IllegalArgumentException; null passes
        // through as null.
        return RtcRender.ScaleType.valueOf(confRenderScaleType.name());
    }

    public static RtcRender.ScaleTypeResolver createScalePolicy(IConfRender.ScaleType localScaleTypeWithStream,
                                                                IConfRender.ScaleType remoteScaleTypeWithStream,
                                                                IConfRender.ScaleType localScaleTypeWithoutStream,
                                                                IConfRender.ScaleType remoteScaleTypeWithoutStream) {
        // The arguments are reordered to the adapter constructor's order: local with, local
        // without, remote with, remote without.
        return new ScalePolicyAdapter(localScaleTypeWithStream, localScaleTypeWithoutStream, remoteScaleTypeWithStream, remoteScaleTypeWithoutStream);
    }
}
