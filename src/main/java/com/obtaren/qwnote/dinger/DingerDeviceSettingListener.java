package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerDeviceSettingListener {
    void onDeviceSettingChanged(@NonNull3 DingerDeviceSettingChange change);
}
