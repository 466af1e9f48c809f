package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerDeviceConnectionListener {
    void onDeviceConnectionChanged(@NonNull3 DingerDeviceConnection connection);
}
