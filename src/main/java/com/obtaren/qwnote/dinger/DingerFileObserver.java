package com.obtaren.qwnote.dinger;

import unnamed.Nullable2;

public interface DingerFileObserver {
    /**
     * The file argument may be null, and implementations must accept that.
     */
    void onFileChanged(@Nullable2 DingerManagedMinutesFile file);
}
