package com.taobao.taopai.business.image.external;

import android.net.Uri;

/**
 * The state of one pass through the image flow (picker, preview, editor): whether the edit step
 * was switched on for it, and the uri the result is written to when the caller gave one.
 */
public final class FlowUtils {

    public static boolean editFlowEnabled;
    public static Uri outputUri;

    private FlowUtils() {
    }

    /** The editor's edit panel stays reachable for the rest of the flow. */
    public static void enableEditFlow() {
        editFlowEnabled = true;
    }

    public static boolean isEditFlowEnabled() {
        return editFlowEnabled;
    }

    /** True when the flow goes on into the editor. */
    public static boolean checkFlow() {
        return editFlowEnabled;
    }

    public static Uri getOutputUri() {
        return outputUri;
    }
}
