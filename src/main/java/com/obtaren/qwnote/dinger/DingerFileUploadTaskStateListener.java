package com.obtaren.qwnote.dinger;

import java.util.List;

import unnamed.NonNull3;

public interface DingerFileUploadTaskStateListener {
    /**
     * Receives a list of upload task snapshots each time they change.
     */
    void onFileUploadTasksChanged(@NonNull3 List<DingerFileUploadTaskSnapshot> snapshot);
}
