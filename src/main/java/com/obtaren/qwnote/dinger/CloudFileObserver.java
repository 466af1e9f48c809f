/*
 * Callback handed one non-null CloudFileChangeEvent per change notification.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface CloudFileObserver {
    void onCloudFileChanged(@NonNull CloudFileChangeEvent event);
}
