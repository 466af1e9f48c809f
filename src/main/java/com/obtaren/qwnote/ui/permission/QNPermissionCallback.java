package com.obtaren.qwnote.ui.permission;

import android.annotation.NonNull;

/**
 * Receives the result for one requested permission.
 */
public interface QNPermissionCallback {
    /** Called when the requested permission result is known. */
    void onPermissionResult(
            @NonNull String permission,
            /** True when the permission was granted. */
            boolean granted
    );
}
