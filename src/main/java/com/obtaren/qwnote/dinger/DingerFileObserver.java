/*
 * Notified when a managed minutes file changes; the file may be null.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.Nullable;

public interface DingerFileObserver {
    void onFileChanged(@Nullable DingerManagedMinutesFile file);
}
