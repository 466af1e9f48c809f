/*
 * Decides whether Tangle features are on by combining SDK readiness, a per-build flavor flag and
 * remote config switches read under the "hybrid" scope. Both public checks go through
 * isFeatureEnabled first, so no GaeaConfigInterface value is read until the SDK is ready and the
 * flavor flag allows it.
 */
package com.alibaba.lightapp.runtime;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.utils.FlavorConfigUtils;
import com.alibaba.android.tangle.sdk.impl.Tangle;
import com.alibaba.dingtalk.runtimebase.R;

public class TangleManager {
    public static final String HYBRID_SCOPE = "hybrid";
    public static final String TANGLE_MARKER_KEY = "ga_5140x_tangle_marker_android";
    public static final String TANGLE_MARKER_ENCRYPT_KEY = "ga_5140x_tangle_marker_encrypt_android";
    public static final String TANGLE_MARKER_V2_KEY = "ga_600x_tangle_marker_v2_android";

    /**
     * Short-circuits, so the flavor flag is read only once the SDK reports ready; true is passed
     * as the flavor default.
     */
    public static boolean isFeatureEnabled(int featureId) {
        return Tangle.isSdkReady() && FlavorConfigUtils.getFlavorBoolean(featureId, true);
    }

    /**
     * Either config key is enough: the marker key false with the v2 key true still yields true.
     * Both reads pass true as their default.
     */
    public static boolean isTangleMarkerEnabled() {
        return isFeatureEnabled(R.string.is_tangle_marker_enable) &&
                (GaeaConfigInterface.Companion.getInstance().getBooleanValue(HYBRID_SCOPE, TANGLE_MARKER_KEY, true) ||
                        GaeaConfigInterface.Companion.getInstance().getBooleanValue(HYBRID_SCOPE, TANGLE_MARKER_V2_KEY, true));
    }

    public static boolean isTangleEncryptEnabled() {
        return isFeatureEnabled(R.string.is_tangle_marker_encrypt_on) &&
                (GaeaConfigInterface.Companion.getInstance().getBooleanValue(HYBRID_SCOPE, TANGLE_MARKER_ENCRYPT_KEY, true));
    }
}
