package com.obtaren.qwnote.dinger;

import java.util.List;

import unnamed.NonNull3;

public interface DiscoverCallback {
    /**
     * Receives the updated device list, which is never null.
     */
    void onDevicesUpdated(@NonNull3 List<DingerDevice> list);
}
