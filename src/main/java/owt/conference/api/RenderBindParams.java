/*
 * Groups the scaling types and the primary and fallback subscription settings used when binding a
 * stream to a renderer.
 */
package owt.conference.api;

import org.webrtc.mozi.RendererCommon;

public class RenderBindParams {

    public RendererCommon.ScalingType localScalingType;
    public RendererCommon.ScalingType remoteScalingType;
    public RendererCommon.ScalingType localMirrorScalingType;
    public RendererCommon.ScalingType remoteMirrorScalingType;

    public SubscriptionParams subscriptionParams;
    public SubscriptionParams fallbackSubscriptionParams;
    public boolean useFallback;
    public boolean mirrored;

    public SubscriptionParams getActiveSubscriptionParams() {
        // If useFallback is true but no fallback params are set, the primary params are still
        // returned.
        return (useFallback && fallbackSubscriptionParams != null) ? fallbackSubscriptionParams :
                subscriptionParams;
    }
}
