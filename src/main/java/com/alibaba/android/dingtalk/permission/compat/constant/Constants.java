package com.alibaba.android.dingtalk.permission.compat.constant;

import android.Manifest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Permission constants of the compat layer.
 */
public final class Constants {
    /**
     * Permissions granted on a settings screen rather than through the runtime dialog; the
     * request fragments open that screen for each of them.
     */
    public static final List<String> SPECIAL_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES));

    private Constants() {
    }
}
