package com.obtaren.qwnote.ui.permission;

import java.util.Map;

import android.annotation.NonNull;

/**
 * Receives the aggregate result for a group of requested permissions.
 */
public interface QNPermissionsCallback {
    /** Called with the results of the requested permissions. */
    void onPermissionsResult(
            boolean allGranted,
            @NonNull Map<String, Boolean> results
    );
}
