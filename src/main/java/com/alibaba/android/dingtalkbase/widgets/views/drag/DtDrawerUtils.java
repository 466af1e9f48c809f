/*
 * Keeps a per-view layer flag in a view tag, stored inverted as an ignore value.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drag;

import android.view.View;

import com.alibaba.android.dingtalkbase.R;

public class DtDrawerUtils {
    /**
     * A view with no Boolean tag counts as enabled, and a null view counts as disabled.
     */
    public static boolean isLayerEnabled(View v) {
        if (v == null) {
            return false;
        }
        Object tag = v.getTag(R.id.tag_drawer_ignore_layer);
        if (tag instanceof Boolean) {
            return !(Boolean) tag;
        }
        return true;
    }

    public static void setLayerEnabled(View v, boolean enabled) {
        if (v == null) {
            return;
        }
        // Stored inverted, so setLayerEnabled(v, false) saves true.
        v.setTag(R.id.tag_drawer_ignore_layer, !enabled);
    }
}
