package com.obtaren.qwnote.ui.permission;

import unnamed.NonNull3;

/**
 * Receives the result for one requested permission.
 */
public interface QNPermissionCallback {
    /** Called when the requested permission result is known. */
    void onPermissionResult(
            @NonNull3 String permission,
            /** True when the permission was granted. */
            boolean granted
    );
}
