package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerDeviceStatusListener {
    void onDeviceStatusChanged(@NonNull3 DingerDeviceStatus status);
}
