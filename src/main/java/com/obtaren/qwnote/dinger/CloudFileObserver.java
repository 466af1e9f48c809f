package com.obtaren.qwnote.dinger;

import unnamed.bn8;

/**
 * Receives cloud file change events one at a time.
 */
public interface CloudFileObserver {
    void onCloudFileChanged(@bn8 CloudFileChangeEvent event);
}
